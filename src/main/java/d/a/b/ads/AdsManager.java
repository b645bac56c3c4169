/*
 * Wraps AdMob banner and interstitial ads behind the AdProvider calls. The constructor starts
 * loading an interstitial at once. showAdIfDue keeps a per-key counter in AppPrefs and, once the
 * counter reaches the interval, tries showInterstitial. showInterstitial stores its callback in
 * adCallback, and the interstitial listener fires that callback when the ad closes. Failed
 * interstitial loads are retried after a delay, while each banner request builds a fresh view in
 * the given layout. The static initialize sets up the SDK and test devices apart from any
 * instance.
 */
package d.a.b.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.common.lib.util.AppPrefs;

import java.util.Arrays;

import timber.log.Timber;

public class AdsManager extends AdProvider {
    private Context context;
    public InterstitialAd interstitialAd;
    /**
     * Retries are scheduled only while this is below 2. It is increased inside the delayed task
     * and never reset, so it counts retries across every interstitial load this manager makes, not
     * per load.
     */
    private int reloadAttempts = 0;
    /**
     * Passed by initialize to RequestConfiguration, so the SDK treats requests from these devices
     * as test requests.
     */
    public static String testDeviceIds[] = {"B3EEABB8EE11C2BE770B684D95219ECB"};
    /**
     * Holds the callback from the latest showInterstitial call. The close listener reads it when
     * the ad closes, so a later call replaces the callback that a still-open ad would complete.
     */
    private AdResultCallback adCallback;

    public AdsManager(Context context) {
        this.context = context;
        loadInterstitial(context);
    }

    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder()
                .build();
    }

    /**
     * Converts the screen width to dp by dividing pixels by density; for example, 1080 px at
     * density 3.0 gives 360. That width goes to the anchored adaptive size for the current
     * orientation.
     */
    private AdSize computeAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Starts the SDK asynchronously, and its completion only logs adapter status. The test-device
     * configuration is set right after, without waiting for initialization to finish.
     */
    public static void initialize(Context context) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Timber.d("Admob Inititalaztion Status: %s", initializationStatus.getAdapterStatusMap());
            }
        });

        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        builder.setTestDeviceIds(Arrays.asList(testDeviceIds));
        MobileAds.setRequestConfiguration(builder.build());
    }

    @Override
    public void showBanner(final RelativeLayout layout) {
        if (layout == null)
            return;
        // The layout is made visible before loading starts; loadBanner's failure listener hides it
        // again.
        layout.setVisibility(View.VISIBLE);
        //Loading advertisement
        loadBanner(layout, null);
    }

    @Override
    public void showAdIfDue(String key, int adInterval, AdResultCallback callback) {
        // The counter defaults to 1 when the key is absent. With adInterval 3, the first two calls
        // only increment it (1→2, 2→3), and the third attempts the ad.
        int count = AppPrefs.getInstance(context).getInt(key, 1);
        boolean isShowing = false;

        if (count >= adInterval) {
            isShowing = showInterstitial(callback);
        }
        // When the ad is shown, removing the key resets the count to the default 1, and the close
        // listener completes the callback. If the ad is due but not loaded, the count still grows
        // and the callback completes here at once, so the next call tries again.
        if (isShowing) {
            AppPrefs.getInstance(context).remove(key);
        } else {
            AppPrefs.getInstance(context).putInt(key, count + 1);
            if (callback != null)
                callback.onComplete();
        }
    }

    @Override
    public void destroy() {

    }

    /**
     * Builds a new AdView on every call and replaces the layout's children with it. The optional
     * callback is told only about load failures, never about success.
     */
    public void loadBanner(RelativeLayout layout, AdResultCallback callback) {
        //AdMod
        AdView adView = new AdView(context);

        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID"); //Banner ads

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e(getClass().getSimpleName(), "Banner Ad Load Failed: " + loadAdError.getMessage());
                if (callback != null)
                    callback.onFailed();
                layout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                layout.setVisibility(View.VISIBLE);
            }
        });
        // Clearing the layout first keeps a single banner in it across repeated calls.
        layout.removeAllViews();
        layout.addView(adView);
        // Computing the width needs an Activity. Other contexts fall back to AdSize.BANNER.
        if (context instanceof Activity) {
            adView.setAdSize(computeAdSize((Activity) context));
        } else {
            adView.setAdSize(AdSize.BANNER);
        }
        adView.loadAd(buildAdRequest());
    }

    /**
     * Replaces interstitialAd with a new instance built from the given context, not the field. Its
     * listener completes adCallback and reloads on close, and retries on failure; the first load
     * starts at the end.
     */
    public void loadInterstitial(Context context) {
        // Create the InterstitialAd and set the adUnitId.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if(adCallback != null)
                    adCallback.onComplete();
                // Fetches the next ad unless the stored callback asks not to reload; with no
                // callback, it always reloads.
                if (adCallback == null || adCallback.shouldReload)
                    requestInterstitial();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Called when an ad request failed.
                if (reloadAttempts < 2) {
                    // new Handler() binds to the Looper of the thread delivering this callback, so
                    // the retry runs on that thread.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                if (interstitialAd != null) {
                                    interstitialAd.loadAd(buildAdRequest());
                                    reloadAttempts++;
                                    Log.e("Ads", "Try reload ad on fail time: " + reloadAttempts);
                                }
                            } catch (Exception e) {
                                Timber.e(e);
                            }
                        }
                    }, (reloadAttempts + 5) * 1000);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("Ads", "=====> Interstitial Load succeeded");
            }

        });
        interstitialAd.loadAd(buildAdRequest());
    }

    public void requestInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.loadAd(buildAdRequest());
        }
    }

    /**
     * The callback is stored before the check so the close listener can complete it. Returns true
     * only when a loaded ad is shown. Otherwise it starts a load, unless one is already running,
     * and returns false, which leaves the caller to complete the callback.
     */
    public boolean showInterstitial(AdResultCallback adCallback) {
        this.adCallback = adCallback;
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;

        } else {
            if (!interstitialAd.isLoading()) {
                requestInterstitial();
            }
        }
        return false;
    }

}

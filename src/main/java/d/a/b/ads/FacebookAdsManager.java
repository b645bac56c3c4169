/*
 * Gives the same AdProvider contract using the Facebook Audience Network SDK. One interstitial is
 * created and starts loading in the constructor. showAdIfDue applies the AppPrefs counter rule and
 * calls showInterstitial, which stores the callback and clears shownAdCompleted. The listener then
 * completes that callback once, on the first click or dismissal, and reloads; selected load errors
 * also reload. A single banner view is made lazily and moved into whichever layout showBanner
 * receives, and destroy releases both ads.
 */
package d.a.b.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;

import com.common.lib.util.AppPrefs;

public class FacebookAdsManager extends AdProvider {
    private Context context;
    private InterstitialAd interstitialAd;
    /**
     * Created on the first showBanner call and reused afterwards, so its ad load starts only once,
     * at creation.
     */
    private AdView bannerView;
    private AdResultCallback callback;
    // Set once the shown ad has completed its callback, by a click or by dismissal.
    private boolean shownAdCompleted;
    public FacebookAdsManager(Context context) {
        this.context = context;
        initAds();
    }

    @Override
    public void showBanner(final RelativeLayout layout) {
        if (layout == null)
            return;
        // Each call replaces the banner listener, so later load events change only the most recent
        // layout.
        if(bannerView == null)
            bannerView = createBannerView();
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(getClass().getSimpleName(), "Banner Ad Load Failed: " + adError.getErrorMessage());
                layout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                // Show the ad
                layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        layout.removeAllViews();
        // The banner moves out of a layout that an earlier call gave it.
        if (bannerView.getParent() != null)
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        layout.addView(bannerView);
        // Made visible at once, not only in onAdLoaded; onError hides it again if loading fails.
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void destroy() {
        if(bannerView!=null)
            bannerView.destroy();
        if(interstitialAd!=null)
            interstitialAd.destroy();
    }

    @Override
    public void showAdIfDue(String key, int adInterval, AdResultCallback callback) {
        // Same counter rule as the AdMob manager. The count defaults to 1, and an ad is tried once
        // the count reaches adInterval. The key is removed when an ad shows; otherwise the count
        // is incremented and the callback completes immediately.
        int count = AppPrefs.getInstance(context).getInt(key, 1);
        boolean isShowing = false;

        if (count >= adInterval) {
            isShowing = showInterstitial(callback);
        }
        if(isShowing){
            AppPrefs.getInstance(context).remove(key);
        }else {
            AppPrefs.getInstance(context).putInt(key, count+1);
            if(callback!=null)
                callback.onComplete();
        }
    }

    /**
     * Starts loading as soon as it is created, at the 50 dp banner height; showBanner attaches it
     * to a layout later.
     */
    public AdView createBannerView(){
        AdView adView = new AdView(context, "",
                AdSize.BANNER_HEIGHT_50);
        adView.loadAd();
        return adView;
    }

    /**
     * The listener reads the manager's callback and shownAdCompleted fields when each event fires,
     * so it acts for the latest showInterstitial call, not the one current at creation.
     */
    public InterstitialAd createInterstitial(Context context){
        // Create the InterstitialAd and set the adUnitId.
        InterstitialAd interstitialAd = new InterstitialAd(context, "");

        final InterstitialAdExtendedListener listener = new InterstitialAdExtendedListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (shownAdCompleted)
                    return;
                shownAdCompleted = true;
                if(callback!=null)
                    callback.onComplete();
                if (callback == null || callback.shouldReload)
                    reloadInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(getClass().getSimpleName(), adError.getErrorMessage());

                // Reload only for these error codes
                if(adError.getErrorCode() == 2009 ||  adError.getErrorCode() == 1001 ||  adError.getErrorCode() == 2000){
                    // Errors follow the same reload rule as dismissal: reload unless the callback
                    // has shouldReload false.
                    if(callback==null || callback.shouldReload)
                        reloadInterstitial();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                if (shownAdCompleted)
                    return;
                shownAdCompleted = true;
                if(callback!=null)
                    callback.onComplete();
                // A click also completes the callback and reloads; whichever of click and dismissal
                // comes first does it, once for each shown ad.
                if (callback == null || callback.shouldReload)
                    reloadInterstitial();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onRewardedAdCompleted() {
                // Rewarded Ad view complete
            }

            @Override
            public void onRewardedAdServerSucceeded() {
                // Rewarded Ad server succeeded
            }

            @Override
            public void onRewardedAdServerFailed() {
                // Rewarded Ad server failed
            }

            @Override
            public void onInterstitialActivityDestroyed() {
                // Interstitial Ad Activity destroyed
            }
        };

        interstitialAd.setAdListener(listener);
        interstitialAd.loadAd();
        return interstitialAd;
    }

    /**
     * Assigns the interstitial that showInterstitial, reloadInterstitial and destroy all work on.
     */
    public void initAds(){
        interstitialAd = createInterstitial(context);
    }

    public void reloadInterstitial(){
        if(interstitialAd!=null)
            interstitialAd.loadAd();
    }

    public boolean showInterstitial(AdResultCallback callback){
        this.callback = callback;
        // Cleared before showing so the new ad's click or dismissal can complete the new callback.
        // When no ad is loaded, it returns false without starting a load and relies on the
        // listener's reloads.
        shownAdCompleted = false;
        if(interstitialAd.isAdLoaded()){
            return interstitialAd.show();
        }
        return false;
    }
}

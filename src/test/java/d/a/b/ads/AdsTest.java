/*
 * Checks both ad providers, the provider choice and the saved app config without any screen. One
 * scenario is run against either provider. Per-key counters in AppPrefs decide when an ad is due,
 * and a due ad completes its callback only after the main looper idles, while a call that is not
 * due completes at once. The library classes expose static switches that force failed loads or
 * clicks on shown ads, and tearDown clears them because static state outlives a test.
 */
package d.a.b.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.lib.util.AppPrefs;
import com.drarelix.xemtivi.AdManager;
import com.drarelix.xemtivi.xembongda.config.AppConfig;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Application app;
    /**
     * Number of onComplete calls so far; JUnit creates a new instance per test, so it starts at 0.
     */
    private int completed;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppConfig.reset();
    }

    @After
    public void tearDown() {
        // These switches are static, so leaving one set would make later tests fail loads or click
        // ads.
        MobileAds.failLoads = false;
        InterstitialAd.clickShownAds = false;
    }

    @Test
    public void adMobShowsTheAdAtTheIntervalOfEachKey() {
        assertCounting(new AdsManager(app));
    }

    @Test
    public void facebookShowsTheAdAtTheIntervalOfEachKeyAndCompletesAClickedOneOnce() {
        FacebookAdsManager ads = new FacebookAdsManager(app);
        assertCounting(ads);
        InterstitialAd.clickShownAds = true;
        // backTV is at 2 after the shared scenario, so an interval of 1 is due; even with the ad
        // clicked, completion must be counted once, giving 5.
        ads.showAdIfDue("backTV", 1, counting());
        idle();
        assertEquals(5, completed);
    }

    private void assertCounting(AdProvider ads) {
        // The first idle lets the interstitial finish loading, so a due call has an ad to show.
        idle();
        ads.showAdIfDue("openTV", 3, counting());
        ads.showAdIfDue("openTV", 3, counting());
        ads.showAdIfDue("backTV", 3, counting());
        // Counters start at 1 and each call that is not due adds 1 and completes at once: openTV
        // goes 1→2→3, backTV 1→2, for three completions.
        assertEquals(3, completed);
        assertEquals(3, AppPrefs.getInstance(app).getInt("openTV", 1));

        // openTV is now 3, equal to the interval, so the ad is shown, the counter goes back to 1
        // and the callback waits for the idle below.
        ads.showAdIfDue("openTV", 3, counting());
        assertEquals(3, completed);
        assertEquals(1, AppPrefs.getInstance(app).getInt("openTV", 1));
        idle();
        assertEquals(4, completed);
        assertEquals(2, AppPrefs.getInstance(app).getInt("backTV", 1));
    }

    @Test
    public void adMobRetriesAFailedInterstitialTwiceAfterFiveAndSixSeconds() {
        MobileAds.failLoads = true;
        // Only the constructor is needed: it starts the interstitial load that is set to fail.
        new AdsManager(app);
        idle();
        // Counts are cumulative within the test: nothing at 4.9 s, one reload at 5 s, still one at
        // 10.9 s, a second at 11 s, and no third even a minute later.
        assertEquals(0, reloadsAfter(4900));
        assertEquals(1, reloadsAfter(100));
        assertEquals(1, reloadsAfter(5900));
        assertEquals(2, reloadsAfter(100));
        assertEquals(2, reloadsAfter(60000));
    }

    @Test
    public void bannerShowsWhenLoadedHidesWhenTheLoadFailsAndMovesToTheLatestLayout() {
        RelativeLayout layout = new RelativeLayout(app);
        new AdsManager(app).showBanner(layout);
        idle();
        // A successful load shows the layout with the AdView as its first child.
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertTrue(layout.getChildAt(0) instanceof AdView);

        MobileAds.failLoads = true;
        new AdsManager(app).showBanner(layout);
        idle();
        // A failed load hides the whole layout, so no empty banner area is left.
        assertEquals(View.GONE, layout.getVisibility());

        FacebookAdsManager facebook = new FacebookAdsManager(app);
        RelativeLayout first = new RelativeLayout(app);
        facebook.showBanner(first);
        // Showing the same provider's banner in a second layout moves it, so the first is left
        // empty and the latest holds exactly one child.
        facebook.showBanner(layout);
        assertEquals(0, first.getChildCount());
        assertEquals(1, layout.getChildCount());
    }

    @Test
    public void adManagerTakesTheProviderFromTheSavedConfig() {
        // With no saved config, the default provider is AdsManager.
        assertTrue(new AdManager(app).getAdProvider() instanceof AdsManager);
        AppConfig config = AppConfig.load(app);
        config.adProvider = "facebook";
        config.save(app);
        // The reset drops the cached instance, so the next load reads the saved value from
        // preferences.
        AppConfig.reset();
        assertTrue(new AdManager(app).getAdProvider() instanceof FacebookAdsManager);
    }

    @Test
    public void appConfigFallsBackToDefaultsAndKeepsWhatWasSaved() {
        SharedPreferences prefs = app.getSharedPreferences("appconfigfile", 0);
        assertTrue(AppConfig.load(app).isReview);
        // Text that is not JSON must fall back to the defaults, such as 3 back clicks per ad.
        prefs.edit().putString("appcfg", "{not json").commit();
        AppConfig.reset();
        assertEquals(3, AppConfig.load(app).nbBackClicksToShowAd);

        // A partial object sets only the fields it names; nbClicksToShowAd keeps its default of 2.
        prefs.edit().putString("appcfg", "{\"isReview\":false}").commit();
        AppConfig.reset();
        AppConfig partial = AppConfig.load(app);
        assertFalse(partial.isReview);
        assertEquals(2, partial.nbClicksToShowAd);
        partial.nbClicksToShowAd = 5;
        partial.save(app);
        // load returns the cached instance until reset, and save writes it to preferences so both
        // values survive the reset.
        assertSame(partial, AppConfig.load(app));
        AppConfig.reset();
        assertEquals(5, AppConfig.load(app).nbClicksToShowAd);
        assertFalse(AppConfig.load(app).isReview);
    }

    /**
     * Each call returns a new callback that adds to the shared completed counter.
     */
    private AdResultCallback counting() {
        return new AdResultCallback() {
            @Override
            public void onComplete() {
                completed++;
            }
        };
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long reloadsAfter(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // ShadowLog keeps every log from the test, so this counts all "Try reload" messages under
        // the Ads tag so far, not only those from the last step.
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.startsWith("Try reload")).count();
    }
}

/*
 * Chooses the ad provider named by the saved AppConfig and forwards the exit-screen interstitial
 * request to it. The provider is fixed in the constructor, so a config change reaches only
 * AdManagers built afterwards. showAd loads the config again on each call to read the current
 * interval.
 */
package com.drarelix.xemtivi;

import android.content.Context;

import com.drarelix.xemtivi.xembongda.config.AppConfig;

import d.a.b.ads.AdProvider;
import d.a.b.ads.AdsManager;
import d.a.b.ads.FacebookAdsManager;

/**
 * Each screen's way to the ad network that the saved AppConfig names: "facebook" gives the
 * Facebook manager, anything else AdMob.
 */
public class AdManager {
    private final Context context;
    private final AdProvider adProvider;

    public AdManager(Context context) {
        this.context = context;
        // Comparing from the literal side sends a null adProvider value to the default branch.
        if ("facebook".equals(AppConfig.load(context).adProvider)) {
            adProvider = new FacebookAdsManager(context);
        } else {
            adProvider = new AdsManager(context);
        }
    }

    public AdProvider getAdProvider() {
        return adProvider;
    }

    /**
     * The exit interstitial, asked for as a screen closes; the provider counts the calls.
     */
    public void showAd() {
        // Every screen uses the same key, "exitScreen", and no callback is passed.
        adProvider.showAdIfDue("exitScreen", AppConfig.load(context).nbBackClicksToShowAd, null);
    }
}

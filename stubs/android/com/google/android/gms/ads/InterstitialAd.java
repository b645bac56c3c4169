// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): only the members this app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final AdState state = new AdState();

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored here, so loads never depend on the unit ID.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        state.listener = listener;
    }

    public void loadAd(AdRequest request) {
        state.load();
    }

    public boolean isLoaded() {
        return state.loaded;
    }

    public boolean isLoading() {
        return state.isLoading();
    }

    /** There is no ad screen: a loaded ad is used up and reports onAdClosed at once. */
    public void show() {
        state.show();
    }
}

// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): only the members this app calls.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    /** When true, every load answers with error 1001 "No fill" instead of an ad. */
    public static boolean failLoads;
    /** When true, a shown ad is clicked before it is dismissed. */
    public static boolean clickShownAds;

    private final AdState state = new AdState(this);

    /**
     * Both arguments are ignored here, whereas the library keeps the placement ID for later loads.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        if (!state.destroyed) {
            state.listener = listener;
        }
    }

    public void loadAd() {
        state.load();
    }

    public boolean isAdLoaded() {
        return state.loaded;
    }

    /** There is no ad screen: a loaded ad is used up and reports displayed, then dismissed. */
    public boolean show() {
        if (!state.loaded) {
            return false;
        }
        state.loaded = false;
        AdState.post(new Runnable() {
            @Override
            public void run() {
                Ad ad = InterstitialAd.this;
                if (state.listener != null) {
                    ((InterstitialAdListener) state.listener).onInterstitialDisplayed(ad);
                }
                if (clickShownAds && state.listener != null) {
                    // The clicked callback exists only as a test switch here, since nothing can be
                    // tapped.
                    state.listener.onAdClicked(ad);
                }
                if (state.listener != null) {
                    ((InterstitialAdListener) state.listener).onInterstitialDismissed(ad);
                }
            }
        });
        return true;
    }

    public void destroy() {
        state.destroy();
    }
}

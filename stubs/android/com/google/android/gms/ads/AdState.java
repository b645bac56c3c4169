// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): only the members this app calls.
package com.google.android.gms.ads;

/** Load state shared by AdView and InterstitialAd; every answer arrives on the main looper. */
final class AdState {
    AdListener listener;
    boolean loaded;
    private int pending;

    boolean isLoading() {
        return pending > 0;
    }

    void load() {
        pending++;
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                pending--;
                // No request is made here. Fill depends only on the static MobileAds.failLoads
                // flag, for banners and interstitials alike.
                loaded = !MobileAds.failLoads;
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(new LoadAdError(3, "No fill"));
                }
            }
        });
    }

    void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}

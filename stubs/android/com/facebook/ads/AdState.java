// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): only the members this app calls.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Load state shared by AdView and InterstitialAd; answers arrive on the main looper. */
final class AdState {
    private final Ad ad;
    AdListener listener;
    boolean loaded;
    boolean destroyed;

    AdState(Ad ad) {
        this.ad = ad;
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    void load() {
        if (destroyed) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                // This stub makes no request. Fill depends only on the static
                // InterstitialAd.failLoads flag, for banners as well as interstitials.
                loaded = !InterstitialAd.failLoads;
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onAdLoaded(ad);
                } else {
                    listener.onError(ad, new AdError(1001, "No fill"));
                }
            }
        });
    }

    void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
    }
}

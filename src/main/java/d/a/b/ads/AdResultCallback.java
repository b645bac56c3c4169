/*
 * A plain class rather than an interface, so callers override only the hooks they need; both hooks
 * do nothing by default.
 */
package d.a.b.ads;

/**
 * Told when the ad step is over, whether an ad was shown or not. shouldReload false keeps the
 * provider from loading the next interstitial after this one.
 */
public class AdResultCallback {
    public boolean shouldReload = true;

    public AdResultCallback() {
    }

    public AdResultCallback(boolean shouldReload) {
        this.shouldReload = shouldReload;
    }

    public void onComplete() {
    }

    public void onFailed() {
    }
}

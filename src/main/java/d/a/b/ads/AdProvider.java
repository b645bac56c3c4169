/*
 * Abstract ad provider that the screens call without knowing which network backs it.
 */
package d.a.b.ads;

import android.widget.RelativeLayout;

/**
 * One ad network as the screens use it: a banner in a container and an interstitial that is
 * counted per key.
 */
public abstract class AdProvider {

    public abstract void showBanner(RelativeLayout layout);

    public abstract void showAdIfDue(String key, int adInterval, AdResultCallback callback);

    public abstract void destroy();
}

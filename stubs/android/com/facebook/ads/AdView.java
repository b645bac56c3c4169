// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): only the members this app calls.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** A plain placeholder box reading "Ad". */
public class AdView extends TextView implements Ad {
    private final AdState state = new AdState(this);

    /**
     * placementId is ignored and nothing is fetched here, unlike the library's AdView, which loads
     * an ad for the placement.
     */
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.DKGRAY);
        setMinHeight((int) (size.height * getResources().getDisplayMetrics().density));
    }

    public void loadAd() {
        state.load();
    }

    public void setAdListener(AdListener listener) {
        if (!state.destroyed) {
            state.listener = listener;
        }
    }

    public void destroy() {
        state.destroy();
    }
}

/*
 * Ad-flow callback that, when the ad step completes, reaches back through the click listener,
 * adapter and fragment to open the tapped highlight.
 */
package com.drarelix.xemtivi.xembongda.highlights;

import d.a.b.ads.AdResultCallback;

class OpenHighlightCallback extends AdResultCallback {

    final HighlightClickListener clickListener;

    OpenHighlightCallback(HighlightClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        clickListener.adapter.fragment.openHighlight(clickListener.highlight);
    }
}

/*
 * Handles a tap on a highlight row by asking the fragment's ad provider to show an ad if one is
 * due under the "openHighlight" key. The threshold comes from AppConfig's nbClicksToShowAd. It
 * passes an OpenHighlightCallback that opens this highlight once the ad step completes.
 */
package com.drarelix.xemtivi.xembongda.highlights;

import android.view.View;

import com.drarelix.xemtivi.xembongda.config.AppConfig;

class HighlightClickListener implements View.OnClickListener {
    final HighlightsFragment.HighlightsAdapter adapter;
    final Highlight highlight;

    HighlightClickListener(HighlightsFragment.HighlightsAdapter adapter, Highlight highlight) {
        this.adapter = adapter;
        this.highlight = highlight;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.adManager.getAdProvider().showAdIfDue(
                "openHighlight",
                AppConfig.load(adapter.fragment.getActivity()).nbClicksToShowAd,
                new OpenHighlightCallback(this));
    }
}

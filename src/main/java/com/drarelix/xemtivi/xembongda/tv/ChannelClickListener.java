/*
 * Handles a tap on a channel tile by asking the fragment's ad provider to show an ad if one is
 * due, using the key openTV and the configured click count. The channel itself is opened later, by
 * OpenChannelCallback.
 */
package com.drarelix.xemtivi.xembongda.tv;

import android.view.View;

import com.drarelix.xemtivi.xembongda.config.AppConfig;

class ChannelClickListener implements View.OnClickListener {

    final TVFragment.ChannelSection section;
    final TvChannel channel;

    ChannelClickListener(TVFragment.ChannelSection section, TvChannel channel) {
        this.section = section;
        this.channel = channel;
    }

    @Override
    public void onClick(View view) {
        section.fragment.adManager.getAdProvider().showAdIfDue("openTV", AppConfig.load(section.fragment.getActivity()).nbClicksToShowAd, new OpenChannelCallback(this));
    }
}

/*
 * Opens the tapped channel's player through TVFragment.openPlayer once the ad step reports
 * completion to onComplete.
 */
package com.drarelix.xemtivi.xembongda.tv;

import d.a.b.ads.AdResultCallback;

class OpenChannelCallback extends AdResultCallback {

    final ChannelClickListener listener;

    OpenChannelCallback(ChannelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        listener.section.fragment.openPlayer(this.listener.channel);
    }
}

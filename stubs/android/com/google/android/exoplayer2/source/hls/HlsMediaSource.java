// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public class HlsMediaSource extends BaseMediaSource {

    HlsMediaSource(Uri uri, DataSource.Factory factory) {
        super(uri, factory);
    }

    public static class Factory {
        private final DataSource.Factory factory;

        public Factory(DataSource.Factory factory) {
            this.factory = factory;
        }

        /**
         * Only the playlist itself is fetched here, and its segments are never requested.
         */
        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri, factory);
        }
    }
}

// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import com.google.android.exoplayer2.upstream.DataSource;

public class ExtractorMediaSource extends BaseMediaSource {

    ExtractorMediaSource(Uri uri, DataSource.Factory factory) {
        super(uri, factory);
    }

    public static class Factory {
        private final DataSource.Factory factory;

        public Factory(DataSource.Factory factory) {
            this.factory = factory;
        }

        /**
         * Passes on only the URI and factory; ExoPlayer's also supplies extractors.
         */
        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, factory);
        }
    }
}

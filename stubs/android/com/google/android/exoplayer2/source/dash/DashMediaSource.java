// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public class DashMediaSource extends BaseMediaSource {

    DashMediaSource(Uri uri, DataSource.Factory factory) {
        super(uri, factory);
    }

    public static class Factory {
        private final DataSource.Factory factory;

        // The player requests the manifest.
        public Factory(DefaultDashChunkSource.Factory chunks, DataSource.Factory manifest) {
            // The chunk factory is ignored here, so only the manifest Uri is ever fetched.
            this.factory = manifest;
        }

        public DashMediaSource createMediaSource(Uri uri) {
            return new DashMediaSource(uri, factory);
        }
    }
}

// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.upstream.DataSource;

public class DefaultDashChunkSource {

    public static class Factory {
        /**
         * The data source factory is ignored here.
         */
        public Factory(DataSource.Factory factory) {
        }
    }
}

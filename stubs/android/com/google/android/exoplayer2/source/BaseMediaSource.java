// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import com.google.android.exoplayer2.upstream.DataSource;

public abstract class BaseMediaSource implements MediaSource {

    private final Uri uri;
    private final DataSource.Factory factory;

    /**
     * Unlike the library's base class, this one only keeps a Uri and a factory.
     */
    protected BaseMediaSource(Uri uri, DataSource.Factory factory) {
        this.uri = uri;
        this.factory = factory;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public DataSource.Factory getDataSourceFactory() {
        return factory;
    }
}

// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.upstream;

import java.util.Map;

public class DefaultHttpDataSourceFactory implements DataSource.Factory {

    private final String userAgent;
    private final HttpDataSource.RequestProperties properties = new HttpDataSource.RequestProperties();

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * The bandwidth meter is ignored here.
     */
    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter meter) {
        this(userAgent);
    }

    public HttpDataSource.RequestProperties getDefaultRequestProperties() {
        return properties;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public Map<String, String> getRequestProperties() {
        return properties.getSnapshot();
    }
}

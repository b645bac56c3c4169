// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import java.util.Collections;
import java.util.Map;

public class DefaultDataSourceFactory implements DataSource.Factory {

    private final String userAgent;

    /**
     * Context and meter are ignored, so only the user agent reaches the stub player's request.
     */
    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter meter) {
        this.userAgent = userAgent;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public Map<String, String> getRequestProperties() {
        return Collections.emptyMap();
    }
}

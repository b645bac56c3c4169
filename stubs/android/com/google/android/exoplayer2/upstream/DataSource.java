// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.upstream;

import java.util.Map;

public interface DataSource {

    interface Factory {
        /**
         * Both methods exist only in this stub, to give the player its GET headers.
         */
        String getUserAgent();

        Map<String, String> getRequestProperties();
    }
}

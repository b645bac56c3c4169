// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.upstream;

import java.util.LinkedHashMap;
import java.util.Map;

public interface HttpDataSource {

    final class RequestProperties {
        private final Map<String, String> properties = new LinkedHashMap<>();

        public void set(String name, String value) {
            properties.put(name, value);
        }

        public Map<String, String> getSnapshot() {
            return new LinkedHashMap<>(properties);
        }
    }
}

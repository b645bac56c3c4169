// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): only the members this app calls.
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

public class InitializationStatus {
    public Map<String, Object> getAdapterStatusMap() {
        // This map is always empty here, whereas the real status maps each adapter class name to
        // its AdapterStatus.
        return Collections.emptyMap();
    }
}

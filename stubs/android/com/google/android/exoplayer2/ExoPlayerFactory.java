// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2;

import android.content.Context;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector selector) {
        return new SimpleExoPlayer();
    }

    /**
     * Every argument is ignored here, unlike the library, which builds the player from them.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultRenderersFactory renderers,
            DefaultTrackSelector selector, DefaultLoadControl loadControl) {
        return new SimpleExoPlayer();
    }
}

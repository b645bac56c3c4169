// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.trackselection;

public class TrackSelectionArray {
}

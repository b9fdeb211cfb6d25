// Stand-in for ExoPlayer 2.8 (not available here): the calls the app makes, played through android.media.MediaPlayer.
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {

    public DefaultLoadControl() {
    }
}

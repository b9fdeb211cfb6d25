// Stand-in for ExoPlayer 2.8 (not available here): the calls the app makes, played through android.media.MediaPlayer.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(RenderersFactory renderersFactory,
            TrackSelector trackSelector, LoadControl loadControl) {
        // All arguments are ignored here; ExoPlayer builds the player from them.
        return new SimpleExoPlayer();
    }
}

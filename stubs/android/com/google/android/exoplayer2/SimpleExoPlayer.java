// Stand-in for ExoPlayer 2.8 (not available here): the calls the app makes, played through android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.media.MediaPlayer;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// States: IDLE (nothing loaded, stopped or failed), BUFFERING (prepareAsync running),
// READY (prepared; playing when playWhenReady), ENDED (playback completed).
public class SimpleExoPlayer implements Player {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final List<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;

    SimpleExoPlayer() {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (playbackState != STATE_BUFFERING) {
                    return;
                }
                if (playWhenReady) {
                    mediaPlayer.start();
                }
                setPlaybackState(STATE_READY);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (playbackState == STATE_READY) {
                    setPlaybackState(STATE_ENDED);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail(new ExoPlaybackException("MediaPlayer error what=" + what + " extra=" + extra));
                return true;
            }
        });
    }

    /**
     * Only an ExtractorMediaSource plays here; any other source ends in onPlayerError, while
     * ExoPlayer prepares any MediaSource.
     */
    public void prepare(MediaSource mediaSource) {
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(((ExtractorMediaSource) mediaSource).getUri().toString());
            setPlaybackState(STATE_BUFFERING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            fail(new ExoPlaybackException(e));
        }
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (playbackState == STATE_READY) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
        notifyStateChanged();
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void seekTo(long positionMs) {
        // Seeks made before the player is prepared are dropped here; ExoPlayer keeps them and
        // starts from that position.
        if (isPrepared()) {
            mediaPlayer.seekTo((int) positionMs);
        }
    }

    @Override
    public long getDuration() {
        return isPrepared() ? mediaPlayer.getDuration() : C.TIME_UNSET;
    }

    @Override
    public long getCurrentPosition() {
        return isPrepared() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void stop() {
        mediaPlayer.reset();
        setPlaybackState(STATE_IDLE);
    }

    @Override
    public void release() {
        mediaPlayer.release();
        playbackState = STATE_IDLE;
    }

    private boolean isPrepared() {
        return playbackState == STATE_READY || playbackState == STATE_ENDED;
    }

    private void fail(ExoPlaybackException error) {
        for (EventListener listener : listeners) {
            listener.onPlayerError(error);
        }
        setPlaybackState(STATE_IDLE);
    }

    private void setPlaybackState(int playbackState) {
        if (this.playbackState == playbackState) {
            return;
        }
        this.playbackState = playbackState;
        notifyStateChanged();
    }

    private void notifyStateChanged() {
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}

/*
 * Binds a play button, seek bar and elapsed-time label inside a given view to an ExoPlayerManager
 * for one mp3 URL. createControls must run first, since it finds the views, creates the
 * main-looper handler and wires the listeners; exoPlayerManager, a public field, must also be
 * assigned before setExoPlayerManager subscribes this object to player events. Clicks go through
 * pushPlay either straight to resuming or to togglePlayPause, which prepares the source on first
 * use. Player state callbacks start the once-per-second progress loop when ready and fully reset
 * on end. The methods share the duration, isSetDataSource and firstLaunch flags.
 */
package entertainment.jlptpractice.nihongo.manager;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.platform.utility.Utility;

import entertainment.jlptpractice.nihongo.R;
import entertainment.jlptpractice.nihongo.configuration.CommonEx;
import entertainment.jlptpractice.nihongo.interfaces.OnMediaPlayerCallback;
import entertainment.jlptpractice.nihongo.interfaces.OnStopMediaPlayer;

public class MediaPlayerControl implements OnStopMediaPlayer, Player.EventListener {

    private static final String TAG = "APP";
    private View view;
    private TextView tv_time;
    private ImageView iv_play;
    private SeekBar seekBar;
    public LinearLayout linearControl;
    private Handler mHandler;
    /**
     * Track length in whole seconds; 0 means the length has not been read yet, and togglePlay and
     * onPlayerStateChanged both use it as their guard.
     */
    private int duration;
    private String mp3Url;

    private ProgressBar pb_loader, pb_main_loader;
    private Context context;
    private int currentIndex;
    /**
     * True only after startAudio returned without throwing for the current URL; onStop(true)
     * clears it.
     */
    public boolean isSetDataSource = false;
    private boolean firstLaunch = true;
    public ExoPlayerManager exoPlayerManager;


    /**
     * Zeroes duration and isSetDataSource so that a reused instance prepares the new URL from
     * scratch.
     */
    public void createControls(Context context, View view, String mp3Url, int currentIndex) {
        this.view = view;
        this.context = context;
        this.mp3Url = mp3Url;
        this.duration = 0;
        isSetDataSource = false;
        initializeViews();
        // Registers this object with the shared CommonEx instance so that its onStop can be fired
        // from elsewhere.
        CommonEx.getINSTANCE().setOnStopMediaPlayers(this);
        // A main-looper handler lets the progress Runnable touch views on the UI thread.
        mHandler = new Handler(this.context.getMainLooper());
        handleSeekbar();

        pushPlay();
    }

    public void setExoPlayerManager() {
        // Throws if exoPlayerManager has not been assigned first.
        exoPlayerManager.registerListener(this);
    }

    public void setMp3Url(String mp3Url, int currentIndex) {
        // Zeroing duration makes the next ready state read the new length and set the seek bar
        // maximum again.
        this.duration = 0;
        this.mp3Url = mp3Url;
    }

    public String getMp3Url() {
        return this.mp3Url;
    }

    private void handleSeekbar() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (exoPlayerManager != null) {
                    if (fromUser) {
                        // The seek bar works in seconds and the player in milliseconds, so
                        // progress 75 becomes seekTo(75000); the fromUser check keeps the timer's
                        // own setProgress calls from seeking.
                        exoPlayerManager.player.seekTo(progress * 1000);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    private void prepareSong() {
        // The play icon stays until togglePlayPause or togglePlay swaps it; a failed startAudio is
        // only logged and leaves isSetDataSource false.
        iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selector_play));
        try {
            exoPlayerManager.startAudio(mp3Url);
            isSetDataSource = true;
        } catch (Exception ex) {
            Utility.printStackTrace(ex);
        }
    }

    public void togglePlay(boolean isPlay) {
        if (!isPlay) {
            exoPlayerManager.stopAudio();
        } else {
            iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selector_pause));
            // Runs once per reset: a 185000 ms track gives duration 185 and seek bar max 185, and
            // the guard stops a second loop from being posted.
            if (duration == 0) {
                duration = (int) (exoPlayerManager.player.getDuration() / 1000);
                seekBar.setMax(duration);
                // Refreshes the seek bar and elapsed time once per second
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int mCurrentPosition = (int) (exoPlayerManager.player.getCurrentPosition() / 1000);
                        seekBar.setProgress(mCurrentPosition);
                        tv_time.setText(Utility.convertDuration(exoPlayerManager.player.getCurrentPosition()));
                        // The loop reschedules itself and keeps running while paused; only the
                        // removeCallbacksAndMessages call in onStop(true) ends it.
                        mHandler.postDelayed(this, 1000);
                    }
                });
            }
        }
    }


    private void initializeViews() {
        iv_play = view.findViewById(R.id.iv_play);
        seekBar = view.findViewById(R.id.seekbar);
        tv_time = view.findViewById(R.id.tv_time);
        linearControl = view.findViewById(R.id.media_player_control);
    }

    private void pushPlay() {
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.isNotNullOrEmpty(mp3Url)) {
                    // With a prepared source that is not playing, playback resumes directly; when
                    // it is playing or nothing is prepared yet, togglePlayPause decides.
                    if (!exoPlayerManager.isPlaying() && isSetDataSource) {
                        if (Utility.isNotNullOrEmpty(getMp3Url())) {
                            exoPlayerManager.player.setPlayWhenReady(true);
                            togglePlay(true);
                        }
                    } else {
                        togglePlayPause();
                    }
                }
            }
        });
    }

    public void togglePlayPause() {
        if (exoPlayerManager != null && exoPlayerManager.isPlaying()) {
            iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selector_play));
            exoPlayerManager.stopAudio();

            if (context instanceof OnMediaPlayerCallback) {
                ((OnMediaPlayerCallback) context).playPauseCallback(false);
            }
        } else {
            if (firstLaunch) {
                // Passing false means the pause-only branch of onStop for listeners that behave
                // like this class.
                CommonEx.getINSTANCE().fireOnStopMediaPlayers(false);
                if (!isSetDataSource) {
                    prepareSong();
                } else {
                    exoPlayerManager.player.setPlayWhenReady(true);
                }
            } else {
                exoPlayerManager.player.setPlayWhenReady(true);
                firstLaunch = false;
            }
            if (isSetDataSource) // else starting failed: the play icon stays
                iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selector_pause));
        }
    }

    @Override
    public void onStop(boolean endMp3) {
        if (exoPlayerManager != null) {
            // Full reset: the loop is cancelled, the UI zeroed and the URL emptied, so later
            // clicks fail the isNotNullOrEmpty check until setMp3Url supplies a new URL.
            if (endMp3) {
                exoPlayerManager.stopAudio();
                mHandler.removeCallbacksAndMessages(null);
                seekBar.setProgress(0);
                tv_time.setText("0:00");
                firstLaunch = true;
                isSetDataSource = false;
                mp3Url = "";
            } else {
                // Pause only; the prepared source is kept so that a click can resume it.
                iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selector_play));
                exoPlayerManager.stopAudio();
            }
        }
    }

    public void hide() {
        linearControl.setVisibility(View.GONE);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }


    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // This check comes before the general ready branch, so the first ready state only starts
        // the progress loop and sends no playPauseCallback(true).
        if ((playbackState == Player.STATE_READY) && playWhenReady && duration == 0) {
            togglePlay(true);
        } else if ((playbackState == Player.STATE_ENDED)) {
            // The end of a track resets like an external stop, then reports pause to the context
            // if it implements OnMediaPlayerCallback.
            onStop(true);
            iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selector_play));

            if (context instanceof OnMediaPlayerCallback) {
                ((OnMediaPlayerCallback) context).playPauseCallback(false);
            }
        } else if ((playbackState == Player.STATE_READY) && playWhenReady) {
            if (context instanceof OnMediaPlayerCallback) {
                ((OnMediaPlayerCallback) context).playPauseCallback(true);
            }
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }
}

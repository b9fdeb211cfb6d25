/*
 * Wraps one shared ExoPlayer 2 SimpleExoPlayer, built from default components, behind a singleton
 * that callers get through with(context), along with the system AudioManager for music-stream
 * volume. startAudio plays a URI string and reuses the loaded source when the same string is
 * requested again. stopAudio pauses on the first call and fully stops on the next. release stops
 * and frees the player and clears the singleton, so the next with() call builds a new player.
 * Event listeners are forwarded straight to the player.
 */
package entertainment.jlptpractice.nihongo.manager;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class ExoPlayerManager {
    private Context mContext;
    private RenderersFactory renderersFactory;
    private TrackSelector trackSelector;
    private TrackSelection.Factory trackSelectionFactory;
    private BandwidthMeter bandwidthMeter;
    private LoadControl loadControl;
    public SimpleExoPlayer player;
    private static ExoPlayerManager instance;
    private MediaSource mediaSource;
    private DataSource.Factory dataSourceFactory;
    private ExtractorsFactory extractorsFactory;
    private Handler mainHandler;
    public String mp3;

    /**
     * The context passed here is kept for the life of the instance, so the first context given to
     * with() is the one used.
     */
    public ExoPlayerManager(Context mContext) {
        this.mContext = mContext;
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        renderersFactory = new DefaultRenderersFactory(mContext);
        bandwidthMeter = new DefaultBandwidthMeter();
        trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        loadControl = new DefaultLoadControl();
        player = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector, loadControl);
        // The second argument is the user agent string sent with HTTP requests.
        dataSourceFactory = new DefaultDataSourceFactory(mContext, "Ringtones");
        extractorsFactory = new DefaultExtractorsFactory();
        // A Handler built with no Looper binds to the calling thread, so construction must happen
        // on a thread that has a Looper, such as the main thread.
        mainHandler = new Handler();
    }

    /**
     * ExoPlayer reports this in milliseconds and returns C.TIME_UNSET while the duration is not
     * yet known.
     */
    public long getMaxDuration(){
        return player.getDuration();
    }

    /**
     * Later calls ignore their context argument and return the existing instance until release()
     * clears it.
     */
    public static ExoPlayerManager with(Context context) {
        if (instance == null) {
            instance = new ExoPlayerManager(context);
        }
        return instance;
    }

    /**
     * The value is a volume index for STREAM_MUSIC, and flags 0 means no volume UI is shown.
     */
    public void setStreamVolume(int value) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
    }

    public void registerListener(Player.EventListener eventListener) {
        player.addListener(eventListener);
    }

    public void unregisterListener(Player.EventListener eventListener) {
        player.removeListener(eventListener);
    }

    /**
     * Paused (playWhenReady false), IDLE or ENDED states give false, even though a source may
     * still be loaded.
     */
    public boolean isPlaying(){
        return player.getPlayWhenReady() && (player.getPlaybackState() == Player.STATE_READY || player.getPlaybackState() == Player.STATE_BUFFERING);
    }

    /**
     * For the same string, ENDED re-prepares the existing source from the start and READY just
     * resumes. Any other state, such as IDLE after a full stop, falls through and builds a new
     * source.
     */
    public void startAudio(String mp3) {
        if(mp3 != null && mp3.equals(this.mp3)) {
            if (player.getPlaybackState() == Player.STATE_ENDED) {
                player.prepare(mediaSource);
                player.setPlayWhenReady(true);
                return;
            }
            if (player.getPlaybackState() == Player.STATE_READY) {
                player.setPlayWhenReady(true);
                return;
            }
        }

        mediaSource = new ExtractorMediaSource(Uri.parse(mp3), dataSourceFactory, extractorsFactory, mainHandler, null);
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        // The string is recorded only after prepare, so the reuse check always compares against
        // the source that was actually loaded.
        this.mp3 = mp3;
    }

    /**
     * The first call pauses and keeps the position. A call while already paused stops the player
     * and drops it to IDLE, so the next startAudio with the same string rebuilds the source.
     */
    public void stopAudio() {
        if(player.getPlayWhenReady())
            player.setPlayWhenReady(false);
        else
            player.stop();
    }

    public void release() {
        stopAudio();
        player.release();
        // The singleton is cleared only when this object is it, which stops with() from handing
        // out a released player.
        if (instance == this)
            instance = null;
    }

    /**
     * Field initializers run before the constructor body, so this null does not overwrite the
     * AudioManager set in the constructor.
     */
    public AudioManager audioManager = null;

    public void createView(View view) {

    }

}

/*
 * Wraps one Android MediaPlayer that streams audio from a URL on the music stream, with stop,
 * pause and resume that keep the playback position in a field. playAudio stops playback, reloads
 * the URL through setUrl, which resets the player and sets its data source, then prepares
 * asynchronously. The prepared listener registered in the constructor then starts playback.
 * hasDataSource records whether setDataSource succeeded, so preparation is only requested when the
 * player has a source.
 */
package com.platform.utility;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class MediaPlayerEx {
    private String url;
    private int playbackPosition = 0;
    private MediaPlayer mediaPlayer;
    private boolean hasDataSource;
    public MediaPlayerEx()
    {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer player)
            {
                // Right after preparation the player is not yet playing, so togglePlay takes its
                // start branch.
                togglePlay(player);
            }
        });
    }
    private void killMediaPlayer() {
        try {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // reset returns the player to the idle state, which setDataSource requires.
            mediaPlayer.reset();
        }
        catch(Exception ex)
        {
            Utility.printStackTrace(ex);
        }

    }
    private void togglePlay(MediaPlayer mp) {
        if (mp.isPlaying()) {
            mp.stop();
            mp.reset();
        } else {
            mp.start();
        }
    }
    public void stopAudio()
    {
        if(mediaPlayer!=null && mediaPlayer.isPlaying())
        {

            mediaPlayer.stop();
            // The position is cleared only when the player was actually playing; a paused player
            // keeps its saved position.
            playbackPosition = 0;
        }
    }
    public void pauseAudio()
    {
        if(mediaPlayer!=null)
        {
            // Saved here so that restartAudio can seek back to it.
            this.playbackPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
    }
    public void restartAudio()
    {
        if(mediaPlayer!=null && mediaPlayer.isPlaying() == false)
        {
            mediaPlayer.seekTo(this.playbackPosition);
            mediaPlayer.start();
        }
    }
    public void playAudio() {
        stopAudio();
        setUrl(url); // from any state that playing left (paused, completed) back to a source to prepare
        if (hasDataSource)
            mediaPlayer.prepareAsync();
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
        // Cleared first so that a failed setDataSource makes playAudio skip prepareAsync.
        hasDataSource = false;
        try {

            killMediaPlayer();
            mediaPlayer.setDataSource(url);
            hasDataSource = true;

        } catch (IOException ex) {
            Utility.printStackTrace(ex);
        }
    }
}

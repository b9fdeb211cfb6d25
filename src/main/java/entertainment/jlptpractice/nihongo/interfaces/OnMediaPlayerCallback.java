/*
 * Notifies a listener, through one boolean, whether playback is running.
 */
package entertainment.jlptpractice.nihongo.interfaces;

public interface OnMediaPlayerCallback {
    void playPauseCallback(boolean isPlaying);
}

/*
 * Stop callback that passes a single endMp3 flag on to the listener.
 */
package entertainment.jlptpractice.nihongo.interfaces;

public interface OnStopMediaPlayer {
    void onStop(boolean endMp3);
}

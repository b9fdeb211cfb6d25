/*
 * Mutable playback marker: a position starting at -1, plus playing and current flags that begin
 * false. togglePlaying flips the playing flag in place.
 */
package entertainment.jlptpractice.nihongo.model;

public class PlayingIndexModel {
    // -1: no question's audio chosen yet
    private int position = -1;
    private boolean isPlaying;
    private boolean isCurrent;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void togglePlaying() {
        this.isPlaying = !isPlaying;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }
}

/*
 * Pairs a play/pause request carrying a PlayingIndexModel with a boolean state callback.
 */
package entertainment.jlptpractice.nihongo.interfaces;

import entertainment.jlptpractice.nihongo.model.PlayingIndexModel;

public interface OnPlayListener {
    void playPause(PlayingIndexModel playingIndexModel);

    void playPauseCallback(boolean isPlaying);
}

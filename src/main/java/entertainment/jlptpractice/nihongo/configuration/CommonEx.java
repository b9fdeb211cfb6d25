/*
 * Keeps one shared list of OnStopMediaPlayer listeners for the whole process and broadcasts a stop
 * flag to each of them in the order they were registered.
 */
package entertainment.jlptpractice.nihongo.configuration;

import entertainment.jlptpractice.nihongo.interfaces.OnStopMediaPlayer;

import java.util.ArrayList;
import java.util.List;

public class CommonEx {

    private static final CommonEx INSTANCE = new CommonEx();

    private List<OnStopMediaPlayer> onStopMediaPlayers = new ArrayList<OnStopMediaPlayer>();

    public static CommonEx getINSTANCE() {
        return INSTANCE;
    }

    /**
     * Appends with no duplicate check, so a listener registered twice is notified twice.
     */
    public void setOnStopMediaPlayers(OnStopMediaPlayer player) {
        onStopMediaPlayers.add(player);
    }

    public void fireOnStopMediaPlayers(boolean stop) {
        for (OnStopMediaPlayer player : onStopMediaPlayers) {
            player.onStop(stop);
        }
    }
}

/*
 * Robolectric tests of the splash screen's start-up path, run through AppHarness helpers. Each
 * case sets a JSON body with serve or the network state with setNetwork, then launches
 * SplashActivity. It then checks which dialog appears, by its header text, or which Intent the
 * activity started next. The upgrade cases change only VERSIONCODE and ACTION in UPGRADE_ROW, and
 * the offline case clicks both dialog buttons while switching the network between clicks.
 */
package entertainment.jlptpractice.nihongo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;

/** The splash screen checks the network and the version, then starts the main screen. */
public class StartTest extends AppHarness {
    /**
     * The two %s slots fill in order as VERSIONCODE then ACTION, so String.format(UPGRADE_ROW,
     * "5", "3") gives VERSIONCODE "5" and ACTION "3".
     */
    private static final String UPGRADE_ROW = "{\"upgrade\":[{\"DOCUMENT_ID\":\"entertainment.jlptpractice.nihongo\",\"VERSIONCODE\":\"%s\",\"ACTION\":\"%s\",\"VERSIONNAME\":\"9.9\"}]}";

    @Test
    public void splashStartsTheMainScreen() {
        MainActivity main = startMain();
        assertEquals("JLPT Practice", main.getSupportActionBar().getTitle().toString());
        assertFalse(main.isFinishing());
    }

    @Test
    public void noUpgradeRowStartsTheMainScreenToo() throws Exception {
        // An empty object has no upgrade array, and the splash is expected to go straight on to
        // MainActivity.
        serve("{}");
        SplashActivity splash = launch();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void versionMinusOneAsksToInstallThePackageNamedInAction() throws Exception {
        serve(String.format(UPGRADE_ROW, "-1", "jp.example.newapp"));
        SplashActivity splash = launch();
        Dialog dialog = latestDialog();
        assertEquals(context().getString(R.string.header_need_to_install_dialog), text(dialog.getWindow().getDecorView(), R.id.textView_header_dialog));

        dialog.findViewById(R.id.button_yes_confirm_dialog).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=jp.example.newapp", store.getDataString());
        // Nothing else was started, so accepting the install does not also open MainActivity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void newerVersionWithAction3MustUpgradeOtherActionsGoOn() throws Exception {
        serve(String.format(UPGRADE_ROW, "5", "3"));
        SplashActivity splash = launch();
        assertEquals(context().getString(R.string.header_need_to_upgrade_dialog), text(latestDialog().getWindow().getDecorView(), R.id.textView_header_dialog));
        // With action 3 the upgrade dialog shows and no activity follows.
        assertNull(shadowOf(splash).getNextStartedActivity());

        serve(String.format(UPGRADE_ROW, "5", "1"));
        // The same version with action 1 goes on to MainActivity, so only action 3 holds the user
        // back.
        assertEquals(MainActivity.class.getName(), shadowOf(launch()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineShowsRetryAndSettingsThenGoesOnOnceOnline() {
        setNetwork(false);
        SplashActivity splash = launch();
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context().getString(R.string.header_disconnect_network_dialog), text(dialog.getWindow().getDecorView(), R.id.textView_header_dialog));

        dialog.findViewById(R.id.button_no_confirm_dialog).performClick();
        // The other button opens wireless settings instead of retrying.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        settle();
        dialog = latestDialog();
        // Coming back while still offline must show the disconnect dialog again.
        assertTrue("still offline: asked again", dialog.isShowing());

        setNetwork(true);
        dialog.findViewById(R.id.button_yes_confirm_dialog).performClick();
        settle();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Robolectric tests of AsynNetworkBase's network check. A Task subclass counts its runAsync calls
 * and its close-listener calls, and each test sets the simulated network through
 * AppHarness.setNetwork before starting it. Online, the work runs with no dialog. Offline, a
 * dialog is shown whose buttons open wireless settings, retry the check, or close.
 */
package com.platform;

import static entertainment.jlptpractice.nihongo.AppHarness.setNetwork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.platform.base.AsynNetworkBase;
import com.utility.androidplatform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AsynNetworkBaseTest {
    /**
     * JUnit builds a new instance for each test, so the activity, the counters and the task all
     * start fresh each time.
     */
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private int runs;
    private int closes;

    private final Task task = new Task();

    /** Like the app's tasks: runAsync starts the work. */
    private class Task extends AsynNetworkBase {
        Task() {
            super(activity);
            // Counts calls to the close listener, which the close icon of the offline dialog
            // triggers.
            setOnCloseListener(() -> closes++);
        }

        @Override
        public void runAsync() {
            runs++;
        }

        void start() {
            execute();
        }
    }

    @Test
    public void onlineRunsTheTask() {
        setNetwork(true);
        task.start();
        assertEquals(1, runs);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineAsksToRetryOrOpenSettingsOrClose() {
        setNetwork(false);
        task.start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.header_disconnect_network_dialog),
                ((TextView) dialog.findViewById(R.id.textView_header_dialog)).getText().toString());

        // The "no" button opens the system wireless settings.
        dialog.findViewById(R.id.button_no_confirm_dialog).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue("the dialog stays for the retry", dialog.isShowing());

        // "Yes" retries the check: the old dialog is dismissed and, since the network is still
        // down, a new dialog takes its place without running the task.
        dialog.findViewById(R.id.button_yes_confirm_dialog).performClick();
        assertFalse(dialog.isShowing());
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue("still offline: asked again", again != dialog && again.isShowing());
        assertEquals(0, runs);

        // Once back online, a retry from the second dialog runs the task exactly once and
        // dismisses that dialog.
        setNetwork(true);
        again.findViewById(R.id.button_yes_confirm_dialog).performClick();
        assertEquals(1, runs);
        assertFalse(again.isShowing());

        setNetwork(false);
        task.start();
        // The close icon of a fresh offline dialog calls the close listener once and dismisses the
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.imageView_close).performClick();
        assertEquals(1, closes);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

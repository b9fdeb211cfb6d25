/*
 * Robolectric tests of small platform helpers, one per test: SharedPreferenceUtil's typed values
 * and defaults, FileUtils' directory-plus-name file operations, NetworkUtil's wifi-or-mobile
 * check, MediaPlayerEx on ShadowMediaPlayer driven by the main looper's simulated clock, NCommon's
 * tag lookup in a LinearLayout, and ConfirmDialogActivity's buttons reporting to an
 * OnConfirmDialogClick host.
 */
package com.platform;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static android.net.NetworkInfo.DetailedState.IDLE;
import static android.net.NetworkInfo.State.CONNECTED;
import static android.net.NetworkInfo.State.DISCONNECTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.platform.activitybase.ConfirmDialogActivity;
import com.platform.interfaces.OnConfirmDialogClick;
import com.platform.manager.NCommon;
import com.platform.utility.FileUtils;
import com.platform.utility.MediaPlayerEx;
import com.platform.utility.NetworkUtil;
import com.platform.utility.SharedPreferenceUtil;
import com.utility.androidplatform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformHelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesKeepTypedValuesAndAnswerDefaultsWhenAbsent() {
        SharedPreferenceUtil prefs = new SharedPreferenceUtil(app, "REMOVE_ADS_PREFS");
        // Nothing is stored under "b" yet, so the two boolean getters show only their different
        // defaults.
        assertFalse(prefs.getBooleanValue("b"));
        assertTrue(prefs.getBooleanDefaultTrue("b"));
        prefs.putValue("s", "x");
        prefs.putValue("i", 3);
        prefs.putValue("l", 4L);
        prefs.putValue("b", true);
        assertEquals("x", prefs.getStringValue("s"));
        assertEquals(3, prefs.getIntegerValue("i"));
        assertEquals(4L, prefs.getLongValue("l"));
        assertTrue(prefs.getBooleanValue("b"));
        prefs.clearValue("i");
        // A cleared integer reads as -1, the integer getter's default for an absent key.
        assertEquals(-1, prefs.getIntegerValue("i"));
    }

    @Test
    public void filesAreMadeWrittenMeasuredAndDeletedAtPathSlashName() throws Exception {
        // The nested a/b directories do not exist yet; forceCreate makes the missing directories
        // along with the empty file.
        String dir = new File(app.getFilesDir(), "a/b").getPath();
        FileUtils.forceCreate(dir, "n");
        assertTrue(new File(dir, "n").exists());
        assertTrue(FileUtils.isExisted(dir, "n"));
        try (FileOutputStream out = FileUtils.getOutputStream(dir, "n")) {
            out.write("abc".getBytes());
        }
        // size counts bytes: "abc" gives 3.
        assertEquals(3, FileUtils.size(dir, "n"));
        try (FileInputStream in = FileUtils.getInputStream(dir, "n")) {
            assertEquals("abc", new String(in.readAllBytes()));
        }
        FileUtils.delete(dir, "n");
        assertFalse(new File(dir, "n").exists());
        assertFalse(FileUtils.isExisted(dir, "n"));
    }

    @Test
    public void networkIsConnectedByWifiOrMobile() {
        // Clearing the static makes getInstance build a new one on this test's application, whose
        // connectivity shadow the helper below configures.
        ReflectionHelpers.setStaticField(NetworkUtil.class, "instance", null); // it outlives each test's application
        // Either network being connected is enough; only both disconnected gives false.
        assertTrue(isConnect(false, true));
        assertTrue(isConnect(true, false));
        assertFalse(isConnect(false, false));
    }

    /**
     * Marks wifi and mobile each as connected or disconnected on the shadow connectivity manager,
     * then asks NetworkUtil.
     */
    private boolean isConnect(boolean wifi, boolean mobile) {
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        cm.setNetworkInfo(TYPE_WIFI, ShadowNetworkInfo.newInstance(IDLE, TYPE_WIFI, 0, true, wifi ? CONNECTED : DISCONNECTED));
        cm.setNetworkInfo(TYPE_MOBILE, ShadowNetworkInfo.newInstance(IDLE, TYPE_MOBILE, 0, true, mobile ? CONNECTED : DISCONNECTED));
        return NetworkUtil.getInstance(app).isConnect();
    }

    @Test
    public void mediaPlayerPlaysWhenPreparedPausesResumesAndSwitchesUrl() {
        List<MediaPlayer> players = new ArrayList<>();
        // Captures each MediaPlayer as it is created, so the test can inspect the one
        // MediaPlayerEx builds in its constructor.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        String first = "http://quizapp.example/a.mp3";
        String second = "http://quizapp.example/b.mp3";
        for (String url : List.of(first, second))
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 100));
        MediaPlayerEx audio = new MediaPlayerEx();
        MediaPlayer player = players.get(0);
        // ASSERT makes any call made in a wrong player state throw, so the steps below also check
        // the order of MediaPlayerEx's calls.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);

        audio.setUrl(first);
        audio.playAudio();
        // Preparing is asynchronous: the player starts only after the 100 ms preparing time has
        // passed on the looper.
        assertFalse(player.isPlaying());
        idle(100);
        assertTrue(player.isPlaying());
        idle(2000);
        audio.pauseAudio();
        assertFalse(player.isPlaying());
        int pausedAt = player.getCurrentPosition();
        idle(3000);
        audio.restartAudio();
        assertTrue(player.isPlaying());
        // The position stays frozen through the 3 s pause, and restartAudio resumes from it rather
        // than from the start.
        assertEquals(pausedAt, player.getCurrentPosition());

        audio.setUrl(second);
        // setUrl stops playback and sets the new data source on the same player.
        assertFalse(player.isPlaying());
        assertEquals(DataSource.toDataSource(second), shadowOf(player).getDataSource());
        audio.playAudio();
        idle(100);
        assertTrue(player.isPlaying());

        // 61 s runs past the 60 s length, so the shadow completes playback. playAudio afterwards
        // prepares the audio and plays it again.
        idle(61000);
        assertFalse("played to its end", player.isPlaying());
        audio.playAudio();
        idle(100);
        assertTrue("plays again", player.isPlaying());

        String missing = "http://quizapp.example/missing.mp3";
        // A source set to throw IOException leaves the player stopped, and playAudio does not pass
        // the failure on to the test.
        ShadowMediaPlayer.addException(DataSource.toDataSource(missing), new IOException("not found"));
        audio.setUrl(missing);
        audio.playAudio();
        idle(100);
        assertFalse(player.isPlaying());
    }

    private static void idle(long ms) {
        // Advances the main looper's clock and runs everything due in that time, including the
        // shadow player's prepare and completion events.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void linearLayoutHasViewTaggedIgnoringCase() {
        LinearLayout list = new LinearLayout(app);
        View item = new View(app);
        // The tag is stored under a key id. The lookup ignores case, so "KANJI" matches "Kanji"
        // while "kana" matches nothing.
        item.setTag(R.id.tag_supplier_append_view, "Kanji");
        list.addView(item);
        assertTrue(new NCommon().isExistedInLinearLayout(list, "KANJI"));
        assertFalse(new NCommon().isExistedInLinearLayout(list, "kana"));
    }

    /** An activity that answers its confirm dialogs, as the app's splash screen does. */
    public static class Host extends AppCompatActivity implements OnConfirmDialogClick {
        final List<String> clicks = new ArrayList<>();
        public void yesClick() { clicks.add("yes"); }
        public void noClick() { clicks.add("no"); }
        public void onClose() { clicks.add("close"); }
    }

    @Test
    public void confirmDialogHidesUnnamedButtonsAndTellsItsActivity() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Built with the host as its activity, which receives the dialog's OnConfirmDialogClick
        // callbacks.
        ConfirmDialogActivity dialog = new ConfirmDialogActivity(host, "Header", "Text");
        dialog.setYesValue("Install NOW");
        dialog.show();
        assertEquals("Header", dialog.tvHeader.getText().toString());
        assertEquals("Install NOW", dialog.btnYes.getText().toString());
        // Only the yes button was given a text, so the no button is hidden but keeps its space
        // (INVISIBLE rather than GONE).
        assertEquals(View.INVISIBLE, dialog.btnNo.getVisibility());

        // Yes dismisses the dialog and reports yesClick alone.
        dialog.btnYes.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("yes"), host.clicks);
    }
}

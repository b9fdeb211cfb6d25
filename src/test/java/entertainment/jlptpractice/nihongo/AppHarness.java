package entertainment.jlptpractice.nihongo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import quizserver.QuizServer;

/**
 * Runs the app in Robolectric against the quiz server stand-in, which its HTTP requests reach as
 * their proxy (surefire's http.proxyHost/http.proxyPort).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    /**
     * Each test's data files go into a fresh folder that is removed after the test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private QuizServer server;

    @Before
    public void startServer() throws IOException {
        // AsyncTask work runs where it is started; its onPostExecute still waits for the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Android starts the providers of the manifest, Picasso's among them; Robolectric leaves that to the test
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Each test starts from the shipped data file; serve swaps in other data.
        server = QuizServer.start(Integer.getInteger("http.proxyPort"), new File("stubs/host/quiz.json"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Serves the given data file text instead of the shipped one. */
    void serve(String json) throws IOException {
        File data = temp.newFile();
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // The old server stops first to free the proxy port for the new one.
        server.stop();
        server = QuizServer.start(Integer.getInteger("http.proxyPort"), data);
    }

    static void settle() {
        // One second of main-looper time lets pending callbacks and short delays run; longer
        // delays would stay pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline is modelled as a null active network.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Launches the app as the launcher does and waits out the splash screen. */
    static SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        return splash;
    }

    /** Starts the activity that the given one asked for, which must be of the given class. */
    static <T extends Activity> T follow(Activity from, Class<T> activityClass) {
        return start(activityClass, shadowOf(from).getNextStartedActivity());
    }

    static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // Fails at once when the intent names a different activity than expected.
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        settle();
        return activity;
    }

    /** The page of the given class among the activity's fragments. */
    static <T extends Fragment> T page(FragmentActivity activity, Class<T> pageClass) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Matches the exact class only, so subclasses of pageClass are not found.
            if (fragment.getClass() == pageClass)
                return pageClass.cast(fragment);
        }
        throw new AssertionError("no " + pageClass.getSimpleName());
    }

    static MainActivity startMain() {
        return follow(launch(), MainActivity.class);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}

// The start command's launcher (./build.sh start): Robolectric is the app's host here. It starts the quiz
// server stand-in, launches SplashActivity, starts the activity that it asks for, and prints what that
// screen shows: its title, its tabs and the rows of the list on the current page.
package quizserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;

import entertainment.jlptpractice.nihongo.R;
import entertainment.jlptpractice.nihongo.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        // Runs each AsyncTask inline on the calling thread, so background work the activities
        // start finishes before the looper is idled instead of waiting on Robolectric's paused
        // executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The port comes from the http.proxyPort system property, the proxy the app sends its
        // requests through; if the property is unset, unboxing the null Integer throws
        // NullPointerException.
        QuizServer server = QuizServer.start(Integer.getInteger("http.proxyPort"), new File("stubs/host/quiz.json"));
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Advances the paused main looper by one simulated second, running whatever the splash
            // screen posted within that time, such as a delayed start of the next activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Null if the splash screen started nothing, in which case the next line fails with
            // NullPointerException.
            Intent next = shadowOf(splash).getNextStartedActivity();
            // Passing the recorded intent to buildActivity lets the new activity read the same
            // extras the splash screen put in it.
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            System.out.println("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
            System.out.println("tabs: " + texts(screen.findViewById(R.id.tabs)));
            ListView list = findShownList(screen.findViewById(R.id.pager));
            // A missing list or adapter leaves rows null, so the loop prints no rows.
            ListAdapter rows = list == null ? null : list.getAdapter();
            for (int i = 0; rows != null && i < rows.getCount(); i++)
                System.out.println("  " + texts(rows.getView(i, null, list)));
        } finally {
            // Runs even when a launch step throws, so the server thread never outlives the run.
            server.stop();
        }
    }

    /**
     * Depth-first search for the first ListView that isShown(), which needs the view and every
     * ancestor visible, so lists on hidden pager pages are skipped.
     */
    private static ListView findShownList(View view) {
        if (view == null || !view.isShown())
            return null;
        if (view instanceof ListView)
            return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findShownList(((ViewGroup) view).getChildAt(i));
            if (list != null)
                return list;
        }
        return null;
    }

    // The texts of the visible TextViews below the view, in order
    private static String texts(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE)
            return "";
        if (view instanceof TextView)
            return ((TextView) view).getText().toString().trim();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty())
                sb.append(sb.length() > 0 ? " | " : "").append(text);
        }
        return sb.toString();
    }
}

package com.normevo.granitec;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.normevo.granitec.activities.DockActivity;
import com.normevo.granitec.dao.Configuration;
import com.normevo.granitec.model.event.Event;
import com.normevo.granitec.newdesign.front.home.HomeFragmentNewDesign;
import com.normevo.granitec.stubserver.StubServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: the in-process stub server, the launched app, the steps a user takes on it
 * (tap, wait, read the rows) and waiting for answers.
 */
public class TestSupport {

    /**
     * The member the app signs in as (jdoe, John Doe).
     */
    public static final int JOHN = 101;

    /**
     * The app as the last launch() started it.
     */
    protected static DockActivity activity;

    /**
     * Only static helpers. The constructor is protected so ServerTest can extend the class.
     */
    protected TestSupport() {
    }

    /**
     * A fresh stub server on a free loopback port, seeded anew; the app is pointed at it. Stop it
     * in @After.
     */
    public static StubServer startServer() {
        try {
            // Port 0 lets the system pick a free port; getUrl reports the one taken.
            StubServer server = StubServer.start(0);
            // This must happen before launch(), so the app's calls reach this server.
            Configuration.getInstance().setServerUrl(server.getUrl());
            return server;
        } catch (IOException e) {
            // Wrapped as unchecked, so callers and @Before methods need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Launches DockActivity as Android would and waits until it shows the home with the server's
     * home data (the member's name comes with the rest of it), so no answer is still on its way.
     */
    public static DockActivity launch() {
        activity = Robolectric.buildActivity(DockActivity.class).setup().get();
        // The home fragment can show before its data arrives. A non-empty txtBottomMessae marks
        // that the data came.
        waitUntil(() -> current(activity) instanceof HomeFragmentNewDesign && text(R.id.txtBottomMessae).length() > 0);
        return activity;
    }

    /**
     * Idles the main looper and sleeps in short steps until the condition holds; fails after 10 s.
     */
    public static void waitUntil(BooleanSupplier condition) {
        // The deadline uses wall-clock time, not looper time. The sleeps let answers coming from
        // other threads reach the main looper.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs whatever was posted, so a result just delivered to the main thread
            // is seen by the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which ends the loop.
                fail("Condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The fragment on top (dialogs left out), or null.
     */
    public static Fragment current(DockActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Walks from the end of the list backwards. Dialogs are skipped, so an open dialog does
        // not hide the screen beneath it.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (!(fragments.get(i) instanceof DialogFragment)) {
                return fragments.get(i);
            }
        }
        return null;
    }

    public static boolean idle() {
        // Any state other than VISIBLE counts as idle, GONE and INVISIBLE alike.
        return activity.findViewById(R.id.progressLoader).getVisibility() != View.VISIBLE;
    }

    public static void waitIdle() {
        // Idling first lets a call the tap just started show the loader before the wait checks it.
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(TestSupport::idle);
    }

    /**
     * Lets the screens' one-second guard against double taps pass.
     */
    public static void later() {
        // 1100 ms is 100 ms past the one-second guard, on looper time only.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    public static void click(int id) {
        click(view(id));
    }

    /**
     * The view with the id on the screen shown, else in the activity: covered screens keep theirs.
     */
    public static <T extends View> T view(int id) {
        // current(activity) must not be null here; with no fragment this throws
        // NullPointerException.
        View shown = current(activity).getView();
        T found = shown == null ? null : shown.findViewById(id);
        return found != null ? found : activity.findViewById(id);
    }

    public static void click(View view) {
        // Waits out the double-tap guard first, then waits until the loader is hidden again.
        later();
        view.performClick();
        waitIdle();
    }

    /**
     * Taps the view with the id and waits for the screen it opens.
     */
    public static <T extends Fragment> T open(int id, Class<T> screen) {
        click(id);
        waitUntil(() -> screen.isInstance(current(activity)));
        return screen.cast(current(activity));
    }

    /**
     * The list row at the position as the list would show it.
     */
    public static View row(int listId, int position) {
        ListView list = view(listId);
        // A null convertView makes the adapter build a fresh row, not reuse the one on screen.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Waits until the list holds so many rows and returns them as it would show them.
     */
    public static List<View> rows(int listId, int count) {
        ListView list = view(listId);
        // The count is polled because rows come from the server; a count that never matches fails
        // after 10 s.
        waitUntil(() -> list.getAdapter().getCount() == count);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add(row(listId, i));
        }
        return rows;
    }

    public static String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The names of the events the events list shows.
     */
    public static List<String> names() {
        List<String> names = new ArrayList<>();
        ListView list = activity.findViewById(R.id.listUpComingEvents);
        ListAdapter adapter = list == null ? null : list.getAdapter();
        // A missing list or adapter yields an empty list instead of failing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Every item must be an Event, or the cast throws.
            names.add(((Event) adapter.getItem(i)).getEventName());
        }
        return names;
    }
}

package com.normevo.granitec;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.normevo.granitec.activities.DockActivity;
import com.normevo.granitec.dao.Configuration;
import com.normevo.granitec.newdesign.front.home.HomeFragmentNewDesign;
import com.normevo.granitec.stubserver.StubServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: the in-process stub server, the launched app and waiting for answers.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * A fresh stub server on a free loopback port, seeded anew; the app is pointed at it. Stop it
     * in @After.
     */
    public static StubServer startServer() {
        try {
            StubServer server = StubServer.start(0);
            Configuration.getInstance().setServerUrl(server.getUrl());
            return server;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Launches DockActivity as Android would and waits until it shows the home with the server's
     * home data (the member's name comes with the rest of it), so no answer is still on its way.
     */
    public static DockActivity launch() {
        final DockActivity activity = Robolectric.buildActivity(DockActivity.class).setup().get();
        waitUntil(() -> current(activity) instanceof HomeFragmentNewDesign
                && ((TextView) activity.findViewById(R.id.txtBottomMessae)).getText().length() > 0);
        return activity;
    }

    /**
     * Idles the main looper and sleeps in short steps until the condition holds; fails after 10 s.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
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
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (!(fragments.get(i) instanceof DialogFragment)) {
                return fragments.get(i);
            }
        }
        return null;
    }
}

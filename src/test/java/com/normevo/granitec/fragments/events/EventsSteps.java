package com.normevo.granitec.fragments.events;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.normevo.granitec.R;
import com.normevo.granitec.ServerTest;
import com.normevo.granitec.TestSupport;
import com.normevo.granitec.dao.Calls;
import com.normevo.granitec.dao.events.EventManager;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;

/**
 * The steps the events tests share: the app signed in against a fresh stub server, the events
 * list opened from the home's events glance, wheels and dialogs.
 */
abstract class EventsSteps extends ServerTest {

    @Before
    public void signIn() {
        launch();
    }

    /**
     * Taps the home's events glance and waits for the list and its search wheels.
     */
    UpComingEventsFragment openList() {
        click(R.id.txtValue1);
        // The list counts as open only once its names have loaded and nothing is pending.
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof UpComingEventsFragment && !names().isEmpty() && idle());
        UpComingEventsFragment list = (UpComingEventsFragment) TestSupport.current(activity);
        // the wheels' types and locations are asked for once the display properties arrive
        TestSupport.waitUntil(() -> list.getEventTypes() != null && !list.getLocations().isEmpty());
        return list;
    }

    /**
     * Taps the event's row in the list and waits until the next screen has what it asked for.
     */
    void tapEvent(String name) {
        ListView list = activity.findViewById(R.id.listUpComingEvents);
        later();
        list.performItemClick(null, names().indexOf(name), 0);
        waitIdle();
    }

    EventDetailsFragment openDetails(String name) {
        openList();
        tapEvent(name);
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof EventDetailsFragment
                && ((EventDetailsFragment) TestSupport.current(activity)).getEventProperties() != null && idle());
        return (EventDetailsFragment) TestSupport.current(activity);
    }

    /**
     * Turns the wheel to the value as a swipe does, telling its listener.
     */
    void turn(NumberPicker picker, int value) {
        // The listener is told only of a change. If the wheel already shows the value, it first
        // moves to a neighbour, e.g. from min 0 it moves to 1 and then back to 0.
        if (picker.getValue() == value) {
            turn(picker, value == picker.getMinValue() ? value + 1 : value - 1);
        }
        // Passing true notifies the value-change listener as a swipe would.
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal", ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * How many of the dialogs shown after the one given are showing once the answers already asked
     * for have come: the server's answers come in the order asked.
     */
    long showingAfter(Dialog before) {
        // Answers arrive in the order asked, so once this call returns, every answer asked for
        // earlier has come.
        Calls.call(cb -> new EventManager(activity).loadUpComingEventsProperties(cb));
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // If before was never shown, indexOf gives -1 and every shown dialog is counted.
        return shown.subList(shown.indexOf(before) + 1, shown.size()).stream().filter(Dialog::isShowing).count();
    }

    String dialogText() {
        return shadowOf(dialog()).getMessage().toString();
    }

    /**
     * Waits for the answer that shows a dialog other than the one given: the loader alone can be
     * hidden (going back hides it) before that answer arrives.
     */
    void waitForDialog(AlertDialog before) {
        // Waiting for the loader to hide is not enough, since going back hides it early; a
        // different showing dialog is required.
        TestSupport.waitUntil(() -> dialog() != before && dialog().isShowing() && idle());
    }
}

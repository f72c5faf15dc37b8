package com.normevo.granitec.fragments.events;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.normevo.granitec.R;
import com.normevo.granitec.TestSupport;
import com.normevo.granitec.activities.DockActivity;
import com.normevo.granitec.callbacks.OnFetchData;
import com.normevo.granitec.customviews.CustomTopBar;
import com.normevo.granitec.dao.Configuration;
import com.normevo.granitec.dao.Constants;
import com.normevo.granitec.dao.Response;
import com.normevo.granitec.dao.events.EventManager;
import com.normevo.granitec.dao.events.EventReservation;
import com.normevo.granitec.model.EventsWrapper;
import com.normevo.granitec.model.event.Event;
import com.normevo.granitec.model.event.EventAttendee;
import com.normevo.granitec.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The steps the reservation tests share: the app signed in against a fresh stub server, the
 * event's details opened with the bundle the events list sends, dialogs and list rows.
 */
abstract class ReservationSteps {

    StubServer server;
    DockActivity activity;

    @Before
    public void signIn() {
        server = TestSupport.startServer();
        activity = TestSupport.launch();
    }

    @After
    public void stopServer() {
        server.stop();
        Configuration.getInstance().setServerUrl(null);
    }

    /**
     * Opens the event's details as a tap in the events list does, and waits for its properties.
     */
    EventDetailsFragment openDetails(int eventId) {
        final EventsWrapper[] wrapper = new EventsWrapper[1];
        new EventManager(activity).loadUpcommingEventsWithMemberReservations(101, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                wrapper[0] = (EventsWrapper) response.getResponse();
            }
        });
        TestSupport.waitUntil(() -> wrapper[0] != null);
        Event event = null;
        for (Event each : wrapper[0].getEvents()) {
            event = each.getEventId() == eventId ? each : event;
        }
        ArrayList<EventReservation> reservations = new EventManager(activity).parseEventReservationsListToHashTable(wrapper[0].getMemberReservations()).get(eventId);
        Bundle bundle = new Bundle();
        bundle.putString(Constants.KEY_EVENT, new Gson().toJson(event));
        bundle.putString(Constants.KEY_EVENT_ID, Integer.toString(eventId));
        bundle.putString("key_event_reservations", new Gson().toJson(reservations));
        EventDetailsFragment details = new EventDetailsFragment();
        details.setArguments(bundle);
        activity.replaceFragment(details);
        TestSupport.waitUntil(() -> details.getEventProperties() != null && idle());
        return details;
    }

    /**
     * From the details, taps the reserve button and waits for the reservation screen.
     */
    EventReservationScreen2Fragment openReservation(int eventId) {
        openDetails(eventId);
        return next();
    }

    EventReservationScreen2Fragment next() {
        later();
        activity.findViewById(R.id.txtLoadReservationDetails).performClick();
        // The family strip and the member's own validation answer separately: both are awaited.
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof EventReservationScreen2Fragment
                && ((ViewGroup) activity.findViewById(R.id.linParent)).getChildCount() > 0 && !guests().isEmpty() && idle());
        return (EventReservationScreen2Fragment) TestSupport.current(activity);
    }

    /**
     * Taps a family member's picture in the quick-select strip.
     */
    void pickFamily(int index) {
        later();
        ViewGroup strip = (ViewGroup) activity.findViewById(R.id.linParent);
        strip.getChildAt(index).findViewById(R.id.iconBottomMenu).performClick();
        waitIdle();
    }

    /**
     * True when no server call is showing the loader.
     */
    boolean idle() {
        return activity.findViewById(R.id.progressLoader).getVisibility() != View.VISIBLE;
    }

    void waitIdle() {
        TestSupport.waitUntil(this::idle);
    }

    /**
     * Lets the screens' one-second guard against double taps pass.
     */
    void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    void click(int id) {
        later();
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        TestSupport.waitUntil(this::idle);
    }

    AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    String dialogText() {
        return shadowOf(dialog()).getMessage().toString();
    }

    void clickDialog(int which) {
        dialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitIdle();
    }

    List<EventAttendee> guests() {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.listMyGuests)).getAdapter();
        List<EventAttendee> guests = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            guests.add((EventAttendee) adapter.getItem(i));
        }
        return guests;
    }

    /**
     * The list row at the position as the list would show it.
     */
    View row(int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    void tapRow(int listId, int position) {
        later();
        ListView list = (ListView) activity.findViewById(listId);
        list.performItemClick(row(listId, position), position, position);
        TestSupport.waitUntil(this::idle);
    }

    /**
     * Taps the row of a RecyclerView, bound as the list would bind it.
     */
    void tapRecyclerRow(int recyclerId, int position, int viewId) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(recyclerId);
        RecyclerView.ViewHolder holder = recycler.getAdapter().createViewHolder(recycler, 0);
        recycler.getAdapter().bindViewHolder(holder, position);
        holder.itemView.findViewById(viewId).performClick();
        TestSupport.waitUntil(this::idle);
    }

    CustomTopBar topBar() {
        return (CustomTopBar) activity.findViewById(R.id.customTopBar);
    }

    /**
     * The first view under root that the test accepts, or null.
     */
    static View find(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView withText(View root, String text) {
        return (TextView) find(root, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()));
    }

    List<String> guestNames() {
        List<String> names = new ArrayList<>();
        for (EventAttendee guest : guests()) {
            names.add(guest.getDisplayName());
        }
        return names;
    }
}

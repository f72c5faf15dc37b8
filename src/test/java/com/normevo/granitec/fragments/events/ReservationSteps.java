/*
 * Helpers shared by the reservation tests, built on the events steps. openDetails loads the events
 * and John's reservations from the server, builds the details fragment's arguments from them, and
 * waits for its properties. next presses reserve and waits for the reservation screen. The
 * remaining helpers tap strip pictures, dialog buttons, list rows and RecyclerView rows, read the
 * guest adapter, and search view trees depth-first. Taps are preceded by later() and followed by a
 * wait until idle, so each helper returns only after the screen has settled.
 */
package com.normevo.granitec.fragments.events;

import static com.normevo.granitec.dao.Calls.call;
import static org.robolectric.Shadows.shadowOf;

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
import com.normevo.granitec.customviews.CustomTopBar;
import com.normevo.granitec.dao.Constants;
import com.normevo.granitec.dao.events.EventManager;
import com.normevo.granitec.dao.events.EventReservation;
import com.normevo.granitec.model.EventsWrapper;
import com.normevo.granitec.model.event.Event;
import com.normevo.granitec.model.event.EventAttendee;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The steps the reservation tests add to the events steps: the event's details opened with the
 * bundle the events list sends, the family strip and list rows.
 */
abstract class ReservationSteps extends EventsSteps {

    /**
     * Opens the event's details as a tap in the events list does, and waits for its properties.
     */
    EventDetailsFragment openDetails(int eventId) {
        // Calls.call runs the load with a callback and hands back its result, so the test builds
        // the same data the events list works from.
        EventsWrapper wrapper = (EventsWrapper) call(cb -> new EventManager(activity).loadUpcommingEventsWithMemberReservations(JOHN, cb)).getResponse();
        Event event = null;
        // Every event is scanned and the last one with the id is kept, and if no id matches, event
        // stays null.
        for (Event each : wrapper.getEvents()) {
            event = each.getEventId() == eventId ? each : event;
        }
        // Reservations are grouped by event id, and the lookup gives null when the member has none
        // for this event.
        ArrayList<EventReservation> reservations = new EventManager(activity).parseEventReservationsListToHashTable(wrapper.getMemberReservations()).get(eventId);
        Bundle bundle = new Bundle();
        // The event, its id as a string and its reservations go into the bundle as JSON, under the
        // keys the details fragment reads.
        bundle.putString(Constants.KEY_EVENT, new Gson().toJson(event));
        bundle.putString(Constants.KEY_EVENT_ID, Integer.toString(eventId));
        bundle.putString("key_event_reservations", new Gson().toJson(reservations));
        EventDetailsFragment details = new EventDetailsFragment();
        details.setArguments(bundle);
        activity.replaceFragment(details);
        // The fragment is added asynchronously, so the wait lasts until its properties have loaded
        // and the main thread is idle.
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
        // The reserve button is clicked directly on the details, which have to be current.
        activity.findViewById(R.id.txtLoadReservationDetails).performClick();
        // The family strip and the member's own validation answer separately: both are awaited.
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof EventReservationScreen2Fragment
                && ((ViewGroup) activity.findViewById(R.id.linParent)).getChildCount() > 0 && !guests().isEmpty() && idle());
        // Returns the reservation screen once the strip has children and the guest list is not
        // empty.
        return (EventReservationScreen2Fragment) TestSupport.current(activity);
    }

    /**
     * Taps a family member's picture in the quick-select strip.
     */
    void pickFamily(int index) {
        later();
        ViewGroup strip = (ViewGroup) activity.findViewById(R.id.linParent);
        // Each strip child holds the picture that is clicked, so index 0 is the first family
        // member shown.
        strip.getChildAt(index).findViewById(R.id.iconBottomMenu).performClick();
        waitIdle();
    }

    void clickDialog(int which) {
        dialog().getButton(which).performClick();
        // Idling the main looper runs the work the button posted before the wait for pending
        // calls.
        shadowOf(Looper.getMainLooper()).idle();
        waitIdle();
    }

    List<EventAttendee> guests() {
        // Guests are read from the adapter instead of the visible rows, so rows that are not laid
        // out are included too.
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.listMyGuests)).getAdapter();
        List<EventAttendee> guests = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            guests.add((EventAttendee) adapter.getItem(i));
        }
        return guests;
    }

    void tapRow(int listId, int position) {
        later();
        ListView list = (ListView) activity.findViewById(listId);
        // The row view, its position and the position again as the row id are passed to the list's
        // item click.
        list.performItemClick(row(listId, position), position, position);
        TestSupport.waitUntil(TestSupport::idle);
    }

    /**
     * Taps the row of a RecyclerView, bound as the list would bind it.
     */
    void tapRecyclerRow(int recyclerId, int position, int viewId) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(recyclerId);
        // A holder of view type 0 is built and bound at the position outside any layout, so
        // off-screen rows can be clicked too.
        RecyclerView.ViewHolder holder = recycler.getAdapter().createViewHolder(recycler, 0);
        recycler.getAdapter().bindViewHolder(holder, position);
        holder.itemView.findViewById(viewId).performClick();
        TestSupport.waitUntil(TestSupport::idle);
    }

    CustomTopBar topBar() {
        return (CustomTopBar) activity.findViewById(R.id.customTopBar);
    }

    /**
     * The first view under root that the test accepts, or null.
     */
    static View find(View root, Predicate<View> test) {
        // Depth-first pre-order, so a matching parent wins over its children and earlier children
        // win over later ones.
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
        // Null when no view under root matches.
        return null;
    }

    static TextView withText(View root, String text) {
        // contentEquals compares the characters of the view's CharSequence, so spans on the text
        // do not affect the match.
        return (TextView) find(root, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()));
    }

    List<String> guestNames() {
        // Names follow the adapter order, so tests compare both which guests are present and their
        // order.
        List<String> names = new ArrayList<>();
        for (EventAttendee guest : guests()) {
            names.add(guest.getDisplayName());
        }
        return names;
    }
}

/*
 * Tests that the attendee row binder shows each attendee's name and the total of their selected
 * sale items, and that a reused row is fully reset for the next attendee.
 */
package com.normevo.granitec.viewbinders;

import static com.normevo.granitec.TestSupport.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normevo.granitec.R;
import com.normevo.granitec.adapters.abstracts.ArrayListAdapter;
import com.normevo.granitec.model.event.EventAttendee;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EventsAttendeesBinderTest {

    @Test
    public void aRecycledRowForAnAttendeeWithoutItemsShowsNoCharge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Ann has one selected item priced at 25, and Bob has no sale items at all.
        ArrayList<EventAttendee> attendees = new Gson().fromJson(
                "[{\"displayName\":\"Ann Guest\",\"eventSaleItems\":[{\"price\":25,\"selected\":true}]},{\"displayName\":\"Bob Guest\"}]",
                new TypeToken<ArrayList<EventAttendee>>() {}.getType());
        ArrayListAdapter<EventAttendee> adapter = new ArrayListAdapter<>(activity, attendees, new EventsAttendeesBinder(activity, null));
        ListView listView = new ListView(activity);

        View row = adapter.getView(0, null, listView);
        // A whole-dollar total is shown without decimals.
        assertEquals("$25", text(row, R.id.txtCharges));
        // Ann's row is passed back in for Bob, so its charge text must be overwritten with an
        // empty string rather than left at $25.
        adapter.getView(1, row, listView);
        assertEquals("Bob Guest", text(row, R.id.txtName));
        assertEquals("", text(row, R.id.txtCharges));
    }
}

/*
 * Tests the dining slot row binder through an array adapter: each row shows a slot's room and
 * time, and its request button is enabled only when the party size set on the binder lies within
 * the slot's minimum and maximum capacity. A tap on an enabled button passes the slot itself to
 * the listener as the view's tag.
 */
package com.normevo.granitec.viewbinders;

import static com.normevo.granitec.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normevo.granitec.R;
import com.normevo.granitec.adapters.abstracts.ArrayListAdapter;
import com.normevo.granitec.dao.dining.model.DiningSlot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DiningUnReservationsOldBinderTest {

    /**
     * Two slots: the Grill Room seats 2 to 4 and the Terrace 5 to 8.
     */
    private final ArrayList<DiningSlot> slots = new Gson().fromJson(
            "[{\"locationName\":\"Grill Room\",\"startTime\":\"6:30 PM\",\"minCapacity\":2,\"maxCapacity\":4},"
                    + "{\"locationName\":\"Terrace\",\"startTime\":\"8:00 PM\",\"minCapacity\":5,\"maxCapacity\":8}]",
            new TypeToken<ArrayList<DiningSlot>>() {}.getType());
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ListView listView = new ListView(activity);
    /**
     * The tag of the last view passed to the click listener.
     */
    private Object clicked;

    /**
     * Builds a fresh row with no view to reuse, so each call reflects the binder's current party
     * size.
     */
    private View row(DiningUnReservationsOldBinder binder, int position) {
        return new ArrayListAdapter<>(activity, slots, binder).getView(position, null, listView);
    }

    @Test
    public void requestIsOpenOnlyToAPartyThatFitsTheSlotAndReachesTheCaller() {
        DiningUnReservationsOldBinder binder = new DiningUnReservationsOldBinder(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked = v.getTag();
            }
        }, "Book");
        // Four fits the first slot's range of 2 to 4 but is below the second slot's minimum of 5.
        binder.setCurrentSelectedAttendees(4);
        View fits = row(binder, 0);
        View tooSmall = row(binder, 1);

        assertEquals("Grill Room", text(fits, R.id.txtDiningName));
        assertEquals("6:30 PM", text(fits, R.id.txtDiningTime));
        TextView request = fits.findViewById(R.id.txtDiningRequest);
        assertEquals("Book", request.getText().toString());
        assertTrue(request.isEnabled());
        // A closed slot is also covered by a visible overlay, and an open one hides it.
        assertEquals(View.GONE, fits.findViewById(R.id.viewDisable).getVisibility());
        assertFalse(tooSmall.findViewById(R.id.txtDiningRequest).isEnabled());
        assertEquals(View.VISIBLE, tooSmall.findViewById(R.id.viewDisable).getVisibility());

        // The click reaches the caller's listener with the bound slot as the view's tag.
        request.performClick();
        assertSame(slots.get(0), clicked);

        // Both bounds count: 5 opens the second slot and closes the first.
        binder.setCurrentSelectedAttendees(5);
        assertFalse(row(binder, 0).findViewById(R.id.txtDiningRequest).isEnabled());
        assertTrue(row(binder, 1).findViewById(R.id.txtDiningRequest).isEnabled());
    }

    @Test
    public void withoutALabelTheLayoutTextStaysAndNoPartyClosesEverySlot() {
        // With no party size set and an empty label, the layout's own Request text stays, and the
        // first slot, with a minimum of 2, stays closed.
        View view = row(new DiningUnReservationsOldBinder(activity, null, ""), 0);

        assertEquals("Request", text(view, R.id.txtDiningRequest));
        assertFalse(view.findViewById(R.id.txtDiningRequest).isEnabled());
    }
}

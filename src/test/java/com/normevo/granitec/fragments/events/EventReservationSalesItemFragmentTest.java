/*
 * Robolectric tests for the per-guest sale items opened from the brunch reservation (event 2).
 * openSaleItems taps John's guest row, checks the item list and picks the first item. The tests
 * then set the first row's quantity and press the top bar's image action. A valid quantity returns
 * to the reservation screen, whose guest and footer totals are checked, and a quantity of 0 is
 * refused with the item screen left open.
 */
package com.normevo.granitec.fragments.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.granitec.R;
import com.normevo.granitec.TestSupport;
import com.normevo.granitec.model.event.EventAttendee;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventReservationSalesItemFragmentTest extends ReservationSteps {

    /**
     * Opens the member's sale items on the brunch, with a head-count item picked.
     */
    private void openSaleItems() {
        openReservation(2);
        // Tapping guest row 0 opens the sale items for that guest, titled with his name, with two
        // items listed.
        tapRow(R.id.listMyGuests, 0);
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof EventReservationSalesItemFragment);
        assertEquals("John Doe", topBar().getTitleText().getText().toString());
        assertEquals(2, ((android.widget.ListView) activity.findViewById(R.id.listMenu)).getAdapter().getCount());
        tapRow(R.id.listMenu, 0);
    }

    private TextView mimosaCount() {
        ViewGroup rows = view(R.id.linParent);
        // Quantity field of the first row under linParent, the mimosa row used by both tests.
        return (TextView) rows.getChildAt(0).findViewById(R.id.txtCount);
    }

    @Test
    public void pickedItemsAndACommentComeBackWithTheTotal() {
        openSaleItems();
        mimosaCount().setText("2");
        // The total is 25 for the brunch plus 2 × 7 for the mimosas, 25 + 14 = 39.
        assertEquals("Adult Brunch 25 + 2 Mimosas at 7", "$39", text(R.id.txtTotalChargesAmount));
        ((TextView) activity.findViewById(R.id.edtFieldComments)).setText("No nuts");

        // The top bar's first ImageView found in depth-first order is its done action.
        find(topBar(), view -> view instanceof ImageView).performClick();
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof EventReservationScreen2Fragment && idle());
        EventAttendee john = guests().get(0);
        assertEquals(39.0, john.priceFromSalesItems(), 0.001);
        assertEquals("No nuts", john.getComments());
        // the footer: the items plus the event's own add-on charge, once
        assertEquals("$6.00", text(R.id.txtAddonCharges));
        // The footer adds the event's $6 add-on once to the $39 of items, giving $45.
        assertEquals("$45", text(view(R.id.linPanelBottom), R.id.txtCharges));
    }

    @Test
    public void aPickedItemWithoutQuantityIsRefused() {
        openSaleItems();
        // A picked item at quantity 0 must block leaving, so the message is shown and the item
        // screen stays current.
        mimosaCount().setText("0");
        find(topBar(), view -> view instanceof ImageView).performClick();
        TestSupport.waitUntil(TestSupport::idle);
        assertEquals("Please enter minimum 1 quantity", dialogText());
        assertTrue(TestSupport.current(activity) instanceof EventReservationSalesItemFragment);
    }
}

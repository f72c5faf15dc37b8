/*
 * Drives the event details screen reached from the events list, using EventsSteps for opening
 * events and reading dialogs. It checks the event's fields. It checks the day and seating popups,
 * including their text contrast and the seat counts after each pick. It picks another member's
 * published reservation. It also checks the dialog an existing reservation brings up, whose View
 * and New buttons each reshape the screen.
 */
package com.normevo.granitec.fragments.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.normevo.granitec.R;
import com.normevo.granitec.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EventDetailsFragmentTest extends EventsSteps {

    /**
     * Mirrors TestSupport.click. later() lets the one-second double-tap guard pass, and waitIdle
     * waits for the loader to hide. No row view and id 0 are passed, so only the position chooses
     * the entry.
     */
    private void pick(ListView list, int position) {
        later();
        list.performItemClick(null, position, 0);
        waitIdle();
    }

    /**
     * The days popup and the seatings popup are both read through a list with the id listMenu.
     */
    private ListView popupList(android.widget.PopupWindow popup) {
        return popup.getContentView().findViewById(R.id.listMenu);
    }

    /**
     * The popup's first entry, as its binder colours it, stands out from the popup's background.
     */
    private void assertEntriesRead(PopupWindow popup) {
        // Row 0 is built anew through the adapter, so its text colour is the one the binder sets.
        TextView entry = popupList(popup).getAdapter().getView(0, null, popupList(popup)).findViewById(R.id.txtInfo);
        // Contrast ratio is (lighter luminance + 0.05) / (darker luminance + 0.05), with 4.5 as
        // the bar for normal text. For example, black on white gives 1.05 / 0.05 = 21.
        double text = Color.luminance(entry.getCurrentTextColor()) + 0.05;
        // The cast assumes the popup's content has a plain colour background; any other drawable
        // throws ClassCastException.
        double background = Color.luminance(((ColorDrawable) popup.getContentView().getBackground()).getColor()) + 0.05;
        assertTrue(Math.max(text, background) / Math.min(text, background) >= 4.5);
    }

    @Test
    public void tappingAnEventShowsItsDetails() {
        openDetails("Wine Tasting Evening");
        assertEquals("Wine Tasting Evening", text(R.id.txtEventName));
        assertEquals("Clubhouse", text(R.id.txtEventLocation));
        assertEquals("Six wines from the valley with the club's sommelier.", text(R.id.edtEventDetails));
        // Only the end, the seating's times, is checked; the text before " at " is left unchecked.
        assertTrue(text(R.id.txtFullTextView).endsWith(" at 7:00 PM-9:00 PM"));
        // six seats, two held by the Smiths
        assertEquals("Available : 4", text(R.id.txtAvailable));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtAvailable).getVisibility());
        assertEquals("Reserve", text(R.id.txtLoadReservationDetails));
        // Tapping the event's image opens a dialog.
        click(R.id.imgEvent);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pickDaysAndTimes() {
        EventDetailsFragment details = openDetails("Junior Golf Clinic");
        // The clinic's two days both start out selected.
        assertEquals("2 Days selected", text(R.id.txtSchedule));
        assertEquals("9:00 AM-11:00 AM", text(R.id.txtSeatings));
        assertEquals("Available : 10", text(R.id.txtAvailable));
        click(R.id.txtSchedule);
        // One popup entry per day.
        assertEquals(2, popupList(details.popupWindow).getAdapter().getCount());
        assertEntriesRead(details.popupWindow);
        // Picking the second day leaves one day counted, as the label read after the next tap
        // shows.
        pick(popupList(details.popupWindow), 1);
        click(R.id.txtSchedule);
        assertEquals("1 Days selected", text(R.id.txtSchedule));
        click(R.id.txtSeatings);
        assertEntriesRead(details.popupWindowSeatings);
        // The second seating brings its own times and seat count, from 10 down to 6.
        pick(popupList(details.popupWindowSeatings), 1);
        assertEquals("1:00 PM-3:00 PM", text(R.id.txtSeatings));
        assertEquals("Available : 6", text(R.id.txtAvailable));
        // Changing the seating leaves the day selection as it was.
        assertEquals("1 Days selected", text(R.id.txtSchedule));
    }

    @Test
    public void viewThePublishedReservationsAndPickOne() {
        EventDetailsFragment details = openDetails("Wine Tasting Evening");
        click(R.id.txtViewReservations);
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof EventReservationsListFragment);
        ListView list = activity.findViewById(R.id.listReservations);
        // Each list entry is a string of the form last name, first name, dash, status.
        assertEquals("Smith, Robert - Reserved", list.getAdapter().getItem(0));
        pick(list, 0);
        // Waits for the same details instance to return with its properties loaded and the loader
        // hidden, before reading the reservation.
        TestSupport.waitUntil(() -> TestSupport.current(activity) == details && details.getEventProperties() != null && idle());
        assertEquals(501, details.getEventReservation().getReservationId());
        // The picked reservation keeps its owner, 201, although the signed-in member is 101.
        assertEquals("Robert Smith's still", 201, details.getEventReservation().getMemberId());
        // With a reservation loaded, the button reads Next instead of Reserve.
        assertEquals("Next", text(R.id.txtLoadReservationDetails));
    }

    @Test
    public void anExistingReservationAsksViewOrNew() {
        openDetails("Tennis Mixer Weekend");
        // Opening an event the member has already booked shows this dialog at once.
        assertEquals("You already have a reservation for this Event.", dialogText());
        assertEquals("View", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // View loads the existing reservation, and its status shows the 2 reserved.
        assertEquals("Reserved : 2", text(R.id.txtLblStatus));
        assertEquals("Next", text(R.id.txtLoadReservationDetails));
        // Going back and tapping the event again brings up the dialog anew, this time for the New
        // choice.
        activity.onBackPressed();
        waitIdle();
        tapEvent("Tennis Mixer Weekend");
        // The dialog comes with the details load, so the screen, the open dialog and the hidden
        // loader are all awaited together.
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof EventDetailsFragment && dialog().isShowing() && idle());
        assertEquals("New", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        // New sets the existing reservation aside: the status line goes and the button reads
        // Reserve again.
        assertEquals(View.GONE, activity.findViewById(R.id.txtLblStatus).getVisibility());
        assertEquals("Reserve", text(R.id.txtLoadReservationDetails));
        // none of its reservations is published
        click(R.id.txtViewReservations);
        // With nothing published, the reservations list is not opened; a dialog with this message
        // shows instead.
        assertEquals("No reservations in Event.", dialogText());
    }
}

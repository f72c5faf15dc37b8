/*
 * Robolectric tests for the session grid opened from the "Tennis Mixer Weekend" details, a grid of
 * two day rows with two seatings each and a header row on top. openGrid dismisses the dialog that
 * appears when the details open, taps the full-text link and returns the details fragment so tests
 * can check it after confirming. cell and selected read the grid through its views, and take each
 * cell's selection from the EventSeating stored as its tag. The tests tap cells and headers,
 * confirm, and check the seatings, day flags and reservation that the details and the next screen
 * end up with.
 */
package com.normevo.granitec.fragments.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import com.normevo.granitec.R;
import com.normevo.granitec.TestSupport;
import com.normevo.granitec.model.event.EventSchedule;
import com.normevo.granitec.model.event.EventSeating;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventDifferentSessionDetailsFragmentTest extends EventsSteps {

    /**
     * The grid's cell (or header, row 0) at the row and column; rows are separated by dividers.
     */
    private View cell(int row, int column) {
        TableLayout grid = activity.findViewById(R.id.tlGridTable);
        // The TableLayout puts a divider between rows, so grid row r is table child r * 2 (row 2
        // is child 4). Each table row child is a wrapper, and the cell view is that wrapper's
        // first child.
        return ((ViewGroup) ((ViewGroup) grid.getChildAt(row * 2)).getChildAt(column)).getChildAt(0);
    }

    /**
     * Seating ids of the selected cells, by rows.
     */
    private List<Integer> selected() {
        List<Integer> ids = new ArrayList<>();
        // Only day rows 1 to 2 and seating columns 0 to 1 are read, day by day, so [61, 63] means
        // the first seating on each of the two days. Row 0 is the header row and is skipped
        // because its tag is never read.
        for (int row = 1; row <= 2; row++) {
            for (int column = 0; column < 2; column++) {
                EventSeating seating = (EventSeating) cell(row, column).getTag();
                if (seating.isSelected()) {
                    ids.add(seating.getSeatingId());
                }
            }
        }
        return ids;
    }

    private EventDetailsFragment openGrid() {
        EventDetailsFragment details = openDetails("Tennis Mixer Weekend");
        // The details open with a dialog, and its negative button must be pressed before the
        // full-text link can be checked and tapped.
        click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtFullTextView).getVisibility());
        click(R.id.txtFullTextView);
        // The grid fragment is pushed asynchronously, so the test waits until it is the current
        // fragment before any cell is read.
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof EventDifferentSessionDetailsFragment);
        return details;
    }

    @Test
    public void pickSessionsInTheGridAndConfirmBackToDetails() {
        EventDetailsFragment details = openGrid();
        // A header cell shows its seating number, and a day cell shows its time range with a
        // leading space.
        assertEquals("Seating: 2", ((android.widget.TextView) cell(0, 1)).getText().toString());
        assertEquals(" From 2:00 PM to 5:00 PM", ((android.widget.TextView) cell(1, 1)).getText().toString());
        // the first seating of every day starts selected
        assertEquals(Arrays.asList(61, 63), selected());
        // one session a day: taking the afternoon drops that day's morning
        click(cell(1, 1));
        assertEquals(Arrays.asList(62, 63), selected());
        // the second day's afternoon completes the column, and its header turns green
        click(cell(2, 1));
        assertEquals(Arrays.asList(62, 64), selected());
        // 0xFF66FF66 is an opaque ARGB colour read from the header's ColorDrawable background.
        assertEquals(0xFF66FF66, ((ColorDrawable) cell(0, 1).getBackground()).getColor());
        // a header takes (or drops) its seating on every day
        click(cell(0, 1));
        // Column 1 was selected on both days, so tapping its header clears it on both, leaving
        // nothing selected.
        assertTrue(selected().isEmpty());
        // Confirming with an empty selection shows a message dialog and leaves the grid open.
        click(R.id.txtConfirmed);
        assertEquals("You must select at least one session before you proceed to make the reservation.", dialogText());
        // A second tap on the same header selects seating 2 on every day again.
        click(cell(0, 1));
        assertEquals(Arrays.asList(62, 64), selected());
        // The dialog captured here is compared after returning, to show that the details asked
        // nothing more.
        AlertDialog before = dialog();
        click(R.id.txtConfirmed);
        TestSupport.waitUntil(() -> TestSupport.current(activity) == details && idle());
        // the details keep the chosen sessions, ask nothing again and Reserve hands on the first
        List<Integer> handedBack = new ArrayList<>();
        for (EventSeating seating : details.getEventSeatingArrayList()) {
            handedBack.add(seating.getSeatingId());
        }
        assertEquals(Arrays.asList(62, 64), handedBack);
        assertSame(before, dialog());
        click(R.id.txtLoadReservationDetails);
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof EventReservationScreen2Fragment && idle());
        // The reservation screen receives the first handed-back seating, 62, and not the later 64.
        assertEquals(62, ((EventReservationScreen2Fragment) TestSupport.current(activity)).getEventReservation().getEventSeating().getSeatingId());
    }

    @Test
    public void onlyTheDaysWithAChosenSessionAreHandedBack() {
        EventDetailsFragment details = openGrid();
        // Day 2's first seating, 63, starts selected, so this tap clears it and leaves only day
        // 1's 61.
        click(cell(2, 0));
        assertEquals(Arrays.asList(61), selected());
        click(R.id.txtConfirmed);
        TestSupport.waitUntil(() -> TestSupport.current(activity) == details && idle());
        List<Boolean> days = new ArrayList<>();
        for (EventSchedule schedule : details.getEvent().getEventDetail().getEventSchedules()) {
            days.add(schedule.isSelected());
        }
        // Schedule flags follow the days in order, so only the first day, which still has a chosen
        // seating, is marked selected.
        assertEquals(Arrays.asList(true, false), days);
    }
}

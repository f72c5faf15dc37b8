/*
 * Robolectric tests drive the upcoming-events list through its search panel and check the rows
 * shown after title, type, location and date filters, after each filter is cleared, and after an
 * event is tapped. Every test starts with openList, and names() is read again after each step to
 * get the titles the list shows, soonest first. The five events sit 5, 10, 20, 35 and 50 days from
 * today, so a date search bounded by 8 and 30 days keeps only the second and third. The helpers
 * here turn the picker wheels and find a row by its title, so row relies on names() keeping the
 * list's order.
 */
package com.normevo.granitec.fragments.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.normevo.granitec.R;
import com.normevo.granitec.TestSupport;
import com.normevo.granitec.customviews.CustomTopBar;
import com.normevo.granitec.fragments.OfflineContentWebPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UpComingEventsFragmentTest extends EventsSteps {

    private void search() {
        click(R.id.txtSearch);
    }

    /**
     * Finds a row by the position of its title in names(); a title that is not shown gives index
     * -1, which is passed on as is.
     */
    private View row(String name) {
        return row(R.id.listUpComingEvents, names().indexOf(name));
    }

    /**
     * One generic wheel serves both the type and the location chooser, and the list it shows
     * depends on which field was tapped last.
     */
    private NumberPicker wheel() {
        return activity.findViewById(R.id.picker_generic);
    }

    /**
     * Sets the three date wheels to the day so many days from today and taps to accept.
     */
    private void pickDate(int days, UpComingEventsFragment list) {
        Calendar day = Calendar.getInstance();
        // The year is read before the day is moved, so a target date past New Year gives a year
        // wheel offset of 1 rather than 0.
        int year = day.get(Calendar.YEAR);
        day.add(Calendar.DAY_OF_MONTH, days);
        turn(list.pickerMonths, day.get(Calendar.MONTH));
        // Calendar months count from 0 and days from 1, so the day wheel gets the day minus one;
        // the 5th of January next year turns the month wheel to 0, the day wheel to 4 and the year
        // wheel to 1.
        turn(list.pickerDays, day.get(Calendar.DAY_OF_MONTH) - 1);
        turn(list.pickerYears, day.get(Calendar.YEAR) - year);
        // The tap on the day wheel accepts all three values and hides the date panel, as the date
        // search test checks.
        click(list.pickerDays);
    }

    @Test
    public void theEventsGlanceOpensTheListWithTheMembersReservedMark() {
        openList();
        assertEquals(Arrays.asList("Member Connect Webinar", "Wine Tasting Evening", "Family Easter Brunch", "Junior Golf Clinic", "Tennis Mixer Weekend"), names());
        // soonest first, each row with its day
        int[] days = {5, 10, 20, 35, 50};
        // Each expected prefix is formatted in the US locale as weekday, short month and two-digit
        // day followed by " - "; the shown text is the failure message, so a mismatch prints what
        // the row held.
        for (int i = 0; i < days.length; i++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, days[i]);
            String shown = ((TextView) row(names().get(i)).findViewById(R.id.txtClubName)).getText().toString();
            assertTrue(shown, shown.startsWith(new SimpleDateFormat("EEEE, MMM dd - ", Locale.US).format(day.getTime())));
        }
        // Only the reserved event shows the label; other rows hide it entirely (GONE, not just
        // empty).
        TextView reserved = row("Tennis Mixer Weekend").findViewById(R.id.txtReservationCount);
        assertEquals(View.VISIBLE, reserved.getVisibility());
        assertEquals("Reserved", reserved.getText().toString());
        assertEquals(View.GONE, row("Wine Tasting Evening").findViewById(R.id.txtReservationCount).getVisibility());
        assertEquals("Clubhouse", text(row("Wine Tasting Evening"), R.id.txtLocation));
    }

    @Test
    public void searchByTitleNoMatchAndRemoveAllFilters() {
        openList();
        click(R.id.txtSearchQuery);
        // Tapping the summary line opens the search panel.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeRoot).getVisibility());
        ((EditText) activity.findViewById(R.id.txtEventTitle)).setText("brunch");
        search();
        assertEquals(Collections.singletonList("Family Easter Brunch"), names());
        // The summary lists each active filter followed by a comma and a space, even after the
        // last one.
        assertEquals("brunch, ", text(R.id.txtSearchQuery));
        // pressing Done in the title field searches as well
        ((EditText) activity.findViewById(R.id.txtEventTitle)).setText("no such event");
        ((EditText) activity.findViewById(R.id.txtEventTitle)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        // The editor action does not go through search(), so the test waits for pending work
        // before it reads the list.
        waitIdle();
        assertTrue(names().isEmpty());
        // Removing the filters brings back all five events, restores the placeholder in the
        // summary and empties the title field.
        click(R.id.btnRemoveFilter);
        assertEquals(5, names().size());
        assertEquals("Search Upcoming Events", text(R.id.txtSearchQuery));
        assertEquals("", text(R.id.txtEventTitle));
    }

    @Test
    public void searchByTypeByLocationAndBothThenClearEach() {
        openList();
        click(R.id.txtSearchQuery);
        click(R.id.linEventType);
        // a tap with the wheel untouched takes the first type
        click(wheel());
        assertEquals("Social", text(R.id.txtEventType));
        search();
        // Social covers only the first two events.
        assertEquals(Arrays.asList("Member Connect Webinar", "Wine Tasting Evening"), names());
        click(R.id.txtSearchQuery);
        click(R.id.txtEventLocation);
        // switching to the type wheel and back shows the locations again
        click(R.id.linEventType);
        // With the type chooser open, the wheel lists types, and the third of them is Sports.
        assertEquals("Sports", wheel().getDisplayedValues()[2]);
        click(R.id.txtEventLocation);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.genericSinglePicker).getVisibility());
        assertEquals("Clubhouse", wheel().getDisplayedValues()[0]);
        // Position 3 of the location list is Tennis Courts; the type wheel is then turned to 2,
        // which is Sports.
        turn(wheel(), 3);
        click(wheel());
        assertEquals("Tennis Courts", text(R.id.txtEventLocation));
        click(R.id.linEventType);
        turn(wheel(), 2);
        click(wheel());
        search();
        assertEquals(Collections.singletonList("Tennis Mixer Weekend"), names());
        // Location comes before type in the summary.
        assertEquals("Tennis Courts, Sports, ", text(R.id.txtSearchQuery));
        // Clearing one filter refilters at once, without search(); only the Sports filter remains,
        // which gives the two sports events.
        click(R.id.imgCrossLocation);
        assertEquals("Event Location", text(R.id.txtEventLocation));
        assertEquals(Arrays.asList("Junior Golf Clinic", "Tennis Mixer Weekend"), names());
        click(R.id.imgCrossType);
        assertEquals("Event Type", text(R.id.txtEventType));
        assertEquals(View.GONE, activity.findViewById(R.id.imgCrossType).getVisibility());
        // cleared and tapped again, the type wheel takes the type it shows, the location wheel no
        // old name; the search goes by what the fields show
        click(R.id.linEventType);
        assertEquals("Sports", wheel().getDisplayedValues()[wheel().getValue()]);
        click(wheel());
        assertEquals("Sports", text(R.id.txtEventType));
        click(R.id.txtEventLocation);
        click(wheel());
        assertEquals("Event Location", text(R.id.txtEventLocation));
        search();
        assertEquals(Arrays.asList("Junior Golf Clinic", "Tennis Mixer Weekend"), names());
    }

    @Test
    public void searchByFromAndToDatesThenClearThem() {
        UpComingEventsFragment list = openList();
        click(R.id.txtSearchQuery);
        click(R.id.txtFrom);
        // The From field opens the three-wheel date panel.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linDatePicker).getVisibility());
        pickDate(8, list);
        assertEquals(View.GONE, activity.findViewById(R.id.linDatePicker).getVisibility());
        click(R.id.txtTo);
        pickDate(30, list);
        search();
        // Bounds of 8 and 30 days keep the events at 10 and 20 days; those at 5, 35 and 50 days
        // fall outside.
        assertEquals(Arrays.asList("Wine Tasting Evening", "Family Easter Brunch"), names());
        click(R.id.txtSearchQuery);
        // Each cross resets its field to its placeholder and hides itself.
        click(R.id.imgCrossFrom);
        click(R.id.imgCrossTo);
        assertEquals("From", text(R.id.txtFrom));
        assertEquals("To", text(R.id.txtTo));
        assertEquals(View.GONE, activity.findViewById(R.id.imgCrossTo).getVisibility());
        search();
        assertEquals(Arrays.asList("Wine Tasting Evening", "Family Easter Brunch"), names());
    }

    @Test
    public void aModule27EventOpensItsPage() {
        openList();
        tapEvent("Member Connect Webinar");
        // The page does not open at once, so the test waits until the front fragment is the
        // offline web page.
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof OfflineContentWebPageFragment);
        assertEquals("Member Connect Webinar", text(R.id.txtTitle));
        assertEquals("Member Connect Webinar", ((CustomTopBar) activity.findViewById(R.id.customTopBar)).getTitleText().getText().toString());
        WebView page = activity.findViewById(R.id.webView);
        // The event's HTML reaches the WebView through loadDataWithBaseURL, and the shadow records
        // the last call's data.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h2>Member Connect</h2>"));
    }
}

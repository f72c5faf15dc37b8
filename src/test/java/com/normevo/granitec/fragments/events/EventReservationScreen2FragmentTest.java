/*
 * Robolectric tests for the reservation screen, each reached through the ReservationSteps helpers
 * against the stub server. They cover guests joining from the family strip, member search and
 * removal, limits and warnings, a waiting list, saving, updating and cancelling, sharing, and
 * per-day seat counts. Several tests also check what the save reaches outside the screen:
 * reservation reloads the stored reservation from the server, and a CalendarStandIn provider
 * registered under the calendar authority records the event titles written to it. Some tests
 * change state by reflection, either on the stub server's JSON data or on shared settings, before
 * driving the UI.
 */
package com.normevo.granitec.fragments.events;

import static com.normevo.granitec.dao.Calls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normevo.granitec.R;
import com.normevo.granitec.TestSupport;
import com.normevo.granitec.activities.DockActivity;
import com.normevo.granitec.dao.events.EventManager;
import com.normevo.granitec.dao.events.EventReservation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EventReservationScreen2FragmentTest extends ReservationSteps {

    private String buttonText() {
        return text(R.id.txtCreateBtn);
    }

    private EventReservation reservation(int reservationId) {
        // Calls.call runs the load with a callback and hands back its result, so the server's
        // stored state can be checked straight after a UI action.
        return (EventReservation) call(cb -> new EventManager(activity).loadReservationById(reservationId, cb)).getResponse();
    }

    @Test
    public void aNewReservationStartsWithTheMemberAndTheFamilyStrip() {
        openReservation(1);
        assertEquals(Arrays.asList("John Doe"), guestNames());
        assertEquals("Reserve", buttonText());
        ViewGroup strip = (ViewGroup) activity.findViewById(R.id.linParent);
        // The strip holds the member's three family members not yet added.
        assertEquals("Jane, Tommy and Emma to pick", 3, strip.getChildCount());
    }

    /**
     * The days field's shape is filled with the theme colour; the comment box, loaded from the same
     * shape, keeps its white fill.
     */
    @Test
    public void aRecolouredShapeLeavesTheSameShapeElsewhereAlone() {
        openReservation(1);
        GradientDrawable comments = (GradientDrawable) activity.findViewById(R.id.txtComments).getBackground();
        // The comment box's GradientDrawable must still report white as its fill colour after the
        // screen sets its theme colour on the shared shape.
        assertEquals(Color.WHITE, comments.getColor().getDefaultColor());
    }

    @Test
    public void familyFromTheStripJoinsAndARemovedGuestLeaves() {
        openReservation(2);
        // Strip indexes 0 and 1 add Jane and then Tommy after the member.
        pickFamily(0);
        pickFamily(1);
        assertEquals(Arrays.asList("John Doe", "Jane Doe", "Tommy Doe"), guestNames());

        later();
        // Row 1 is Jane, and its delete icon removes her from the guest list.
        row(R.id.listMyGuests, 1).findViewById(R.id.imgDeleteGuest).performClick();
        waitIdle();
        assertEquals(Arrays.asList("John Doe", "Tommy Doe"), guestNames());

        // with both juniors in, the limit's count is reached: a removal revalidates the rest
        pickFamily(2);
        AlertDialog before = dialog();
        later();
        row(R.id.listMyGuests, 0).findViewById(R.id.imgDeleteGuest).performClick();
        waitIdle();
        // No new dialog means Tommy and Emma still pass the limit once John is gone.
        assertSame(before, dialog());
        assertEquals(Arrays.asList("Tommy Doe", "Emma Doe"), guestNames());
    }

    @Test
    public void aStoredGuestWithoutMemberIdIsRemoved() {
        // The stub server's data is reached by reflection, and the second stored reservation gets
        // a guest that has no memberId.
        JsonObject data = ReflectionHelpers.getField(server, "data");
        data.getAsJsonArray("reservations").get(1).getAsJsonObject().getAsJsonArray("eventAttendees").add(JsonParser.parseString(
                "{\"attendeeId\": 605, \"firstName\": \"Lily\", \"lastName\": \"Brown\", \"displayName\": \"Lily Brown\", \"memberTypeId\": 9, \"isGuest\": true, \"guestStatus\": \"U\"}"));
        openDetails(6);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        next();
        later();
        // The added guest is the third row, and deleting it leaves John and Jane.
        row(R.id.listMyGuests, 2).findViewById(R.id.imgDeleteGuest).performClick();
        waitIdle();
        assertEquals(Arrays.asList("John Doe", "Jane Doe"), guestNames());
    }

    @Test
    public void anEventWithoutReservationLimitsOpensItsReservation() {
        EventDetailsFragment details = openDetails(1);
        // The event detail's reservationLimits is cleared before reserve is pressed, so the screen
        // must open without limits.
        ReflectionHelpers.setField(details.getEvent().getEventDetail(), "reservationLimits", null);
        next();
        assertEquals(Arrays.asList("John Doe"), guestNames());
    }

    @Test
    public void aRestrictionRefusesAndAWarningAddsOnOverride() {
        openReservation(1);
        pickFamily(1);
        // Event 1 limits juniors, so strip index 1 is refused with the limit message and the list
        // is unchanged.
        assertEquals("Max limit exceeds for Member Type Junior", dialogText());
        assertEquals(Arrays.asList("John Doe"), guestNames());
        // the refused junior is not sent along with the next one picked
        pickFamily(0);
        assertEquals(Arrays.asList("John Doe", "Jane Doe"), guestNames());

        click(R.id.imgBtnAddGuests);
        ((TextView) activity.findViewById(R.id.edtSearch)).setText("Robert");
        click(R.id.btnSearch);
        tapRecyclerRow(R.id.recyclerMembers, 0, R.id.list_item_view);
        // The message starts with a newline and warns that Robert already holds a reservation, and
        // positive accepts him anyway.
        assertEquals("\nRobert Smith already has a reservation for this event.", dialogText());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // The search screen's confirm returns to the reservation screen, whose list now ends with
        // Robert.
        topBar().getRightText().performClick();
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof EventReservationScreen2Fragment && idle());
        assertEquals(Arrays.asList("John Doe", "Jane Doe", "Robert Smith"), guestNames());
    }

    @Test
    public void fourAttendeesForThreeSeatsSaveOnTheWaitingList() {
        EventReservationScreen2Fragment screen = openReservation(2);
        pickFamily(0);
        pickFamily(1);
        click(R.id.imgBtnAddGuests);
        ((TextView) activity.findViewById(R.id.edtSearch)).setText("Peter");
        click(R.id.btnSearch);
        tapRecyclerRow(R.id.recyclerMembers, 0, R.id.list_item_view);
        topBar().getRightText().performClick();
        // Peter is the fourth attendee, so the test waits for the list to reach 4 before checking
        // the waiting-list state.
        TestSupport.waitUntil(() -> TestSupport.current(activity) == screen && guests().size() == 4);
        assertEquals("Add to Wait List", buttonText());
        // Only the fourth guest, at index 3, is marked W, which matches the final message of 1 of
        // 4.
        assertEquals("W", guests().get(3).getGuestStatus());

        click(R.id.txtCreateBtn);
        later();
        // Event 2 has a mandatory question, so create leads to the questionnaire, and Patio
        // answers it before finishing.
        withText(activity.findViewById(R.id.linParentViewGroup), "Patio").performClick();
        AlertDialog before = dialog();
        topBar().getRightText().performClick();
        waitForDialog(before);
        assertTrue(TestSupport.current(activity) == screen);
        assertEquals("1 of 4 attendees were added to the waiting list.", dialogText());
    }

    @Test
    public void aSavedReservationShowsInTheEventsListAndTheCalendar() {
        // Registers a CalendarStandIn under the calendar authority, which records the titles of
        // calendar events written by the app.
        CalendarStandIn calendar = Robolectric.setupContentProvider(CalendarStandIn.class, CalendarContract.AUTHORITY);
        openDetails("Wine Tasting Evening");
        next();

        click(R.id.txtCreateBtn);
        assertEquals("Event Reservation added successfully.", dialogText());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof UpComingEventsFragment && idle());
        UpComingEventsFragment shown = (UpComingEventsFragment) TestSupport.current(activity);
        // The events list loads reservations asynchronously, so the test waits for entry 1 before
        // reading its first status.
        TestSupport.waitUntil(() -> shown.eventsReservations.get(1) != null);
        assertEquals("Reserved", shown.eventsReservations.get(1).get(0).getStatus());
        TestSupport.waitUntil(() -> calendar.titles.contains("Wine Tasting Evening"));
    }

    @Test
    public void addAnotherStartsANewReservationOnTheDetails() {
        openDetails(6);
        // The negative choice on event 6's opening dialog leaves the details on reserve, and the
        // reservation screen opens with its own dialog.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        click(R.id.txtLoadReservationDetails);
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof EventReservationScreen2Fragment && dialog().isShowing() && idle());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        click(R.id.txtCreateBtn);
        AlertDialog saved = dialog();
        // The negative button of the success dialog returns to the details and leads to the
        // view-or-new question.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        waitForDialog(saved);
        EventDetailsFragment details = (EventDetailsFragment) TestSupport.current(activity);
        // the member, who has reservations here, is asked once whether to view one or make a new one
        assertEquals(1, showingAfter(saved));
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        // Choosing new resets the details' reservation to id 0, so the button reads Reserve again.
        assertEquals(0, details.getEventReservation().getReservationId());
        assertEquals("Reserve", text(R.id.txtLoadReservationDetails));
    }

    @Test
    public void aSavedReservationIsSharedWithAPickedBuddy() {
        openReservation(1);
        click(R.id.txtCreateBtn);
        // The success dialog's neutral button opens the buddy share screen, where confirming with
        // no buddy picked is refused.
        clickDialog(DialogInterface.BUTTON_NEUTRAL);
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof com.normevo.granitec.fragments.buddy.share.ChatShareFragment && idle());
        topBar().getRightText().performClick();
        assertEquals("Please pick a buddy.", dialogText());
        tapRecyclerRow(R.id.recyclerBuddies, 0, R.id.list_item_view);
        topBar().getRightText().performClick();
        waitIdle();
        assertEquals("Shared with 1 buddies.", dialogText());
    }

    @Test
    public void anExistingReservationIsUpdatedAndCancelled() {
        CalendarStandIn calendar = Robolectric.setupContentProvider(CalendarStandIn.class, CalendarContract.AUTHORITY);
        openDetails(6);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        next();
        assertEquals(Arrays.asList("John Doe", "Jane Doe"), guestNames());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtCancel).getVisibility());
        pickFamily(1);
        assertEquals("Update", buttonText());
        click(R.id.txtCreateBtn);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // After the update the server's reservation 502 holds three attendees, and the calendar
        // receives the event's title.
        assertEquals(3, reservation(502).getEventAttendees().size());
        TestSupport.waitUntil(() -> calendar.titles.contains("Tennis Mixer Weekend"));

        openDetails(6);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        next();
        // Reopening shows the updated three guests, and cancel asks to confirm before the
        // reservation is changed.
        assertEquals(3, guests().size());
        click(R.id.txtCancel);
        assertEquals("Are you sure you want to cancel this reservation?", dialogText());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitUntil(() -> !(TestSupport.current(activity) instanceof EventReservationScreen2Fragment) && idle());
        // After cancelling, the server marks 502 Cancelled and the event's title is gone from the
        // calendar.
        assertEquals("Cancelled", reservation(502).getStatus());
        assertTrue(!calendar.titles.contains("Tennis Mixer Weekend"));
    }

    @Test
    public void doneWithBuddiesOffAlsoGoesBackToTheEvents() {
        // buddyEnabled is cleared by reflection on the static settings, so the success dialog's
        // positive choice must still lead to the events list.
        ReflectionHelpers.setField(DockActivity.settingsConfiguration, "buddyEnabled", false);
        openDetails("Wine Tasting Evening");
        next();
        click(R.id.txtCreateBtn);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof UpComingEventsFragment && idle());
    }

    @Test
    public void aReopenedSeedReservationShowsItsGuestsNamesAndDate() {
        openDetails(6);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        next();
        assertEquals("Jane Doe", ((TextView) row(R.id.listMyGuests, 1).findViewById(R.id.txtName)).getText().toString());
        // The date reads as a weekday, month and two-digit day followed by the seating's fixed
        // time range.
        assertTrue(text(R.id.txtSelectDays).matches("\\w+, \\w+ \\d\\d at 10:00 AM - 1:00 PM"));
    }

    private void toggleDay(EventDetailsFragment details, int day) {
        // Opens the schedule popup, clicks the list item at the day's position, and taps the
        // schedule field again to close the popup.
        click(R.id.txtSchedule);
        later();
        ((ListView) details.popupWindow.getContentView().findViewById(R.id.listMenu)).performItemClick(null, day, 0);
        click(R.id.txtSchedule);
    }

    @Test
    public void seatsTakenOnOneDayLeaveTheOtherDayAlone() {
        // Event 3's day 1 is toggled, then the waiver is ticked and the reservation saved.
        toggleDay(openDetails(3), 1);
        next();
        click(R.id.checkBox);
        click(R.id.txtCreateBtn);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        EventDetailsFragment details = openDetails(3);
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        // The reopened details show 9 available, and toggling day 0 shows 10, so the seat taken
        // counts against one day only.
        assertEquals("Available : 9", text(R.id.txtAvailable));
        toggleDay(details, 0);
        assertEquals("Available : 10", text(R.id.txtAvailable));
    }
}

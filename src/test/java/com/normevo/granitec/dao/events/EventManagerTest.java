package com.normevo.granitec.dao.events;

import static com.normevo.granitec.dao.Calls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.normevo.granitec.ServerTest;
import com.normevo.granitec.dao.Response;
import com.normevo.granitec.model.EventsWrapper;
import com.normevo.granitec.model.PopupMessage;
import com.normevo.granitec.model.event.Event;
import com.normevo.granitec.model.event.EventAttendee;
import com.normevo.granitec.model.event.EventAttendeeWrapper;
import com.normevo.granitec.model.event.EventType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class EventManagerTest extends ServerTest {

    private static final int JOHN = 101;
    private final EventManager eventManager = new EventManager(RuntimeEnvironment.getApplication());

    private ArrayList<String> names(Response response) {
        ArrayList<String> names = new ArrayList<>();
        for (Event event : ((EventsWrapper) response.getResponse()).getEvents()) {
            names.add(event.getEventName());
        }
        return names;
    }

    private UpcomingEventCriteria criteria() {
        UpcomingEventCriteria criteria = new UpcomingEventCriteria();
        criteria.setMemberId(JOHN);
        return criteria;
    }

    private String day(int daysFromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return new java.text.SimpleDateFormat("MM/dd/yyyy").format(calendar.getTime());
    }

    private Event detail(int eventId) {
        return (Event) call(cb -> eventManager.loadEventDetail(eventId, cb)).getResponse();
    }

    private EventAttendee attendee(int memberId, Integer memberTypeId) {
        EventAttendee attendee = new EventAttendee();
        attendee.setMemberId(memberId);
        attendee.setMemberTypeId(memberTypeId);
        attendee.setIsSystemMember(true);
        return attendee;
    }

    private EventReservation reservation(int eventId, EventAttendee... attendees) {
        EventReservation reservation = new EventReservation();
        reservation.setEventId(eventId);
        reservation.setMemberId(JOHN);
        reservation.setEventSeating(detail(eventId).getEventDetail().getEventSeatings().get(0));
        reservation.setEventAttendees(new ArrayList<>(Arrays.asList(attendees)));
        return reservation;
    }

    @Test
    public void upcomingEventsCarryTheMembersReservations() {
        Response response = call(cb -> eventManager.loadUpcommingEventsWithMemberReservations(JOHN, cb));
        assertTrue(response.isValid());
        assertEquals(Arrays.asList("Member Connect Webinar", "Wine Tasting Evening", "Family Easter Brunch", "Junior Golf Clinic", "Tennis Mixer Weekend"), names(response));
        EventsWrapper wrapper = (EventsWrapper) response.getResponse();
        assertEquals(1, eventManager.parseEventReservationsListToHashTable(wrapper.getMemberReservations()).get(6).size());
        assertTrue(eventManager.parseEventReservationsListToHashTable(null).isEmpty());
    }

    @Test
    public void filterByTitleLocationTypeAndDates() {
        UpcomingEventCriteria byTitle = criteria();
        byTitle.setEventTitle("brunch");
        assertEquals(Arrays.asList("Family Easter Brunch"), names(call(cb -> eventManager.getUpComingEventsByFilter(byTitle, cb))));
        UpcomingEventCriteria byLocation = criteria();
        byLocation.setEventLocationId(4);
        assertEquals(Arrays.asList("Tennis Mixer Weekend"), names(call(cb -> eventManager.getUpComingEventsByFilter(byLocation, cb))));
        UpcomingEventCriteria byType = criteria();
        byType.setEventType(3);
        assertEquals(Arrays.asList("Junior Golf Clinic", "Tennis Mixer Weekend"), names(call(cb -> eventManager.getUpComingEventsByFilter(byType, cb))));
        UpcomingEventCriteria byDates = criteria();
        byDates.setFromDate(day(8));
        byDates.setToDate(day(20));
        assertEquals(Arrays.asList("Wine Tasting Evening", "Family Easter Brunch"), names(call(cb -> eventManager.getUpComingEventsByFilter(byDates, cb))));
    }

    @Test
    public void eventTypesDetailAndProperties() {
        ArrayList<EventType> types = (ArrayList<EventType>) call(cb -> eventManager.loadEventTypes(JOHN, cb)).getResponse();
        assertEquals("Sports", types.get(2).getEventTypeName());
        // six seats, two held by the Smiths
        assertEquals(4, detail(1).getEventDetail().getEventSeatings().get(0).getTotalAvailableGuests());
        EventProperties properties = (EventProperties) call(cb -> eventManager.loadEventProperties(1, cb)).getResponse();
        assertTrue(properties.isAllowPartialWaitingReservations());
    }

    @Test
    public void publishedReservationsAreThePublicOnes() {
        ArrayList<EventReservation> published = (ArrayList<EventReservation>) call(cb -> eventManager.loadPublishedReservations(JOHN, 1, 0, cb)).getResponse();
        assertEquals("Smith, Robert", published.get(0).getMemberReservationName());
        assertTrue(((ArrayList<?>) call(cb -> eventManager.loadPublishedReservations(JOHN, 6, 0, cb)).getResponse()).isEmpty());
    }

    @Test
    public void quickSelectIsTheFamily() {
        ArrayList<EventAttendee> family = (ArrayList<EventAttendee>) call(cb -> eventManager.loadQuickSelect(1, JOHN, cb)).getResponse();
        assertEquals(3, family.size());
        assertEquals("Tommy Doe", family.get(1).getDisplayName());
        assertTrue(family.get(1).getIsChild());
    }

    @Test
    public void validationChecksTheEventsLimits() {
        EventAttendeeWrapper ok = (EventAttendeeWrapper) call(cb -> eventManager.loadValidatedAttendee(reservation(2, attendee(JOHN, null), attendee(103, null)), cb)).getResponse();
        assertEquals(0, ok.getMessage().getMessageType());
        assertEquals(Integer.valueOf(3), ok.getAttendee().getMemberTypeId());
        // the brunch takes two juniors at most
        EventAttendeeWrapper overLimit = (EventAttendeeWrapper) call(cb -> eventManager.loadValidatedAttendee(reservation(2, attendee(103, 3), attendee(104, 3), attendee(103, 3)), cb)).getResponse();
        assertEquals(PopupMessage.POPUP_MESSAGE_RESTRICTION, overLimit.getMessage().getMessageType());
        // Linda already holds a seat at the wine tasting
        EventAttendeeWrapper twice = (EventAttendeeWrapper) call(cb -> eventManager.loadValidatedAttendee(reservation(1, attendee(202, 2)), cb)).getResponse();
        assertEquals(PopupMessage.POPUP_MESSAGE_WARNING, twice.getMessage().getMessageType());
        EventAttendee guest = new EventAttendee();
        guest.setIsGuest(true);
        guest.setFirstName("Peter");
        guest.setLastName("Brown");
        EventAttendeeWrapper noGuests = (EventAttendeeWrapper) call(cb -> eventManager.loadValidatedAttendee(reservation(3, attendee(103, 3), guest), cb)).getResponse();
        assertEquals(PopupMessage.POPUP_MESSAGE_RESTRICTION, noGuests.getMessage().getMessageType());
    }

    @Test
    public void seatsRunOutIntoTheWaitingList() {
        Response response = call(cb -> eventManager.createReservation(reservation(2, attendee(JOHN, 1), attendee(102, 2), attendee(103, 3), attendee(104, 3)), cb));
        assertTrue(response.getResponseMessage(), response.isValid());
        EventReservation created = (EventReservation) response.getResponse();
        assertTrue(created.getReservationId() > 0);
        assertEquals("U", created.getEventAttendees().get(2).getGuestStatus());
        assertEquals("W", created.getEventAttendees().get(3).getGuestStatus());
        assertEquals(0, detail(2).getEventDetail().getEventSeatings().get(0).getTotalAvailableGuests());
        assertEquals(created.getReservationId(), ((EventReservation) call(cb -> eventManager.loadReservationById(created.getReservationId(), cb)).getResponse()).getReservationId());
    }

    @Test
    public void fullEventWithoutWaitingListRefuses() {
        EventAttendee[] juniors = new EventAttendee[4];
        for (int i = 0; i < 4; i++) {
            juniors[i] = attendee(103, 3);
        }
        for (int i = 0; i < 2; i++) {
            assertTrue(call(cb -> eventManager.createReservation(reservation(3, juniors), cb)).isValid());
        }
        // ten seats, eight taken, and no waiting list
        Response refused = call(cb -> eventManager.createReservation(reservation(3, juniors), cb));
        assertFalse(refused.isValid());
        assertEquals("Event capacity is full.", refused.getResponseMessage());
    }

    @Test
    public void cancelFreesTheSeatsAndDeleteRemoves() {
        EventReservation created = (EventReservation) call(cb -> eventManager.createReservation(reservation(1, attendee(JOHN, 1), attendee(102, 2)), cb)).getResponse();
        assertEquals(2, detail(1).getEventDetail().getEventSeatings().get(0).getTotalAvailableGuests());
        assertTrue(call(cb -> eventManager.cancelReservation(created, cb)).isValid());
        assertEquals(4, detail(1).getEventDetail().getEventSeatings().get(0).getTotalAvailableGuests());
        assertTrue(((ArrayList<?>) call(cb -> eventManager.loadEventReservationsOfMember(JOHN, 1, cb)).getResponse()).isEmpty());
        assertTrue(call(cb -> eventManager.deleteReservation(created, cb)).isValid());
        assertFalse(call(cb -> eventManager.loadReservationById(created.getReservationId(), cb)).isValid());
    }

    @Test
    public void unreachableServerGivesAnInvalidAnswer() {
        server.stop();
        Response response = call(cb -> eventManager.loadEventTypes(JOHN, cb));
        assertFalse(response.isValid());
        assertNull(response.getResponse());
        assertTrue(response.getResponseMessage().length() > 0);
    }
}

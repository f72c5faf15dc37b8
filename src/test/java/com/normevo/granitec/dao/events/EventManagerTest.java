/*
 * Runs the event manager's reservation cycle against the stub server: create, count free seats,
 * list the member's reservations, cancel, delete, and look up again. Each call goes through
 * Calls.call, which idles the main looper until the answer comes. The steps therefore run strictly
 * in order, and each one sees the server state the step before it left.
 */
package com.normevo.granitec.dao.events;

import static com.normevo.granitec.dao.Calls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.normevo.granitec.ServerTest;
import com.normevo.granitec.model.event.Event;
import com.normevo.granitec.model.event.EventAttendee;
import com.normevo.granitec.model.event.EventSeating;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EventManagerTest extends ServerTest {

    /**
     * JUnit makes one instance per test, so each test gets its own manager, next to the fresh
     * server ServerTest starts.
     */
    private final EventManager eventManager = new EventManager(RuntimeEnvironment.getApplication());

    /**
     * Event 1 is loaded anew on each call, so the seat count read is the server's current one. Its
     * first seating is the one the reservation books.
     */
    private EventSeating seating() {
        return ((Event) call(cb -> eventManager.loadEventDetail(1, cb)).getResponse()).getEventDetail().getEventSeatings().get(0);
    }

    @Test
    public void cancelFreesTheSeatsAndDeleteRemoves() {
        EventAttendee attendee = new EventAttendee();
        attendee.setMemberId(JOHN);
        attendee.setMemberTypeId(1);
        attendee.setIsSystemMember(true);
        EventReservation reservation = new EventReservation();
        reservation.setEventId(1);
        reservation.setMemberId(JOHN);
        reservation.setEventSeating(seating());
        reservation.setEventAttendees(new ArrayList<>(Arrays.asList(attendee)));

        EventReservation created = (EventReservation) call(cb -> eventManager.createReservation(reservation, cb)).getResponse();
        // The one attendee takes one seat: the seating has 4 free before booking, as the count
        // after cancelling shows, so 4 - 1 = 3.
        assertEquals(3, seating().getTotalAvailableGuests());
        assertEquals(1, ((ArrayList<?>) call(cb -> eventManager.loadEventReservationsOfMember(JOHN, 1, cb)).getResponse()).size());
        assertTrue(call(cb -> eventManager.cancelReservation(created, cb)).isValid());
        // Cancelling gives the seat back, so the count returns from 3 to 4.
        assertEquals(4, seating().getTotalAvailableGuests());
        // A cancelled reservation no longer appears in the member's list for event 1.
        assertTrue(((ArrayList<?>) call(cb -> eventManager.loadEventReservationsOfMember(JOHN, 1, cb)).getResponse()).isEmpty());
        // A reservation that is already cancelled can still be deleted.
        assertTrue(call(cb -> eventManager.deleteReservation(created, cb)).isValid());
        // After the delete, a lookup by the same id comes back invalid, so the server no longer
        // holds it.
        assertFalse(call(cb -> eventManager.loadReservationById(created.getReservationId(), cb)).isValid());
    }
}

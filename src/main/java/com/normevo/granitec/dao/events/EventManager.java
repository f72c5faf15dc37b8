/*
 * Wraps every events call in one post that names the server action, its argument pairs, the type
 * the payload is read as, and the callback; screens reach these methods through
 * EventsOperationsProtocol. Several methods share an action and differ only in their arguments:
 * filteredEvents by year or by member, upcomingEvents by member with or without reservations or by
 * criteria, and validatedAttendee by names or by reservation.
 * parseEventReservationsListToHashTable makes no call; it turns a reservations list into a lookup
 * by event.
 */
package com.normevo.granitec.dao.events;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.normevo.granitec.callbacks.OnFetchData;
import com.normevo.granitec.dao.BaseManager;
import com.normevo.granitec.model.EventsWrapper;
import com.normevo.granitec.model.event.Event;
import com.normevo.granitec.model.event.EventAttendee;
import com.normevo.granitec.model.event.EventAttendeeWrapper;
import com.normevo.granitec.model.event.EventType;
import com.normevo.granitec.model.event.UpComingEventsProperties;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Events calls to the club's server; each answer comes back through OnFetchData on the main
 * thread, its payload parsed to the type the screens cast to.
 */
public class EventManager extends BaseManager implements EventsOperationsProtocol {

    public EventManager(Context context) {
        super(context, "events");
    }

    @Override
    public void loadEventTypes(int memberId, OnFetchData callBack) {
        // List answers use a TypeToken subclass so the ArrayList element type survives erasure,
        // while single-object answers pass a plain class.
        post("eventTypes", args("memberId", memberId), new TypeToken<ArrayList<EventType>>() {}.getType(), callBack);
    }

    @Override
    public void loadEvents(EventSearchCriteria eventSearchCriteria, OnFetchData callBack) {
        post("events", args("eventSearchCriteria", eventSearchCriteria), EventsWrapper.class, callBack);
    }

    @Override
    public void loadEventDetail(int eventId, OnFetchData callBack) {
        post("eventDetail", args("eventId", eventId), Event.class, callBack);
    }

    @Override
    public void loadEventReservationsOfMember(int memberId, int eventId, OnFetchData callBack) {
        post("memberReservations", args("memberId", memberId, "eventId", eventId), new TypeToken<ArrayList<EventReservation>>() {}.getType(), callBack);
    }

    @Override
    public void createReservation(EventReservation eventReservation, OnFetchData callBack) {
        post("createReservation", args("eventReservation", eventReservation), EventReservation.class, callBack);
    }

    @Override
    public void cancelReservation(EventReservation eventReservation, OnFetchData callBack) {
        post("cancelReservation", args("eventReservation", eventReservation), EventReservation.class, callBack);
    }

    @Override
    public void deleteReservation(EventReservation reservation, OnFetchData callBack) {
        // No payload type is passed here, unlike the create and cancel calls, which read back an
        // EventReservation.
        post("deleteReservation", args("eventReservation", reservation), null, callBack);
    }

    @Override
    public void loadEventProperties(int memberId, OnFetchData callBack) {
        post("eventProperties", args("memberId", memberId), EventProperties.class, callBack);
    }

    @Override
    public void loadPublishedReservations(int memberId, int eventId, int limit, OnFetchData callBack) {
        post("publishedReservations", args("memberId", memberId, "eventId", eventId, "limit", limit), new TypeToken<ArrayList<EventReservation>>() {}.getType(), callBack);
    }

    @Override
    public void loadValidatedAttendee(int memberId, String lastName, String firstName, EventAttendee eventAttendee, OnFetchData callBack) {
        // Uses the same action as the overload below, but this one sends the names and the
        // attendee to check instead of a reservation.
        post("validatedAttendee", args("memberId", memberId, "lastName", lastName, "firstName", firstName, "eventAttendee", eventAttendee), EventAttendeeWrapper.class, callBack);
    }

    @Override
    public void loadValidatedAttendee(EventReservation eventReservation, OnFetchData callBack) {
        post("validatedAttendee", args("eventReservation", eventReservation), EventAttendeeWrapper.class, callBack);
    }

    @Override
    public void loadFilteredEvents(int year, OnFetchData callBack) {
        post("filteredEvents", args("year", year), EventsWrapper.class, callBack);
    }

    @Override
    public void loadFilteredEventsWithMemberReservations(int memberId, OnFetchData callBack) {
        // Shares the filteredEvents action with loadFilteredEvents but sends the member instead of
        // a year.
        post("filteredEvents", args("memberId", memberId), EventsWrapper.class, callBack);
    }

    @Override
    public void loadUpcommingEvents(int memberId, OnFetchData callBack) {
        // The withoutReservations flag sets this apart from
        // loadUpcommingEventsWithMemberReservations, which sends only the member id to the same
        // action.
        post("upcomingEvents", args("memberId", memberId, "withoutReservations", true), EventsWrapper.class, callBack);
    }

    @Override
    public void loadUpcommingEventsWithMemberReservations(int memberId, OnFetchData callBack) {
        post("upcomingEvents", args("memberId", memberId), EventsWrapper.class, callBack);
    }

    @Override
    public void loadUpComingEventsProperties(OnFetchData callBack) {
        // Called with no pairs, because this action takes no input.
        post("upComingEventsProperties", args(), UpComingEventsProperties.class, callBack);
    }

    @Override
    public void getUpComingEventsByFilter(UpcomingEventCriteria upcomingEventCriteria, OnFetchData callBack) {
        // A third use of upcomingEvents, which sends a criteria object in place of the member id.
        post("upcomingEvents", args("criteria", upcomingEventCriteria), EventsWrapper.class, callBack);
    }

    @Override
    public void loadReservationById(int eventReservationId, OnFetchData callBack) {
        post("reservation", args("reservationId", eventReservationId), EventReservation.class, callBack);
    }

    /**
     * The member's family as attendees ready to add to a reservation.
     */
    public void loadQuickSelect(Integer siteId, Integer memberId, OnFetchData callBack) {
        post("quickSelect", args("siteId", siteId, "memberId", memberId), new TypeToken<ArrayList<EventAttendee>>() {}.getType(), callBack);
    }

    /**
     * Groups reservations by event id; a null list gives an empty table, never null.
     */
    public Hashtable<Integer, ArrayList<EventReservation>> parseEventReservationsListToHashTable(ArrayList<EventReservation> reservations) {
        // Example: reservations for events 5, 7 and 5 give {5: [first, third], 7: [second]}, and
        // each list keeps the input order.
        Hashtable<Integer, ArrayList<EventReservation>> table = new Hashtable<>();
        if (reservations != null) {
            for (EventReservation reservation : reservations) {
                // The first reservation of an event creates and stores its list; later
                // reservations of that event append to the same list.
                ArrayList<EventReservation> list = table.get(reservation.getEventId());
                if (list == null) {
                    list = new ArrayList<>();
                    table.put(reservation.getEventId(), list);
                }
                list.add(reservation);
            }
        }
        // A new table is built on each call, so the caller owns it.
        return table;
    }
}

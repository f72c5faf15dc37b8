/*
 * Declares the event operations a data source must offer: loading event types, events, details,
 * properties and reservations, and creating, cancelling, deleting and validating reservations.
 * Each method returns void and hands its outcome to the OnFetchData passed as its last argument,
 * so callers wait for that callback instead of a return value.
 */
package com.normevo.granitec.dao.events;

import com.normevo.granitec.callbacks.OnFetchData;
import com.normevo.granitec.model.event.EventAttendee;

public interface EventsOperationsProtocol {

    public void loadEventTypes(int memberId, OnFetchData callBack);

    public void loadEvents(EventSearchCriteria eventSearchCriteria, OnFetchData callBack);

    public void loadEventDetail(int eventId, OnFetchData callBack);

    public void loadEventReservationsOfMember(int memberId, int eventId, OnFetchData callBack);

    public void createReservation(EventReservation eventReservation, OnFetchData callBack);

    public void cancelReservation(EventReservation eventReservation, OnFetchData callBack);

    public void deleteReservation(EventReservation reservation, OnFetchData callBack);

    public void loadEventProperties(int memberId, OnFetchData callBack);

    public void loadPublishedReservations(int memberId, int eventId, int limit, OnFetchData callBack);

    /**
     * Has two overloads: one validates an attendee from a member id, the name parts and the
     * attendee object, and the other from a whole EventReservation.
     */
    public void loadValidatedAttendee(int memberId, String lastName, String firstName, EventAttendee eventAttendee, OnFetchData callBack);

    public void loadValidatedAttendee(EventReservation eventReservation, OnFetchData callBack);

    public void loadFilteredEvents(int year, OnFetchData callBack);

    public void loadFilteredEventsWithMemberReservations(int memberId, OnFetchData callBack);

    public void loadUpcommingEvents(int memberId, OnFetchData callBack);

    public void loadUpcommingEventsWithMemberReservations(int memberId, OnFetchData callBack);

    public void loadUpComingEventsProperties(OnFetchData callBack);

    /**
     * Takes the UpcomingEventCriteria filter, whose fields may each be null.
     */
    public void getUpComingEventsByFilter(UpcomingEventCriteria upcomingEventCriteria, OnFetchData callBack);

    public void loadReservationById(int eventReservationId, OnFetchData callBack);

}

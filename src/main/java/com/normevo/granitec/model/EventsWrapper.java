package com.normevo.granitec.model;

import com.normevo.granitec.dao.events.EventReservation;
import com.normevo.granitec.model.event.Event;
import java.util.ArrayList;

/**
 * The server's answer to an events search: the events and the member's reservations of them.
 */
public class EventsWrapper {
    private ArrayList<Event> events;
    private ArrayList<EventReservation> memberReservations;

    /**
     * Both lists are returned as held, not copied. A caller changing them changes this object.
     */
    public ArrayList<Event> getEvents() {
        return events;
    }

    public ArrayList<EventReservation> getMemberReservations() {
        return memberReservations;
    }
}

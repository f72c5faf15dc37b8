package com.normevo.granitec.model.event;

/**
 * The event and reservation a member shares with buddies.
 */
public class EventChat {
    private int eventId;
    private int reservationId;

    /**
     * Both ids are stored as given, without any range check.
     */
    public EventChat(int eventId, int reservationId) {
        this.eventId = eventId;
        this.reservationId = reservationId;
    }
}

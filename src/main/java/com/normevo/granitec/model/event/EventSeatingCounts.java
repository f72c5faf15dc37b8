package com.normevo.granitec.model.event;

/**
 * Places still available in one seating of one event day.
 */
public class EventSeatingCounts {
    private int seatingId;
    private int eventScheduleId;
    private int seatingNumber;
    /**
     * Places left in this seating on this day; 0 means none are left.
     */
    private int available;

    public int getSeatingId() {
        return seatingId;
    }

    public int getEventScheduleId() {
        return eventScheduleId;
    }

    public int getSeatingNumber() {
        return seatingNumber;
    }

    public int getAvailable() {
        return available;
    }
}

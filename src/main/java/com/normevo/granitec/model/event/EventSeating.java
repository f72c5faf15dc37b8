/*
 * Holds one seating of an event day, linked to its EventSchedule through scheduleId, with times
 * kept as text and the number of guests still free. The selected, disabled and header flags and
 * scheduleId can be changed after creation. SeatingCodeComparator orders lists of seatings by
 * their code.
 */
package com.normevo.granitec.model.event;

import java.io.Serializable;
import java.util.Comparator;

/**
 * One session (seating) of an event on one of its days.
 */
public class EventSeating implements Serializable {
    private int seatingId;
    private int scheduleId;
    private int seatingNumber;
    private String eventSeatingCode;
    private String startTime;
    private String endTime;
    private int totalAvailableGuests;
    private boolean sessionPast;
    private boolean selected;
    private boolean seatingDisabled;
    private boolean header;

    public int getSeatingId() {
        return seatingId;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public int getSeatingNumber() {
        return seatingNumber;
    }

    public String getEventSeatingCode() {
        return eventSeatingCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getTotalAvailableGuests() {
        return totalAvailableGuests;
    }

    public boolean isSessionPast() {
        return sessionPast;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSeatingDisabled(boolean seatingDisabled) {
        this.seatingDisabled = seatingDisabled;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    /**
     * Orders seatings by their code, e.g. "2,1,3" gives "1,2,3"; a null code comes first.
     */
    public static Comparator<EventSeating> SeatingCodeComparator = new Comparator<EventSeating>() {
        @Override
        public int compare(EventSeating first, EventSeating second) {
            // Null codes become empty strings so compareTo never receives null; the empty string
            // sorts before any other code.
            String one = first.getEventSeatingCode() == null ? "" : first.getEventSeatingCode();
            String two = second.getEventSeatingCode() == null ? "" : second.getEventSeatingCode();
            // String.compareTo compares character by character, not by number: codes "2" and "10"
            // sort as "10" before "2".
            return one.compareTo(two);
        }
    };
}

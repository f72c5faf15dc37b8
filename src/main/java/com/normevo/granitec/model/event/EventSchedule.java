/*
 * Holds one event day with its id, date text and past flag as read-only values. Only the selected
 * flag can be changed, and EventSeating.scheduleId refers back to scheduleId.
 */
package com.normevo.granitec.model.event;

import java.io.Serializable;

/**
 * One day of an event (date MM/dd/yyyy).
 */
public class EventSchedule implements Serializable {
    private int scheduleId;
    private String scheduleDate;
    private boolean datePassed;
    private boolean selected;

    public int getScheduleId() {
        return scheduleId;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public boolean isDatePassed() {
        return datePassed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

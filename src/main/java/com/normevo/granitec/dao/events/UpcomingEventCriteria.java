/*
 * Bundles the filter values passed to getUpComingEventsByFilter: event type, location, title, a
 * from date and a to date, and a member id. Every field is a reference type left null until set,
 * so an unset criterion reads as null; the dates are plain strings, and no format or
 * from-before-to order is checked here.
 */
package com.normevo.granitec.dao.events;

public class UpcomingEventCriteria {
    private Integer eventType;
    private Integer eventLocationId;
    private String eventTitle;
    private String fromDate;
    private String toDate;
    private Integer memberId;

    public Integer getEventLocationId() {
        return eventLocationId;
    }

    public void setEventLocationId(Integer eventLocationId) {
        this.eventLocationId = eventLocationId;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public Integer getEventType() {
        return eventType;
    }

    public void setEventType(Integer eventType) {
        this.eventType = eventType;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}

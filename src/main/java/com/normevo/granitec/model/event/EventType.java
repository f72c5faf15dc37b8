package com.normevo.granitec.model.event;

/**
 * A kind of event, used to filter the upcoming events.
 */
public class EventType {
    /**
     * Integer, so the id can be null where it is left out.
     */
    private Integer eventTypeId;
    private String eventTypeName;

    public Integer getEventTypeId() {
        return eventTypeId;
    }

    public String getEventTypeName() {
        return eventTypeName;
    }
}

package com.normevo.granitec.model;

/**
 * A place of the club where events are held.
 */
public class Location {
    /**
     * A boxed Integer, so the id may be null where an int would read 0.
     */
    private Integer locationId;
    private String locationName;

    public Integer getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }
}

package com.normevo.granitec.dao.dining.model;

/**
 * A dining time at one of the club's places, with the party sizes it takes.
 */
public class DiningSlot {
    private String locationName;
    private String startTime;
    /**
     * minCapacity and maxCapacity bound the party size; with no setters, both stay 0 unless
     * filled.
     */
    private int minCapacity;
    private int maxCapacity;

    public String getLocationName() {
        return locationName;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getMinCapacity() {
        return minCapacity;
    }

    public int getMaxCapacity() {
        return maxCapacity;
    }
}

package com.normevo.granitec.model.event;

/**
 * How many reservations a member type may hold for an event, and how many it holds.
 */
public class EventReservationLimit {
    private Integer memberTypeId;
    private String memberTypeName;
    private int maximumReservationsAllowed;
    private int reservedCount;

    public Integer getMemberTypeId() {
        return memberTypeId;
    }

    public String getMemberTypeName() {
        return memberTypeName;
    }

    public int getMaximumReservationsAllowed() {
        return maximumReservationsAllowed;
    }

    public int getReservedCount() {
        return reservedCount;
    }

    /**
     * This is the only setter, so the held count can change locally while the limit stays as
     * received.
     */
    public void setReservedCount(int reservedCount) {
        this.reservedCount = reservedCount;
    }
}

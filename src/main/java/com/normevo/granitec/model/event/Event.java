/*
 * Model of a club event with getters only. Besides the identity and display fields, it holds the
 * booking rules: which kinds of online booking are allowed, how sessions may spread across days,
 * the booking window as separate date and time strings, and the member head count limits. Each
 * limit has its own boolean action flag.
 */
package com.normevo.granitec.model.event;

import com.normevo.granitec.model.PictureImage;

/**
 * An event of the club as the server sends it, with its reservation rules and details.
 */
public class Event {
    private int eventId;
    private int moduleId;
    private String eventName;
    private String locationName;
    private String eventDate;
    private String scheduleDescription;
    private String description;
    /**
     * status and siteId are boxed Integers, so they stay null when unset, unlike the int fields,
     * which default to 0.
     */
    private Integer status;
    private Integer siteId;
    /**
     * The picture and the detail are nested objects and may be null, so callers must check them
     * before reading their fields.
     */
    private PictureImage eventPicture;
    private EventDetail eventDetail;
    private boolean isPublishReservationsOnline;
    private boolean isReservationAllowedToday;
    private boolean showSeatingTime;
    private boolean allowGuest;
    private boolean allowCreateOnlineReservations;
    private boolean allowCreateOnlineReservationsForGuest;
    private boolean allowAddToWaitListOnlineReservations;
    private boolean allowDifferentSessionForEachDay;
    private boolean allowResOnMultipleSessionOnADay;
    private boolean allowResOnDiferentSessionOnDifferentDays;
    /**
     * The booking window is kept as unparsed date and time strings. Nothing here checks their
     * format or that the start comes before the end.
     */
    private String reservationStartDate;
    private String reservationStartTime;
    private String reservationEndDate;
    private String reservationEndTime;
    /**
     * An unset minimum or maximum reads as 0. Each limit is paired with its own action flag,
     * minMemberHeadCountAction or maxMemberHeadCountAction.
     */
    private int minMemberHeadCount;
    private boolean minMemberHeadCountAction;
    private int maxMemberHeadCount;
    private boolean maxMemberHeadCountAction;

    public int getEventId() {
        return eventId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getScheduleDescription() {
        return scheduleDescription;
    }

    public String getDescription() {
        return description;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public PictureImage getEventPicture() {
        return eventPicture;
    }

    public EventDetail getEventDetail() {
        return eventDetail;
    }

    public boolean getIsPublishReservationsOnline() {
        return isPublishReservationsOnline;
    }

    public boolean getIsReservationAllowedToday() {
        return isReservationAllowedToday;
    }

    public boolean getShowSeatingTime() {
        return showSeatingTime;
    }

    public boolean getAllowGuest() {
        return allowGuest;
    }

    public boolean getAllowCreateOnlineReservations() {
        return allowCreateOnlineReservations;
    }

    /**
     * Unlike its neighbours, this getter uses the is prefix, so callers reach the guest rule
     * through isAllowCreateOnlineReservationsForGuest.
     */
    public boolean isAllowCreateOnlineReservationsForGuest() {
        return allowCreateOnlineReservationsForGuest;
    }

    public boolean getAllowAddToWaitListOnlineReservations() {
        return allowAddToWaitListOnlineReservations;
    }

    public boolean getAllowDifferentSessionForEachDay() {
        return allowDifferentSessionForEachDay;
    }

    public boolean getAllowResOnMultipleSessionOnADay() {
        return allowResOnMultipleSessionOnADay;
    }

    public boolean getAllowResOnDiferentSessionOnDifferentDays() {
        return allowResOnDiferentSessionOnDifferentDays;
    }

    public String getReservationStartDate() {
        return reservationStartDate;
    }

    public String getReservationStartTime() {
        return reservationStartTime;
    }

    public String getReservationEndDate() {
        return reservationEndDate;
    }

    public String getReservationEndTime() {
        return reservationEndTime;
    }

    public int getMinMemberHeadCount() {
        return minMemberHeadCount;
    }

    public boolean getMinMemberHeadCountAction() {
        return minMemberHeadCountAction;
    }

    public int getMaxMemberHeadCount() {
        return maxMemberHeadCount;
    }

    public boolean getMaxMemberHeadCountAction() {
        return maxMemberHeadCountAction;
    }
}

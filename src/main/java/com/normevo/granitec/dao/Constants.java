package com.normevo.granitec.dao;

/**
 * Keys and codes shared by the screens and the server's answers.
 */
public class Constants {
    public static final String KEY_PACKAGE = "com.normevo.granitec";

    // Bundle keys.
    public static final String KEY_EVENT = "KEY_EVENT";
    public static final String KEY_EVENT_ID = "KEY_EVENT_ID";

    // Event status codes sent by the server.
    public static final int EVENT_STATUS_OPEN_FOR_RESERVATIONS = 1;
    /**
     * The server sends these numbers, so the values must stay as they are.
     */
    public static final int EVENT_STATUS_NO_REGISTRATION_REQUIERED = 2;
    public static final int EVENT_STATUS_SOFT_CLOSE = 3;

    // Guest status of an attendee: waiting list or unchecked (confirmed, not yet checked in).
    public static final String GUEST_STATUS_WAITING = "W";
    /**
     * Compared with the server's one-letter codes, where case matters.
     */
    public static final String GUEST_STATUS_UNCHECKED = "U";

    // Which phone a member shows in the roster.
    public static final int HOME_PHONE = 1;
    /**
     * The phone choices run 1 to 3; a new choice needs a number not yet used.
     */
    public static final int CELL_PHONE = 2;
    public static final int BUSINESS_PHONE = 3;
}

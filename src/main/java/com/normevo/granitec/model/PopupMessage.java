package com.normevo.granitec.model;

/**
 * Kinds of message the server attaches to an attendee check; 0 means the attendee is added at once.
 */
public class PopupMessage {
    /**
     * The attendee cannot be added; the message is only shown.
     */
    public static final int POPUP_MESSAGE_RESTRICTION = 1;
    /**
     * The attendee is added only if the member overrides the warning.
     */
    public static final int POPUP_MESSAGE_WARNING = 2;
}

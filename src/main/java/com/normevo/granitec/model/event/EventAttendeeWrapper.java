package com.normevo.granitec.model.event;

/**
 * The server's check of an attendee: the attendee, a message to show and an add-on charge.
 */
public class EventAttendeeWrapper {
    /**
     * With no setter or constructor, all three fields stay null unless filled reflectively, for
     * example by a JSON parser.
     */
    private EventAttendee attendee;
    private Message message;
    private AddonCharge addonCharge;

    public EventAttendee getAttendee() {
        return attendee;
    }

    public Message getMessage() {
        return message;
    }

    public AddonCharge getAddonCharge() {
        return addonCharge;
    }
}

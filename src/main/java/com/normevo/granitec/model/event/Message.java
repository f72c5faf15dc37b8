package com.normevo.granitec.model.event;

import java.util.ArrayList;

/**
 * Messages for the member and their kind (see PopupMessage).
 */
public class Message {
    /**
     * Several lines can share one message type, and the list may be null.
     */
    private ArrayList<String> messages;
    private int messageType;

    public ArrayList<String> getMessages() {
        return messages;
    }

    public int getMessageType() {
        return messageType;
    }
}

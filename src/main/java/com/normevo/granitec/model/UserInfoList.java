package com.normevo.granitec.model;

/**
 * One label and value row of the member's profile; edit tells that the value can be changed.
 */
public class UserInfoList {
    private String label;
    private String value;
    /**
     * There are no setters; each row is shown as received.
     */
    private boolean edit;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public boolean isEdit() {
        return edit;
    }
}

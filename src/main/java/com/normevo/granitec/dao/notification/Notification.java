/*
 * Holds one notification as the server's list answers carry it; no setter or constructor assigns
 * the fields, so their values come from the parsed answer and screens only read them.
 */
package com.normevo.granitec.dao.notification;

/**
 * An announcement to the member (date MM/dd/yyyy; status 1 is unread).
 */
public class Notification {
    private int notificationId;
    private String date;
    private String title;
    private String content;
    private int status;
    /**
     * Whether the row shows a check box and whether that box is ticked; nothing here changes
     * either value.
     */
    private boolean showCheckBox;
    private boolean checkBoxSelected;

    public int getNotificationId() {
        return notificationId;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    public boolean isCheckBoxSelected() {
        return checkBoxSelected;
    }
}

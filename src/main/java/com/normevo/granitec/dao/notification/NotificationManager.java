/*
 * Reads and deletes the member's notifications in the "notifications" server group; both calls
 * answer with a list of Notification, so a screen can show either answer the same way.
 */
package com.normevo.granitec.dao.notification;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.normevo.granitec.callbacks.OnFetchData;
import com.normevo.granitec.dao.BaseManager;

import java.util.ArrayList;

public class NotificationManager extends BaseManager {

    public NotificationManager(Context context) {
        super(context, "notifications");
    }

    /**
     * The member's notifications; status 1 is unread.
     */
    public void loadNotifications(int memberId, OnFetchData callBack) {
        post("list", args("memberId", memberId), new TypeToken<ArrayList<Notification>>() {}.getType(), callBack);
    }

    /**
     * Answers with the notifications left.
     */
    public void deleteNotification(int memberId, int notificationId, OnFetchData callBack) {
        // The payload type matches loadNotifications, so one handler can draw both answers.
        post("delete", args("memberId", memberId, "notificationId", notificationId), new TypeToken<ArrayList<Notification>>() {}.getType(), callBack);
    }
}

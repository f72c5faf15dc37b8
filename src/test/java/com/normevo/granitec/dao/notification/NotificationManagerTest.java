package com.normevo.granitec.dao.notification;

import static com.normevo.granitec.dao.Calls.call;
import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.normevo.granitec.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NotificationManagerTest extends ServerTest {

    private static final int JOHN = 101;

    @Test
    public void listAndDelete() {
        NotificationManager notificationManager = new NotificationManager(RuntimeEnvironment.getApplication());
        ArrayList<Notification> notifications = (ArrayList<Notification>) call(cb -> notificationManager.loadNotifications(JOHN, cb)).getResponse();
        assertEquals(3, notifications.size());
        assertEquals("Brunch menu", notifications.get(0).getTitle());
        ArrayList<Notification> left = (ArrayList<Notification>) call(cb -> notificationManager.deleteNotification(JOHN, 1, cb)).getResponse();
        assertEquals(2, left.size());
    }
}

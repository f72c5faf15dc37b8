package com.normevo.granitec.dao.notification;

import static com.normevo.granitec.dao.Calls.call;
import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.normevo.granitec.TestSupport;
import com.normevo.granitec.dao.home.HomeManager;
import com.normevo.granitec.model.newdesign.home.HomeData;
import com.normevo.granitec.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NotificationManagerTest {

    private static final int JOHN = 101;
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listAndDeleteCountingTheUnread() {
        NotificationManager notificationManager = new NotificationManager(RuntimeEnvironment.getApplication());
        ArrayList<Notification> notifications = (ArrayList<Notification>) call(cb -> notificationManager.loadNotifications(JOHN, cb)).getResponse();
        assertEquals(3, notifications.size());
        assertEquals("Brunch menu", notifications.get(0).getTitle());
        HomeManager homeManager = new HomeManager(RuntimeEnvironment.getApplication());
        assertEquals(2, ((HomeData) call(cb -> homeManager.loadHomeData(JOHN, cb)).getResponse()).getUnreadNotifications());
        ArrayList<Notification> left = (ArrayList<Notification>) call(cb -> notificationManager.deleteNotification(JOHN, 1, cb)).getResponse();
        assertEquals(2, left.size());
        // the unread one is gone
        assertEquals(1, ((HomeData) call(cb -> homeManager.loadHomeData(JOHN, cb)).getResponse()).getUnreadNotifications());
    }
}

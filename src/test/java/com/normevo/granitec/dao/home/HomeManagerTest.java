package com.normevo.granitec.dao.home;

import static com.normevo.granitec.dao.Calls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.normevo.granitec.ServerTest;
import com.normevo.granitec.dao.check.CheckManager;
import com.normevo.granitec.model.newdesign.home.Glance;
import com.normevo.granitec.model.newdesign.home.HomeData;
import com.normevo.granitec.model.payment.Payment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeManagerTest extends ServerTest {

    private static final int JOHN = 101;
    private final HomeManager homeManager = new HomeManager(RuntimeEnvironment.getApplication());

    @Test
    public void homeDataIsWorkedOutFromTheMembersData() {
        HomeData home = (HomeData) call(cb -> homeManager.loadHomeData(JOHN, cb)).getResponse();
        assertTrue(home.getGreetingMessage().endsWith(", John"));
        assertEquals("Partly cloudy", home.getWeather().getWeatherDesc());
        assertEquals(3, home.getGlances().size());
        Glance events = home.getGlances().get(0);
        // five upcoming events, and the glance opens the events list
        assertEquals("5", events.getFigure());
        assertEquals("Events", events.getSideMenuItem().getTitle());
        // two open checks of 84.50 and 42.00
        assertEquals("126.5", home.getGlances().get(1).getFigure());
        assertEquals(2, home.getUnreadNotifications());
        assertEquals(2, home.getOpenChecks());
        assertEquals(4, ((ArrayList<?>) call(cb -> homeManager.loadGlances(JOHN, cb)).getResponse()).size());
    }

    @Test
    public void openChecks() {
        CheckManager checkManager = new CheckManager(RuntimeEnvironment.getApplication());
        ArrayList<Payment> checks = (ArrayList<Payment>) call(cb -> checkManager.loadChecks(JOHN, cb)).getResponse();
        assertEquals(2, checks.size());
        assertEquals("Pro Shop", checks.get(1).getReceivableType().getName());
    }
}

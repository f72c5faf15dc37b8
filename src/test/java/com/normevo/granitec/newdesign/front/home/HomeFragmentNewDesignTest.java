package com.normevo.granitec.newdesign.front.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.normevo.granitec.TestSupport;
import com.normevo.granitec.activities.DockActivity;
import com.normevo.granitec.newdesign.front.check.CheckFragment;
import com.normevo.granitec.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentNewDesignTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Launches the app and waits until the home shows the server's data.
     */
    static HomeFragmentNewDesign launchHome() {
        DockActivity activity = TestSupport.launch();
        HomeFragmentNewDesign home = (HomeFragmentNewDesign) TestSupport.current(activity);
        TestSupport.waitUntil(() -> home.txtBottomMessage.getText().length() > 0);
        return home;
    }

    @Test
    public void showsTheMembersGreetingNameWeatherGlancesAndDots() {
        HomeFragmentNewDesign home = launchHome();
        assertTrue(home.txtWelcomeMessage.getText().toString().endsWith(", John"));
        assertEquals("John Doe", home.txtBottomMessage.getText().toString());
        assertEquals(View.VISIBLE, home.linWeather.getVisibility());
        assertEquals("59 F - 72 F", home.txtDegrees.getText().toString());
        assertEquals("Partly cloudy", home.txtOtherInfo.getText().toString());
        // upcoming events, the open checks' balance, the weather
        assertEquals("5", home.txtValue1.getText().toString());
        assertEquals("Upcoming Events", home.txtValue1Description.getText().toString());
        assertEquals("$126.50", home.txtValue2.getText().toString());
        assertEquals("68 F", home.txtValue3.getText().toString());
        assertEquals("Partly cloudy\nWinds 7 mph", home.txtValue3Description.getText().toString());
        // two unread notifications, two open checks
        assertEquals(View.VISIBLE, home.imgRedCircle.getVisibility());
        assertEquals(View.VISIBLE, home.imgRedCircleCheck.getVisibility());
    }

    @Test
    public void aGlanceTapOpensTheScreenOfItsMenuItem() {
        HomeFragmentNewDesign home = launchHome();
        home.txtValue2.performClick();
        TestSupport.waitUntil(() -> TestSupport.current(home.getMainActivity()) instanceof CheckFragment);
        assertEquals("Checks", home.getMainActivity().getTitleText());
    }
}

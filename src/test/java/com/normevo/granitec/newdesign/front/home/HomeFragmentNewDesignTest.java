/*
 * Robolectric tests of the home screen check it against the server's member data: greeting,
 * weather panel, glance values and badges, the weather refresh on each return, how long the badge
 * observer lives, glance navigation, the cached background video and the profile picture dialog.
 * Each test launches the app, and launchHome casts the launched activity's front fragment to the
 * home fragment so the tests can read its views and player directly.
 */
package com.normevo.granitec.newdesign.front.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.normevo.granitec.BaseApplication;
import com.normevo.granitec.R;
import com.normevo.granitec.ServerTest;
import com.normevo.granitec.fragments.NotificationsFragment;
import com.normevo.granitec.newdesign.front.check.CheckFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Observable;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentNewDesignTest extends ServerTest {

    private static HomeFragmentNewDesign launchHome() {
        return (HomeFragmentNewDesign) current(launch());
    }

    @Test
    public void showsTheMembersGreetingNameWeatherGlancesAndDots() {
        HomeFragmentNewDesign home = launchHome();
        // Only the end of the greeting, the member's first name, is checked.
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
    public void theWeatherPanelShowsWithTheServersFiguresOnEachReturnToTheHome() {
        HomeFragmentNewDesign home = launchHome();
        // Two rounds show that the panel is refilled on every return, not only the first.
        for (int i = 0; i < 2; i++) {
            open(R.id.imgBell, NotificationsFragment.class);
            home.txtDegrees.setText(""); // the refresh on return writes it again
            activity.onBackPressed();
            // Both the idle wait and later() run before the check, so the refresh that runs on
            // return has finished.
            waitIdle();
            later();
            assertEquals(View.VISIBLE, home.linWeather.getVisibility());
            assertEquals("59 F - 72 F", home.txtDegrees.getText().toString());
        }
    }

    @Test
    public void theHomeObservesTheBadgeWhileCoveredAndLeavesItWhenItsViewIsDestroyed() {
        Observable badge = ((BaseApplication) launch().getApplication()).getBadgeCounterObservable();
        open(R.id.imgBell, NotificationsFragment.class);
        activity.onBackPressed();
        waitIdle();
        // After the home is covered and uncovered, it holds exactly one observer on the badge
        // counter, not one per return.
        assertEquals(1, badge.countObservers());
        // Removing the fragment destroys its view, and that must unregister the observer.
        activity.getSupportFragmentManager().beginTransaction().remove(current(activity)).commitNow();
        assertEquals(0, badge.countObservers());
    }

    @Test
    public void aGlanceTapOpensTheScreenOfItsMenuItem() {
        launch();
        // The second glance value, the balance, opens the checks screen, whose title is Checks.
        open(R.id.txtValue2, CheckFragment.class);
        assertEquals("Checks", activity.getTitleText());
    }

    @Test
    public void aVideoInTheHomeDataIsFetchedIntoTheCacheAndPlays() {
        // This is set before launch so the home data the fragment loads includes the video path.
        server.setHomeData("backgroundVideo", "videos/background.mp4");
        HomeFragmentNewDesign home = launchHome();
        // Download and preparation run asynchronously, so the test waits for a player that is
        // ready to play.
        waitUntil(() -> home.player != null && home.player.getPlaybackState() == Player.STATE_READY);
        assertEquals(View.VISIBLE, home.linVideo.getVisibility());
        assertEquals(View.GONE, home.imgDefaultBanner.getVisibility());
        // The cached file takes the last segment of the video path as its name and must hold all
        // 2048 bytes.
        File video = new File(home.getContext().getCacheDir(), "background.mp4");
        assertEquals(video.getAbsolutePath(), home.videoUri);
        assertEquals(2048, video.length());
    }

    @Test
    public void thePictureTapShowsTheMembersNameAndTheAddPicturePlaceholder() {
        HomeFragmentNewDesign home = launchHome();
        home.imgProfile.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first child of the content frame is the dialog's own layout, with the name text
        // first and the picture second.
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("John Doe", ((TextView) layout.getChildAt(0)).getText().toString());
        // the member's profile properties hide pictures, so the add-picture art shows
        ImageView picture = (ImageView) layout.getChildAt(1);
        assertEquals(R.drawable.add_pic_large, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }
}

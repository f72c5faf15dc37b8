/*
 * Drives DockActivity against a stub server that ServerTest starts fresh for each test. A normal
 * launch signs in, stores the member and the settings, and shows the home. The back stack's depth
 * and the top bar's title then follow each replace and each back press. A launch pointed at an
 * unreachable address ends on an alert instead of the home, with the loader hidden.
 */
package com.normevo.granitec.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.normevo.granitec.R;
import com.normevo.granitec.ServerTest;
import com.normevo.granitec.TestSupport;
import com.normevo.granitec.customviews.CustomTopBar;
import com.normevo.granitec.dao.Configuration;
import com.normevo.granitec.fragments.events.UpComingEventsFragment;
import com.normevo.granitec.helpers.BasePreferenceHelper;
import com.normevo.granitec.newdesign.front.home.HomeFragmentNewDesign;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DockActivityTest extends ServerTest {

    @Test
    public void signsInLoadsTheConfigurationAndKeepsTheBackStack() {
        DockActivity activity = TestSupport.launch();
        // 101 is TestSupport.JOHN, the member the stub server signs in as.
        assertEquals("jdoe's member is kept", 101, (int) Configuration.getInstance().getMember().getMemberId());
        assertNotNull(new BasePreferenceHelper(activity).getSettingsConfiguration());
        assertEquals(View.GONE, activity.findViewById(R.id.progressLoader).getVisibility());
        // The home alone counts as one entry on the stack.
        assertEquals(1, activity.getFragmentSizeOnStack());

        activity.replaceFragment(UpComingEventsFragment.newInstance());
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof UpComingEventsFragment);
        assertEquals(2, activity.getFragmentSizeOnStack());
        TextView title = ((CustomTopBar) activity.findViewById(R.id.customTopBar)).getTitleText();
        // The title view is kept and read again after the back press, so the same widget shows
        // whether the top bar was reset.
        assertEquals("Upcoming Events", title.getText().toString());

        activity.onBackPressed();
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof HomeFragmentNewDesign);
        assertEquals(1, activity.getFragmentSizeOnStack());
        // Back on the home the shared title is empty again, so the top bar was reset and does not
        // keep the events title.
        assertEquals("", title.getText().toString());

        activity.onBackPressed();
        // With only the home left, a back press finishes the activity instead of emptying the
        // stack.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsWhySignInFailedWhenTheServerCannotBeReached() {
        // This replaces the stub server's URL, so sign-in goes to an address the test expects to
        // be unreachable.
        Configuration.getInstance().setServerUrl("http://127.0.0.1:9/api/");
        // The activity is built directly, because TestSupport.launch would wait for the home and
        // fail after 10 s.
        DockActivity activity = Robolectric.buildActivity(DockActivity.class).setup().get();
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The loader must be hidden after the failure, so the alert is not left behind a spinner.
        assertEquals(View.GONE, activity.findViewById(R.id.progressLoader).getVisibility());
        assertFalse(TestSupport.current(activity) instanceof HomeFragmentNewDesign);
    }
}

/*
 * Launches the app as the signed-in member, taps the name at the bottom of the home screen, and
 * checks that the profile opens with four profile rows and three family rows, the first profile
 * row holding the member's name and the family rows listing relatives by name.
 */
package com.normevo.granitec.fragments.user.profile;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.normevo.granitec.R;
import com.normevo.granitec.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfileAbstractFragmentTest extends ServerTest {

    @Test
    public void theMembersNameOpensTheProfileWithTheFamily() {
        launch();
        open(R.id.txtBottomMessae, ProfileAbstractFragment.class);
        View name = rows(R.id.listProfile, 4).get(0);
        List<View> family = rows(R.id.listFamily, 3);
        assertEquals("Name", text(name, R.id.txtLblMenu));
        assertEquals("John Doe", text(name, R.id.txtTabValue));
        assertEquals("Jane Doe", text(family.get(0), R.id.txtFamilyMemberName));
        assertEquals("Tommy Doe", text(family.get(1), R.id.txtFamilyMemberName));
    }
}

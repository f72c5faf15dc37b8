package com.normevo.granitec.fragments.user.profile;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.normevo.granitec.R;
import com.normevo.granitec.ServerTest;
import com.normevo.granitec.TestSupport;
import com.normevo.granitec.activities.DockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileAbstractFragmentTest extends ServerTest {

    private static String text(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theMembersNameOpensTheProfileWithTheFamily() {
        DockActivity activity = TestSupport.launch();
        activity.findViewById(R.id.txtBottomMessae).performClick();
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof ProfileAbstractFragment);
        ListView profile = activity.findViewById(R.id.listProfile);
        ListView family = activity.findViewById(R.id.listFamily);
        TestSupport.waitUntil(() -> profile.getAdapter().getCount() == 4 && family.getAdapter().getCount() == 3);
        assertEquals("Name", text(profile, 0, R.id.txtLblMenu));
        assertEquals("John Doe", text(profile, 0, R.id.txtTabValue));
        assertEquals("Jane Doe", text(family, 0, R.id.txtFamilyMemberName));
        assertEquals("Tommy Doe", text(family, 1, R.id.txtFamilyMemberName));
    }
}

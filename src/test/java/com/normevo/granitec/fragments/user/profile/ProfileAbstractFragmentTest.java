package com.normevo.granitec.fragments.user.profile;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.normevo.granitec.R;
import com.normevo.granitec.TestSupport;
import com.normevo.granitec.activities.DockActivity;
import com.normevo.granitec.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileAbstractFragmentTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theMembersNameOpensTheProfileWithTheFamily() {
        DockActivity activity = TestSupport.launch();
        TextView name = activity.findViewById(R.id.txtBottomMessae);
        TestSupport.waitUntil(() -> name.getText().length() > 0);
        name.performClick();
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

package com.normevo.granitec.fragments;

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
public class NotificationsFragmentTest extends ServerTest {

    @Test
    public void theBellListsTheMembersNotificationsAndADeleteRemovesOne() {
        DockActivity activity = TestSupport.launch();
        activity.findViewById(R.id.imgBell).performClick();
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof NotificationsFragment);
        ListView list = activity.findViewById(R.id.listNotifications);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Brunch menu", ((TextView) row.findViewById(R.id.txtAnnoucmentTitle)).getText().toString());
        assertEquals("March 01 2026", ((TextView) row.findViewById(R.id.txtMonth)).getText().toString());

        row.findViewById(R.id.imgDelete).performClick();
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Course closed", ((TextView) first.findViewById(R.id.txtAnnoucmentTitle)).getText().toString());
        // with no unread one left, the home shows no dot once back on it
        first.findViewById(R.id.imgDelete).performClick();
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
        activity.onBackPressed();
        TestSupport.waitUntil(() -> activity.findViewById(R.id.imgRedCircle).getVisibility() == View.INVISIBLE);
    }
}

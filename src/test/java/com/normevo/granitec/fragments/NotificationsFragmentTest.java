/*
 * Opens the notifications from the home's bell and checks the top row's title and date. It then
 * deletes rows one by one, waiting for the list to shrink from 3 to 2 to 1. Finally it goes back
 * to check that the home's unread dot is gone.
 */
package com.normevo.granitec.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.normevo.granitec.R;
import com.normevo.granitec.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest extends ServerTest {

    @Test
    public void theBellListsTheMembersNotificationsAndADeleteRemovesOne() {
        launch();
        open(R.id.imgBell, NotificationsFragment.class);
        // rows waits until the adapter holds three entries before building them, so the list is
        // read only after the server's answer.
        View row = rows(R.id.listNotifications, 3).get(0);
        assertEquals("Brunch menu", text(row, R.id.txtAnnoucmentTitle));
        assertEquals("March 01 2026", text(row, R.id.txtMonth));

        // A direct performClick skips TestSupport.click and its waitIdle, so the next rows call
        // does the waiting for the shorter list.
        row.findViewById(R.id.imgDelete).performClick();
        // Once the first row is deleted, the former second notification moves to the top.
        View first = rows(R.id.listNotifications, 2).get(0);
        assertEquals("Course closed", text(first, R.id.txtAnnoucmentTitle));
        first.findViewById(R.id.imgDelete).performClick();
        rows(R.id.listNotifications, 1);
        // with no unread one left, the home shows no dot once back on it
        activity.onBackPressed();
        waitUntil(() -> activity.findViewById(R.id.imgRedCircle).getVisibility() == View.INVISIBLE);
    }
}

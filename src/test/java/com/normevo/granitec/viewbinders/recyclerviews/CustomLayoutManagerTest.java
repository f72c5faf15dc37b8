/*
 * Checks that CustomLayoutManager starts a RecyclerView at its first row and that
 * smoothScrollToPosition(60) ends with row 60 between the first and last visible positions. The
 * list has 100 rows, each 100 pixels high. An inline adapter only numbers the rows, so the layout
 * manager's scrolling is what is under test.
 */
package com.normevo.granitec.viewbinders.recyclerviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CustomLayoutManagerTest {

    @Test
    public void smoothScrollBringsTheTargetRowIntoView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        CustomLayoutManager layoutManager = new CustomLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("Row " + position);
            }

            @Override
            public int getItemCount() {
                return 100;
            }
        });
        // Setting the RecyclerView as the activity's content attaches it to the window. Idling the
        // main looper then runs the pending layout before the first check.
        activity.setContentView(recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, layoutManager.findFirstVisibleItemPosition());

        recyclerView.smoothScrollToPosition(60);
        // This is checked right after the call, before the looper runs any frames, so the scroll
        // must have started as a smooth scroll rather than a jump.
        assertTrue(layoutManager.isSmoothScrolling());
        // Advancing the main looper's clock by ten seconds runs the smooth scroll's frames to
        // their end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // Only the visibility of row 60 is asserted, not where it lands, so ending with it at the
        // top or at the bottom of the view both pass.
        assertTrue(layoutManager.findFirstVisibleItemPosition() <= 60);
        assertTrue(layoutManager.findLastVisibleItemPosition() >= 60);
    }
}

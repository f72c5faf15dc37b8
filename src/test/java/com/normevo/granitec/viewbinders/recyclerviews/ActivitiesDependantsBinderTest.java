/*
 * Checks a RecyclerView adapter for family members. Rows show display names, and only the selected
 * member's row shows the imgMoveForward tick. An unselected row hides its delete and extra-info
 * views. A click on a row's panel hands the listener a view tagged with the member object itself.
 * The RecyclerView is measured and laid out by hand so that view holders exist without attaching
 * it to a window.
 */
package com.normevo.granitec.viewbinders.recyclerviews;

import static com.normevo.granitec.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normevo.granitec.R;
import com.normevo.granitec.coredata.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesDependantsBinderTest {

    /**
     * Set by the click listener to the clicked view's tag, so the test can compare it with the
     * bound member.
     */
    private Object clicked;

    @Test
    public void rowsShowNameAndTickOfTheSelectedAndReachTheCaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both members have an empty pictureImage object, so each has a picture entry but no image
        // path.
        ArrayList<Member> family = new Gson().fromJson(
                "[{\"displayName\":\"Ann Smith\",\"pictureImage\":{},\"selected\":true},{\"displayName\":\"Tom Smith\",\"pictureImage\":{}}]",
                new TypeToken<ArrayList<Member>>() {}.getType());
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new ActivitiesDependantsBinder(family, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked = v.getTag();
            }
        }, activity));
        // An exact size of 480 by 800 followed by layout makes the RecyclerView create its rows;
        // without this, findViewHolderForAdapterPosition would return null.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);

        View first = recyclerView.findViewHolderForAdapterPosition(0).itemView;
        View second = recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Ann Smith", text(first, R.id.txtName));
        assertEquals("Tom Smith", text(second, R.id.txtName));
        assertEquals(View.VISIBLE, first.findViewById(R.id.imgMoveForward).getVisibility());
        // The unselected tick is expected INVISIBLE, not GONE, so it keeps its space in the row's
        // layout.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.imgMoveForward).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.imgDeleteGuest).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.linOtherInfo).getVisibility());

        second.findViewById(R.id.linPanel).performClick();
        // assertSame demands the very list element, not an equal copy, so the panel's tag must be
        // the object from family.
        assertSame(family.get(1), clicked);
    }
}

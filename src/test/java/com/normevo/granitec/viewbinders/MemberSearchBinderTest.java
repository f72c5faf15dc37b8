/*
 * Tests the member search binder as a RecyclerView adapter for the TOP list: added members show as
 * rows, only deletable ones show the removal tick, and a tap on the tick removes the member and
 * reports it and its former position to the listener. The listener records each call in events,
 * one entry per add and two per removal, member first and then position.
 */
package com.normevo.granitec.viewbinders;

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
public class MemberSearchBinderTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RecyclerView recyclerView = new RecyclerView(activity);
    /**
     * Ann is deletable; Bob has an empty display name but has first and last names.
     */
    private final ArrayList<Member> members = new Gson().fromJson(
            "[{\"memberId\":10,\"displayName\":\"Ann Smith\",\"deleteAble\":true},"
                    + "{\"memberId\":11,\"firstName\":\"Bob\",\"lastName\":\"Stone\",\"displayName\":\"\"}]",
            new TypeToken<ArrayList<Member>>() {}.getType());
    private final ArrayList<Object> events = new ArrayList<>();
    /**
     * containsMember always answers true, and the other callbacks append to events.
     */
    private final MemberSearchBinder.MemberSearchListener listener = new MemberSearchBinder.MemberSearchListener() {
        @Override
        public void onMemberAdded() {
            events.add("added");
        }

        @Override
        public void onMemberRemoved(Member member, int positionInArray) {
            events.add(member);
            events.add(positionInArray);
        }

        @Override
        public boolean containsMember(Member member) {
            return true;
        }
    };

    /**
     * Measures and lays out the list at a fixed 480 by 800 so view holders exist for the current
     * items; it runs on each call because without a layout pass after a change there is no holder
     * to find.
     */
    private View row(int position) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void chosenRowsOfferRemovalOnlyForDeletableMembers() {
        MemberSearchBinder binder = new MemberSearchBinder(activity, MemberSearchBinder.ListType.TOP, listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(binder);
        binder.addMember(members.get(0));
        binder.addMember(members.get(1));

        // Two adds leave two "added" entries.
        assertEquals(2, events.size());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.imgTick).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.checkBox).getVisibility());
        // The checkbox is hidden on the chosen rows, and the second member, not deletable, shows
        // no tick.
        assertEquals(View.GONE, row(1).findViewById(R.id.imgTick).getVisibility());

        // The removal leaves one item and appends Ann and her position 0 after the two add
        // entries.
        row(0).findViewById(R.id.imgTick).performClick();
        assertEquals(1, binder.getItemCount());
        assertSame(members.get(0), events.get(2));
        assertEquals(0, events.get(3));
        // An empty display name falls back to the full name.
        assertEquals("Bob Stone", text(row(0), R.id.txtViewName));
    }
}

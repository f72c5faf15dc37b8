package com.normevo.granitec.viewbinders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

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
    private final ArrayList<Member> members = new Gson().fromJson(
            "[{\"memberId\":10,\"displayName\":\"Ann Smith\",\"selected\":true,\"deleteAble\":true},"
                    + "{\"memberId\":11,\"firstName\":\"Bob\",\"lastName\":\"Stone\",\"displayName\":\"\"},"
                    + "{\"memberId\":-1,\"displayName\":\"Walk-in guest\"}]",
            new TypeToken<ArrayList<Member>>() {}.getType());
    private final ArrayList<Object> events = new ArrayList<>();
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
            return member.getMemberId() != 11;
        }
    };

    private View row(int position) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(R.id.txtViewName)).getText().toString();
    }

    @Test
    public void resultRowsShowTickAndCheckBoxAndReachTheCaller() {
        MemberSearchBinder binder = new MemberSearchBinder(activity, MemberSearchBinder.ListType.MAIN, listener,
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean checked) {
                        events.add(button.getTag());
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        events.add(v.getTag());
                    }
                });
        binder.setMembers(members);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(binder);
        binder.checkBoxEnabled(true);

        assertEquals("Ann Smith", name(0));
        // An empty display name falls back to the full name.
        assertEquals("Bob Stone", name(1));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.imgTick).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.imgTick).getVisibility());
        // Id -1 never shows the tick, whatever the caller holds.
        assertEquals(View.GONE, row(2).findViewById(R.id.imgTick).getVisibility());
        CheckBox checkBox = row(1).findViewById(R.id.checkBox);
        assertEquals(View.VISIBLE, checkBox.getVisibility());
        assertTrue(((CheckBox) row(0).findViewById(R.id.checkBox)).isChecked());

        // Binding a selected member tells the caller its stored state.
        assertEquals(1, events.size());
        events.clear();
        row(1).findViewById(R.id.list_item_view).performClick();
        checkBox.performClick();
        assertEquals(2, events.size());
        assertSame(members.get(1), events.get(0));
        assertSame(members.get(1), events.get(1));

        // Hidden check boxes follow the members again without telling the caller.
        binder.checkBoxEnabled(false);
        assertEquals(View.GONE, row(1).findViewById(R.id.checkBox).getVisibility());
        assertEquals(false, ((CheckBox) row(1).findViewById(R.id.checkBox)).isChecked());
        assertEquals(2, events.size());
    }

    @Test
    public void chosenRowsOfferRemovalOnlyForDeletableMembers() {
        MemberSearchBinder binder = new MemberSearchBinder(activity, MemberSearchBinder.ListType.TOP, listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(binder);
        binder.addMember(members.get(0));
        binder.addMember(members.get(1));

        assertEquals(2, events.size());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.imgTick).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.checkBox).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.imgTick).getVisibility());

        row(0).findViewById(R.id.imgTick).performClick();
        assertEquals(1, binder.getItemCount());
        assertSame(members.get(0), events.get(2));
        assertEquals(0, events.get(3));
        assertEquals("Bob Stone", name(0));
    }
}

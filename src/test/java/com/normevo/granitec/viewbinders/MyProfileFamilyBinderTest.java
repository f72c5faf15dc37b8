/*
 * Checks that the profile picture view of a family row follows each member's showPicture setting
 * when a row made for one member is reused for another.
 */
package com.normevo.granitec.viewbinders;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normevo.granitec.R;
import com.normevo.granitec.adapters.abstracts.ArrayListAdapter;
import com.normevo.granitec.coredata.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MyProfileFamilyBinderTest {

    @Test
    public void aRecycledRowShowsThePictureOfAMemberWithOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Tommy has showPicture false and no picture, while Jane has showPicture true and an image
        // path, so the same row must go from hidden to shown.
        ArrayList<Member> family = new Gson().fromJson(
                "[{\"firstName\":\"Tommy\",\"memberProfileProperties\":{\"showPicture\":false}},"
                        + "{\"firstName\":\"Jane\",\"pictureImage\":{\"memberProfileImageInfo\":\"images/member.png\"},\"memberProfileProperties\":{\"showPicture\":true}}]",
                new TypeToken<ArrayList<Member>>() {}.getType());
        ArrayListAdapter<Member> adapter = new ArrayListAdapter<>(activity, family, new MyProfileFamilyBinder(activity, null, true, null));
        ListView listView = new ListView(activity);

        View row = adapter.getView(0, null, listView);
        assertEquals(View.GONE, row.findViewById(R.id.profilePicture).getVisibility());
        // Rebinding the row created for Tommy catches a binder that hides the picture for one
        // member but never makes it visible again for the next.
        adapter.getView(1, row, listView);
        assertEquals(View.VISIBLE, row.findViewById(R.id.profilePicture).getVisibility());
    }
}

/*
 * Checks that each row of a profile list shows its label in txtLblMenu and its value in
 * txtTabValue, binding two rows into fresh views.
 */
package com.normevo.granitec.viewbinders;

import static com.normevo.granitec.TestSupport.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normevo.granitec.R;
import com.normevo.granitec.adapters.abstracts.ArrayListAdapter;
import com.normevo.granitec.model.UserInfoList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MyFamilyProfileMembersBinderTest {

    @Test
    public void eachRowShowsItsLabelAndValue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The second row also has edit set to true; the test only asserts its text, not how an
        // editable row looks.
        ArrayList<UserInfoList> rows = new Gson().fromJson(
                "[{\"label\":\"Relation\",\"value\":\"Spouse\"},{\"label\":\"Birthday\",\"value\":\"04/12\",\"edit\":true}]",
                new TypeToken<ArrayList<UserInfoList>>() {}.getType());
        ArrayListAdapter<UserInfoList> adapter = new ArrayListAdapter<>(activity, rows, new MyFamilyProfileMembersBinder(activity, null));
        ListView listView = new ListView(activity);

        // Each call passes null as convertView, so the adapter inflates a new row for every
        // position and no recycling is involved.
        View first = adapter.getView(0, null, listView);
        assertEquals("Relation", text(first, R.id.txtLblMenu));
        assertEquals("Spouse", text(first, R.id.txtTabValue));
        View second = adapter.getView(1, null, listView);
        assertEquals("Birthday", text(second, R.id.txtLblMenu));
        assertEquals("04/12", text(second, R.id.txtTabValue));
    }
}

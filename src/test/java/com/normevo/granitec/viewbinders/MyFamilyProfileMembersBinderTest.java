package com.normevo.granitec.viewbinders;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
        ArrayList<UserInfoList> rows = new Gson().fromJson(
                "[{\"label\":\"Relation\",\"value\":\"Spouse\"},{\"label\":\"Birthday\",\"value\":\"04/12\",\"edit\":true}]",
                new TypeToken<ArrayList<UserInfoList>>() {}.getType());
        ArrayListAdapter<UserInfoList> adapter = new ArrayListAdapter<>(activity, rows, new MyFamilyProfileMembersBinder(activity, null));
        ListView listView = new ListView(activity);

        View first = adapter.getView(0, null, listView);
        assertEquals("Relation", ((TextView) first.findViewById(R.id.txtLblMenu)).getText().toString());
        assertEquals("Spouse", ((TextView) first.findViewById(R.id.txtTabValue)).getText().toString());
        View second = adapter.getView(1, null, listView);
        assertEquals("Birthday", ((TextView) second.findViewById(R.id.txtLblMenu)).getText().toString());
        assertEquals("04/12", ((TextView) second.findViewById(R.id.txtTabValue)).getText().toString());
    }
}

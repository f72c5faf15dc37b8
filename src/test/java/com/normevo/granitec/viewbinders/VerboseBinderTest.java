package com.normevo.granitec.viewbinders;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.normevo.granitec.R;
import com.normevo.granitec.adapters.abstracts.ArrayListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VerboseBinderTest {

    @Test
    public void eachRowShowsItsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayListAdapter<String> adapter = new ArrayListAdapter<>(activity,
                new ArrayList<>(Arrays.asList("Check-in opens at 6 PM", "Jackets required")), new VerboseBinder(activity, null));
        ListView listView = new ListView(activity);

        assertEquals("Check-in opens at 6 PM", ((TextView) adapter.getView(0, null, listView).findViewById(R.id.txtVerbose)).getText().toString());
        assertEquals("Jackets required", ((TextView) adapter.getView(1, null, listView).findViewById(R.id.txtVerbose)).getText().toString());
    }
}

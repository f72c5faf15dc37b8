/*
 * Checks that each string of a plain list lands in the txtVerbose field of its own freshly
 * inflated row.
 */
package com.normevo.granitec.viewbinders;

import static com.normevo.granitec.TestSupport.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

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

        // convertView is null for both calls, so each position gets its own newly inflated row.
        assertEquals("Check-in opens at 6 PM", text(adapter.getView(0, null, listView), R.id.txtVerbose));
        assertEquals("Jackets required", text(adapter.getView(1, null, listView), R.id.txtVerbose));
    }
}

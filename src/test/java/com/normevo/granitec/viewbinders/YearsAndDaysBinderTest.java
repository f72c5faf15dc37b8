/*
 * Checks the highlight of a year or day entry. The selected entry's text view gets the theme's
 * accent colour as its background. When the same row is rebound to an entry that is not selected,
 * the background becomes transparent.
 */
package com.normevo.granitec.viewbinders;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normevo.granitec.BaseApplication;
import com.normevo.granitec.R;
import com.normevo.granitec.adapters.abstracts.ArrayListAdapter;
import com.normevo.granitec.model.DateHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class YearsAndDaysBinderTest {

    @Test
    public void theSelectedEntryIsHighlightedWithTheAccentColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only 2026 has selected set to true; 2027 leaves the flag out.
        ArrayList<DateHandler> years = new Gson().fromJson("[{\"text\":\"2026\",\"selected\":true},{\"text\":\"2027\"}]",
                new TypeToken<ArrayList<DateHandler>>() {}.getType());
        ArrayListAdapter<DateHandler> adapter = new ArrayListAdapter<>(activity, years, new YearsAndDaysBinder(activity, null));
        ListView listView = new ListView(activity);

        View row = adapter.getView(0, null, listView);
        // info is looked up once and kept for both bindings, which works only because the second
        // getView reuses row.
        TextView info = row.findViewById(R.id.txtInfo);
        assertEquals("2026", info.getText().toString());
        assertEquals(Color.parseColor(BaseApplication.theme.getPalette().getAccentColor().getColorCode()), ((ColorDrawable) info.getBackground()).getColor());

        // The highlight goes when the row is reused for an entry that is not selected.
        adapter.getView(1, row, listView);
        assertEquals("2027", info.getText().toString());
        // The expected value is a ColorDrawable of Color.TRANSPARENT. If the binder removed the
        // background instead, getBackground would give null and the getColor call would fail.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) info.getBackground()).getColor());
    }
}

/*
 * Checks that a row reused for an event without a picture shows the placeholder drawable rather
 * than the picture left from the previous event. The test puts a bitmap into the image view by
 * hand, where a finished load of the Gala picture would put it, then rebinds the row to the second
 * event.
 */
package com.normevo.granitec.viewbinders;

import static com.normevo.granitec.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normevo.granitec.R;
import com.normevo.granitec.adapters.abstracts.ArrayListAdapter;
import com.normevo.granitec.model.event.Event;
import com.normevo.granitec.model.event.UpComingEventsProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UpComingEventsBinderTest {

    @Test
    public void aRecycledRowForAnEventWithoutPictureShowsThePlaceholder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Gala carries a picture address on the local machine, while Brunch has no eventPicture at
        // all.
        ArrayList<Event> events = new Gson().fromJson(
                "[{\"eventName\":\"Gala\",\"eventDate\":\"06/07/2030\",\"eventPicture\":{\"imageInfo\":\"http://127.0.0.1:9/gala.png\"}},"
                        + "{\"eventName\":\"Brunch\",\"eventDate\":\"06/08/2030\"}]",
                new TypeToken<ArrayList<Event>>() {}.getType());
        // With showUpcomingEventImages set to true, the rows are bound with event images switched
        // on.
        UpComingEventsProperties properties = new Gson().fromJson("{\"showUpcomingEventImages\":true}", UpComingEventsProperties.class);
        ArrayListAdapter<Event> adapter = new ArrayListAdapter<>(activity, events, new UpComingEventsBinder(activity, null, properties));
        ListView listView = new ListView(activity);

        View row = adapter.getView(0, null, listView);
        ImageView picture = row.findViewById(R.id.imgEvents);
        // The Gala picture as its load puts it in the row.
        picture.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        adapter.getView(1, row, listView);
        assertEquals("Brunch", text(row, R.id.txtEventName));
        // shadowOf reports the resource id the drawable was created from, so this holds only if
        // the binder itself set ic_events_place_holder instead of leaving the 4 by 4 bitmap.
        assertEquals(R.drawable.ic_events_place_holder, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }
}

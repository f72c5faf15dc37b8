/*
 * Checks that a list row reused for another sale item shows that item's quantity. It also checks
 * that typing into the row's count field changes only the item now bound, not the one the row was
 * first made for.
 */
package com.normevo.granitec.viewbinders;

import static com.normevo.granitec.TestSupport.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normevo.granitec.R;
import com.normevo.granitec.activities.DockActivity;
import com.normevo.granitec.adapters.abstracts.ArrayListAdapter;
import com.normevo.granitec.model.event.EventSaleItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MoreOptionsBinderTest {

    @Test
    public void aRecycledRowWritesTheCountOnlyIntoItsNewItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // There are two items: Wine with quantity 2 and Cheese with quantity 5, both parsed by
        // Gson from the JSON.
        ArrayList<EventSaleItem> items = new Gson().fromJson(
                "[{\"menuItemName\":\"Wine\",\"price\":12,\"quantity\":2},{\"menuItemName\":\"Cheese\",\"price\":8,\"quantity\":5}]",
                new TypeToken<ArrayList<EventSaleItem>>() {}.getType());
        // The binder gets a DockActivity that is built but never taken through setup, and null for
        // its other two arguments.
        ArrayListAdapter<EventSaleItem> adapter = new ArrayListAdapter<>(activity, items,
                new MoreOptionsBinder(Robolectric.buildActivity(DockActivity.class).get(), null, null));
        ListView listView = new ListView(activity);

        // Binding position 1 into the row made for position 0 imitates ListView recycling, so the
        // row must end up showing Cheese's count of 5, displayed as 5.0.
        View row = adapter.getView(0, null, listView);
        adapter.getView(1, row, listView);
        assertEquals("5.0", text(row, R.id.txtCount));
        ((EditText) row.findViewById(R.id.txtCount)).setText("3");
        // The edit must reach Cheese at index 1 while Wine keeps its 2; a text listener still tied
        // to the first binding would change Wine instead.
        assertEquals(3.0, items.get(1).getQuantity(), 0);
        assertEquals(2.0, items.get(0).getQuantity(), 0);
    }
}

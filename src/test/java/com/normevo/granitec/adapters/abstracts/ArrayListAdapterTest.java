package com.normevo.granitec.adapters.abstracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.normevo.granitec.viewbinders.abstracts.ViewBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ArrayListAdapterTest {

    static class TextBinder extends ViewBinder<String> {
        TextBinder() {
            super(android.R.layout.simple_list_item_1);
        }

        @Override
        public BaseViewHolder createViewHolder(View view) {
            Holder holder = new Holder();
            holder.text = (TextView) view.findViewById(android.R.id.text1);
            return holder;
        }

        @Override
        public void bindView(String item, int position, int viewType, View view, Activity activity) {
            ((Holder) view.getTag()).text.setText(position + ":" + item);
        }

        static class Holder extends BaseViewHolder {
            TextView text;
        }
    }

    @Test
    public void makesAndFillsRowsThroughTheBinder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayListAdapter<String> adapter = new ArrayListAdapter<>(activity, new ArrayList<>(Arrays.asList("Gala", "Brunch")), new TextBinder());
        ListView parent = new ListView(activity);

        View row = adapter.getView(1, null, parent);
        assertEquals("1:Brunch", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        // A recycled row is filled again, not made anew.
        assertSame(row, adapter.getView(0, row, parent));
        assertEquals("0:Gala", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
    }
}

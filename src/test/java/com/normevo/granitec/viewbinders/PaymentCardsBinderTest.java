/*
 * Checks how payment rows are coloured. A row flagged as a section takes the theme's primary
 * colour and hides its selection image. The same view, rebound to an ordinary card, switches to
 * the theme's background colour. Expected colours are read from BaseApplication.theme at run time,
 * so the assertions follow whatever palette is loaded.
 */
package com.normevo.granitec.viewbinders;

import static com.normevo.granitec.TestSupport.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normevo.granitec.BaseApplication;
import com.normevo.granitec.R;
import com.normevo.granitec.adapters.abstracts.ArrayListAdapter;
import com.normevo.granitec.model.payment.PaymentInstrument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PaymentCardsBinderTest {

    @Test
    public void sectionRowsTakeThePrimaryColourAndCardRowsTheBackground() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The first entry has section set to true; the second leaves section out of the JSON.
        ArrayList<PaymentInstrument> cards = new Gson().fromJson(
                "[{\"instrumentName\":\"Saved cards\",\"section\":true},{\"instrumentName\":\"Visa 4242\"}]",
                new TypeToken<ArrayList<PaymentInstrument>>() {}.getType());
        ArrayListAdapter<PaymentInstrument> adapter = new ArrayListAdapter<>(activity, cards, new PaymentCardsBinder(activity, null));
        ListView listView = new ListView(activity);

        View section = adapter.getView(0, null, listView);
        assertEquals("Saved cards", text(section, R.id.txtInfo));
        // Color.parseColor turns the palette's colour code into the int that
        // ColorDrawable.getColor returns, so the two sides compare as plain colour values.
        assertEquals(Color.parseColor(BaseApplication.theme.getPalette().getPrimaryColor().getColorCode()), background(section));
        assertEquals(View.GONE, section.findViewById(R.id.imgSelection).getVisibility());

        // The same row reused for a card turns to the background colour.
        View card = adapter.getView(1, section, listView);
        assertEquals("Visa 4242", text(card, R.id.txtInfo));
        assertEquals(Color.parseColor(BaseApplication.theme.getPalette().getBackgroundColor().getColorCode()), background(card));
    }

    /**
     * Reads the colour of linRoot's background. The cast throws ClassCastException if the binder
     * set any drawable other than a ColorDrawable, and a null background makes the getColor call
     * fail.
     */
    private int background(View row) {
        return ((ColorDrawable) row.findViewById(R.id.linRoot).getBackground()).getColor();
    }
}

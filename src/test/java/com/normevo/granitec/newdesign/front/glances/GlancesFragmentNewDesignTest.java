/*
 * Opens the glances screen from its icon and reads the four glance cards in order: the upcoming
 * event count, the checks balance, the temperature and the reservations card.
 */
package com.normevo.granitec.newdesign.front.glances;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import com.normevo.granitec.R;
import com.normevo.granitec.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlancesFragmentNewDesignTest extends ServerTest {

    @Test
    public void theGlancesIconListsEveryGlance() {
        launch();
        open(R.id.imgGlances, GlancesFragmentNewDesign.class);
        LinearLayout glances = activity.findViewById(R.id.linGlances);
        // The cards are added after the screen opens, so the test waits for all four before
        // reading them by position.
        waitUntil(() -> glances.getChildCount() == 4);
        assertEquals("5", text(glances.getChildAt(0), R.id.txtGlanceValue));
        assertEquals("$126.50", text(glances.getChildAt(1), R.id.txtGlanceValue));
        assertEquals("68 F", text(glances.getChildAt(2), R.id.txtGlanceValue));
        assertEquals("My Reservations", text(glances.getChildAt(3), R.id.txtGlanceType));
    }
}

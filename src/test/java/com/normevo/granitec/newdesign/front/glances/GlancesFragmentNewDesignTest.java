package com.normevo.granitec.newdesign.front.glances;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.granitec.R;
import com.normevo.granitec.ServerTest;
import com.normevo.granitec.TestSupport;
import com.normevo.granitec.activities.DockActivity;
import com.normevo.granitec.newdesign.front.check.CheckFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlancesFragmentNewDesignTest extends ServerTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theGlancesIconListsEveryGlanceAndARowOpensItsMenuItem() {
        DockActivity activity = TestSupport.launch();
        activity.findViewById(R.id.imgGlances).performClick();
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof GlancesFragmentNewDesign);
        LinearLayout glances = activity.findViewById(R.id.linGlances);
        TestSupport.waitUntil(() -> glances.getChildCount() == 4);
        assertEquals("5", text(glances.getChildAt(0), R.id.txtGlanceValue));
        assertEquals("$126.50", text(glances.getChildAt(1), R.id.txtGlanceValue));
        assertEquals("68 F", text(glances.getChildAt(2), R.id.txtGlanceValue));
        assertEquals("My Reservations", text(glances.getChildAt(3), R.id.txtGlanceType));

        glances.getChildAt(1).performClick();
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof CheckFragment);
    }
}

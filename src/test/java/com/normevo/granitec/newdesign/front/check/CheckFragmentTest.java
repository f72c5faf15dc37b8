package com.normevo.granitec.newdesign.front.check;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.normevo.granitec.R;
import com.normevo.granitec.ServerTest;
import com.normevo.granitec.TestSupport;
import com.normevo.granitec.activities.DockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckFragmentTest extends ServerTest {

    @Test
    public void theCheckIconListsTheOpenChecksAndTotalsTheAmountsEntered() {
        DockActivity activity = TestSupport.launch();
        activity.findViewById(R.id.imgCheck).performClick();
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof CheckFragment);
        ListView checks = activity.findViewById(R.id.listChecks);
        TestSupport.waitUntil(() -> checks.getAdapter().getCount() == 2);
        View row = checks.getAdapter().getView(0, null, checks);
        assertEquals("Dining", ((TextView) row.findViewById(R.id.txtReceiveType)).getText().toString());
        assertEquals("$84.50", ((TextView) row.findViewById(R.id.txtAmountDue)).getText().toString());

        ((EditText) row.findViewById(R.id.txtPaymentAmt)).setText("20");
        assertEquals("Amount to pay: $20.00", ((TextView) activity.findViewById(R.id.txtTotal)).getText().toString());
    }
}

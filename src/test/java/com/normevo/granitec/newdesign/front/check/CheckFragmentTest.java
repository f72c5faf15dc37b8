/*
 * Opens the checks screen from the check icon, checks the type and due amount of the first of two
 * open checks, then types a payment into that row.
 */
package com.normevo.granitec.newdesign.front.check;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.normevo.granitec.R;
import com.normevo.granitec.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckFragmentTest extends ServerTest {

    @Test
    public void theCheckIconListsTheOpenChecksAndTotalsTheAmountsEntered() {
        launch();
        open(R.id.imgCheck, CheckFragment.class);
        View row = rows(R.id.listChecks, 2).get(0);
        assertEquals("Dining", text(row, R.id.txtReceiveType));
        assertEquals("$84.50", text(row, R.id.txtAmountDue));

        ((EditText) row.findViewById(R.id.txtPaymentAmt)).setText("20");
        assertEquals("Amount to pay: $20.00", text(R.id.txtTotal));
    }
}

/*
 * Tests the due-payment row binder: each row shows the payment's type, the amount due with the
 * client's unit and an editable payment amount. Text typed in that field is parsed and stored on
 * the payment the row currently shows, and the callback is told of each change. A reused row must
 * send its writes to the new payment and leave the old one untouched.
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
import com.normevo.granitec.adapters.abstracts.ArrayListAdapter;
import com.normevo.granitec.callbacks.OnItemClickCallback;
import com.normevo.granitec.model.payment.Payment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DuePaymentsBinderTest {

    /**
     * Counts calls to the change callback.
     */
    private int changes;

    @Test
    public void rowsShowTheDueAndTheTypedAmountIsWrittenBackToItsOwnPayment() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Nothing has been typed for the first payment; the second already holds 40.
        ArrayList<Payment> payments = new Gson().fromJson(
                "[{\"receivableType\":{\"name\":\"Dining\"},\"amount\":125.5},"
                        + "{\"receivableType\":{\"name\":\"Dues\"},\"amount\":1200,\"edtTextAmount\":40}]",
                new TypeToken<ArrayList<Payment>>() {}.getType());
        ArrayListAdapter<Payment> adapter = new ArrayListAdapter<>(activity, payments, new DuePaymentsBinder(activity, null, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object object) {
                changes++;
            }
        }));
        ListView listView = new ListView(activity);

        View first = adapter.getView(0, null, listView);
        assertEquals("Dining", text(first, R.id.txtReceiveType));
        // An amount of 125.5 is shown with the unit and two decimals.
        assertEquals("$125.50", text(first, R.id.txtAmountDue));
        assertEquals("$", text(first, R.id.txtUnit));
        EditText amount = first.findViewById(R.id.txtPaymentAmt);
        // No amount typed yet shows an empty field.
        assertEquals("", amount.getText().toString());

        // Each edit is parsed and stored at once, and the callback fires once.
        amount.setText("60.25");
        assertEquals(60.25, payments.get(0).getEdtTextAmount(), 0);
        assertEquals(1, changes);
        // A lone decimal point counts as zero rather than failing to parse.
        amount.setText(".");
        assertEquals(0.0, payments.get(0).getEdtTextAmount(), 0);
        // The 12 stays in the first payment after the row is reused below.
        amount.setText("12");

        // The row reused for the second payment shows its amount and writes only into it.
        View reused = adapter.getView(1, first, listView);
        // The stored 40 appears as the double's own text, 40.0, not formatted as money.
        assertEquals("40.0", amount.getText().toString());
        // Clearing the reused field writes 0 to the second payment only.
        amount.setText("");
        assertEquals(0.0, payments.get(1).getEdtTextAmount(), 0);
        assertEquals(12.0, payments.get(0).getEdtTextAmount(), 0);
        assertEquals("Dues", text(reused, R.id.txtReceiveType));
    }
}

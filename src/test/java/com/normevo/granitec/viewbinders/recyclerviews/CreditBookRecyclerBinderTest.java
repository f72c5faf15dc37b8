/*
 * Checks a RecyclerView adapter that builds two kinds of row from one list. Entries with type 1
 * become section headings on the theme's primary colour. Entries with type 2 become book rows with
 * issued, redeemed and remaining amounts, shown as dollars with two decimals. The view is measured
 * and laid out by hand so that view holders exist for the rows read back.
 */
package com.normevo.granitec.viewbinders.recyclerviews;

import static com.normevo.granitec.TestSupport.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normevo.granitec.BaseApplication;
import com.normevo.granitec.R;
import com.normevo.granitec.dao.statement.CreditBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CreditBookRecyclerBinderTest {

    @Test
    public void headingRowsAndBookRowsWithTheirAmounts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The type field picks the row kind. The amounts 100, 25.5 and 74.5 must come out as
        // $100.00, $25.50 and $74.50.
        ArrayList<CreditBook> books = new Gson().fromJson(
                "[{\"type\":1,\"bookName\":\"Gift books\"},"
                        + "{\"type\":2,\"bookName\":\"Holiday book\",\"issueAmount\":100,\"usedAmount\":25.5,\"remaining\":74.5},"
                        + "{\"type\":2,\"bookName\":\"Spa book\",\"issueAmount\":50,\"usedAmount\":50,\"remaining\":0}]",
                new TypeToken<ArrayList<CreditBook>>() {}.getType());
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new CreditBookRecyclerBinder(activity, books));
        // The tall height lets all three rows be laid out; a row beyond the laid-out area would
        // get no view holder, and its lookup would return null.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 1600);

        View heading = recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Gift books", text(heading, R.id.txtHeading));
        // The heading's colour is read from linSectionHeading's background, which must be a
        // ColorDrawable for the cast to succeed.
        assertEquals(Color.parseColor(BaseApplication.theme.getPalette().getPrimaryColor().getColorCode()),
                ((ColorDrawable) heading.findViewById(R.id.linSectionHeading).getBackground()).getColor());
        View book = recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Holiday book", text(book, R.id.lblLine1));
        assertEquals("Issued Amount", text(book, R.id.lblLine2));
        assertEquals("$100.00", text(book, R.id.lblLine2Value));
        assertEquals("Redeemed Amount", text(book, R.id.lblLine3));
        assertEquals("$25.50", text(book, R.id.lblLine3Value));
        assertEquals("Remaining Amount", text(book, R.id.lblLine4));
        assertEquals("$74.50", text(book, R.id.lblLine4Value));
        // The Spa book's remaining 0 must still be written in full, as $0.00.
        assertEquals("$0.00", text(recyclerView.findViewHolderForAdapterPosition(2).itemView, R.id.lblLine4Value));
    }
}

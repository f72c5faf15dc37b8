/*
 * RecyclerView adapter for credit books that mixes heading rows and detail rows in one list. Each
 * CreditBook's own type picks its row: 1 for a heading and 2 for details. getItemViewType passes
 * that type to onCreateViewHolder, which inflates the matching layout and holder, and
 * onBindViewHolder casts back to that holder by the same type. Heading rows show the book name;
 * detail rows show the name with issued, redeemed and remaining amounts formatted as currency. The
 * list can be replaced through setCreditBooks.
 */
package com.normevo.granitec.viewbinders.recyclerviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.normevo.granitec.BaseApplication;
import com.normevo.granitec.R;
import com.normevo.granitec.customviews.AnyTextView;
import com.normevo.granitec.dao.Constants;
import com.normevo.granitec.dao.statement.CreditBook;
import com.normevo.granitec.utils.Utilities;

import java.util.ArrayList;

public class CreditBookRecyclerBinder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values must match the types carried by the CreditBook items, since those types choose
     * the row kind.
     */
    private final int ROW_DISPLAY_TYPE_HEADINGS = 0x00000001;
    private final int ROW_DISPLAY_TYPE_DETAILS = 0x00000002;
    private ArrayList<CreditBook> creditBooks;
    private Context context;
    private View.OnClickListener listener;

    public CreditBookRecyclerBinder(Context context, ArrayList<CreditBook> creditBooks) {
        this.context = context;
        this.creditBooks = creditBooks;
    }

    public ArrayList<CreditBook> getCreditBooks() {
        return creditBooks;
    }


    @Override
    public int getItemCount() {
        // Counts whatever list is held at the time.
        return creditBooks.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (creditBooks != null && creditBooks.size() > 0) {
            // The item's type becomes the view type, so items of the same type share recycled
            // holders.
            return creditBooks.get(position).getType();
        }
        // Returned only when the list is null or empty.
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            CreditBook object = creditBooks.get(position);
            switch (object.getType()) {
                case ROW_DISPLAY_TYPE_DETAILS:
                    DetailsHolds detailsHolds = (DetailsHolds) holder;
                    detailsHolds.bind(object, position);
                    break;
                case ROW_DISPLAY_TYPE_HEADINGS:
                    HeadingHolder headingHolder = (HeadingHolder) holder;
                    headingHolder.bind(object, position);
                    break;
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Stays null for a view type other than the two constants.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case ROW_DISPLAY_TYPE_HEADINGS:
                // Inflated through the adapter's context rather than the parent's, and attached to
                // the parent only for its layout params.
                View view = LayoutInflater.from(context).inflate(R.layout.list_item_credit_heading, parent, false);
                viewHolder = new HeadingHolder(view);
                break;
            case ROW_DISPLAY_TYPE_DETAILS:
                View viewDetails = LayoutInflater.from(context).inflate(R.layout.list_item_recent_heading_x4, parent, false);
                viewHolder = new DetailsHolds(viewDetails);
                break;
        }
        return viewHolder;
    }

    /**
     * Replaces the list reference; rows change only once the RecyclerView is notified.
     */
    public void setCreditBooks(ArrayList<CreditBook> creditBooks) {
        this.creditBooks = creditBooks;
    }

    /**
     * Heading row; its colour and text style are set once at creation, not on each bind.
     */
    public class HeadingHolder extends RecyclerView.ViewHolder {
        LinearLayout linSectionHeading;
        AnyTextView txtHeading;

        public HeadingHolder(View view) {
            super(view);
            linSectionHeading = (LinearLayout) view.findViewById(R.id.linSectionHeading);
            txtHeading = (AnyTextView) view.findViewById(R.id.txtHeading);
            BaseApplication.themeManager.applyPrimaryColor(linSectionHeading);
            BaseApplication.themeManager.applyH2TextStyle(txtHeading);
        }

        /**
         * Reads the book at this position from the adapter's current list, which is the same item
         * onBindViewHolder just passed in.
         */
        public void bind(CreditBook object, int position) {
            try {
                CreditBook current = getCreditBooks().get(position);
                txtHeading.setText(current.getBookName());
            } catch (Exception ex) {
                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            }
        }

    }


    public class DetailsHolds extends RecyclerView.ViewHolder {
        /**
         * lblLine1 holds the book name; the second to fourth labels each pair a fixed caption with
         * its amount value.
         */
        AnyTextView lblLine1, lblLine2, lblLine3, lblLine4;
        AnyTextView lblLine2Value, lblLine3Value, lblLine4Value;

        public DetailsHolds(View view) {
            super(view);
            lblLine1 = (AnyTextView) view.findViewById(R.id.lblLine1);
            lblLine2 = (AnyTextView) view.findViewById(R.id.lblLine2);
            lblLine3 = (AnyTextView) view.findViewById(R.id.lblLine3);
            lblLine4 = (AnyTextView) view.findViewById(R.id.lblLine4);
            lblLine2Value = (AnyTextView) view.findViewById(R.id.lblLine2Value);
            lblLine3Value = (AnyTextView) view.findViewById(R.id.lblLine3Value);
            lblLine4Value = (AnyTextView) view.findViewById(R.id.lblLine4Value);

            BaseApplication.themeManager.applyPrimaryColor(lblLine1);
            BaseApplication.themeManager.applyH2TextStyle(lblLine1);
        }

        /**
         * Captions are rewritten on every bind along with the values, and each amount goes through
         * the currency formatter.
         */
        public void bind(CreditBook object, int position) {
            try {
                lblLine1.setText(object.getBookName());
                lblLine2.setText("Issued Amount");
                lblLine2Value.setText(Utilities.getCurrencyWithAmount(object.getIssueAmount()));

                lblLine3.setText("Redeemed Amount");
                lblLine3Value.setText(Utilities.getCurrencyWithAmount(object.getUsedAmount()));

                lblLine4.setText("Remaining Amount");
                lblLine4Value.setText(Utilities.getCurrencyWithAmount(object.getRemaining()));


            } catch (Exception ex) {
                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            }

        }
    }
}

/*
 * Shows a single string per row of a list: the base createView inflates list_item_verbose and tags
 * it with a ViewHolder, and bindView writes the string into its one text view.
 */
package com.normevo.granitec.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.normevo.granitec.R;
import com.normevo.granitec.viewbinders.abstracts.ViewBinder;

public class VerboseBinder extends ViewBinder<String> {
    private Context context;
    private View.OnClickListener listener;
    String date = null;
    String[] splittedDate = null;

    public VerboseBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_verbose);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bindView(final String verbose, final int position, final int viewType, View view, Activity activity) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.txtVerbose.setText(verbose);
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtVerbose;


        ViewHolder(View view) {
            txtVerbose = (TextView) view.findViewById(R.id.txtVerbose);

        }
    }

}

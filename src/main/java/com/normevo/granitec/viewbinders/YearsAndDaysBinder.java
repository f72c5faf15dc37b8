/*
 * Binds rows of a picker list, each a DateHandler with a text and a selected flag: the text is
 * shown, and the row background marks the selection. Rows come from the base createView and are
 * filled by bindView through the tagged ViewHolder.
 */
package com.normevo.granitec.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.normevo.granitec.BaseApplication;
import com.normevo.granitec.R;
import com.normevo.granitec.dao.Constants;
import com.normevo.granitec.model.DateHandler;
import com.normevo.granitec.utils.Utilities;
import com.normevo.granitec.viewbinders.abstracts.ViewBinder;

public class YearsAndDaysBinder extends ViewBinder<DateHandler> {
    private Context context;
    private View.OnClickListener listener;

    public YearsAndDaysBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_double_picker);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bindView(DateHandler handler, final int position, final int viewType, View view, Activity activity) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.txtInfo.setText(handler.getText());
        try {
            if (handler.isSelected()) {
                // Selected rows take the theme accent colour; if its code cannot be parsed, the
                // exception is logged and the row keeps its earlier background.
                viewHolder.txtInfo.setBackgroundColor(Color.parseColor(BaseApplication.theme.getPalette().getAccentColor().getColorCode()));
            } else {
                // A fully transparent ARGB colour, letting the list background show through.
                viewHolder.txtInfo.setBackgroundColor(Color.parseColor("#00000000"));
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtInfo;

        ViewHolder(View view) {
            txtInfo = (TextView) view.findViewById(R.id.txtInfo);
        }
    }
}

package com.normevo.granitec.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.granitec.BaseApplication;
import com.normevo.granitec.R;
import com.normevo.granitec.viewbinders.abstracts.ViewBinder;

/**
 * Binds a plain string into a one-text row of a dropdown list.
 */
public class PaymentDatesBinder extends ViewBinder<String> {

    private Context context;
    private View.OnClickListener listener;

    public PaymentDatesBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_generic_listener);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bindView(String entity, int position, int count, View view, Activity activity) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.txtInfo.setText(entity);
        holder.imgSelection.setVisibility(View.GONE);
        BaseApplication.themeManager.applySecondaryFontColor(holder.txtInfo);
    }

    @Override
    public ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtInfo;
        ImageView imgSelection;

        ViewHolder(View v) {
            txtInfo = (TextView) v.findViewById(R.id.txtInfo);
            imgSelection = (ImageView) v.findViewById(R.id.imgSelection);
        }
    }
}

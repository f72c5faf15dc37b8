/*
 * Binds a PaymentInstrument to a generic list row showing its name, styled either as a section
 * header or as a normal entry.
 */
package com.normevo.granitec.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.granitec.BaseApplication;
import com.normevo.granitec.R;
import com.normevo.granitec.model.payment.PaymentInstrument;
import com.normevo.granitec.viewbinders.abstracts.ViewBinder;

public class PaymentCardsBinder extends ViewBinder<PaymentInstrument> {

    private Context context;
    private View.OnClickListener listener;

    public PaymentCardsBinder(Context context, View.OnClickListener listener) {
        // The layout is a generic listener row; this binder uses only its text, root and selection
        // views.
        super(R.layout.list_item_generic_listener);
        this.context = context;
        this.listener = listener;
    }


    @Override
    public ViewBinder.BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }




    @Override
    public void bindView(final PaymentInstrument entity, int pos, int viewType, View convertView, Activity context) {

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // Section rows get the theme's primary colour on the root and the primary font colour on
        // the text; other rows get the background colour and the background font colour. Both
        // sides of each SDK check make the same call, so the Android version does not change the
        // result.
        if(entity.isSection()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                BaseApplication.themeManager.applyPrimaryColor(viewHolder.linRoot);
            } else {
                BaseApplication.themeManager.applyPrimaryColor(viewHolder.linRoot);
            }
            BaseApplication.themeManager.applyPrimaryFontColor(viewHolder.txtInfo);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                BaseApplication.themeManager.applyBackgroundColor(viewHolder.linRoot);
            } else {
                BaseApplication.themeManager.applyBackgroundColor(viewHolder.linRoot);
            }
            BaseApplication.themeManager.applyBackgroundFontColor(viewHolder.txtInfo);
        }


        // The selection icon of this shared layout is hidden for every instrument, section or not.
        viewHolder.txtInfo.setText(entity.getInstrumentName());
        viewHolder.imgSelection.setVisibility(View.GONE);


    }

    protected static class ViewHolder extends ViewBinder.BaseViewHolder {


        TextView txtInfo;
        LinearLayout linRoot;
        ImageView imgSelection;

        ViewHolder(View v) {
            txtInfo = (TextView)v.findViewById(R.id.txtInfo);
            linRoot = (LinearLayout) v.findViewById(R.id.linRoot);
            imgSelection = (ImageView)v.findViewById(R.id.imgSelection);

        }
    }

}

/*
 * Fills one row of a popup list with a plain string and hides the row's selection image. It reuses
 * the schedule binder's ViewHolder, so rows from this layout share the same view lookups.
 * createViewHolder builds the holder, and bindView expects to find it in the view's tag.
 */
package com.normevo.granitec.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.normevo.granitec.BaseApplication;
import com.normevo.granitec.R;
import com.normevo.granitec.viewbinders.abstracts.ViewBinder;

/**
 * Binds a plain string into a one-text row of a dropdown list, in the schedule row's holder.
 */
public class PaymentDatesBinder extends ViewBinder<String> {

    public PaymentDatesBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_generic_listener);
    }

    @Override
    public void bindView(String entity, int position, int count, View view, Activity activity) {
        // The cast assumes the tag holds an EventScheduleBinder.ViewHolder, such as
        // createViewHolder builds; any other tag makes it throw ClassCastException.
        EventScheduleBinder.ViewHolder holder = (EventScheduleBinder.ViewHolder) view.getTag();
        holder.txtInfo.setText(entity);
        // GONE rather than INVISIBLE, so the unused image takes no room and the text row stays
        // plain.
        holder.imgSelection.setVisibility(View.GONE);
        BaseApplication.themeManager.applySecondaryFontColor(holder.txtInfo);
    }

    @Override
    public EventScheduleBinder.ViewHolder createViewHolder(View v) {
        return new EventScheduleBinder.ViewHolder(v);
    }
}

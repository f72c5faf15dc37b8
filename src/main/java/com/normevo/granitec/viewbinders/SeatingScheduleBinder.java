/*
 * Shows one seating as its start and end times joined by a dash, with a mark on the selected
 * seating. For example, "9:00 AM" and "11:00 AM" give "9:00 AM-11:00 AM". The theme's secondary
 * font colour tints both the mark and the text.
 */
package com.normevo.granitec.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.normevo.granitec.BaseApplication;
import com.normevo.granitec.R;
import com.normevo.granitec.model.event.EventSeating;
import com.normevo.granitec.viewbinders.abstracts.ViewBinder;

/**
 * Binds one seating time row ("start-end") with a selection mark, in the schedule row's holder.
 */
public class SeatingScheduleBinder extends ViewBinder<EventSeating> {

    public SeatingScheduleBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_generic_listener);
    }

    @Override
    public void bindView(EventSeating entity, int position, int count, View view, Activity activity) {
        EventScheduleBinder.ViewHolder holder = (EventScheduleBinder.ViewHolder) view.getTag();
        holder.txtInfo.setText(entity.getStartTime() + "-" + entity.getEndTime());
        // INVISIBLE, not GONE, keeps the mark's room in unselected rows, so the times line up
        // whichever seating is picked.
        holder.imgSelection.setVisibility(entity.isSelected() ? View.VISIBLE : View.INVISIBLE);
        // Tints the mark with the same secondary font colour the next call gives the text, so mark
        // and times read alike on the popup's background.
        BaseApplication.themeManager.applyIconsColorFilter(holder.imgSelection, BaseApplication.theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        BaseApplication.themeManager.applySecondaryFontColor(holder.txtInfo);
    }

    @Override
    public EventScheduleBinder.ViewHolder createViewHolder(View v) {
        return new EventScheduleBinder.ViewHolder(v);
    }
}

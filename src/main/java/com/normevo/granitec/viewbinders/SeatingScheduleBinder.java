package com.normevo.granitec.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.granitec.BaseApplication;
import com.normevo.granitec.R;
import com.normevo.granitec.model.event.EventSeating;
import com.normevo.granitec.viewbinders.abstracts.ViewBinder;

/**
 * Binds one seating time row ("start-end") with a selection mark.
 */
public class SeatingScheduleBinder extends ViewBinder<EventSeating> {

    private Context context;
    private View.OnClickListener listener;

    public SeatingScheduleBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_generic_listener);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bindView(EventSeating entity, int position, int count, View view, Activity activity) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.txtInfo.setText(entity.getStartTime() + "-" + entity.getEndTime());
        holder.imgSelection.setVisibility(entity.isSelected() ? View.VISIBLE : View.INVISIBLE);
        BaseApplication.themeManager.applyIconsColorFilter(holder.imgSelection, BaseApplication.theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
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

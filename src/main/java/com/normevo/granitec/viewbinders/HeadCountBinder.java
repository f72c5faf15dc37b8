/*
 * Binds an EventSaleItem into a head-count row that shows the menu item name, its price less any
 * discount, and a tick that is visible only when the item is selected. The tick is tinted with the
 * theme's background font color on every bind.
 */
package com.normevo.granitec.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.granitec.BaseApplication;
import com.normevo.granitec.R;
import com.normevo.granitec.model.event.EventSaleItem;
import com.normevo.granitec.utils.Utilities;
import com.normevo.granitec.viewbinders.abstracts.ViewBinder;

public class HeadCountBinder extends ViewBinder<EventSaleItem> {

    private Context context;
    private View.OnClickListener listener;

    public HeadCountBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_head_count);
        this.context = context;
    }

    @Override
    public void bindView(EventSaleItem entity, int position, int count, View view, Activity activity) {
        HeadCountBinder.ViewHolder holder = (HeadCountBinder.ViewHolder) view.getTag();

        // Net price is the price minus the discount: a price of 20.0 with a discount of 5 shows as
        // 15.0, and a null discount leaves the price unchanged.
        double menuItemPrice = entity.getPrice();
        if (entity.getDiscount() != null)
            menuItemPrice = menuItemPrice - entity.getDiscount().doubleValue();
        holder.txtClientName.setText(entity.getMenuItemName());
        holder.txtPrice.setText(Utilities.getCurrencyWithAmountInt(menuItemPrice));
        // INVISIBLE rather than GONE keeps the tick's space, so name and price stay aligned
        // whether or not the item is selected.
        if (entity.isSelected()) {
            holder.imgClick.setVisibility(View.VISIBLE);
        } else {
            holder.imgClick.setVisibility(View.INVISIBLE);
        }
        BaseApplication.themeManager.applyIconsColorFilter(holder.imgClick, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
    }

    @Override
    public ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    /**
     * Child views of one head-count row, looked up once and reused on each bind.
     */
    protected static class ViewHolder extends BaseViewHolder {
        TextView txtClientName, txtPrice;
        ImageView imgClick;

        ViewHolder(View v) {
            txtClientName = (TextView) v.findViewById(R.id.txtClientName);
            txtPrice = (TextView) v.findViewById(R.id.txtPrice);
            imgClick = (ImageView) v.findViewById(R.id.imgClick);
        }
    }
}

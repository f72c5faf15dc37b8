/*
 * Binds an EventSaleItem to a list row that shows its name, a discounted price, an editable count
 * and a selection mark. Each bind first settles the item's quantity, defaulting it to 1. It then
 * swaps the count field's TextWatcher for one tied to the current item, so typing writes back into
 * that item. The constructor casts its context to DockActivity, so any other context throws
 * ClassCastException.
 */
package com.normevo.granitec.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.granitec.R;
import com.normevo.granitec.activities.DockActivity;
import com.normevo.granitec.callbacks.OnItemClickCallback;
import com.normevo.granitec.model.event.EventSaleItem;
import com.normevo.granitec.utils.Utilities;
import com.normevo.granitec.viewbinders.abstracts.ViewBinder;

@Deprecated
public class MoreOptionsBinder extends ViewBinder<EventSaleItem> {

    private Context context;
    private View.OnClickListener listener;
    private DockActivity mainActivity;
    OnItemClickCallback onItemClickCallback;

    public MoreOptionsBinder(Context context, View.OnClickListener listener, OnItemClickCallback onItemClickCallback) {
        super(R.layout.list_item_more_options);
        this.context = context;
        this.listener = listener;
        this.onItemClickCallback = onItemClickCallback;
        mainActivity = ((DockActivity) context);
    }

    @Override
    public ViewBinder.BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView( final EventSaleItem entity, int pos, int viewType, View convertView, Activity context) {

        // The row's tag must hold the ViewHolder built by createViewHolder; the cast fails for any
        // other tag.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        double quantity=0;
        // Null and 0 both count as 1; any other value, negative ones included, is kept as it is.
        if(entity.getQuantity() != null &&  entity.getQuantity()!=0) {
            quantity = entity.getQuantity();
        }
        else
        {
            quantity = 1;
        }

        // The shown price is the price minus the discount when a discount exists: a price of 10
        // with a discount of 2.5 gives 7.5.
        double price = entity.getPrice();
        if(entity.getDiscount() != null)
        {
            price=price-entity.getDiscount().doubleValue();
        }
        viewHolder.txtName.setText(entity.getMenuItemName());
        viewHolder.txtPrice.setText(Utilities.getCurrencyWithAmountInt(price));
        // The watcher of an earlier bind holds an earlier item; it goes before setText fires it.
        viewHolder.txtCount.removeTextChangedListener(viewHolder.textWatcher);
        // Concatenation writes the double with a decimal part, so a quantity of 2 shows as 2.0,
        // which the watcher parses back to 2.0.
        viewHolder.txtCount.setText(quantity+"");
        // The watcher is detached at this point, so setText stored nothing; this write keeps the
        // item's quantity equal to the count shown, including the default of 1.
        entity.setQuantity(quantity);
        viewHolder.txtCount.addTextChangedListener(viewHolder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field leaves the last stored quantity in place, so clearing the text
                // does not reset it to 0.
                if(!editable.toString().equalsIgnoreCase(""))
                {
                    double  quan = Double.parseDouble(editable.toString());
                    entity.setQuantity(quan);
                }
            }
        });


        // INVISIBLE, unlike GONE, keeps the mark's space, so the row layout does not shift when
        // selection changes.
        if(entity.isSelected())
        {
            viewHolder.imgOptionalClick.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.imgOptionalClick.setVisibility(View.INVISIBLE);
        }



        // The click listener is shared by all rows and finds the item through the name view's tag.
        viewHolder.txtName.setTag(entity);
        viewHolder.txtName.setOnClickListener(listener);
    }

    public OnItemClickCallback getOnItemClickCallback() {
        return onItemClickCallback;
    }

    public void setOnItemClickCallback(OnItemClickCallback onItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback;
    }

    protected static class ViewHolder extends ViewBinder.BaseViewHolder {

        TextView txtName;
        TextView txtPrice;
        TextView txtCount;
        ImageView imgOptionalClick;
        TextWatcher textWatcher;

        ViewHolder(View v) {
            txtName = (TextView) v.findViewById(R.id.txtName);
            txtCount = (TextView) v.findViewById(R.id.txtCount);
            txtPrice = (TextView) v.findViewById(R.id.txtPrice);
            imgOptionalClick = (ImageView) v.findViewById(R.id.imgOptionalClick);

        }
    }
}

/*
 * Binds a Payment into a row showing the receivable type, the due amount with currency, the
 * client's unit, and an editable payment amount. Text typed into the field is parsed as a double,
 * written back into the payment, and each edit notifies the callback so the owner can react to the
 * new amounts. Each holder keeps exactly one TextWatcher, which is detached before the field's
 * text is set and replaced by a new watcher bound to the current payment.
 */
package com.normevo.granitec.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.normevo.granitec.R;
import com.normevo.granitec.callbacks.OnItemClickCallback;
import com.normevo.granitec.customviews.AnyEditTextView;
import com.normevo.granitec.dao.Configuration;
import com.normevo.granitec.model.payment.Payment;
import com.normevo.granitec.utils.Utilities;
import com.normevo.granitec.viewbinders.abstracts.ViewBinder;

public class DuePaymentsBinder extends ViewBinder<Payment> {

    private Context context;
    private View.OnClickListener listener;
    private OnItemClickCallback onItemClickCallback;
    private Payment entityTemp;

    public DuePaymentsBinder(Context context, View.OnClickListener listener, OnItemClickCallback onItemClickCallback) {
        super(R.layout.list_item_due_payments);
        this.context = context;
        this.onItemClickCallback = onItemClickCallback;
    }

    @Override
    public void bindView(final Payment entityFinal, int position, int count, View view, Activity activity) {
        DuePaymentsBinder.ViewHolder holder = (DuePaymentsBinder.ViewHolder) view.getTag();
        holder.txtReceiveType.setText(entityFinal.getReceivableType().getName());
        // The amount's string form goes to the currency formatter, so the shown value follows that
        // string representation.
        holder.txtAmountDue.setText(Utilities.getCurrencyWithAmount(entityFinal.getAmount().toString()));
        // The unit comes from the global configuration's client, so every row shows the same unit.
        holder.txtUnit.setText(Configuration.getInstance().getClient().getUnit());
        // The watcher of an earlier bind holds an earlier payment; it goes before setText fires it.
        holder.txtPaymentAmt.removeTextChangedListener(holder.textWatcher);
        // A stored amount of zero shows as an empty field rather than "0.0"; a stored 12.5 shows
        // as "12.5".
        double amt = entityFinal.getEdtTextAmount();
        holder.txtPaymentAmt.setText(amt != 0 ? Double.toString(entityFinal.getEdtTextAmount()) : "");
        holder.txtPaymentAmt.setTag(entityFinal);

        // The new watcher captures this bind's payment, so edits always land on the payment the
        // row shows now and not on one from an earlier bind.
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field stores 0.0; "25" stores 25.0.
                if (!editable.toString().equalsIgnoreCase("")) {
                    try {
                        entityFinal.setEdtTextAmount(Double.parseDouble(editable.toString()));
                    } catch (NumberFormatException e) {
                        // Partial input such as "." is treated as no amount
                        entityFinal.setEdtTextAmount(0.0);
                    }
                } else {
                    entityFinal.setEdtTextAmount(0.0);
                }
                // The callback gets null instead of an item and is skipped when none was supplied;
                // it runs after every edit, including ones that reset the amount to zero.
                if (onItemClickCallback != null) {
                    onItemClickCallback.onItemClicked(null);
                }
            }
        };
        // Attaching the watcher only after setText keeps the initial fill from writing back to the
        // payment or firing the callback.
        holder.txtPaymentAmt.addTextChangedListener(holder.textWatcher);
    }

    @Override
    public ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtReceiveType, txtAmountDue, txtUnit;
        TextView txtPaymentAmt;
        /**
         * The watcher currently attached to txtPaymentAmt, kept so the next bind can remove it
         * before setting new text.
         */
        TextWatcher textWatcher;

        ViewHolder(View v) {
            txtReceiveType = (TextView) v.findViewById(R.id.txtReceiveType);
            txtAmountDue = (TextView) v.findViewById(R.id.txtAmountDue);
            txtUnit = (TextView) v.findViewById(R.id.txtUnit);
            // The cast checks that the view is an AnyEditTextView, although the field is typed as
            // a plain TextView.
            txtPaymentAmt = (AnyEditTextView) v.findViewById(R.id.txtPaymentAmt);
        }
    }
}

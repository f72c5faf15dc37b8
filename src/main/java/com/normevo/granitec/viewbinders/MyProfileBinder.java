/*
 * Binds a UserInfoList entry to a profile row that shows either read-only text or an edit field,
 * chosen by the entry's edit flag.
 */
package com.normevo.granitec.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.normevo.granitec.R;
import com.normevo.granitec.model.UserInfoList;
import com.normevo.granitec.viewbinders.abstracts.ViewBinder;

public class MyProfileBinder extends ViewBinder<UserInfoList> {

    private Context context;
    private View.OnClickListener listener;

    public MyProfileBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_my_profile);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewBinder.BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(final UserInfoList entity, int pos, int viewType, View convertView, Activity context) {

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.txtLblMenu.setText(entity.getLabel());
        viewHolder.txtTabValue.setText(entity.getValue());
        // Both views get the value on every bind, so switching the row between modes shows the
        // same text either way.
        viewHolder.edtTabValue.setText(entity.getValue());

        // Exactly one of the two value views is shown; GONE removes the other from layout. Setting
        // both on each bind keeps a recycled row from carrying over the last row's mode.
        if(entity.isEdit())
        {
            viewHolder.txtTabValue.setVisibility(View.GONE);
            viewHolder.edtTabValue.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.txtTabValue.setVisibility(View.VISIBLE);
            viewHolder.edtTabValue.setVisibility(View.GONE);

        }

    }

    protected static class ViewHolder extends ViewBinder.BaseViewHolder {
        TextView txtLblMenu;
        TextView txtTabValue;
        EditText edtTabValue;


        ViewHolder(View v) {
            txtLblMenu = (TextView) v.findViewById(R.id.txtLblMenu);
            txtTabValue = (TextView) v.findViewById(R.id.txtTabValue);
            edtTabValue = (EditText) v.findViewById(R.id.edtTabValue);
        }
    }
}

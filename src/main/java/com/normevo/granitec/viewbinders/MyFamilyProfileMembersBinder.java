/*
 * Fills a profile row with a label and its value as read-only text, taken from a UserInfoList
 * entry.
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

public class MyFamilyProfileMembersBinder extends ViewBinder<UserInfoList> {

    private Context context;
    private View.OnClickListener listener;

    public MyFamilyProfileMembersBinder(Context context, View.OnClickListener listener) {
        // Uses the same row layout as MyProfileBinder, which also fills the edit field that this
        // binder leaves alone.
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

        // The row's tag must hold the ViewHolder built by createViewHolder; both texts are
        // overwritten on every bind, so a recycled row never keeps the previous entry's text.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.txtLblMenu.setText(entity.getLabel());
        viewHolder.txtTabValue.setText(entity.getValue());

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

/*
 * Binds a Notification to an announcement row: a reformatted date, an optional title, the content,
 * cancel and delete icons, and an optional checkbox. Colours come from the application theme, and
 * the notification's status picks the row background and the cancel icon's tint. Every clickable
 * view carries the notification as its tag and shares one click listener.
 */
package com.normevo.granitec.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.granitec.BaseApplication;
import com.normevo.granitec.R;
import com.normevo.granitec.dao.notification.Notification;
import com.normevo.granitec.utils.UIHelper;
import com.normevo.granitec.utils.Utilities;
import com.normevo.granitec.viewbinders.abstracts.ViewBinder;

public class NotificationsBinder extends ViewBinder<Notification> {

    private Context context;
    private View.OnClickListener listener;
    /**
     * Overwritten on each bind, so it only ever holds the date of the row bound last.
     */
    String date=null;
    String splittedDate[]=null;

    public NotificationsBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_announcements);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewBinder.BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(final Notification entity, int pos, int viewType, View convertView, Activity context) {

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // Converts a numeric MM/dd/yyyy date into the full month name followed by day and year,
        // using the pattern MMMM dd yyyy.
        date = UIHelper.getFormattedDate(entity.getDate(), "MM/dd/yyyy", "MMMM dd yyyy");
        viewHolder.txtMonth.setText(date);
        // The title is hidden with GONE when null or empty and shown again otherwise, so recycled
        // rows don't keep a stale state.
        if (Utilities.notNullOrEmpty(entity.getTitle())) {
            viewHolder.txtAnnoucmentTitle.setVisibility(View.VISIBLE);
            viewHolder.txtAnnoucmentTitle.setText(entity.getTitle());
        } else {
            viewHolder.txtAnnoucmentTitle.setVisibility(View.GONE);
        }
        viewHolder.txtAnnouncementDetails.setText(entity.getContent());
        // Cancel and delete give the listener the same notification, so the listener must tell
        // them apart by the clicked view.
        viewHolder.imgCancel.setTag(entity);
        viewHolder.imgCancel.setOnClickListener(listener);
        viewHolder.imgDelete.setTag(entity);
        viewHolder.imgDelete.setOnClickListener(listener);
        // The cancel icon is hidden on every bind, yet it still gets its tag, listener and tints
        // below.
        viewHolder.imgCancel.setVisibility(View.GONE);

        //ThemeManager
        BaseApplication.themeManager.applyB1TextStyle(viewHolder.txtAnnoucmentTitle);
        BaseApplication.themeManager.applyBoldStyle(viewHolder.txtAnnoucmentTitle);
        BaseApplication.themeManager.applyB1TextStyle(viewHolder.txtAnnouncementDetails);
        BaseApplication.themeManager.applyPrimaryFontColor(viewHolder.txtDay);
        BaseApplication.themeManager.applyBoldStyle(viewHolder.txtMonth);
        // This tint is replaced by the status-based tint further down, which runs later in the
        // same bind.
        BaseApplication.themeManager.applyIconsColorFilter(viewHolder.imgCancel,BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        // Both calls work on the same background drawable of the date block, the second after the
        // first.
        BaseApplication.themeManager.setShapeBackgroundColor(viewHolder.linDates.getBackground(),BaseApplication.theme.getPalette().getPrimaryColor().getColorCode());
        BaseApplication.themeManager.setShapeBackgroundColorEditText(viewHolder.linDates.getBackground(),BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        BaseApplication.themeManager.applyIconsColorFilter(viewHolder.imgDelete,"#FF0000");

        // Status 1 gets the cornered background and the primary font colour on the cancel icon;
        // every other status gets the semi-transparent background and the secondary colour.
        if (entity.getStatus() == 1) {
            viewHolder.relativeMain1.setBackgroundResource(R.drawable.shape_cornered_blue_cornered);
            BaseApplication.themeManager.applyIconsColorFilter(viewHolder.imgCancel, BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        } else {
            viewHolder.relativeMain1.setBackgroundResource(R.drawable.shape_circled_cornered_semi_transparent_blue_radius);
            BaseApplication.themeManager.applyIconsColorFilter(viewHolder.imgCancel, BaseApplication.theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        }

        // The listener is attached as a click listener, so setChecked below does not call it; only
        // a user's tap does.
        if (entity.isShowCheckBox()) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setTag(entity);
            viewHolder.checkBox.setOnClickListener(listener);

            // Both branches set the check state, so a recycled checkbox never keeps the previous
            // row's tick.
            if (entity.isCheckBoxSelected() == true) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }

        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }
    }

    protected static class ViewHolder extends ViewBinder.BaseViewHolder {
        LinearLayout relativeMain;
        LinearLayout relativeMain1;
        LinearLayout linRoot;

        LinearLayout linDates;
        LinearLayout linContent;
        TextView txtMonth;
        TextView txtDay;
        TextView txtAnnoucmentTitle;
        TextView txtAnnouncementDetails;
        ImageView imgCancel;
        ImageView imgDelete;
        CheckBox checkBox;
        View viewDivider;

        ViewHolder(View v) {
            relativeMain = (LinearLayout) v.findViewById(R.id.relativeMain);
            relativeMain1 = (LinearLayout) v.findViewById(R.id.relativeMain1);
            linRoot = (LinearLayout) v.findViewById(R.id.linRoot);
            linDates = (LinearLayout) v.findViewById(R.id.linDates);
            linContent = (LinearLayout) v.findViewById(R.id.linContent);
            txtMonth = (TextView) v.findViewById(R.id.txtMonth);
            txtDay = (TextView) v.findViewById(R.id.txtDay);
            txtAnnoucmentTitle = (TextView) v.findViewById(R.id.txtAnnoucmentTitle);
            txtAnnouncementDetails = (TextView) v.findViewById(R.id.txtAnnouncementDetails);
            imgCancel = (ImageView) v.findViewById(R.id.imgCancel);
            imgDelete = (ImageView) v.findViewById(R.id.imgDelete);
            checkBox = (CheckBox) v.findViewById(R.id.checkBox);
            viewDivider = v.findViewById(R.id.viewDivider);
        }
    }
}

/*
 * Binds an EventAttendee into a guest row. The row shows a picture loaded through Picasso, a name,
 * a child or adult label, charges totalled from the attendee's sale items, and a delete button.
 * The delete button carries the attendee as its tag and fires the shared click listener. Theme
 * text styles and icon tints are applied on every bind, so recycled rows are restyled each time.
 */
package com.normevo.granitec.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.granitec.BaseApplication;
import com.normevo.granitec.R;
import com.normevo.granitec.model.event.EventAttendee;
import com.normevo.granitec.utils.Utilities;
import com.normevo.granitec.viewbinders.abstracts.ViewBinder;
import com.squareup.picasso.RequestCreator;

public class EventsAttendeesBinder extends ViewBinder<EventAttendee> {

    private Context context;
    private View.OnClickListener listener;

    public EventsAttendeesBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_my_guests);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bindView(EventAttendee entity, int position, int count, View view, Activity activity) {
        EventsAttendeesBinder.ViewHolder holder = (EventsAttendeesBinder.ViewHolder) view.getTag();
        // The placeholder serves both while a picture loads and as the image itself when the
        // attendee has no picture.
        int placeholder = R.drawable.image_placeholder;

        // The else branch loads the placeholder explicitly, so a recycled row drops the picture of
        // an earlier attendee.
        if (entity.getPictureImage() != null && entity.getPictureImage().getImageInfo() != null) {
            // When Utilities.picasso returns null, no load is issued and the image view is left as
            // it was.
            if (Utilities.picasso(context) != null) {
                RequestCreator rc = Utilities.picasso(context).load(entity.getPictureImage().getImageInfo());
                rc.placeholder(placeholder);
                rc.into(holder.iconMemberPicture);
            }
        } else {
            if (Utilities.picasso(context) != null) {
                RequestCreator rc = Utilities.picasso(context).load(placeholder);
                rc.placeholder(placeholder);
                rc.into(holder.iconMemberPicture);
            }
        }

        // System members show their member name; everyone else shows their display name.
        holder.txtName.setText(entity.getIsSystemMember() ? entity.getMemberName() : entity.getDisplayName());
        // The label is a fixed English string chosen only by the child flag.
        holder.txtType.setText(entity.getIsChild() ? "Child" : "Adult");
        // Charges show only when sale items exist; a row with no items shows none.
        if (entity.getEventSaleItems() != null && entity.getEventSaleItems().size() > 0) {
            // The total comes from priceFromSalesItems, formatted as currency; the marquee lets a
            // long amount scroll instead of being cut off.
            holder.txtCharges.setText(Utilities.getCurrencyWithAmountInt(entity.priceFromSalesItems()));
            Utilities.applyMarquee(holder.txtCharges);
        } else {
            holder.txtCharges.setText("");
        }

        // Storing the attendee on the delete icon lets the shared listener know which guest to
        // remove.
        holder.imgDeleteGuest.setTag(entity);
        holder.imgDeleteGuest.setOnClickListener(listener);
        BaseApplication.themeManager.applyB1TextStyle(holder.txtName);
        BaseApplication.themeManager.applyB1TextStyle(holder.txtType);
        BaseApplication.themeManager.applyB1TextStyle(holder.txtCharges);

        // Both icons take the background font color from the theme's typography.
        BaseApplication.themeManager.applyIconsColorFilter(holder.imgDeleteGuest, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        BaseApplication.themeManager.applyIconsColorFilter(holder.imgMoveForward, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
    }

    @Override
    public ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    /**
     * Child views of one guest row, looked up once and reused on each bind.
     */
    protected static class ViewHolder extends BaseViewHolder {
        ImageView iconMemberPicture, imgDeleteGuest, imgMoveForward;
        TextView txtName, txtCharges, txtType;

        ViewHolder(View v) {
            iconMemberPicture = (ImageView) v.findViewById(R.id.iconMemberPicture);
            imgDeleteGuest = (ImageView) v.findViewById(R.id.imgDeleteGuest);
            imgMoveForward = (ImageView) v.findViewById(R.id.imgMoveForward);
            txtName = (TextView) v.findViewById(R.id.txtName);
            txtCharges = (TextView) v.findViewById(R.id.txtCharges);
            txtType = (TextView) v.findViewById(R.id.txtType);
        }
    }
}

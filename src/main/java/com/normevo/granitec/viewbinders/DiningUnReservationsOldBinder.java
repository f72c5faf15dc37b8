/*
 * Binds a DiningSlot into a list row that shows the slot's location name and start time, plus a
 * request button. The button carries the slot as its tag and fires the shared click listener. The
 * button is enabled only when the party size given through setCurrentSelectedAttendees lies within
 * the slot's minimum and maximum capacity; otherwise a covering view is shown over the row. That
 * party size is held on the binder and read during binding, so it must be set before rows bind,
 * and rows only reflect a new value once they bind again. setBackground is a separate helper that
 * swaps a text view between a filled and an outlined rounded shape.
 */
package com.normevo.granitec.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.normevo.granitec.BaseApplication;
import com.normevo.granitec.R;
import com.normevo.granitec.dao.dining.model.DiningSlot;
import com.normevo.granitec.viewbinders.abstracts.ViewBinder;

import java.util.StringTokenizer;

public class DiningUnReservationsOldBinder extends ViewBinder<DiningSlot> {

    /**
     * Caption for the request button; a null or empty label keeps whatever text the layout already
     * gives the button.
     */
    private final String label;
    private final Animation animFadeIn;
    private final Animation animFadeOut;
    /**
     * Platform level, read once per binder and used by setBackground to choose between the older
     * and newer background calls.
     */
    final int sdk = Build.VERSION.SDK_INT;
    String[] timeToken = null;
    String finalTime = "";
    StringTokenizer stringTokenizer;
    private Context context;
    private View.OnClickListener listener;
    /**
     * Party size checked against each slot's capacity; it is zero until set, so any slot whose
     * minimum is above zero starts with a disabled button.
     */
    private int currentSelectedAttendees;

    public DiningUnReservationsOldBinder(Context context, View.OnClickListener listener, String label) {
        super(R.layout.list_item_old_dining);
        this.context = context;
        this.listener = listener;
        this.label = label;
        animFadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        animFadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
    }

    @Override
    public void bindView(DiningSlot entity, int position, int count, View view, Activity activity) {
        // The row's tag must already hold this class's ViewHolder, or the cast fails.
        DiningUnReservationsOldBinder.ViewHolder holder = (DiningUnReservationsOldBinder.ViewHolder) view.getTag();
        holder.txtDiningName.setText(entity.getLocationName());
        holder.txtDiningTime.setText(entity.getStartTime());
        // Storing the slot on the button lets the single shared listener tell which slot was
        // tapped.
        holder.txtDiningRequest.setTag(entity);
        holder.txtDiningRequest.setOnClickListener(listener);
        if (this.label != null && !this.label.isEmpty()) {
            holder.txtDiningRequest.setText(this.label);
        }
        // Theme styling runs on every bind, after the texts are set, so recycled rows are restyled
        // each time.
        BaseApplication.themeManager.setShapeBackgroundColor(holder.txtDiningRequest.getBackground());
        BaseApplication.themeManager.applyB1TextStyle(holder.txtDiningRequest);
        BaseApplication.themeManager.applyB1TextStyle(holder.txtDiningTime);
        BaseApplication.themeManager.applyB1TextStyle(holder.txtDiningName);
        BaseApplication.themeManager.setCircledViewClickableBackground(holder.txtDiningRequest);
        BaseApplication.themeManager.applyPrimaryFontColor(holder.txtDiningRequest);

        // Both bounds are inclusive: with a minimum of 2 and a maximum of 4, party sizes 2 and 4
        // enable the button, while 1 or 5 disables it. Each branch sets both the enabled state and
        // the cover's visibility, so a recycled row never keeps the previous slot's state.
        if (currentSelectedAttendees >= entity.getMinCapacity() && currentSelectedAttendees <= entity.getMaxCapacity()) {
            holder.txtDiningRequest.setEnabled(true);
            holder.viewDisable.setVisibility(View.GONE);
        } else {
            holder.txtDiningRequest.setEnabled(false);
            holder.viewDisable.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    /**
     * Replaces the whole background of the view, using the filled shape when active and the
     * outlined shape when not.
     */
    public void setBackground(TextView textView, boolean isActive) {
        if (isActive) {
            // Set active background
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                // View.setBackground only exists from Jelly Bean on, so older platforms go through
                // setBackgroundDrawable and Resources.getDrawable instead.
                textView.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.shape_circled_corners_filled));
            } else {
                textView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circled_corners_filled));
            }
        } else {
            // Set non active background
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                textView.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.shape_circled_corners));
            } else {
                textView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circled_corners));
            }
        }
    }

    /**
     * Only stores the value and triggers no rebind; rows already on screen keep their enabled
     * state until they bind again.
     */
    public void setCurrentSelectedAttendees(int currentSelectedAttendees) {
        this.currentSelectedAttendees = currentSelectedAttendees;
    }

    /**
     * Child views of one row, looked up once when the holder is created and reused on every later
     * bind.
     */
    protected static class ViewHolder extends BaseViewHolder {
        TextView txtDiningName, txtDiningTime, txtDiningRequest;
        LinearLayout parentView;
        View viewDisable;

        ViewHolder(View v) {
            txtDiningName = (TextView) v.findViewById(R.id.txtDiningName);
            txtDiningTime = (TextView) v.findViewById(R.id.txtDiningTime);
            txtDiningRequest = (TextView) v.findViewById(R.id.txtDiningRequest);
            parentView = (LinearLayout) v.findViewById(R.id.parentView);
            viewDisable = v.findViewById(R.id.viewDisable);
        }
    }
}

/*
 * Built in code rather than inflated: a horizontal row with a title that takes all free width,
 * then an icon and a text that stay hidden until a screen sets an action. DockActivity resets it
 * through hideRightIcons and setTitle before handing it to each screen. It themes the two texts
 * through getTitleText and getRightText.
 */
package com.normevo.granitec.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The activity's top bar: a title and, on the right, an icon with its word or a text action that
 * the shown screen sets.
 */
public class CustomTopBar extends LinearLayout {
    private TextView txtTitle;
    private ImageView imgRight;
    private TextView txtRight;

    public CustomTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp converted to pixels for the display; used halved as the gap before the right text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        txtTitle = new TextView(context);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        txtTitle.setSingleLine(true);
        // Width 0 with weight 1 gives the title all the width left after the right items, so a
        // long title is cut on its single line rather than pushing them off.
        addView(txtTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        imgRight = new ImageView(context);
        imgRight.setVisibility(GONE);
        addView(imgRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        txtRight = new TextView(context);
        txtRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        txtRight.setVisibility(GONE);
        txtRight.setPadding(padding / 2, 0, 0, 0);
        addView(txtRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        txtTitle.setText(title);
    }

    public TextView getTitleText() {
        return txtTitle;
    }

    public TextView getRightText() {
        return txtRight;
    }

    public void hideRightIcon() {
        imgRight.setVisibility(GONE);
        // Clearing the listener as well as hiding the icon drops the previous screen's handler.
        imgRight.setOnClickListener(null);
    }

    /** Hides both right actions, the icon and the text. */
    public void hideRightIcons() {
        hideRightIcon();
        txtRight.setVisibility(GONE);
        txtRight.setOnClickListener(null);
    }

    /** The icon action, with its word beside it (the one icon action, the sale items' tick, saves). */
    public void setRightMenuClickListener(int drawableRes, View.OnClickListener listener) {
        imgRight.setImageResource(drawableRes);
        imgRight.setVisibility(VISIBLE);
        imgRight.setOnClickListener(listener);
        txtRight.setText("Save");
        txtRight.setVisibility(VISIBLE);
        // Both views share one listener, so tapping the icon or its word does the same thing.
        txtRight.setOnClickListener(listener);
    }

    public void setRightMenuTextViewClickListener(String text, View.OnClickListener listener) {
        // Hides the icon so only the text action shows.
        imgRight.setVisibility(GONE);
        txtRight.setText(text);
        txtRight.setVisibility(VISIBLE);
        txtRight.setOnClickListener(listener);
    }
}

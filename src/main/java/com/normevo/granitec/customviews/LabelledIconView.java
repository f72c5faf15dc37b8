/*
 * Draws the word itself in onDraw rather than using a second view. The constructor reads the text
 * colour, sets a 14 sp paint and widens the right padding by the word's width plus a 4 dp gap. The
 * image is therefore laid out to the left of the word.
 */
package com.normevo.granitec.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * An icon button that shows its word (the layout's contentDescription, in its textColor) beside
 * the icon, so the word comes and goes with the icon.
 */
public class LabelledIconView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String word;
    private final int paddingRight;

    public LabelledIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray values = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        // Black when the layout gives no textColor.
        paint.setColor(values.getColor(0, Color.BLACK));
        values.recycle();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        word = getContentDescription() == null ? "" : getContentDescription().toString();
        // The layout's own right padding, kept before it is widened, so onDraw can end the word
        // inside it.
        paddingRight = getPaddingRight();
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setPadding(getPaddingLeft(), getPaddingTop(), paddingRight + gap + (int) Math.ceil(paint.measureText(word)), getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centres the text vertically; ascent is negative, so height 48, ascent -13 and descent 3
        // give baseline (48 + 13 - 3) / 2 = 29.
        float baseline = (getHeight() - metrics.ascent - metrics.descent) / 2f;
        // Right-aligned: the word ends at the original right padding.
        canvas.drawText(word, getWidth() - paddingRight - paint.measureText(word), baseline, paint);
    }
}

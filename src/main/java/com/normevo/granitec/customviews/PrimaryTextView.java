package com.normevo.granitec.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PrimaryTextView extends TextView {
    public PrimaryTextView(Context context) {
        super(context);
    }

    public PrimaryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrimaryTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

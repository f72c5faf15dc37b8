package com.normevo.granitec.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AnyEditTextView extends EditText {
    public AnyEditTextView(Context context) {
        super(context);
    }

    public AnyEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnyEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

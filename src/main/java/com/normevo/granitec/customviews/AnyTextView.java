/*
 * A plain TextView subclass for layouts; it adds nothing to TextView's behaviour here.
 */
package com.normevo.granitec.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AnyTextView extends TextView {
    public AnyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

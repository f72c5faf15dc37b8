/*
 * A plain EditText subclass for layouts; it adds nothing to EditText's behaviour here.
 */
package com.normevo.granitec.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AnyEditTextView extends EditText {
    public AnyEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

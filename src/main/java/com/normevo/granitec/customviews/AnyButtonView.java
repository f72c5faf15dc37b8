/*
 * A plain Button subclass for layouts; it adds nothing to Button's behaviour here.
 */
package com.normevo.granitec.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AnyButtonView extends Button {
    public AnyButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.normevo.granitec.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * The wheel used for single-choice pickers (locations, event types).
 */
public class CustomNumberPicker extends NumberPicker {
    /**
     * Layout-inflation constructor only; the picker is built from XML.
     */
    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.normevo.granitec.customviews.nextgenpicker;

/**
 * Events of a picker: a value tapped or changed, the picker shown or hidden.
 */
public interface CallbackNextGenPicker {
    /**
     * Every event carries the picker's id, so one callback can serve several pickers.
     */
    void onClickListener(int id, String value, int selectedPos);

    void onHidePicker(int id);

    void onShowPicker(int id);

    void onValueChangedListener(int id, String value, int selectedPos);
}

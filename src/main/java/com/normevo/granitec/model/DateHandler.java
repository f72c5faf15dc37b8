package com.normevo.granitec.model;

/**
 * A year or day choice in a picker list.
 */
public class DateHandler {
    /**
     * text is the label shown; selected marks the current pick.
     */
    private String text;
    private boolean selected;

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }
}

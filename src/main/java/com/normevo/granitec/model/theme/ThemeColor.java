package com.normevo.granitec.model.theme;

/**
 * One colour of the theme, as "#RRGGBB" or "#AARRGGBB".
 */
public class ThemeColor {
    private String colorCode;

    /**
     * Leaves colorCode null, so a colour made this way has no code.
     */
    public ThemeColor() {
    }

    public ThemeColor(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getColorCode() {
        return colorCode;
    }
}

package com.normevo.granitec.model.theme;

/**
 * Text colours of the theme: primary text, text on the secondary colour, text on the background
 * and disabled (hint) text.
 */
public class FontColor {
    private ThemeColor fontPrimaryColor = new ThemeColor("#212121");
    /**
     * Same code as Palette's default background colour.
     */
    private ThemeColor fontSecondaryColor = new ThemeColor("#FFFFFF");
    /**
     * Same code as Palette's default primary colour.
     */
    private ThemeColor fontBackgroundColor = new ThemeColor("#1F3A5F");
    private ThemeColor fontDisableColor = new ThemeColor("#9E9E9E");

    public ThemeColor getFontPrimaryColor() {
        return fontPrimaryColor;
    }

    public ThemeColor getFontSecondaryColor() {
        return fontSecondaryColor;
    }

    public ThemeColor getFontBackgroundColor() {
        return fontBackgroundColor;
    }

    public ThemeColor getFontDisableColor() {
        return fontDisableColor;
    }
}

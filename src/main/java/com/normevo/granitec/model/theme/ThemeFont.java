package com.normevo.granitec.model.theme;

/**
 * A text style of the theme: font family name and size in sp.
 */
public class ThemeFont {
    /**
     * The no-arg constructor keeps sans-serif and leaves fontSize at 0.
     */
    private String fontName = "sans-serif";
    private float fontSize;

    public ThemeFont() {
    }

    public ThemeFont(String fontName, float fontSize) {
        this.fontName = fontName;
        this.fontSize = fontSize;
    }

    public String getFontName() {
        return fontName;
    }

    public float getFontSize() {
        return fontSize;
    }
}

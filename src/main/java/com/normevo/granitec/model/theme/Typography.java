/*
 * Groups the theme's text colours and text styles, each built with its defaults on construction.
 */
package com.normevo.granitec.model.theme;

public class Typography {
    private FontColor fontColor = new FontColor();
    private FontStyle fontStyle = new FontStyle();

    public FontColor getFontColor() {
        return fontColor;
    }

    public FontStyle getFontStyle() {
        return fontStyle;
    }
}

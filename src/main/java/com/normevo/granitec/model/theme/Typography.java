package com.normevo.granitec.model.theme;

public class Typography {
    private FontColor fontColor = new FontColor();
    private FontStyle fontStyle = new FontStyle();

    public FontColor getFontColor() {
        return fontColor;
    }

    public void setFontColor(FontColor fontColor) {
        this.fontColor = fontColor;
    }

    public FontStyle getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(FontStyle fontStyle) {
        this.fontStyle = fontStyle;
    }
}

package com.normevo.granitec.model.theme;

/**
 * The club's theme as the server sends it in the app configuration: palette and typography.
 */
public class Theme {
    private Palette palette = new Palette();
    private Typography typography = new Typography();

    public Palette getPalette() {
        return palette;
    }

    public void setPalette(Palette palette) {
        this.palette = palette;
    }

    public Typography getTypography() {
        return typography;
    }

    public void setTypography(Typography typography) {
        this.typography = typography;
    }
}

package com.normevo.granitec.model.theme;

/**
 * The club's theme as the server sends it in the app configuration: palette and typography.
 */
public class Theme {
    /**
     * Set here, so a newly built theme already has the default palette and typography.
     */
    private Palette palette = new Palette();
    private Typography typography = new Typography();

    public Palette getPalette() {
        return palette;
    }

    public Typography getTypography() {
        return typography;
    }
}

/*
 * Groups five background colours, each created as a ThemeColor with a default code when a Palette
 * is constructed. There are no setters, so each getter returns a non-null colour unless its field
 * is replaced from outside.
 */
package com.normevo.granitec.model.theme;

/**
 * Background colours of the theme. The defaults hold until the server sends the club's theme.
 */
public class Palette {
    private ThemeColor primaryColor = new ThemeColor("#1F3A5F");
    private ThemeColor secondaryColor = new ThemeColor("#2E6F8E");
    private ThemeColor accentColor = new ThemeColor("#D89B1E");
    private ThemeColor backgroundColor = new ThemeColor("#FFFFFF");
    private ThemeColor dividerColor = new ThemeColor("#C8C8C8");

    public ThemeColor getPrimaryColor() {
        return primaryColor;
    }

    public ThemeColor getSecondaryColor() {
        return secondaryColor;
    }

    public ThemeColor getAccentColor() {
        return accentColor;
    }

    public ThemeColor getBackgroundColor() {
        return backgroundColor;
    }

    public ThemeColor getDividerColor() {
        return dividerColor;
    }
}

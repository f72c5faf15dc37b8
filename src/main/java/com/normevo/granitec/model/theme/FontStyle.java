package com.normevo.granitec.model.theme;

/**
 * Text styles of the theme: headings H1, H2 and body B1, B2.
 */
public class FontStyle {
    /**
     * Sizes are in sp, as ThemeFont takes them. Headings stay larger than body text: 20, 17, 14,
     * 12.
     */
    private ThemeFont h1 = new ThemeFont("sans-serif", 20);
    private ThemeFont h2 = new ThemeFont("sans-serif", 17);
    private ThemeFont b1 = new ThemeFont("sans-serif", 14);
    private ThemeFont b2 = new ThemeFont("sans-serif", 12);

    public ThemeFont getH1() {
        return h1;
    }

    public ThemeFont getH2() {
        return h2;
    }

    public ThemeFont getB1() {
        return b1;
    }

    public ThemeFont getB2() {
        return b2;
    }
}

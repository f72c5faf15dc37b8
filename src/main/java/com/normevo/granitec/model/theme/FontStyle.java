package com.normevo.granitec.model.theme;

/**
 * Text styles of the theme: headings H1, H2 and body B1, B2.
 */
public class FontStyle {
    private ThemeFont h1 = new ThemeFont("sans-serif", 20);
    private ThemeFont h2 = new ThemeFont("sans-serif", 17);
    private ThemeFont b1 = new ThemeFont("sans-serif", 14);
    private ThemeFont b2 = new ThemeFont("sans-serif", 12);

    public ThemeFont getH1() {
        return h1;
    }

    public void setH1(ThemeFont h1) {
        this.h1 = h1;
    }

    public ThemeFont getH2() {
        return h2;
    }

    public void setH2(ThemeFont h2) {
        this.h2 = h2;
    }

    public ThemeFont getB1() {
        return b1;
    }

    public void setB1(ThemeFont b1) {
        this.b1 = b1;
    }

    public ThemeFont getB2() {
        return b2;
    }

    public void setB2(ThemeFont b2) {
        this.b2 = b2;
    }
}

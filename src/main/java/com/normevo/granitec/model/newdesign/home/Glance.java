package com.normevo.granitec.model.newdesign.home;

import com.normevo.granitec.dao.sidemenuitem.SideMenuItem;

/**
 * A figure shown on the home screen: a text (or a weather object) with its kind and the menu it leads to.
 */
public class Glance {
    /**
     * 3 marks an amount figure, which GlancesFragmentNewDesign formats as currency.
     */
    private int referenceId;
    private String glanceType;
    /**
     * Either a String or an object that GlancesFragmentNewDesign converts to Weather; it may also
     * be null.
     */
    private Object figure;
    private SideMenuItem sideMenuItem;

    public int getReferenceId() {
        return referenceId;
    }

    public String getGlanceType() {
        return glanceType;
    }

    public Object getFigure() {
        return figure;
    }

    public SideMenuItem getSideMenuItem() {
        return sideMenuItem;
    }
}

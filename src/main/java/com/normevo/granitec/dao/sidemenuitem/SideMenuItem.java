package com.normevo.granitec.dao.sidemenuitem;

/**
 * An entry of the app's menu (a glance leads to one): the module it opens and its title.
 */
public class SideMenuItem {
    /**
     * Compared with moduleId as sent by the server; the values 1 to 5 must not change.
     */
    public static final int MODULE_EVENTS = 1;
    public static final int MODULE_NOTIFICATIONS = 2;
    public static final int MODULE_GLANCES = 3;
    public static final int MODULE_PROFILE = 4;
    public static final int MODULE_CHECKS = 5;

    private int moduleId;
    private String title;

    public int getModuleId() {
        return moduleId;
    }

    public String getTitle() {
        return title;
    }
}

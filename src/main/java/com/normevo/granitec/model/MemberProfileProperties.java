package com.normevo.granitec.model;

/**
 * What the club shows of a member: picture, phone (one of the Constants phone kinds), email and name.
 */
public class MemberProfileProperties {
    private boolean showPicture;
    /**
     * An int, not a flag, because it chooses among the Constants phone kinds. Unset fields read
     * false and 0.
     */
    private int showPhone;
    private boolean showEmail;
    private boolean showName;

    public boolean isShowPicture() {
        return showPicture;
    }

    public int getShowPhone() {
        return showPhone;
    }

    public boolean isShowEmail() {
        return showEmail;
    }

    public boolean isShowName() {
        return showName;
    }
}

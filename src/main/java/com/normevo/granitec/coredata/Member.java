/*
 * A data holder whose getters and setters read and write the fields unchanged; getFullName is the
 * only member that computes anything, building a display name from the two name parts. Setters
 * exist for the fields the app changes locally, such as the names, the guest flag, the picture and
 * the deleteAble and selected flags.
 */
package com.normevo.granitec.coredata;

import com.normevo.granitec.model.MemberProfileProperties;
import com.normevo.granitec.model.PictureImage;

/**
 * A club member, a family member or a guest, as the server sends it.
 */
public class Member {
    /**
     * Boxed, so null means no id; callers check for null before unboxing, as DockActivity does.
     */
    private Integer memberId;
    private int type;
    private String firstName;
    private String lastName;
    private String displayName;
    private String onlineName;
    private String onlinePictureImageURL;
    /**
     * An int rather than a boolean; nothing shown here fixes which values mean a guest.
     */
    private int isGuest;
    private String gender;
    /**
     * Boxed like memberId, so it can be null.
     */
    private Integer memberTypeId;
    /**
     * Two separate picture fields, each with its own getter; neither falls back to the other.
     */
    private PictureImage pictureImage;
    private PictureImage picture;
    private String rosterFullName;
    private String email;
    private String phone;
    private String homePhone;
    private String cellPhone;
    private String businessPhone;
    private MemberProfileProperties memberProfileProperties;
    /**
     * Defaults to false until setDeleteAble is called.
     */
    private boolean deleteAble;
    /**
     * Defaults to false until setSelected is called.
     */
    private boolean selected;

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public int getType() {
        return type;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getOnlineName() {
        return onlineName;
    }

    public void setOnlineName(String onlineName) {
        this.onlineName = onlineName;
    }

    public void setOnlinePictureImageURL(String onlinePictureImageURL) {
        this.onlinePictureImageURL = onlinePictureImageURL;
    }

    public int getIsGuest() {
        return isGuest;
    }

    public void setIsGuest(int isGuest) {
        this.isGuest = isGuest;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Integer getMemberTypeId() {
        return memberTypeId;
    }

    public PictureImage getPictureImage() {
        return pictureImage;
    }

    public void setPictureImage(PictureImage pictureImage) {
        this.pictureImage = pictureImage;
    }

    public PictureImage getPicture() {
        return picture;
    }

    public String getRosterFullName() {
        return rosterFullName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public String getBusinessPhone() {
        return businessPhone;
    }

    public MemberProfileProperties getMemberProfileProperties() {
        return memberProfileProperties;
    }

    public boolean isDeleteAble() {
        return deleteAble;
    }

    public void setDeleteAble(boolean deleteAble) {
        this.deleteAble = deleteAble;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * First and last name, e.g. "Ann Smith"; a missing part is left out.
     */
    public String getFullName() {
        // Traced: first name "Ann" and last name null give "Ann"; both null give an empty string,
        // never null.
        StringBuilder sb = new StringBuilder();
        if (firstName != null) {
            sb.append(firstName);
        }
        if (lastName != null) {
            // The space is added only when something precedes it, so null (or "") with "Smith"
            // gives "Smith" with no leading space.
            sb.append(sb.length() > 0 ? " " : "").append(lastName);
        }
        return sb.toString();
    }
}

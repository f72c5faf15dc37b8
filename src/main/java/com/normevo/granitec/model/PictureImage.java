package com.normevo.granitec.model;

import java.io.Serializable;

/**
 * A picture as the server sends it: the image URL and, for a member, the profile image URL.
 */
public class PictureImage implements Serializable {
    /**
     * Serializable so a picture can travel in a Bundle or Intent. Both values are URL strings.
     */
    private String imageInfo;
    private String memberProfileImageInfo;

    public String getImageInfo() {
        return imageInfo;
    }

    public String getMemberProfileImageInfo() {
        return memberProfileImageInfo;
    }
}

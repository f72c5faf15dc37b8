package com.normevo.granitec.model.newdesign.home;

import com.normevo.granitec.model.MemberProfileProperties;
import java.util.ArrayList;

/**
 * What the home screen shows of the member: greeting, name, picture, club logo, background picture,
 * background video (when the club names one), weather, glances, profile properties, unread
 * notifications and open checks.
 */
public class HomeData {
    private String greetingMessage;
    private String memberName;
    private String memberPicture;
    private String clubLogo;
    private String backgroundImage;
    private String backgroundVideo;
    /**
     * May be null, since no default is set here.
     */
    private Weather weather;
    private ArrayList<Glance> glances;
    private MemberProfileProperties profileProperties;
    /**
     * These are plain ints, so a count that is left out reads as 0, not null.
     */
    private int unreadNotifications;
    private int openChecks;

    public String getGreetingMessage() {
        return greetingMessage;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberPicture() {
        return memberPicture;
    }

    public String getClubLogo() {
        return clubLogo;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getBackgroundVideo() {
        return backgroundVideo;
    }

    public Weather getWeather() {
        return weather;
    }

    public ArrayList<Glance> getGlances() {
        return glances;
    }

    public MemberProfileProperties getProfileProperties() {
        return profileProperties;
    }

    public int getUnreadNotifications() {
        return unreadNotifications;
    }

    public int getOpenChecks() {
        return openChecks;
    }
}

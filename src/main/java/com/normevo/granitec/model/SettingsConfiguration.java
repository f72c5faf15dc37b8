package com.normevo.granitec.model;

/**
 * The club's app settings from the server, kept in preferences.
 * eventDetailsType: 1 shows the event's description, 2 its publish page.
 */
public class SettingsConfiguration {
    /**
     * The club's currency symbol, kept apart from Client.unit; it may be null.
     */
    private String currencySymbol;
    private boolean showClubNameOnWeather;
    private boolean showAvailableCount;
    /**
     * Defaults to 1, the description, when the value is not given.
     */
    private int eventDetailsType = 1;
    private boolean buddyEnabled;

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public boolean isShowClubNameOnWeather() {
        return showClubNameOnWeather;
    }

    public boolean isShowAvailableCount() {
        return showAvailableCount;
    }

    public int getEventDetailsType() {
        return eventDetailsType;
    }

    public boolean isBuddyEnabled() {
        return buddyEnabled;
    }
}

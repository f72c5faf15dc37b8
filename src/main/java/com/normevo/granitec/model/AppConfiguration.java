package com.normevo.granitec.model;

import com.normevo.granitec.model.theme.Theme;

/**
 * What the server sends once the member is signed in: settings, theme and the club.
 */
public class AppConfiguration {
    /**
     * There are no setters, and each part is null unless it was given.
     */
    private SettingsConfiguration settingsConfiguration;
    private Theme theme;
    private Client client;

    public SettingsConfiguration getSettingsConfiguration() {
        return settingsConfiguration;
    }

    public Theme getTheme() {
        return theme;
    }

    public Client getClient() {
        return client;
    }
}

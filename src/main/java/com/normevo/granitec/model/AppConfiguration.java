package com.normevo.granitec.model;

import com.normevo.granitec.model.event.UpComingEventsProperties;
import com.normevo.granitec.model.theme.Theme;

/**
 * What the server sends once the member is signed in: settings, theme, the club and how the
 * upcoming events list shows.
 */
public class AppConfiguration {
    private SettingsConfiguration settingsConfiguration;
    private Theme theme;
    private Client client;
    private UpComingEventsProperties upComingEventsProperties;

    public SettingsConfiguration getSettingsConfiguration() {
        return settingsConfiguration;
    }

    public Theme getTheme() {
        return theme;
    }

    public Client getClient() {
        return client;
    }

    public UpComingEventsProperties getUpComingEventsProperties() {
        return upComingEventsProperties;
    }
}

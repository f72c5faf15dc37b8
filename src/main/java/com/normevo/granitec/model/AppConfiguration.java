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

    public void setSettingsConfiguration(SettingsConfiguration settingsConfiguration) {
        this.settingsConfiguration = settingsConfiguration;
    }

    public Theme getTheme() {
        return theme;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public UpComingEventsProperties getUpComingEventsProperties() {
        return upComingEventsProperties;
    }

    public void setUpComingEventsProperties(UpComingEventsProperties upComingEventsProperties) {
        this.upComingEventsProperties = upComingEventsProperties;
    }
}

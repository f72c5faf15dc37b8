/*
 * Stores three configuration objects as JSON strings in a private SharedPreferences file and reads
 * them back; each getter and setter pair shares one key. put serialises with Gson and commits
 * through apply. get returns null when nothing is stored or when the stored JSON does not parse
 * into the requested class.
 */
package com.normevo.granitec.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.normevo.granitec.model.SettingsConfiguration;
import com.normevo.granitec.model.event.UpComingEventsProperties;
import com.normevo.granitec.model.theme.Theme;
import com.normevo.granitec.utils.Utilities;

/**
 * SharedPreferences holding what the server sent at start, as JSON: the settings configuration,
 * the theme and the upcoming events list properties.
 */
public class BasePreferenceHelper {
    private static final String FILENAME = "granitec_preferences";
    private static final String KEY_SETTINGS_CONFIGURATION = "key_settings_configuration";
    private static final String KEY_UPCOMING_EVENTS_PROPERTIES = "key_upcoming_events_properties";
    private static final String KEY_THEME = "key_theme";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public BasePreferenceHelper(Context context) {
        preferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
    }

    public SettingsConfiguration getSettingsConfiguration() {
        return get(KEY_SETTINGS_CONFIGURATION, SettingsConfiguration.class);
    }

    public void putSettingsConfiguration(SettingsConfiguration settingsConfiguration) {
        put(KEY_SETTINGS_CONFIGURATION, settingsConfiguration);
    }

    public UpComingEventsProperties getUpComingEventsProperties() {
        return get(KEY_UPCOMING_EVENTS_PROPERTIES, UpComingEventsProperties.class);
    }

    public void putUpComingEventsProperties(UpComingEventsProperties upComingEventsProperties) {
        put(KEY_UPCOMING_EVENTS_PROPERTIES, upComingEventsProperties);
    }

    public Theme getTheme() {
        return get(KEY_THEME, Theme.class);
    }

    public void putTheme(Theme theme) {
        put(KEY_THEME, theme);
    }

    /**
     * Returns null if the key was never written, if it was written with null, or if Gson throws
     * while parsing. A parse failure is logged, not passed on, so callers must null-check every
     * result.
     */
    private <T> T get(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            Utilities.log(e);
            return null;
        }
    }

    private void put(String key, Object value) {
        // A null value stores a null string, which SharedPreferences treats as removing the key,
        // so a later get returns null. apply writes to disk in the background, but get sees the
        // new value at once.
        preferences.edit().putString(key, value != null ? gson.toJson(value) : null).apply();
    }
}

package com.normevo.granitec;

import android.app.Application;

import com.normevo.granitec.helpers.BasePreferenceHelper;
import com.normevo.granitec.model.theme.Theme;
import com.normevo.granitec.theme.ThemeManager;

import java.util.Observable;

/**
 * Holds the theme every screen and row binder reads, and the notifications badge counter.
 */
public class BaseApplication extends Application {
    public static ThemeManager themeManager = new ThemeManager();
    /**
     * Starts as a default Theme, so screens have one before a saved or server theme arrives.
     */
    public static Theme theme = new Theme();
    private final Observable badgeCounterObservable = new Observable();

    @Override
    public void onCreate() {
        super.onCreate();
        // The theme kept from the last run until the server sends the current one.
        Theme savedTheme = new BasePreferenceHelper(this).getTheme();
        // Without a saved theme the default stays; theme is never set to null here.
        if (savedTheme != null) {
            theme = savedTheme;
        }
    }

    public Observable getBadgeCounterObservable() {
        return badgeCounterObservable;
    }
}

package com.normevo.granitec.dao.home;

import android.content.Context;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.normevo.granitec.callbacks.OnFetchData;
import com.normevo.granitec.dao.BaseManager;
import com.normevo.granitec.model.newdesign.home.Glance;
import com.normevo.granitec.model.newdesign.home.HomeData;

import java.io.File;
import java.util.ArrayList;

public class HomeManager extends BaseManager {

    public HomeManager(Context context) {
        super(context, "home");
    }

    /**
     * Greeting, member, club logo, background, weather, the home glances, unread notifications
     * and open checks of the member.
     */
    public void loadHomeData(int memberId, OnFetchData callBack) {
        // One HomeData holds the whole screen, so a single call fills it.
        post("data", args("memberId", memberId), HomeData.class, callBack);
    }

    /**
     * The club's background video, fetched into the app's cache under its name on the server; the
     * answer's payload is the File.
     */
    public void loadBackgroundVideo(String url, OnFetchData callBack) {
        // The cache file is named after the URL's last path segment, so two URLs ending alike
        // share one file. A URL with no path gives a null name, and new File then throws
        // NullPointerException.
        download(url, new File(context.getCacheDir(), Uri.parse(url).getLastPathSegment()), callBack);
    }

    /**
     * Every glance of the member.
     */
    public void loadGlances(int memberId, OnFetchData callBack) {
        // TypeToken keeps Glance as the element type of the list.
        post("glances", args("memberId", memberId), new TypeToken<ArrayList<Glance>>() {}.getType(), callBack);
    }
}

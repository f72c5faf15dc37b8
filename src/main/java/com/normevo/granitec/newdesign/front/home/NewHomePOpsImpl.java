/*
 * Presenter of the home screen: on request it fetches the member's home data through HomeManager
 * and spreads it over the NewHomeVOps view, showing or hiding each part. manageGlances starts a
 * load and uses the loading flag to refuse overlapping loads. Its callback fills the view through
 * showHomeData, which may start a second, separate load for the background video. onDestroy clears
 * the view, and each callback checks for that before touching it, so responses arriving after
 * teardown are dropped.
 */
package com.normevo.granitec.newdesign.front.home;

import com.normevo.granitec.activities.DockActivity;
import com.normevo.granitec.callbacks.OnFetchData;
import com.normevo.granitec.dao.Response;
import com.normevo.granitec.dao.home.HomeManager;
import com.normevo.granitec.helpers.BasePreferenceHelper;
import com.normevo.granitec.model.newdesign.home.Glance;
import com.normevo.granitec.model.newdesign.home.HomeData;
import com.normevo.granitec.utils.Utilities;

import java.io.File;
import java.util.ArrayList;

/**
 * Home presenter: loads the member's home data from the server and hands each part to the view.
 */
public class NewHomePOpsImpl {
    /**
     * Null after onDestroy; every callback tests it before use.
     */
    private NewHomeVOps view;
    private HomeManager homeManager;
    /**
     * Set when manageGlances starts a load and cleared when that load's callback runs.
     */
    private boolean loading;

    /**
     * The activity only serves to build the HomeManager that performs the loads.
     */
    public NewHomePOpsImpl(DockActivity activity, NewHomeVOps view, BasePreferenceHelper prefHelper) {
        this.view = view;
        homeManager = new HomeManager(activity);
    }

    /**
     * A refresh asked for while one is loading is left out, so the view gets each part once.
     */
    public void manageGlances(int memberId) {
        if (loading) {
            return;
        }
        loading = true;
        view.showLoaders();
        homeManager.loadHomeData(memberId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Cleared before the view check, so a response that arrives after onDestroy still
                // frees the presenter for a new load.
                loading = false;
                // The view is gone once onDestroy ran.
                if (view == null) {
                    return;
                }
                view.hideLoaders();
                // A valid response without a body is handled as a failure and shows the response
                // message.
                if (response.isValid() && response.getResponse() != null) {
                    showHomeData((HomeData) response.getResponse());
                } else {
                    view.showMessage(response.getResponseMessage());
                }
            }
        });
    }

    /**
     * Each optional part is shown or explicitly hidden, so a refresh with less data hides what an
     * earlier load showed. showAnimation is called after all parts are set.
     */
    private void showHomeData(HomeData homeData) {
        view.loadProfileProperties(homeData.getProfileProperties());
        view.showGreetingMessage(homeData.getGreetingMessage());
        view.showMemberName(homeData.getMemberName());
        if (Utilities.notNullOrEmpty(homeData.getMemberPicture())) {
            view.showMemberPicture(homeData.getMemberPicture());
        } else {
            view.hideMemberPicture();
        }
        // Unlike the member picture, a missing club logo has no hide call, so a logo shown by an
        // earlier load stays.
        if (Utilities.notNullOrEmpty(homeData.getClubLogo())) {
            view.showClubLogo(homeData.getClubLogo());
        }
        // Passed on as received, even when null or empty; the view decides what to show then.
        view.showBackgroundImage(homeData.getBackgroundImage());
        if (Utilities.notNullOrEmpty(homeData.getBackgroundVideo())) {
            showVideo(homeData.getBackgroundVideo());
        } else {
            view.hideVideo();
        }
        if (homeData.getWeather() != null) {
            view.showWeatherInfo(homeData.getWeather());
        } else {
            view.hideWeather();
        }

        // Up to three glances; a slot with none is hidden.
        ArrayList<Glance> glances = homeData.getGlances() != null ? homeData.getGlances() : new ArrayList<Glance>();
        // Example: a list of two glances fills the first and second slots and hides the third; a
        // null list acts like an empty one and hides all three.
        if (glances.size() > 0) {
            view.showFirstGlance(glances.get(0));
        } else {
            view.hideFirstGlance();
        }
        if (glances.size() > 1) {
            view.showSecondGlance(glances.get(1));
        } else {
            view.hideSecondGlance();
        }
        if (glances.size() > 2) {
            view.showThirdGlance(glances.get(2));
        } else {
            view.hideThirdGlance();
        }

        // The count travels with the flag: 3 unread gives (true, 3), and 0 gives (false, 0).
        view.showNotificationsDot(homeData.getUnreadNotifications() > 0, homeData.getUnreadNotifications());
        view.showCheckDot(homeData.getOpenChecks() > 0);
        view.showAnimation();
    }

    /**
     * The picture shows until the video is in the app's cache; without it the picture stays.
     */
    private void showVideo(String url) {
        // This load is not guarded by the loading flag. Its callback checks only that the view
        // still exists and that the response is valid, and it takes the response body to be a
        // File.
        homeManager.loadBackgroundVideo(url, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (view != null && response.isValid()) {
                    view.showVideo((File) response.getResponse());
                }
            }
        });
    }

    /**
     * Opens the side-menu item the glance leads to.
     */
    public void manageNavigation(Glance glance) {
        // A null glance, or a tap after onDestroy, is ignored.
        if (view != null && glance != null) {
            view.handleNavigation(glance.getSideMenuItem());
        }
    }

    /**
     * Call from the view's teardown; pending callbacks then find view null and return without
     * touching it.
     */
    public void onDestroy() {
        view = null;
    }
}

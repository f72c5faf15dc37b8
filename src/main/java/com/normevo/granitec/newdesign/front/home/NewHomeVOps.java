/*
 * Contract between the home presenter and the screen that implements it. The presenter calls these
 * methods to show loaders and messages, member details, background media, weather, three glance
 * slots and badge dots. It also hands a tapped glance's side-menu item back for navigation. Most
 * optional parts come as a show and hide pair, and the presenter calls one of the pair on every
 * successful load.
 */
package com.normevo.granitec.newdesign.front.home;

import com.normevo.granitec.dao.sidemenuitem.SideMenuItem;
import com.normevo.granitec.model.MemberProfileProperties;
import com.normevo.granitec.model.newdesign.home.Glance;
import com.normevo.granitec.model.newdesign.home.Weather;

import java.io.File;

/**
 * What the home presenter asks of the home view.
 */
public interface NewHomeVOps {

    void getArgumentsData();

    void initPresenters();

    void handleNavigation(SideMenuItem item);

    void loadProfileProperties(MemberProfileProperties profileProperties);

    void showLoaders();

    void hideLoaders();

    void showMessage(String msg);

    void showGreetingMessage(String msg);

    void showMemberName(String name);

    void showMemberPicture(String pictureUrl);

    void hideMemberPicture();

    void showClubLogo(String clubLogo);

    void showBackgroundImage(String url);

    void showVideo(File video);

    void hideVideo();

    void showFirstGlance(Glance glance);

    void showSecondGlance(Glance glance);

    void showThirdGlance(Glance glance);

    void hideFirstGlance();

    void hideSecondGlance();

    void hideThirdGlance();

    void showWeatherInfo(Weather weather);

    /**
     * Overload taking plain text; the presenter in this package calls the Weather version.
     */
    void showWeatherInfo(String location, String description);

    void hideWeather();

    void showNotificationsDot(boolean yes);

    /**
     * The presenter in this package uses this overload, passing the unread count along with the
     * flag.
     */
    void showNotificationsDot(boolean yes, int badges);

    void showCheckDot(boolean show);

    void hideChecks();

    void showAnimation();
}

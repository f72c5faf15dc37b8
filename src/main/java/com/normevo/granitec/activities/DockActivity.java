/*
 * Hosts every screen in one container and drives start-up. onCreate wires the views and calls
 * signIn, which posts the member's credentials through MemberManager. On a valid answer the member
 * goes into Configuration, and getAppConfigurations fetches settings, client and theme before the
 * home screen is added. Screens are stacked by replaceFragment, each covered one kept hidden and
 * capped at STARTED. Each BaseFragment added to the activity's fragment manager gets the shared
 * CustomTopBar when it is created, and again when a back pop brings it to the top. The loader view
 * is shown and hidden around server calls.
 */
package com.normevo.granitec.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.normevo.granitec.BaseApplication;
import com.normevo.granitec.R;
import com.normevo.granitec.callbacks.OnFetchData;
import com.normevo.granitec.callbacks.OnItemClickCallback;
import com.normevo.granitec.coredata.Member;
import com.normevo.granitec.customviews.CustomTopBar;
import com.normevo.granitec.dao.Configuration;
import com.normevo.granitec.dao.Constants;
import com.normevo.granitec.dao.Response;
import com.normevo.granitec.dao.member.MemberManager;
import com.normevo.granitec.dao.sidemenuitem.SideMenuItem;
import com.normevo.granitec.fragments.NotificationsFragment;
import com.normevo.granitec.fragments.abstracts.BaseFragment;
import com.normevo.granitec.fragments.events.UpComingEventsFragment;
import com.normevo.granitec.fragments.user.profile.ProfileAbstractFragment;
import com.normevo.granitec.helpers.BasePreferenceHelper;
import com.normevo.granitec.model.AppConfiguration;
import com.normevo.granitec.model.ImageInfo;
import com.normevo.granitec.model.MemberProfileProperties;
import com.normevo.granitec.model.SettingsConfiguration;
import com.normevo.granitec.newdesign.front.check.CheckFragment;
import com.normevo.granitec.newdesign.front.glances.GlancesFragmentNewDesign;
import com.normevo.granitec.newdesign.front.home.HomeFragmentNewDesign;
import com.normevo.granitec.utils.Utilities;

/**
 * The app's one activity: the top bar, the screen container with its back stack and the loader.
 * At start it signs the member in, loads the app configuration and shows the home screen.
 */
public class DockActivity extends FragmentActivity {
    /**
     * Static, so it outlives this activity instance. It is set only when a configuration answer
     * carries settings and stays null until then, which isBuddyEnabled treats as off.
     */
    public static SettingsConfiguration settingsConfiguration;
    public MemberProfileProperties profileProperties;

    private CustomTopBar customTopBar;
    private View progressLoader;
    private BasePreferenceHelper prefHelper;
    /**
     * Title of the last side-menu item opened, read by screens through getTitleText; null until
     * handleMenuNavigation runs.
     */
    private String titleText;
    /**
     * Back-stack size seen at the previous change, so the listener can tell a pop (the size
     * shrank) from a push.
     */
    private int lastStackSize;
    private boolean flagFromEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dock);
        customTopBar = (CustomTopBar) findViewById(R.id.customTopBar);
        progressLoader = findViewById(R.id.progressLoader);
        prefHelper = new BasePreferenceHelper(this);
        // A screen gets the top bar once its onCreate has read its arguments, before its views are made.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager manager, Fragment fragment, Bundle savedInstanceState) {
                // Only BaseFragment screens take the bar, and the false flag passed below means
                // fragments nested inside other fragments are not reported here.
                if (fragment instanceof BaseFragment) {
                    handTopBar((BaseFragment) fragment);
                }
            }
        }, false);
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // A screen shown again by going back gets the top bar again.
                int size = getFragmentSizeOnStack();
                Fragment top = getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
                // Only on a shrink, because on a push the new screen already got the bar in
                // onFragmentCreated, and handing it again would clear the title and hide the
                // actions it may have set since. For example 3 -> 2 re-hands the screen now on
                // top, while 2 -> 3 does nothing.
                if (size < lastStackSize && top instanceof BaseFragment) {
                    handTopBar((BaseFragment) top);
                }
                // Updated on every change, pushes included, so the next comparison starts from the
                // current size.
                lastStackSize = size;
            }
        });
        signIn();
    }

    private void signIn() {
        // The loader stays up through both server calls: the failure branch below hides it, and
        // otherwise getAppConfigurations hides it when its own answer arrives.
        showLoader();
        new MemberManager(this).signIn(getString(R.string.member_login), getString(R.string.member_password), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // A valid answer that carries no member is treated as a failure.
                if (response.isValid() && response.getResponse() != null) {
                    Configuration.getInstance().setMember((Member) response.getResponse());
                    // With true, a failed configuration shows a dialog, and the home screen is
                    // added only when the configuration arrived.
                    getAppConfigurations(true, new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            replaceFragment(HomeFragmentNewDesign.newInstance());
                        }
                    });
                } else {
                    hideLoader();
                    showMessage(response.getResponseMessage());
                }
            }
        });
    }

    /**
     * Loads settings, theme and club from the server and keeps them; the callback runs only when
     * they arrived. With showLoader the loader covers the screen and a failure is shown.
     */
    public void getAppConfigurations(final boolean showLoader, final OnItemClickCallback callback) {
        if (showLoader) {
            showLoader();
        }
        Member member = Configuration.getInstance().getMember();
        // With no signed-in member, or one without an id, the configuration is asked for member 0.
        int memberId = member != null && member.getMemberId() != null ? member.getMemberId() : 0;
        new MemberManager(this).loadAppConfigurations(memberId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Hidden before the checks, so neither outcome leaves the loader up.
                if (showLoader) {
                    hideLoader();
                }
                if (!response.isValid() || response.getResponse() == null) {
                    Utilities.log(Constants.KEY_PACKAGE, "getAppConfigurations: " + response.getResponseMessage());
                    // A background refresh (showLoader false) fails with only the log line.
                    if (showLoader) {
                        showMessage(response.getResponseMessage());
                    }
                    return;
                }
                AppConfiguration configuration = (AppConfiguration) response.getResponse();
                // Each part is taken only when present, so a partial answer keeps earlier values.
                // For example, an answer with a theme but no settings replaces the theme while
                // settingsConfiguration keeps its last value.
                if (configuration.getSettingsConfiguration() != null) {
                    settingsConfiguration = configuration.getSettingsConfiguration();
                    prefHelper.putSettingsConfiguration(settingsConfiguration);
                }
                if (configuration.getClient() != null) {
                    Configuration.getInstance().setClient(configuration.getClient());
                }
                // Reads the static field, which may hold settings from an earlier call when this
                // answer had none; its currency symbol becomes the client's unit.
                if (settingsConfiguration != null && settingsConfiguration.getCurrencySymbol() != null) {
                    Configuration.getInstance().getClient().setUnit(settingsConfiguration.getCurrencySymbol());
                }
                if (configuration.getTheme() != null) {
                    // Kept in the application's static field for screens to read, and in
                    // preferences, which BaseApplication.onCreate loads on the next start.
                    BaseApplication.theme = configuration.getTheme();
                    prefHelper.putTheme(configuration.getTheme());
                }
                // Runs even when the answer had no theme, so the bar takes whatever theme is
                // current.
                applyTopBarTheme();
                if (callback != null) {
                    // The callback receives the whole AppConfiguration as its argument.
                    callback.onItemClicked(configuration);
                }
            }
        });
    }

    private void applyTopBarTheme() {
        BaseApplication.themeManager.applyPrimaryColor(customTopBar);
        BaseApplication.themeManager.applySecondaryFontColor(customTopBar.getTitleText());
        BaseApplication.themeManager.applySecondaryFontColor(customTopBar.getRightText());
    }

    /**
     * Shows the screen over the current one, which keeps its view and state, hidden and paused;
     * going back reverses the one transaction, so it shows again as it was and is resumed.
     */
    public void replaceFragment(BaseFragment fragment) {
        // The class's simple name is both the fragment tag and the back-stack entry name, so two
        // screens of one class share a tag.
        String name = fragment.getClass().getSimpleName();
        Fragment covered = getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .add(R.id.mainFrameLayout, fragment, name);
        if (covered != null) {
            // On the first screen covered is null, so only the add happens.
            transaction.hide(covered).setMaxLifecycle(covered, Lifecycle.State.STARTED);
        }
        // commitAllowingStateLoss lets this run from a network callback after the activity saved
        // its state, at the cost that the transaction may be lost if the activity is then
        // recreated.
        transaction.addToBackStack(name).commitAllowingStateLoss();
    }

    private void handTopBar(BaseFragment fragment) {
        // Resets the bar before the screen gets it: expanded, both right actions hidden and the
        // title blank, so nothing from the previous screen remains.
        BaseFragment.expand(customTopBar);
        customTopBar.hideRightIcons();
        customTopBar.setTitle("");
        fragment.setCustomTopBar(customTopBar);
    }

    /**
     * Every replaceFragment adds one entry, so the home screen alone gives 1.
     */
    public int getFragmentSizeOnStack() {
        return getSupportFragmentManager().getBackStackEntryCount();
    }

    /**
     * Goes back one screen; on the first screen it closes the app. The pop runs on the next turn
     * of the main loop, so a screen that goes back twice (the reservation screen's Done) leaves
     * both screens at once.
     */
    @Override
    public void onBackPressed() {
        // Hidden first so a pending call cannot leave the loader covering the screen that comes
        // back.
        hideLoader();
        // At 1 the only entry is the home screen, and popping it would leave an empty container,
        // so the activity finishes instead.
        if (getFragmentSizeOnStack() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /**
     * Opens the screen of a side-menu (or glance) item; its name becomes the screen's title.
     */
    public void handleMenuNavigation(SideMenuItem item) {
        if (item == null) {
            return;
        }
        // Set before the switch, so even an item with an unknown module changes the title.
        titleText = item.getTitle();
        BaseFragment fragment = null;
        // Module ids with no case leave fragment null and get the not-available message.
        switch (item.getModuleId()) {
            case SideMenuItem.MODULE_EVENTS:
                fragment = UpComingEventsFragment.newInstance();
                break;
            case SideMenuItem.MODULE_NOTIFICATIONS:
                fragment = NotificationsFragment.newInstance();
                break;
            case SideMenuItem.MODULE_GLANCES:
                fragment = GlancesFragmentNewDesign.newInstance();
                break;
            case SideMenuItem.MODULE_PROFILE:
                fragment = ProfileAbstractFragment.newInstance();
                break;
            case SideMenuItem.MODULE_CHECKS:
                fragment = CheckFragment.newInstance();
                break;
        }
        if (fragment != null) {
            replaceFragment(fragment);
        } else {
            // For example, an item titled "Dining" shows "Dining is not available."
            showMessage(item.getTitle() + " is not available.");
        }
    }

    /**
     * The app has no bottom menu, so there is no current screen to mark.
     */
    public void handleBottomMenu(String fragmentName) {
    }

    public String getTitleText() {
        return titleText;
    }

    public boolean isBuddyEnabled() {
        // False until a configuration answer with settings has arrived.
        return settingsConfiguration != null && settingsConfiguration.isBuddyEnabled();
    }

    /**
     * Set when a reservation was just made; the calendar sync then goes back from it.
     */
    public void setFlagFromEvent(boolean flagFromEvent) {
        this.flagFromEvent = flagFromEvent;
    }

    public boolean isFlagFromEvent() {
        return flagFromEvent;
    }

    public void updateDeviceToken(String token) {
        Member member = Configuration.getInstance().getMember();
        // Without a signed-in member id there is nothing to register the token against, so the
        // call is skipped and nothing retries it.
        if (member == null || member.getMemberId() == null) {
            return;
        }
        new MemberManager(this).updateDeviceToken(member.getMemberId(), token, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Only the outcome is logged; a failure is neither shown nor retried.
                Utilities.log(Constants.KEY_PACKAGE, "updateDeviceToken: " + response.isValid());
            }
        });
    }

    public void showLoader() {
        progressLoader.setVisibility(View.VISIBLE);
    }

    public void hideLoader() {
        progressLoader.setVisibility(View.GONE);
    }

    private void showMessage(String message) {
        // A new dialog each time, so two failures in a row show two stacked dialogs.
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", null).show();
    }

    /**
     * Shows the member's own picture (or the add-picture placeholder) with the member's name.
     */
    public void showImageViewEdit(ImageInfo imageInfo, int memberId) {
        Utilities.log(Constants.KEY_PACKAGE, "showImageViewEdit: member " + memberId);
        showImageView(imageInfo, true, false);
    }

    /**
     * Shows the picture full size, with its title and description when asked.
     */
    public void showImageView(ImageInfo imageInfo, boolean showTitle, boolean showDescription) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 12 dp, converted by dpToPx to pixels for this screen's density.
        int padding = Utilities.dpToPx(12);
        layout.setPadding(padding, padding, padding, padding);
        if (showTitle && Utilities.notNullOrEmpty(imageInfo.getTitle())) {
            TextView title = new TextView(this);
            title.setText(imageInfo.getTitle());
            BaseApplication.themeManager.applyH2TextStyle(title);
            layout.addView(title);
        }
        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        // Full width and a fixed 300 dp high; setAdjustViewBounds lets the picture keep its aspect
        // within that box.
        layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utilities.dpToPx(300)));
        String url = imageInfo.getImageUrl();
        if (url != null && url.startsWith("drawable://")) {
            imageView.setImageResource(Integer.parseInt(url.substring("drawable://".length())));
        } else {
            Utilities.displayImage(this, url, imageView, R.drawable.image_placeholder);
        }
        if (showDescription && Utilities.notNullOrEmpty(imageInfo.getImageDescription())) {
            TextView description = new TextView(this);
            description.setText(imageInfo.getImageDescription());
            BaseApplication.themeManager.applyB1TextStyle(description);
            layout.addView(description);
        }
        Dialog dialog = new Dialog(this);
        dialog.setContentView(layout);
        dialog.show();
    }
}

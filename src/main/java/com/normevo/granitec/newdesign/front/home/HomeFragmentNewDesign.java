/*
 * Builds the home screen: greeting, member name and picture, club logo, up to three glance tiles,
 * a weather panel, notification and check dots, and a muted, looping background video or banner
 * image. onCreate loads app configurations and the device token, onCreateView inflates and binds
 * the views, and onViewCreated wires listeners and only then creates the presenter
 * (NewHomePOpsImpl). The presenter receives this fragment as its view, so the show and hide
 * methods here are how it updates the screen. The fragment observes the application's badge
 * counter observable from setEventListeners until onDestroyView. Player events switch between the
 * video container and the banner image.
 */
package com.normevo.granitec.newdesign.front.home;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Slide;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.iid.FirebaseInstanceId;
import com.normevo.granitec.BaseApplication;
import com.normevo.granitec.R;
import com.normevo.granitec.callbacks.OnItemClickCallback;
import com.normevo.granitec.customviews.CustomTopBar;
import com.normevo.granitec.customviews.PrimaryTextView;
import com.normevo.granitec.customviews.TitleTextView;
import com.normevo.granitec.dao.Configuration;
import com.normevo.granitec.dao.Constants;
import com.normevo.granitec.dao.NewDesignsConstants;
import com.normevo.granitec.dao.sidemenuitem.SideMenuItem;
import com.normevo.granitec.dialogs.ConfirmationDialog;
import com.normevo.granitec.fragments.HomeFragment;
import com.normevo.granitec.fragments.NotificationsFragment;
import com.normevo.granitec.fragments.abstracts.BaseFragment;
import com.normevo.granitec.fragments.user.profile.ProfileAbstractFragment;
import com.normevo.granitec.model.ImageInfo;
import com.normevo.granitec.model.MemberProfileProperties;
import com.normevo.granitec.model.newdesign.home.Glance;
import com.normevo.granitec.model.newdesign.home.Weather;
import com.normevo.granitec.newdesign.front.HomeAbstractFragment;
import com.normevo.granitec.newdesign.front.check.CheckFragment;
import com.normevo.granitec.newdesign.front.glances.GlancesFragmentNewDesign;
import com.normevo.granitec.utils.NorthstarJSON;
import com.normevo.granitec.utils.Utilities;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Observable;
import java.util.Observer;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Plays four roles: the presenter's view (NewHomeVOps), a click listener, an Observer of the badge
 * counter, and the ExoPlayer event listener for the background video.
 */
public class HomeFragmentNewDesign extends BaseFragment implements NewHomeVOps, View.OnClickListener, Observer, Player.EventListener {
    @BindView(R.id.imgBell)
    ImageView imgBell;
    @BindView(R.id.imgProfile)
    ImageView imgProfile;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.txtWelcomeMessage)
    PrimaryTextView txtWelcomeMessage;
    @BindView(R.id.txtBottomMessae)
    TitleTextView txtBottomMessage;
    @BindView(R.id.txtDegrees)
    PrimaryTextView txtDegrees;
    @BindView(R.id.txtHumidity)
    TextView txtHumidity;
    @BindView(R.id.txtWinds)
    TextView txtWinds;
    @BindView(R.id.txtOtherInfo)
    TextView txtOtherInfo;
    @BindView(R.id.linWeather)
    LinearLayout linWeather;
    @BindView(R.id.linTopCenter)
    LinearLayout linTopCenter;
    @BindView(R.id.linEmpty)
    LinearLayout linEmpty;
    @BindView(R.id.relParent)
    RelativeLayout relParent;
    @BindView(R.id.txtClubsName)
    TextView txtClubsName;
    @BindView(R.id.imgWeather)
    ImageView imgWeather;
    @BindView(R.id.linTop)
    LinearLayout linTop;
    @BindView(R.id.linUI)
    LinearLayout linUI;
    @BindView(R.id.linBottom)
    LinearLayout linBottom;
    @BindView(R.id.linLogo)
    LinearLayout linLogo;
    @BindView(R.id.linPart1)
    LinearLayout linPart1;
    @BindView(R.id.linPart2)
    LinearLayout linPart2;
    @BindView(R.id.linPart3)
    LinearLayout linPart3;
    @BindView(R.id.imgGlances)
    ImageView imgGlances;
    @BindView(R.id.imgDefaultBanner)
    ImageView imgDefaultBanner;
    @BindView(R.id.linVideo)
    LinearLayout linVideo;
    @BindView(R.id.videoFullScreenPlayer)
    PlayerView videoFullScreenPlayer;
    @BindView(R.id.linRow1)
    LinearLayout linRow1;
    @BindView(R.id.imgRedCircle)
    TextView imgRedCircle;
    @BindView(R.id.imgCheck)
    ImageView imgCheck;
    @BindView(R.id.imgRedCircleCheck)
    TextView imgRedCircleCheck;
    @BindView(R.id.relChecks)
    RelativeLayout relChecks;
    @BindView(R.id.linDivider1)
    View linDivider1;
    @BindView(R.id.linDivider2)
    View linDivider2;
    @BindView(R.id.linDivider3)
    View linDivider3;
    @BindView(R.id.viewDummy)
    View viewDummy;
    @BindView(R.id.viewAnimation)
    View viewAnimation;
    @BindView(R.id.linRight)
    LinearLayout linRight;
    @BindView(R.id.linBottomBottom)
    LinearLayout linBottomBottom;
    @BindView(R.id.linBottomTop)
    LinearLayout linBottomTop;
    @BindView(R.id.txtValue1)
    TitleTextView txtValue1;
    @BindView(R.id.txtValue2)
    TitleTextView txtValue2;
    @BindView(R.id.txtValue3)
    TitleTextView txtValue3;
    @BindView(R.id.txtValue1Description)
    PrimaryTextView txtValue1Description;
    @BindView(R.id.txtValue2Description)
    PrimaryTextView txtValue2Description;
    @BindView(R.id.txtValue3Description)
    PrimaryTextView txtValue3Description;
    @BindView(R.id.linH2Bg)
    LinearLayout linH2Bg;
    @BindView(R.id.viewDummy1)
    View viewDummy1;
    public MemberProfileProperties profileProperties;

    /**
     * Root view inflated in onCreateView; applyFragmentTheme sets its background, so theming needs
     * the view to exist first.
     */
    View view;
    /**
     * Null until initPresenters runs from onViewCreated; setCustomTopBar and onDestroyView check
     * for null because they can run before the presenter exists.
     */
    private NewHomePOpsImpl presenter;
    /**
     * fadeIn is loaded in onCreate and replayed by setEventListeners and showAnimation, so
     * onCreate must run before either of them.
     */
    private Animation fadeIn, animSlideUp;
    /**
     * Maps weather icon codes (a number plus "d" for day or "n" for night) to drawables;
     * addWeatherIcons fills it and showWeatherInfo looks codes up in it.
     */
    private LinkedHashMap<String, Drawable> weatherIcons;
    private Animation animSlideDown;
    /**
     * Set in onCreate and used to register and unregister this fragment on the badge counter
     * observable.
     */
    private BaseApplication baseApplication;

    /**
     * Absolute path of the local video file set by showVideo; setUpVideo does nothing beyond
     * creating the player while this is null.
     */
    String videoUri;
    Handler mHandler;
    Runnable mRunnable;
    private Slide transition;
    /**
     * Created lazily by initializePlayer and set back to null by releasePlayer, so a later
     * showVideo builds a fresh instance.
     */
    SimpleExoPlayer player;
    /**
     * Buffer thresholds in milliseconds passed to DefaultLoadControl: buffer 3000 to 5000 ms,
     * start playing once 1500 ms is buffered, and resume after a stall once 5000 ms is buffered,
     * the same as the maximum.
     */
    public static final int MIN_PLAYBACK_START_BUFFER = 1500;
    public static final int MIN_PLAYBACK_RESUME_BUFFER = 5000;
    public static final int MIN_BUFFER_DURATION = 3000;
    public static final int MAX_BUFFER_DURATION = 5000;
    String degrees = "°";

    /**
     * Only the empty map is created here; drawables need a context, so addWeatherIcons fills it
     * later, once the fragment is attached.
     */
    public HomeFragmentNewDesign() {
        weatherIcons = new LinkedHashMap<String, Drawable>();
    }

    /**
     * Puts nine day and nine night codes, 18 entries in all. If a drawable lookup throws, the
     * remaining puts are skipped and the error is logged; entries added before it stay. Because
     * setEventListeners calls this on every view creation, the same keys are overwritten rather
     * than duplicated. A code missing from the map leaves imgWeather unchanged in showWeatherInfo.
     */
    private void addWeatherIcons() {
        try {
            weatherIcons.put("01d", Utilities.getDrawableForViews(getContext(), R.drawable.d01_2x));
            weatherIcons.put("02d", Utilities.getDrawableForViews(getContext(), R.drawable.d02_2x));
            weatherIcons.put("03d", Utilities.getDrawableForViews(getContext(), R.drawable.d03_2x));
            weatherIcons.put("04d", Utilities.getDrawableForViews(getContext(), R.drawable.d04_2x));
            weatherIcons.put("09d", Utilities.getDrawableForViews(getContext(), R.drawable.d09_2x));
            weatherIcons.put("10d", Utilities.getDrawableForViews(getContext(), R.drawable.d10_2x));
            weatherIcons.put("11d", Utilities.getDrawableForViews(getContext(), R.drawable.d11_2x));
            weatherIcons.put("13d", Utilities.getDrawableForViews(getContext(), R.drawable.d13_2x));
            weatherIcons.put("50d", Utilities.getDrawableForViews(getContext(), R.drawable.d50_2x));

            weatherIcons.put("01n", Utilities.getDrawableForViews(getContext(), R.drawable.n01_2x));
            weatherIcons.put("02n", Utilities.getDrawableForViews(getContext(), R.drawable.n02_2x));
            weatherIcons.put("03n", Utilities.getDrawableForViews(getContext(), R.drawable.n03_2x));
            weatherIcons.put("04n", Utilities.getDrawableForViews(getContext(), R.drawable.n04_2x));
            weatherIcons.put("09n", Utilities.getDrawableForViews(getContext(), R.drawable.n09_2x));
            weatherIcons.put("10n", Utilities.getDrawableForViews(getContext(), R.drawable.n10_2x));
            weatherIcons.put("11n", Utilities.getDrawableForViews(getContext(), R.drawable.n11_2x));
            weatherIcons.put("13n", Utilities.getDrawableForViews(getContext(), R.drawable.n13_2x));
            weatherIcons.put("50n", Utilities.getDrawableForViews(getContext(), R.drawable.n50_2x));

        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    /**
     * Wraps the URI in a progressive ExtractorMediaSource whose data source uses the app name as
     * user agent, prepares the player and starts it as soon as it is ready. This fragment is added
     * as a listener so that onPlayerStateChanged can swap the banner for the video. The player
     * must already exist; setUpVideo calls initializePlayer first.
     */
    private void buildMediaSource(Uri mUri) {
        DataSource.Factory dataSourceFactory;
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        dataSourceFactory = new DefaultDataSourceFactory(getMainActivity(), Util.getUserAgent(getMainActivity(), getString(R.string.app_name)), bandwidthMeter);
        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(mUri);
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        player.addListener(this);
    }

    private void getDeviceToken() {
        try {
            // Returns null while Firebase has not yet generated a token; in that case nothing is
            // sent and only a log line is written.
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            if (refreshedToken != null
                    ) {
                Log.d(HomeFragment.class.getSimpleName(), refreshedToken);
                 // Hands the token to the activity, which uploads it; any exception here is caught
                 // and logged.
                 getMainActivity().updateDeviceToken(refreshedToken);
            } else {
                Log.d(HomeFragment.class.getSimpleName(), "NULL TOKEN");
            }
        } catch (Exception e) {
            Log.d(HomeFragment.class.getSimpleName(), "Unable to upload device token");
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Builds the player only once per instance: while player is non-null, repeated calls do
     * nothing. If construction throws, the error is logged and player stays null, so
     * buildMediaSource would fail afterwards.
     */
    private void initializePlayer() {
        try {
            if (player == null) {
                DefaultAllocator defaultAllocator = new DefaultAllocator(true, 16);
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                // Passes the buffer constants in the order minimum buffer, maximum buffer, start
                // threshold, resume threshold; the last argument makes the time thresholds take
                // priority over the byte target.
                DefaultLoadControl defaultLoadControl = new DefaultLoadControl(defaultAllocator, MIN_BUFFER_DURATION, MAX_BUFFER_DURATION, MIN_PLAYBACK_START_BUFFER, MIN_PLAYBACK_RESUME_BUFFER, DefaultLoadControl.DEFAULT_TARGET_BUFFER_BYTES, true);
                TrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
                DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
                player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(getMainActivity()), trackSelector, defaultLoadControl);
                videoFullScreenPlayer.setPlayer(player);
                // Controls are hidden and disabled so the video acts as a background and no taps
                // bring up playback controls.
                videoFullScreenPlayer.hideController();
                videoFullScreenPlayer.setUseController(false);
                // Loops the clip forever with no sound, which is why playback never reaches an
                // ended state in normal use.
                player.setRepeatMode(Player.REPEAT_MODE_ALL);
                player.setVolume(0f);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    private void loadProfilePicture() {
        try {
            ImageInfo imageProperties = new ImageInfo();
            if (getMainActivity().profileProperties != null && getMainActivity().profileProperties.isShowPicture()) {
                if (getMember().getPictureImage() != null) {
                    imageProperties.setImageUrl(getMember().getPictureImage().getImageInfo());
                }
            } else {
                imageProperties.setImageUrl("drawable://" + R.drawable.add_pic_large);
            }

            imageProperties.setTitle(getMember().getOnlineName());
            imageProperties.setImageDescription("");
            // The member id goes with the image so the editor works on the current member's
            // picture.
            getMainActivity().showImageViewEdit(imageProperties, getMemberId());
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public static BaseFragment newInstance() {
        return new HomeFragmentNewDesign();
    }

    private void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }
    }

    /**
     * Releasing frees the decoders and the surface; nulling the field is what lets
     * initializePlayer create a new player later.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }

    }

    private void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
            player.getPlaybackState();
        }
    }

    /**
     * Fills one glance tile. A String figure is shown as text, except reference id 3, which is
     * parsed as a double and shown through getCurrencyWithoutFormate; ids 200, 21, 119, 32 and 124
     * also get a left icon passed through getColoredDrawable with white. Any other figure is
     * converted to Weather through Gson: for temp 72 and unit "F" the value reads "72 F" and the
     * description "Clear\nWinds 5 mph". A null glance or figure blanks the value, shows "NA" and
     * removes the tap listeners.
     */
    private void setGlance(TitleTextView valueTextView, PrimaryTextView descriptionTextView, Glance glance) {
        try {
            String description = "";
            if (glance != null && glance.getFigure() != null) {
                if (glance.getFigure() instanceof String) {
                    StringBuilder value = new StringBuilder();
                    if(glance.getReferenceId() == 3){
                        setViewDrawablesLTRB(valueTextView, null, null, null, null);
                        // A figure that is not numeric throws NumberFormatException here; the
                        // catch logs it, leaving the icon already cleared but the old text and
                        // listeners in place.
                        value.append(Utilities.getCurrencyWithoutFormate(Double.parseDouble((String) glance.getFigure())));

                    }else {
                        value.append((String) glance.getFigure());
                        if(glance.getReferenceId()==200){
                            Drawable image=getDrawable(R.drawable.ic_menu_contactus);
                            themeManager.getColoredDrawable(image,"#ffffff");
                            setViewDrawablesLTRB(valueTextView, image, null, null, null);
                        }else if(glance.getReferenceId()==21){
                            Drawable image=getDrawable(R.drawable.ic_menu_teetime);
                            themeManager.getColoredDrawable(image,"#ffffff");
                            setViewDrawablesLTRB(valueTextView, image, null, null, null);
                        }
                        else if(glance.getReferenceId()==119){
                            Drawable image=getDrawable(R.drawable.ic_menu_member_card);
                            themeManager.getColoredDrawable(image,"#ffffff");
                            setViewDrawablesLTRB(valueTextView, image, null, null, null);
                        }
                        else if(glance.getReferenceId()==32){
                            Drawable image=getDrawable(R.drawable.ic_menu_dining);
                            themeManager.getColoredDrawable(image,"#ffffff");
                            setViewDrawablesLTRB(valueTextView, image, null, null, null);
                        }
                        else if(glance.getReferenceId()==124){
                            Drawable image=getDrawable(R.drawable.ic_menu_valet);
                            themeManager.getColoredDrawable(image,"#ffffff");
                            setViewDrawablesLTRB(valueTextView, image, null, null, null);
                        }
                        else {
                            setViewDrawablesLTRB(valueTextView, null, null, null, null);
                        }
                    }
                    valueTextView.setText(value.toString());
                    // The description stays empty unless the glance type is non-empty, so a blank
                    // type clears any earlier description.
                    if (Utilities.notNullOrEmpty(glance.getGlanceType())) {
                        description = glance.getGlanceType();
                    }
                } else {
                    setViewDrawablesLTRB(valueTextView, null, null, null, null);
                    Weather weatherInfo = (Weather) NorthstarJSON.getJsonEncodedObjectGson(glance.getFigure(), Weather.class);
                    StringBuilder value = new StringBuilder();
                    value.append(weatherInfo.getTemp());
                    value.append(" ").append(weatherInfo.getUnitDegree());

                    if (Utilities.notNullOrEmpty(value.toString())) {
                        description = value.toString();
                    }
                    valueTextView.setText(description);
                    // The value view already holds the temperature, so the description is reused
                    // for the condition and wind line.
                    description = weatherInfo.getWeatherDesc() + "\n" + "Winds " + weatherInfo.getWindSpeed() + " mph";
                }
                descriptionTextView.setText(description);
                // The glance is stored on both views so the shared click handlers read the current
                // glance from the tapped view rather than from a captured variable.
                valueTextView.setTag(glance);
                descriptionTextView.setTag(glance);
                valueTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The presenter chooses the destination screen from the glance.
                        presenter.manageNavigation((Glance) v.getTag());
                    }
                });
                descriptionTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.manageNavigation((Glance) v.getTag());
                    }
                });

            } else {
                setViewDrawablesLTRB(valueTextView, null, null, null, null);
                valueTextView.setText("");
                descriptionTextView.setText("NA");

                valueTextView.setOnClickListener(null);
                descriptionTextView.setOnClickListener(null);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * The player is created even when there is no URI yet, so later calls reuse it; only a set URI
     * gets a media source prepared.
     */
    private void setUpVideo() {
        initializePlayer();
        if (videoUri == null) {
            return;
        }
        Uri uri = Uri.parse(videoUri);
        buildMediaSource(uri);
    }


    @Override
    protected void applyFragmentTheme() {
        try {
            // White icons and 14sp text are applied on top of the splash background so the six
            // glance texts keep one size whatever the layout sets.
            view.setBackgroundResource(R.drawable.splash);
            themeManager.applyIconsColorFilter(imgBell, "#ffffff");
            txtValue1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtValue1Description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtValue2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtValue2Description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtValue3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtValue3Description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * newInstance passes no arguments, so there is nothing to read.
     */
    @Override
    public void getArgumentsData() {

    }

    @Override
    public void handleNavigation(SideMenuItem item) {
        // Side menu navigation is handled entirely by the activity.
        try {
            getMainActivity().handleMenuNavigation(item);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void hideChecks() {
        try {
            // The dot and icon become invisible, and the container is removed from the layout so
            // it takes no space; showCheckDot brings all three back.
            imgRedCircleCheck.setVisibility(View.INVISIBLE);
            imgCheck.setVisibility(View.INVISIBLE);
            relChecks.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void hideFirstGlance() {
        try {
            // GONE rather than INVISIBLE so the remaining glance sections take the freed space;
            // showFirstGlance makes both visible again.
            linDivider1.setVisibility(View.GONE);
            linPart1.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void hideMemberPicture() {
        try {
            // Sets the profile image visible, so after this call the image is shown.
            imgProfile.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    @Override
    public void hideSecondGlance() {
        try {
            linDivider2.setVisibility(View.GONE);
            linPart2.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void hideThirdGlance() {
        try {
            linDivider3.setVisibility(View.GONE);
            linPart3.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Does nothing; the video container and banner keep their current visibility.
     */
    @Override
    public void hideVideo() {
    }

    @Override
    public void hideWeather() {
        try {
            // Collapses only a visible panel so an already collapsed one is not animated again;
            // any exception is swallowed without logging.
            if (linWeather.getVisibility() == View.VISIBLE) {
                BaseFragment.collapse(linWeather);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void initPresenters() {
        try {
            // The presenter is given the activity, this fragment as its view and the preferences
            // helper, and is immediately asked for the current member's glances.
            presenter = new NewHomePOpsImpl(getMainActivity(), this, prefHelper);
            presenter.manageGlances(getMemberId());
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void loadProfileProperties(MemberProfileProperties profileProperties) {
        try {
            // Stored on the activity rather than on this fragment, because loadProfilePicture
            // reads it from there.
            getMainActivity().profileProperties = profileProperties;
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Only the side menu id opens the confirmation dialog; any other view id is ignored.
        int id = v.getId();

        switch (id) {
            case R.id.txtShowSideMenu:
                showDialog();
                break;
        }

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            // Must be set here, before onViewCreated, because setEventListeners registers this
            // fragment on the application's badge observable.
            baseApplication = (BaseApplication) getActivity().getApplication();
            fadeIn = AnimationUtils.loadAnimation(getMainActivity(), R.anim.fade_in);
            // Loads the app configurations.
            if (prefHelper.getSettingsConfiguration() == null) {
                getMainActivity().getAppConfigurations(true, new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object item) {

                    }
                });
            }
            else{
                Configuration.getInstance().getClient().setUnit(prefHelper.getSettingsConfiguration().getCurrencySymbol());
            }
            // A second fetch with the false flag runs in both cases; its callback, like the first,
            // ignores the result.
            getMainActivity().getAppConfigurations(false, new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object item) {

                }
            });
            // Get the device token.
            getDeviceToken();
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must finish before any @BindView field is touched; onViewCreated, which runs
        // afterwards, relies on it.
        view = inflater.inflate(R.layout.fragment_home_new_design, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in setEventListeners, so a destroyed view
        // gets no further badge updates.
        baseApplication.getBadgeCounterObservable().deleteObserver(this);
        if (presenter != null) {
            // The player is released inside the presenter check, so it is released only when a
            // presenter was created.
            presenter.onDestroy();
            releasePlayer();
        }
    }

    /**
     * The remaining Player.EventListener callbacks are needed by the interface and do nothing
     * here; player errors are ignored as well.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // READY shows the video container and BUFFERING hides the banner image; IDLE and ENDED
        // leave the views unchanged.
        switch (playbackState) {
            case Player.STATE_READY:
                try {
                    linVideo.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Utilities.log(e);
                }

                break;
            case Player.STATE_BUFFERING:
                try {
                    imgDefaultBanner.setVisibility(View.GONE);
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;


        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // setEventListeners runs before initPresenters so the icon map, observer and listeners are
        // in place before the presenter starts asking for data.
        super.onViewCreated(view, savedInstanceState);
        animSlideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
        setEventListeners();
        initPresenters();
    }
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        try {
            // Applies only when the home tab is selected and the home screen is the only fragment
            // on the stack; the bar is then emptied and collapsed.
            if (HomeAbstractFragment.index == NewDesignsConstants.HOME && getMainActivity().getFragmentSizeOnStack() == 1) {
                customTopBar.hideRightIcons();
                customTopBar.setTitle("");
                BaseFragment.collapse(getCustomTopBar());
                // On the first call the presenter may not exist yet, because onViewCreated has not
                // run; glances are refreshed only after it has.
                if(presenter!=null) {
                    presenter.manageGlances(getMemberId());
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    protected void setEventListeners() {
        try {
            addWeatherIcons();
            // This fragment is added as an observer of the application-wide badge observable;
            // onDestroyView removes it.
            baseApplication.getBadgeCounterObservable().addObserver(this);
            // Bell, glances, check icon and the two name texts each replace this fragment with
            // another screen; the profile image opens the picture editor instead.
            imgBell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replaceFragment(NotificationsFragment.newInstance());
                }
            });
            imgGlances.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replaceFragment(GlancesFragmentNewDesign.newInstance());
                }
            });
            imgProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadProfilePicture();
                }
            });
            txtBottomMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replaceFragment(ProfileAbstractFragment.newInstance());

                }
            });
            txtWelcomeMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replaceFragment(ProfileAbstractFragment.newInstance());
                }
            });
            imgCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replaceFragment(CheckFragment.newInstance());
                }
            });
            imgGlances.startAnimation(fadeIn);
            imgBell.startAnimation(fadeIn);
            imgLogo.startAnimation(fadeIn);
            linBottom.startAnimation(fadeIn);
            // viewAnimation slides out and is hidden when the animation ends; the listener is set
            // after startAnimation but still fires, since the animation runs only when the view is
            // next drawn.
            animSlideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
            viewAnimation.startAnimation(animSlideDown);
            animSlideDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    viewAnimation.setVisibility(View.GONE);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // A 600 ms slide-from-bottom transition aimed at the weather panel.
            transition = new Slide(Gravity.BOTTOM);
            transition.setDuration(600);
            transition.addTarget(linWeather);

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showAnimation() {
        try {
            // Replays the fade-in on the bottom block.
            linBottom.startAnimation(fadeIn);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showBackgroundImage(String url) {
        // Nothing happens when Picasso is unavailable or the URL is null; the splash drawable
        // fills the banner while the image loads.
        if(Utilities.picasso(getActivity())!=null && url!=null){
            RequestCreator requestCreator= Utilities.picasso(getActivity()).load(url);
            requestCreator.placeholder(R.drawable.splash);
            requestCreator.into(imgDefaultBanner);
        }
    }

    @Override
    public void showCheckDot(boolean show) {
        try {
            // The icon and its container are always shown; only the red dot depends on the flag.
            imgRedCircleCheck.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            imgCheck.setVisibility(View.VISIBLE);
            relChecks.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showClubLogo(String clubLogo) {
        try {
            // A missing Picasso instance or a load failure raised here is caught and logged.
            Utilities.picasso(getMainActivity()).load(clubLogo).into(imgLogo);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void showDialog() {
        ConfirmationDialog fragment = new ConfirmationDialog();
        fragment.show(getActivity().getSupportFragmentManager(), ConfirmationDialog.class.getSimpleName());
    }

    /**
     * Makes the section and divider visible before filling them; a null glance still shows the
     * section, with "NA" from setGlance.
     */
    @Override
    public void showFirstGlance(Glance glance) {
        try {
            linPart1.setVisibility(View.VISIBLE);
            linDivider1.setVisibility(View.VISIBLE);
            setGlance(txtValue1, txtValue1Description, glance);


        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    @Override
    public void showGreetingMessage(String msg) {
        try {
            // A null message simply clears the text.
            txtWelcomeMessage.setText(msg);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void showMemberName(String name) {
        try {
            txtBottomMessage.setText(name);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showMemberPicture(String pictureUrl) {
        // NO_CACHE skips the memory cache so a new picture at the same URL is fetched again; the
        // placeholder shows both while loading and on error.
        if(Utilities.picasso(getMainActivity())!=null){
            RequestCreator requestCreator= Utilities.picasso(getMainActivity()).load(pictureUrl);
            requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);
            requestCreator.placeholder(R.drawable.image_placeholder);
            requestCreator.error(R.drawable.image_placeholder);
            requestCreator.into(imgProfile);
        }
    }

    @Override
    public void showMessage(String msg) {
        showInfoDialog(msg);
    }

    @Override
    public void showNotificationsDot(boolean yes) {
        try {
            // Touches only the in-app dot; the launcher badge is left unchanged.
            if (yes) {
                imgRedCircle.setVisibility(View.VISIBLE);
            } else {
                imgRedCircle.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showNotificationsDot(boolean yes, int badges) {
        try {
            // Also sets the launcher icon badge to the given count, or clears it when the flag is
            // false.
            if (yes) {
                imgRedCircle.setVisibility(View.VISIBLE);
                ShortcutBadger.applyCount(getActivity(), badges);
            } else {
                imgRedCircle.setVisibility(View.INVISIBLE);
                ShortcutBadger.removeCount(getMainActivity());
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showSecondGlance(Glance glance) {
        try {
            linPart2.setVisibility(View.VISIBLE);
            linDivider2.setVisibility(View.VISIBLE);
            setGlance(txtValue2, txtValue2Description, glance);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showThirdGlance(Glance glance) {
        try {
            linPart3.setVisibility(View.VISIBLE);
            linDivider3.setVisibility(View.VISIBLE);
            setGlance(txtValue3, txtValue3Description, glance);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    @Override
    public void showVideo(File video) {
        try {
            // The bound player view is checked before the container is shown and the banner
            // hidden.
            if (videoFullScreenPlayer != null) {
                linVideo.setVisibility(View.VISIBLE);
                imgDefaultBanner.setVisibility(View.GONE);
                // A bare path has no URI scheme, which the default data source reads as a local
                // file.
                videoUri = video.getAbsolutePath();
                setUpVideo();
                imgLogo.setAlpha(1.0f);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showWeatherInfo(Weather weather) {
        try {
            // A hidden panel is expanded; a shown one stays. The texts are written on every call.
            if (linWeather.getVisibility() == View.GONE) {
                BaseFragment.expand(linWeather);
            }
            StringBuffer degreesBuffer = new StringBuffer();
            // With minimum 60, maximum 75 and unit "F" this reads "60 F - 75 F"; humidity 40 gives
            // "40%" and wind speed 8 gives "8 mph".
            degreesBuffer.append(weather.getTempMin()).append(" ").append(weather.getUnitDegree()).
                    append(" - ").append(weather.getTempMax()).append(" ").append(weather.getUnitDegree());
            txtDegrees.setText(degreesBuffer.toString());
            StringBuffer humidityBuffer = new StringBuffer();
            humidityBuffer.append(weather.getHumidity()).append("%");
            txtHumidity.setText(humidityBuffer.toString());
            StringBuffer windBuffer = new StringBuffer();
            windBuffer.append(weather.getWindSpeed()).append(" mph");
            txtWinds.setText(windBuffer.toString());
            if (weather.getIcon() != null && weatherIcons.containsKey(weather.getIcon())) {
                imgWeather.setImageDrawable(weatherIcons.get(weather.getIcon()));
            }
            // The club name is shown only when the settings allow it; INVISIBLE keeps its space so
            // the panel layout does not shift.
            if (getMainActivity().settingsConfiguration != null && getMainActivity().settingsConfiguration.isShowClubNameOnWeather()) {
                txtClubsName.setVisibility(View.VISIBLE);
                txtClubsName.setText(Configuration.getInstance().getClient().getClientName());
            } else {
                txtClubsName.setVisibility(View.INVISIBLE);
            }
            // A null description leaves the previous text in place; a null weather object throws
            // and is logged.
            if (weather.getWeatherDesc() != null) {
                txtOtherInfo.setText(weather.getWeatherDesc());
            }
        } catch (Exception e) {
            Utilities.log(e);

        }
    }

    @Override
    public void showWeatherInfo(String location, String description) {
        try {
            // A non-empty location makes a gone panel visible at once, without the expand
            // animation; a null location throws and is logged.
            if (!location.isEmpty() && linWeather.getVisibility() == View.GONE) {
                linWeather.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void update(Observable o, final Object arg) {
        // The observable may notify from any thread, so the dot is set on the UI thread. A null
        // argument changes nothing, and this path only shows the dot, never hides it or sets a
        // badge count.
        if (arg != null) {
            getMainActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showNotificationsDot(true);
                }
            });
        }
    }
}

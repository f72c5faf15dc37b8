/*
 * Connects the home fragment's view fields to the views of an inflated layout, and later releases
 * them. The constructor looks up each id under the given source view with Butter Knife's
 * Utils.findRequiredViewAsType, casts the view to the given class and stores it in the field of
 * the same name on the target. unbind clears those same fields and drops the target. The two
 * methods must stay in step: a field added to one needs its twin in the other. unbind may run only
 * once per binding.
 */
package com.normevo.granitec.newdesign.front.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.normevo.granitec.R;
import com.normevo.granitec.customviews.PrimaryTextView;
import com.normevo.granitec.customviews.TitleTextView;

/**
 * Binds the home screen's view fields to views in fragment_home_new_design by id. The field names,
 * ids and types must match the fragment's fields and the layout.
 */
public class HomeFragmentNewDesign_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is set to null by unbind, which is how a second
   * unbind is detected.
   */
  private HomeFragmentNewDesign target;

  /**
   * source must be the root that holds every id below. Each lookup is required, so a missing id or
   * a view of another class throws at once. When that happens, the fields bound before it are
   * already set and the later ones are not.
   */
  public HomeFragmentNewDesign_ViewBinding(HomeFragmentNewDesign target, View source) {
    // Kept so unbind can reach the same fragment after binding.
    this.target = target;

    // The quoted field text only feeds the exception message when the lookup fails. The class
    // argument is the type the found view is cast to, so it must fit both the layout's view and
    // the field's declared type.
    target.imgBell = Utils.findRequiredViewAsType(source, R.id.imgBell, "field 'imgBell'", ImageView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    target.txtWelcomeMessage = Utils.findRequiredViewAsType(source, R.id.txtWelcomeMessage, "field 'txtWelcomeMessage'", PrimaryTextView.class);
    // The field name differs from its id: txtBottomMessage is bound to R.id.txtBottomMessae.
    target.txtBottomMessage = Utils.findRequiredViewAsType(source, R.id.txtBottomMessae, "field 'txtBottomMessage'", TitleTextView.class);
    target.txtDegrees = Utils.findRequiredViewAsType(source, R.id.txtDegrees, "field 'txtDegrees'", PrimaryTextView.class);
    target.txtHumidity = Utils.findRequiredViewAsType(source, R.id.txtHumidity, "field 'txtHumidity'", TextView.class);
    target.txtWinds = Utils.findRequiredViewAsType(source, R.id.txtWinds, "field 'txtWinds'", TextView.class);
    target.txtOtherInfo = Utils.findRequiredViewAsType(source, R.id.txtOtherInfo, "field 'txtOtherInfo'", TextView.class);
    target.linWeather = Utils.findRequiredViewAsType(source, R.id.linWeather, "field 'linWeather'", LinearLayout.class);
    target.linTopCenter = Utils.findRequiredViewAsType(source, R.id.linTopCenter, "field 'linTopCenter'", LinearLayout.class);
    target.linEmpty = Utils.findRequiredViewAsType(source, R.id.linEmpty, "field 'linEmpty'", LinearLayout.class);
    target.relParent = Utils.findRequiredViewAsType(source, R.id.relParent, "field 'relParent'", RelativeLayout.class);
    target.txtClubsName = Utils.findRequiredViewAsType(source, R.id.txtClubsName, "field 'txtClubsName'", TextView.class);
    target.imgWeather = Utils.findRequiredViewAsType(source, R.id.imgWeather, "field 'imgWeather'", ImageView.class);
    target.linTop = Utils.findRequiredViewAsType(source, R.id.linTop, "field 'linTop'", LinearLayout.class);
    target.linUI = Utils.findRequiredViewAsType(source, R.id.linUI, "field 'linUI'", LinearLayout.class);
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.linBottom, "field 'linBottom'", LinearLayout.class);
    target.linLogo = Utils.findRequiredViewAsType(source, R.id.linLogo, "field 'linLogo'", LinearLayout.class);
    target.linPart1 = Utils.findRequiredViewAsType(source, R.id.linPart1, "field 'linPart1'", LinearLayout.class);
    target.linPart2 = Utils.findRequiredViewAsType(source, R.id.linPart2, "field 'linPart2'", LinearLayout.class);
    target.linPart3 = Utils.findRequiredViewAsType(source, R.id.linPart3, "field 'linPart3'", LinearLayout.class);
    target.imgGlances = Utils.findRequiredViewAsType(source, R.id.imgGlances, "field 'imgGlances'", ImageView.class);
    target.imgDefaultBanner = Utils.findRequiredViewAsType(source, R.id.imgDefaultBanner, "field 'imgDefaultBanner'", ImageView.class);
    target.linVideo = Utils.findRequiredViewAsType(source, R.id.linVideo, "field 'linVideo'", LinearLayout.class);
    // The layout must hold an ExoPlayer PlayerView at this id, or the cast fails.
    target.videoFullScreenPlayer = Utils.findRequiredViewAsType(source, R.id.videoFullScreenPlayer, "field 'videoFullScreenPlayer'", PlayerView.class);
    target.linRow1 = Utils.findRequiredViewAsType(source, R.id.linRow1, "field 'linRow1'", LinearLayout.class);
    // Bound as TextView despite the img prefix, as is imgRedCircleCheck, so the layout must hold
    // text views at these two ids.
    target.imgRedCircle = Utils.findRequiredViewAsType(source, R.id.imgRedCircle, "field 'imgRedCircle'", TextView.class);
    target.imgCheck = Utils.findRequiredViewAsType(source, R.id.imgCheck, "field 'imgCheck'", ImageView.class);
    target.imgRedCircleCheck = Utils.findRequiredViewAsType(source, R.id.imgRedCircleCheck, "field 'imgRedCircleCheck'", TextView.class);
    target.relChecks = Utils.findRequiredViewAsType(source, R.id.relChecks, "field 'relChecks'", RelativeLayout.class);
    // The dividers, the dummy views and the animation view are bound as plain View, so any view
    // class in the layout satisfies them.
    target.linDivider1 = Utils.findRequiredViewAsType(source, R.id.linDivider1, "field 'linDivider1'", View.class);
    target.linDivider2 = Utils.findRequiredViewAsType(source, R.id.linDivider2, "field 'linDivider2'", View.class);
    target.linDivider3 = Utils.findRequiredViewAsType(source, R.id.linDivider3, "field 'linDivider3'", View.class);
    target.viewDummy = Utils.findRequiredViewAsType(source, R.id.viewDummy, "field 'viewDummy'", View.class);
    target.viewAnimation = Utils.findRequiredViewAsType(source, R.id.viewAnimation, "field 'viewAnimation'", View.class);
    target.linRight = Utils.findRequiredViewAsType(source, R.id.linRight, "field 'linRight'", LinearLayout.class);
    target.linBottomBottom = Utils.findRequiredViewAsType(source, R.id.linBottomBottom, "field 'linBottomBottom'", LinearLayout.class);
    target.linBottomTop = Utils.findRequiredViewAsType(source, R.id.linBottomTop, "field 'linBottomTop'", LinearLayout.class);
    target.txtValue1 = Utils.findRequiredViewAsType(source, R.id.txtValue1, "field 'txtValue1'", TitleTextView.class);
    target.txtValue2 = Utils.findRequiredViewAsType(source, R.id.txtValue2, "field 'txtValue2'", TitleTextView.class);
    target.txtValue3 = Utils.findRequiredViewAsType(source, R.id.txtValue3, "field 'txtValue3'", TitleTextView.class);
    target.txtValue1Description = Utils.findRequiredViewAsType(source, R.id.txtValue1Description, "field 'txtValue1Description'", PrimaryTextView.class);
    target.txtValue2Description = Utils.findRequiredViewAsType(source, R.id.txtValue2Description, "field 'txtValue2Description'", PrimaryTextView.class);
    target.txtValue3Description = Utils.findRequiredViewAsType(source, R.id.txtValue3Description, "field 'txtValue3Description'", PrimaryTextView.class);
    target.linH2Bg = Utils.findRequiredViewAsType(source, R.id.linH2Bg, "field 'linH2Bg'", LinearLayout.class);
    target.viewDummy1 = Utils.findRequiredViewAsType(source, R.id.viewDummy1, "field 'viewDummy1'", View.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the binding's own field can be cleared before the fragment's fields
    // are.
    HomeFragmentNewDesign target = this.target;
    // A second unbind on the same binding ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be collected once the fragment's view is gone, even while
    // the fragment object lives on. A field left out here keeps its view reachable.
    target.imgBell = null;
    target.imgProfile = null;
    target.imgLogo = null;
    target.txtWelcomeMessage = null;
    target.txtBottomMessage = null;
    target.txtDegrees = null;
    target.txtHumidity = null;
    target.txtWinds = null;
    target.txtOtherInfo = null;
    target.linWeather = null;
    target.linTopCenter = null;
    target.linEmpty = null;
    target.relParent = null;
    target.txtClubsName = null;
    target.imgWeather = null;
    target.linTop = null;
    target.linUI = null;
    target.linBottom = null;
    target.linLogo = null;
    target.linPart1 = null;
    target.linPart2 = null;
    target.linPart3 = null;
    target.imgGlances = null;
    target.imgDefaultBanner = null;
    target.linVideo = null;
    target.videoFullScreenPlayer = null;
    target.linRow1 = null;
    target.imgRedCircle = null;
    target.imgCheck = null;
    target.imgRedCircleCheck = null;
    target.relChecks = null;
    target.linDivider1 = null;
    target.linDivider2 = null;
    target.linDivider3 = null;
    target.viewDummy = null;
    target.viewAnimation = null;
    target.linRight = null;
    target.linBottomBottom = null;
    target.linBottomTop = null;
    target.txtValue1 = null;
    target.txtValue2 = null;
    target.txtValue3 = null;
    target.txtValue1Description = null;
    target.txtValue2Description = null;
    target.txtValue3Description = null;
    target.linH2Bg = null;
    target.viewDummy1 = null;
  }
}

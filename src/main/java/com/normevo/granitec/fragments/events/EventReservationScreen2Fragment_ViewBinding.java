/*
 * Fills thirty-five view fields of the reservation fragment from the inflated layout by id, and
 * nulls the same thirty-five fields on unbind. The fragment may use its fields only between the
 * constructor and unbind. A field added to one method needs its matching line in the other.
 */
package com.normevo.granitec.fragments.events;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.granitec.R;
import com.normevo.granitec.customviews.AnyButtonView;
import com.normevo.granitec.customviews.AnyEditTextView;
import com.normevo.granitec.customviews.AnyTextView;
import com.normevo.granitec.customviews.ScrollListenerListView;

/**
 * Binds the reservation screen's view fields to the views of fragment_reservationscreentwo by id.
 */
public class EventReservationScreen2Fragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null afterwards marks the bindings as already
   * cleared.
   */
  private EventReservationScreen2Fragment target;

  /**
   * Each lookup searches source by id and throws IllegalStateException, naming the field from the
   * quoted text, when the view is missing or is not of the given class. So a layout change that
   * drops or retypes one of these ids fails here at bind time, not later as a null or mistyped
   * field.
   */
  public EventReservationScreen2Fragment_ViewBinding(EventReservationScreen2Fragment target, View source) {
    this.target = target;

    // scrollView and scrollBottom are two different ScrollView ids, so each field points at its
    // own scroller.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
    target.scrollBottom = Utils.findRequiredViewAsType(source, R.id.scrollBottom, "field 'scrollBottom'", ScrollView.class);
    target.imgShadown = Utils.findRequiredViewAsType(source, R.id.imgShadown, "field 'imgShadown'", ImageView.class);
    target.txtSelectDays = Utils.findRequiredViewAsType(source, R.id.txtSelectDays, "field 'txtSelectDays'", AnyTextView.class);
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.linBottom, "field 'linBottom'", LinearLayout.class);
    target.txtEventName = Utils.findRequiredViewAsType(source, R.id.txtEventName, "field 'txtEventName'", AnyTextView.class);
    target.linParent = Utils.findRequiredViewAsType(source, R.id.linParent, "field 'linParent'", LinearLayout.class);
    target.linCheckBox = Utils.findRequiredViewAsType(source, R.id.linCheckBox, "field 'linCheckBox'", LinearLayout.class);
    target.linBottomButtons = Utils.findRequiredViewAsType(source, R.id.linBottomButtons, "field 'linBottomButtons'", LinearLayout.class);
    // checkBox and checkBoxPublish, bound further down, are separate CheckBox views with their own
    // ids; linCheckBox and linCheckBoxPublish are separate layouts as well.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.txtLabelInfo = Utils.findRequiredViewAsType(source, R.id.txtLabelInfo, "field 'txtLabelInfo'", AnyTextView.class);
    target.imgBtnAddGuests = Utils.findRequiredViewAsType(source, R.id.imgBtnAddGuests, "field 'imgBtnAddGuests'", ImageView.class);
    target.lblComments = Utils.findRequiredViewAsType(source, R.id.lblComments, "field 'lblComments'", AnyTextView.class);
    target.txtTotalCharges = Utils.findRequiredViewAsType(source, R.id.txtTotalCharges, "field 'txtTotalCharges'", AnyTextView.class);
    target.txtCharges = Utils.findRequiredViewAsType(source, R.id.txtCharges, "field 'txtCharges'", AnyTextView.class);
    target.linPanel = Utils.findRequiredViewAsType(source, R.id.linPanel, "field 'linPanel'", LinearLayout.class);
    target.linCheckBoxPublish = Utils.findRequiredViewAsType(source, R.id.linCheckBoxPublish, "field 'linCheckBoxPublish'", LinearLayout.class);
    target.linPanelBottom = Utils.findRequiredViewAsType(source, R.id.linPanelBottom, "field 'linPanelBottom'", LinearLayout.class);
    target.linPanelBottomOne = Utils.findRequiredViewAsType(source, R.id.linPanelBottomOne, "field 'linPanelBottomOne'", LinearLayout.class);
    target.txtAddonCharges = Utils.findRequiredViewAsType(source, R.id.txtAddonCharges, "field 'txtAddonCharges'", AnyTextView.class);
    // txtComments is the only AnyEditTextView bound here, while most other txt and lbl fields are
    // AnyTextView.
    target.txtComments = Utils.findRequiredViewAsType(source, R.id.txtComments, "field 'txtComments'", AnyEditTextView.class);
    target.lblSelectDays = Utils.findRequiredViewAsType(source, R.id.lblSelectDays, "field 'lblSelectDays'", AnyTextView.class);
    // linH2QuickSelect is bound as a RelativeLayout even though its lin prefix matches the
    // LinearLayout fields. The layout must declare a RelativeLayout, or a subclass of it, under
    // this id, or binding throws.
    target.linH2QuickSelect = Utils.findRequiredViewAsType(source, R.id.linH2QuickSelect, "field 'linH2QuickSelect'", RelativeLayout.class);
    target.txtLblName = Utils.findRequiredViewAsType(source, R.id.txtLblName, "field 'txtLblName'", AnyTextView.class);
    target.txtPublishLabelInfo = Utils.findRequiredViewAsType(source, R.id.txtPublishLabelInfo, "field 'txtPublishLabelInfo'", AnyTextView.class);
    target.txtLblType = Utils.findRequiredViewAsType(source, R.id.txtLblType, "field 'txtLblType'", AnyTextView.class);
    target.txtLblAddonCharges = Utils.findRequiredViewAsType(source, R.id.txtLblAddonCharges, "field 'txtLblAddonCharges'", AnyTextView.class);
    target.txtLblCharges = Utils.findRequiredViewAsType(source, R.id.txtLblCharges, "field 'txtLblCharges'", AnyTextView.class);
    target.checkBoxPublish = Utils.findRequiredViewAsType(source, R.id.checkBoxPublish, "field 'checkBoxPublish'", CheckBox.class);
    // listMyGuests must be the app's ScrollListenerListView in the layout, not a plain ListView,
    // or the type check fails.
    target.listMyGuests = Utils.findRequiredViewAsType(source, R.id.listMyGuests, "field 'listMyGuests'", ScrollListenerListView.class);
    // txtAddNew, txtCreateBtn and txtCancel are AnyButtonView buttons despite their txt prefix.
    target.txtAddNew = Utils.findRequiredViewAsType(source, R.id.txtAddNew, "field 'txtAddNew'", AnyButtonView.class);
    target.txtCreateBtn = Utils.findRequiredViewAsType(source, R.id.txtCreateBtn, "field 'txtCreateBtn'", AnyButtonView.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'txtCancel'", AnyButtonView.class);
    target.linPanelSecond = Utils.findRequiredViewAsType(source, R.id.linPanelSecond, "field 'linPanelSecond'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EventReservationScreen2Fragment target = this.target;
    // Copying target to a local and nulling this.target before clearing the fields makes any later
    // unbind call throw instead of running a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields in the same order the constructor set them, so the fragment keeps no
    // references to the views of a destroyed layout.
    target.scrollView = null;
    target.linRoot = null;
    target.scrollBottom = null;
    target.imgShadown = null;
    target.txtSelectDays = null;
    target.linBottom = null;
    target.txtEventName = null;
    target.linParent = null;
    target.linCheckBox = null;
    target.linBottomButtons = null;
    target.checkBox = null;
    target.txtLabelInfo = null;
    target.imgBtnAddGuests = null;
    target.lblComments = null;
    target.txtTotalCharges = null;
    target.txtCharges = null;
    target.linPanel = null;
    target.linCheckBoxPublish = null;
    target.linPanelBottom = null;
    target.linPanelBottomOne = null;
    target.txtAddonCharges = null;
    target.txtComments = null;
    target.lblSelectDays = null;
    target.linH2QuickSelect = null;
    target.txtLblName = null;
    target.txtPublishLabelInfo = null;
    target.txtLblType = null;
    target.txtLblAddonCharges = null;
    target.txtLblCharges = null;
    target.checkBoxPublish = null;
    target.listMyGuests = null;
    target.txtAddNew = null;
    target.txtCreateBtn = null;
    target.txtCancel = null;
    target.linPanelSecond = null;
  }
}

/*
 * Binds the views of an upcoming-events screen to fields of the fragment and later releases them,
 * following Butter Knife's Unbinder contract. The constructor looks up each view by resource id
 * inside the given source view and stores it, typed, in a matching field of the fragment. unbind
 * then nulls every one of those same fields and drops the fragment reference. The constructor must
 * run after the layout holding all these ids exists, and unbind may be called only once per
 * binding.
 */
package com.normevo.granitec.fragments.events;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.granitec.R;
import com.normevo.granitec.customviews.AnyButtonView;
import com.normevo.granitec.customviews.AnyEditTextView;
import com.normevo.granitec.customviews.AnyTextView;
import com.normevo.granitec.customviews.CustomNumberPicker;
import com.normevo.granitec.customviews.ScrollListenerListView;

public class UpComingEventsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled; it becomes null after unbind, and that null is
   * what marks the binding as already cleared.
   */
  private UpComingEventsFragment target;

  /**
   * Each lookup uses Butter Knife's required-view helper, which fails with an exception naming the
   * quoted field if the id is absent from source or the view has another type. So every id below
   * must exist in the inflated layout, and the first missing one stops binding partway, leaving
   * later fields unset.
   */
  public UpComingEventsFragment_ViewBinding(UpComingEventsFragment target, View source) {
    this.target = target;

    target.viewScroll = Utils.findRequiredViewAsType(source, R.id.viewScroll, "field 'viewScroll'", ImageView.class);
    target.listUpComingEvents = Utils.findRequiredViewAsType(source, R.id.listUpComingEvents, "field 'listUpComingEvents'", ScrollListenerListView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", ImageView.class);
    target.txtEventTitle = Utils.findRequiredViewAsType(source, R.id.txtEventTitle, "field 'txtEventTitle'", AnyEditTextView.class);
    target.txtEventLocation = Utils.findRequiredViewAsType(source, R.id.txtEventLocation, "field 'txtEventLocation'", AnyTextView.class);
    target.txtFrom = Utils.findRequiredViewAsType(source, R.id.txtFrom, "field 'txtFrom'", AnyTextView.class);
    target.txtTo = Utils.findRequiredViewAsType(source, R.id.txtTo, "field 'txtTo'", AnyTextView.class);
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'txtSearch'", AnyButtonView.class);
    target.txtSearchQuery = Utils.findRequiredViewAsType(source, R.id.txtSearchQuery, "field 'txtSearchQuery'", AnyTextView.class);
    target.linUpComingEventsSearch = Utils.findRequiredViewAsType(source, R.id.linUpComingEventsSearch, "field 'linUpComingEventsSearch'", LinearLayout.class);
    target.linSeach = Utils.findRequiredViewAsType(source, R.id.linSeach, "field 'linSeach'", LinearLayout.class);
    target.imgCrossLocation = Utils.findRequiredViewAsType(source, R.id.imgCrossLocation, "field 'imgCrossLocation'", ImageView.class);
    target.imgCrossFrom = Utils.findRequiredViewAsType(source, R.id.imgCrossFrom, "field 'imgCrossFrom'", ImageView.class);
    target.imgCrossTo = Utils.findRequiredViewAsType(source, R.id.imgCrossTo, "field 'imgCrossTo'", ImageView.class);
    target.linEventLocations = Utils.findRequiredViewAsType(source, R.id.linEventLocations, "field 'linEventLocations'", RelativeLayout.class);
    target.linFrom = Utils.findRequiredViewAsType(source, R.id.linFrom, "field 'linFrom'", RelativeLayout.class);
    target.linTo = Utils.findRequiredViewAsType(source, R.id.linTo, "field 'linTo'", RelativeLayout.class);
    // Here the field name and the resource id differ: linLocationPicker is filled from the view
    // with id genericSinglePicker. The quoted name in error messages refers to the field, not the
    // id.
    target.linLocationPicker = Utils.findRequiredViewAsType(source, R.id.genericSinglePicker, "field 'linLocationPicker'", LinearLayout.class);
    // The three date pickers are plain NumberPicker views, while pickerGeneric below uses the
    // project's CustomNumberPicker type, so swapping view classes in the layout must match these
    // casts.
    target.pickerMonths = Utils.findRequiredViewAsType(source, R.id.picker_months, "field 'pickerMonths'", NumberPicker.class);
    target.pickerDays = Utils.findRequiredViewAsType(source, R.id.picker_days, "field 'pickerDays'", NumberPicker.class);
    target.pickerYears = Utils.findRequiredViewAsType(source, R.id.picker_years, "field 'pickerYears'", NumberPicker.class);
    target.linDatePicker = Utils.findRequiredViewAsType(source, R.id.linDatePicker, "field 'linDatePicker'", LinearLayout.class);
    target.relRoot = Utils.findRequiredViewAsType(source, R.id.relRoot, "field 'relRoot'", RelativeLayout.class);
    target.linH2Dialog = Utils.findRequiredViewAsType(source, R.id.linH2Dialog, "field 'linH2Dialog'", LinearLayout.class);
    target.pickerGeneric = Utils.findRequiredViewAsType(source, R.id.picker_generic, "field 'pickerGeneric'", CustomNumberPicker.class);
    target.txtEventType = Utils.findRequiredViewAsType(source, R.id.txtEventType, "field 'txtEventType'", AnyTextView.class);
    target.linEventType = Utils.findRequiredViewAsType(source, R.id.linEventType, "field 'linEventType'", RelativeLayout.class);
    target.imgCrossType = Utils.findRequiredViewAsType(source, R.id.imgCrossType, "field 'imgCrossType'", ImageView.class);
    target.btnRemoveFilter = Utils.findRequiredViewAsType(source, R.id.btnRemoveFilter, "field 'btnRemoveFilter'", AnyButtonView.class);
    target.imgHideSearchBar = Utils.findRequiredViewAsType(source, R.id.imgHideSearchBar, "field 'imgHideSearchBar'", ImageView.class);
    target.relativeRoot = Utils.findRequiredViewAsType(source, R.id.relativeRoot, "field 'relativeRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copying the field to a local first lets the method clear this.target before touching the
    // fragment. A second call then finds null and throws instead of silently repeating the work.
    UpComingEventsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the fragment from holding views that belong to a view hierarchy
    // being torn down. Any field added to the constructor needs a matching null assignment here,
    // or it keeps its old view after unbind.
    target.viewScroll = null;
    target.listUpComingEvents = null;
    target.imgEmpty = null;
    target.txtEventTitle = null;
    target.txtEventLocation = null;
    target.txtFrom = null;
    target.txtTo = null;
    target.txtSearch = null;
    target.txtSearchQuery = null;
    target.linUpComingEventsSearch = null;
    target.linSeach = null;
    target.imgCrossLocation = null;
    target.imgCrossFrom = null;
    target.imgCrossTo = null;
    target.linEventLocations = null;
    target.linFrom = null;
    target.linTo = null;
    target.linLocationPicker = null;
    target.pickerMonths = null;
    target.pickerDays = null;
    target.pickerYears = null;
    target.linDatePicker = null;
    target.relRoot = null;
    target.linH2Dialog = null;
    target.pickerGeneric = null;
    target.txtEventType = null;
    target.linEventType = null;
    target.imgCrossType = null;
    target.btnRemoveFilter = null;
    target.imgHideSearchBar = null;
    // After this, the fragment's view fields are all null, so code that reads them after unbind
    // must check for null or avoid running.
    target.relativeRoot = null;
  }
}

/*
 * Binds EventDetailsFragment's view fields to the views in its layout by id, and clears them
 * again. The constructor looks up each id under source with Utils.findRequiredViewAsType, which
 * fails at once if a view is missing or of another type. That means every field is set before the
 * fragment uses it. unbind nulls every field and may run only once per binding, because a second
 * call throws IllegalStateException.
 */
package com.normevo.granitec.fragments.events;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.granitec.R;
import com.normevo.granitec.customviews.AnyButtonView;
import com.normevo.granitec.customviews.AnyTextView;

public class EventDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. A null value marks the binding as cleared.
   */
  private EventDetailsFragment target;

  public EventDetailsFragment_ViewBinding(EventDetailsFragment target, View source) {
    // The quoted text in each lookup names the field in the error raised when its id is absent
    // from source.
    this.target = target;

    // The btnReserve field is bound to the view with id txtLoadReservationDetails, the id onClick
    // handles for the reserve action.
    target.btnReserve = Utils.findRequiredViewAsType(source, R.id.txtLoadReservationDetails, "field 'btnReserve'", AnyButtonView.class);
    // Each class passed must match the view's actual type in the layout, or the lookup throws.
    target.txtViewReservations = Utils.findRequiredViewAsType(source, R.id.txtViewReservations, "field 'txtViewReservations'", AnyButtonView.class);
    target.imgEvent = Utils.findRequiredViewAsType(source, R.id.imgEvent, "field 'imgEvent'", ImageView.class);
    target.txtEventName = Utils.findRequiredViewAsType(source, R.id.txtEventName, "field 'txtEventName'", AnyTextView.class);
    target.linTwoButtons = Utils.findRequiredViewAsType(source, R.id.linTwoButtons, "field 'linTwoButtons'", LinearLayout.class);
    target.linH2 = Utils.findRequiredViewAsType(source, R.id.linH2, "field 'linH2'", LinearLayout.class);
    target.linH2InfoBackgorund = Utils.findRequiredViewAsType(source, R.id.linH2InfoBackgorund, "field 'linH2InfoBackgorund'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.viewScroll = Utils.findRequiredViewAsType(source, R.id.viewScroll, "field 'viewScroll'", ImageView.class);
    target.txtLblStatus = Utils.findRequiredViewAsType(source, R.id.txtLblStatus, "field 'txtLblStatus'", AnyTextView.class);
    target.txtEventLocation = Utils.findRequiredViewAsType(source, R.id.txtEventLocation, "field 'txtEventLocation'", AnyTextView.class);
    target.txtAvailable = Utils.findRequiredViewAsType(source, R.id.txtAvailable, "field 'txtAvailable'", AnyTextView.class);
    target.edtEventDetails = Utils.findRequiredViewAsType(source, R.id.edtEventDetails, "field 'edtEventDetails'", AnyTextView.class);
    target.txtSchedule = Utils.findRequiredViewAsType(source, R.id.txtSchedule, "field 'txtSchedule'", AnyTextView.class);
    target.txtSeatings = Utils.findRequiredViewAsType(source, R.id.txtSeatings, "field 'txtSeatings'", AnyTextView.class);
    target.txtFullTextView = Utils.findRequiredViewAsType(source, R.id.txtFullTextView, "field 'txtFullTextView'", AnyTextView.class);
    // viewDivider is the one field bound as a plain View, so its lookup makes no type check.
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
  }

  @Override
  public void unbind() {
    // The target is copied to a local first, so its fields can still be nulled after the instance
    // field is reset.
    EventDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call is caught by the null check above.
    this.target = null;

    // Nulling the fields drops the fragment's references to views of a layout that is being torn
    // down.
    target.btnReserve = null;
    target.txtViewReservations = null;
    target.imgEvent = null;
    target.txtEventName = null;
    target.linTwoButtons = null;
    target.linH2 = null;
    target.linH2InfoBackgorund = null;
    target.scrollView = null;
    target.viewScroll = null;
    target.txtLblStatus = null;
    target.txtEventLocation = null;
    target.txtAvailable = null;
    target.edtEventDetails = null;
    target.txtSchedule = null;
    target.txtSeatings = null;
    target.txtFullTextView = null;
    target.viewDivider = null;
  }
}

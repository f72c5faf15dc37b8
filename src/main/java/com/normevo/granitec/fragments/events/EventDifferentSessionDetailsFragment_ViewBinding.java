/*
 * Binds the view fields of EventDifferentSessionDetailsFragment to its layout by id and releases
 * them in unbind. Each lookup goes through Utils.findRequiredViewAsType, which throws if the id is
 * absent under source or the view has another type. unbind nulls all nine fields and throws
 * IllegalStateException if it is called again on the same binding.
 */
package com.normevo.granitec.fragments.events;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.granitec.R;
import com.normevo.granitec.customviews.AnyButtonView;
import com.normevo.granitec.customviews.AnyTextView;

public class EventDifferentSessionDetailsFragment_ViewBinding implements Unbinder {
  private EventDifferentSessionDetailsFragment target;

  public EventDifferentSessionDetailsFragment_ViewBinding(EventDifferentSessionDetailsFragment target, View source) {
    // Kept so unbind can find the fragment. It is reset to null there.
    this.target = target;

    target.tlFixedColumn = Utils.findRequiredViewAsType(source, R.id.tlFixedColumn, "field 'tlFixedColumn'", TableLayout.class);
    target.tlGridTable = Utils.findRequiredViewAsType(source, R.id.tlGridTable, "field 'tlGridTable'", TableLayout.class);
    target.txtHeading = Utils.findRequiredViewAsType(source, R.id.txtHeading, "field 'txtHeading'", AnyTextView.class);
    target.linToolBar = Utils.findRequiredViewAsType(source, R.id.linToolBar, "field 'linToolBar'", LinearLayout.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", AnyTextView.class);
    // txtConfirmed is bound as AnyButtonView while the other text fields are AnyTextView. The
    // class passed must match the view in the layout.
    target.txtConfirmed = Utils.findRequiredViewAsType(source, R.id.txtConfirmed, "field 'txtConfirmed'", AnyButtonView.class);
    target.txtAvailable = Utils.findRequiredViewAsType(source, R.id.txtAvailable, "field 'txtAvailable'", AnyTextView.class);
    target.txtUnavailable = Utils.findRequiredViewAsType(source, R.id.txtUnavailable, "field 'txtUnavailable'", AnyTextView.class);
    target.txtSelected = Utils.findRequiredViewAsType(source, R.id.txtSelected, "field 'txtSelected'", AnyTextView.class);
  }

  @Override
  public void unbind() {
    EventDifferentSessionDetailsFragment target = this.target;
    // A null target means unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine fields bound in the constructor are cleared, so the fragment keeps no reference to
    // the old views.
    target.tlFixedColumn = null;
    target.tlGridTable = null;
    target.txtHeading = null;
    target.linToolBar = null;
    target.txtMessage = null;
    target.txtConfirmed = null;
    target.txtAvailable = null;
    target.txtUnavailable = null;
    target.txtSelected = null;
  }
}

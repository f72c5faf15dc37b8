/*
 * Looks up the questionnaire fragment's scroll view and parent layout in the inflated view and
 * stores them in its fields, then clears both fields on unbind. The constructor must run before
 * the fragment touches these fields, and unbind may run only once.
 */
package com.normevo.granitec.fragments.events;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.granitec.R;

/**
 * Binds the questionnaire's view fields to the views of fragment_event_questionnaire by id.
 */
public class EventQuestionnaireFragment_ViewBinding implements Unbinder {
  private EventQuestionnaireFragment target;

  public EventQuestionnaireFragment_ViewBinding(EventQuestionnaireFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.linParentViewGroup = Utils.findRequiredViewAsType(source, R.id.linParentViewGroup, "field 'linParentViewGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EventQuestionnaireFragment target = this.target;
    // A second unbind finds target already null and throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.linParentViewGroup = null;
  }
}

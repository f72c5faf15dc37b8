/*
 * Base for list row binders: a subclass supplies a layout id, creates a holder for an inflated row
 * and fills that row with an item. createView must run before bindView, because bindView finds the
 * holder in the view's tag.
 */
package com.normevo.granitec.viewbinders.abstracts;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class ViewBinder<T> {
    int mLayoutResId;

    public ViewBinder(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    public View createView(Activity activity) {
        // Inflated with no parent, so the layout root's own layout parameters are not applied
        // here.
        View item = (((LayoutInflater)activity.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(mLayoutResId, null));
        BaseViewHolder holder = createViewHolder(item);
        item.setTag(holder);//tagging the holder to the view
        return item;
    }

    public abstract BaseViewHolder createViewHolder(View view);

    public abstract void bindView(T item, int position, int viewType, View view, Activity activity);

    public static class BaseViewHolder {
        protected BaseViewHolder() {
        }
    }
}

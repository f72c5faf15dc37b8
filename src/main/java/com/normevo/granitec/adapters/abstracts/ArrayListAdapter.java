/*
 * Adapts a List to a ListView. Each row view comes from the binder's createView only when the list
 * has no row to recycle, and bindView then fills it with the item, its position and its view type.
 * The list is held by reference, not copied, so changes made through getList need a
 * notifyDataSetChanged.
 */
package com.normevo.granitec.adapters.abstracts;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.normevo.granitec.viewbinders.abstracts.ViewBinder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter whose rows are made and filled by a ViewBinder.
 */
public class ArrayListAdapter<T> extends BaseAdapter {
    protected Activity activity;
    protected List<T> arrayList;
    protected ViewBinder<T> viewBinder;

    public ArrayListAdapter(Activity activity, List<T> arrayList, ViewBinder<T> viewBinder) {
        this.activity = activity;
        // A null list becomes an empty one, so getCount and addAll never meet null.
        this.arrayList = arrayList != null ? arrayList : new ArrayList<T>();
        this.viewBinder = viewBinder;
    }

    public List<T> getList() {
        return arrayList;
    }

    public void clearList() {
        arrayList.clear();
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> items) {
        if (items != null) {
            arrayList.addAll(items);
        }
        // Notifies even when items is null and nothing was added.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is bound again as it is, so bindView must set every field it shows or old
        // values remain.
        View view = convertView != null ? convertView : viewBinder.createView(activity);
        viewBinder.bindView(arrayList.get(position), position, getItemViewType(position), view, activity);
        return view;
    }
}

/*
 * Lists the member's notifications and deletes one on request, using NotificationManager for both.
 * The view starts with an empty adapter and onViewCreated fetches the list. A delete answers with
 * the notifications that are left, so both answers go through showNotifications, which swaps in
 * the whole list or shows the server's message. Taps on a row's delete control reach onClick
 * because the binder is given this fragment as its listener.
 */
package com.normevo.granitec.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.normevo.granitec.R;
import com.normevo.granitec.adapters.abstracts.ArrayListAdapter;
import com.normevo.granitec.callbacks.OnFetchData;
import com.normevo.granitec.customviews.CustomTopBar;
import com.normevo.granitec.dao.Response;
import com.normevo.granitec.dao.notification.Notification;
import com.normevo.granitec.dao.notification.NotificationManager;
import com.normevo.granitec.fragments.abstracts.BaseFragment;
import com.normevo.granitec.viewbinders.NotificationsBinder;

import java.util.ArrayList;

/**
 * The member's notifications as the server sends them; a row's delete removes it.
 */
public class NotificationsFragment extends BaseFragment implements View.OnClickListener {
    ListView listNotifications;
    private ArrayListAdapter<Notification> adapterNotifications;
    private NotificationManager notificationManager;

    public static BaseFragment newInstance() {
        return new NotificationsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, after BaseFragment.onCreate has run, with the hosting activity as context.
        notificationManager = new NotificationManager(getMainActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notifications, container, false);
        listNotifications = (ListView) view.findViewById(R.id.listNotifications);
        // The no-notifications text shows whenever the adapter holds no rows, which is also true
        // until the first answer arrives.
        listNotifications.setEmptyView(view.findViewById(R.id.txtNoNotifications));
        // The binder gets this fragment as its click listener, so the delete image in each row
        // calls onClick.
        adapterNotifications = new ArrayListAdapter<Notification>(getActivity(), new ArrayList<Notification>(), new NotificationsBinder(getActivity(), this));
        listNotifications.setAdapter(adapterNotifications);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, which has already called the empty setEventListeners and
        // applyFragmentTheme.
        showLoader();
        notificationManager.loadNotifications(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                showNotifications(response);
            }
        });
    }

    private void showNotifications(Response response) {
        hideLoader();
        if (response.isValid()) {
            // The list is cleared and refilled rather than merged, so a delete's answer replaces
            // every row with what the server kept; an invalid answer leaves the rows as they were.
            adapterNotifications.clearList();
            adapterNotifications.addAll((ArrayList<Notification>) response.getResponse());
        } else {
            showInfoDialog(response.getResponseMessage());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgDelete) {
            // The row's Notification is read from the view's tag, and only its id is sent to the
            // server.
            Notification notification = (Notification) v.getTag();
            showLoader();
            notificationManager.deleteNotification(getMemberId(), notification.getNotificationId(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    showNotifications(response);
                }
            });
        }
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.setTitle("Notifications");
    }

    @Override
    protected void setEventListeners() {
    }

    @Override
    protected void applyFragmentTheme() {
    }
}

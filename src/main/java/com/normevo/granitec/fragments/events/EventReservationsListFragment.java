/*
 * Shows event reservations passed in as JSON, one row each, and hands the tapped reservation to
 * the target fragment before going back. onCreate parses the arguments. onViewCreated builds the
 * row strings from that parsed list. The click listener indexes the same list, so rows and
 * reservations stay aligned by position.
 */
package com.normevo.granitec.fragments.events;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.normevo.granitec.R;
import com.normevo.granitec.adapters.abstracts.ArrayListAdapter;
import com.normevo.granitec.callbacks.OnItemClickCallback;
import com.normevo.granitec.customviews.CustomTopBar;
import com.normevo.granitec.customviews.ScrollListenerListView;
import com.normevo.granitec.dao.events.EventReservation;
import com.normevo.granitec.fragments.abstracts.BaseFragment;
import com.normevo.granitec.viewbinders.VerboseBinder;

import java.util.ArrayList;

/**
 * Lists the event's published reservations by member name; a pick is handed back to the target
 * fragment and the screen closes.
 */
public class EventReservationsListFragment extends BaseFragment {
    private ArrayList<EventReservation> reservations;
    ScrollListenerListView listReservations;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold key_event_reservations. Gson needs the TypeToken to restore the
        // generic element type; without it the elements would come back as maps, not
        // EventReservation objects.
        reservations = gson.fromJson(getArguments().getString("key_event_reservations"), new TypeToken<ArrayList<EventReservation>>() {
        }.getType());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_event_reservations_list, container, false);
        listReservations = (ScrollListenerListView) view.findViewById(R.id.listReservations);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<String> names = new ArrayList<>();
        for (EventReservation reservation : reservations) {
            // Example: a reservation named Smith with status Confirmed shows as "Smith -
            // Confirmed". A null name or status prints as the word null.
            names.add(reservation.getMemberReservationName() + " - " + reservation.getStatus());
        }
        listReservations.setAdapter(new ArrayListAdapter<>(getActivity(), names, new VerboseBinder(getActivity(), null)));
    }

    @Override
    protected void setEventListeners() {
        listReservations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((OnItemClickCallback) getTargetFragment()).onItemClicked(reservations.get(position));
                // Runs after the target fragment has received the picked reservation, so that
                // fragment must implement OnItemClickCallback. Position indexes reservations
                // directly because names was built in the same order.
                onBackPressed();
            }
        });
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyListDividerColor(listReservations);
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.setTitle("Reservation List");
    }
}

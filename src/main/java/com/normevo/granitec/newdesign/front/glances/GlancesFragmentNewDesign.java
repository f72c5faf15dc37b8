/*
 * Lists every glance of the member on its own screen. onCreate makes the HomeManager, and
 * onViewCreated loads the member's glances behind a loader. showGlances then builds one row per
 * glance, and a tap on a row hands the glance's side-menu item to the main activity. getFigureText
 * turns each figure into the row's value text and falls back to "NA" when it cannot.
 */
package com.normevo.granitec.newdesign.front.glances;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.granitec.R;
import com.normevo.granitec.callbacks.OnFetchData;
import com.normevo.granitec.customviews.CustomTopBar;
import com.normevo.granitec.dao.Constants;
import com.normevo.granitec.dao.Response;
import com.normevo.granitec.dao.home.HomeManager;
import com.normevo.granitec.fragments.abstracts.BaseFragment;
import com.normevo.granitec.model.newdesign.home.Glance;
import com.normevo.granitec.model.newdesign.home.Weather;
import com.normevo.granitec.utils.NorthstarJSON;
import com.normevo.granitec.utils.Utilities;

import java.util.ArrayList;

/**
 * Every glance of the member, one row each; a tap opens the side-menu item the glance leads to.
 */
public class GlancesFragmentNewDesign extends BaseFragment {
    LinearLayout linGlances;
    private HomeManager homeManager;

    public static BaseFragment newInstance() {
        return new GlancesFragmentNewDesign();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeManager = new HomeManager(getMainActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_glances_new_design, container, false);
        linGlances = (LinearLayout) view.findViewById(R.id.linGlances);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loader is hidden at the start of the callback, on both the success path and the
        // error path.
        showLoader();
        homeManager.loadGlances(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    showGlances((ArrayList<Glance>) response.getResponse());
                } else {
                    showInfoDialog(response.getResponseMessage());
                }
            }
        });
    }

    private void showGlances(ArrayList<Glance> glances) {
        // Clears earlier rows so a second load replaces the list instead of adding to it.
        linGlances.removeAllViews();
        for (Glance glance : glances) {
            // Inflated with the container for its layout params but not attached; addView attaches
            // it after the texts are set.
            View row = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_glance, linGlances, false);
            ((TextView) row.findViewById(R.id.txtGlanceValue)).setText(getFigureText(glance));
            ((TextView) row.findViewById(R.id.txtGlanceType)).setText(glance.getGlanceType());
            // The glance rides on the row's tag, so the listener reads it from the clicked view
            // rather than from the loop variable.
            row.setTag(glance);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMainActivity().handleMenuNavigation(((Glance) v.getTag()).getSideMenuItem());
                }
            });
            linGlances.addView(row);
        }
    }

    /**
     * As on the home screen: reference id 3 is an amount, any other text is shown as it is, and a
     * weather figure shows its temperature and unit.
     */
    private String getFigureText(Glance glance) {
        // Any failure, such as a figure that is not a number or cannot become a Weather, is logged
        // and ends in "NA".
        try {
            if (glance.getFigure() instanceof String) {
                if (glance.getReferenceId() == 3) {
                    // E.g. the text "1234.5" is parsed and then formatted as currency; text that
                    // does not parse throws and shows "NA".
                    return Utilities.getCurrencyWithoutFormate(Double.parseDouble((String) glance.getFigure()));
                }
                return (String) glance.getFigure();
            } else if (glance.getFigure() != null) {
                // A figure that is not a string is converted to Weather through
                // NorthstarJSON.getJsonEncodedObjectGson before its temperature is read.
                Weather weather = (Weather) NorthstarJSON.getJsonEncodedObjectGson(glance.getFigure(), Weather.class);
                return weather.getTemp() + " " + weather.getUnitDegree();
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        // Reached for a null figure or after an exception.
        return "NA";
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.setTitle("Glances");
    }

    @Override
    protected void setEventListeners() {
    }

    @Override
    protected void applyFragmentTheme() {
    }
}

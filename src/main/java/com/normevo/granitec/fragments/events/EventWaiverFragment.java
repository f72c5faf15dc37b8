/*
 * Renders waivers passed as JSON under event_waivers, one inflated row each with a title and a
 * content text, styled by the theme manager. Rows are built once in onCreateView from the list
 * parsed in onCreate. Content that Utilities.isHtml accepts goes through the HTML formatter; other
 * content is set as plain text.
 */
package com.normevo.granitec.fragments.events;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.normevo.granitec.R;
import com.normevo.granitec.customviews.CustomTopBar;
import com.normevo.granitec.fragments.abstracts.BaseFragment;
import com.normevo.granitec.model.notifications.GeneralDetails;
import com.normevo.granitec.utils.Utilities;

import java.util.ArrayList;

/**
 * Shows the event's waivers, each with its title and text; the member agrees to them on the
 * reservation screen.
 */
public class EventWaiverFragment extends BaseFragment {

    private LinearLayout linWaivers;
    private ArrayList<GeneralDetails> waivers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or null event_waivers string makes Gson return null; onCreateView checks for
        // that and then builds no rows.
        waivers = gson.fromJson(getArguments().getString("event_waivers"), new TypeToken<ArrayList<GeneralDetails>>() {}.getType());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_event_waiver, container, false);
        linWaivers = (LinearLayout) view.findViewById(R.id.linWaivers);
        if (waivers != null) {
            for (GeneralDetails waiver : waivers) {
                // Inflating with linWaivers as parent but attachToRoot false gives the row its
                // LinearLayout layout params without adding it yet. addView attaches the row only
                // after its texts and styles are set.
                View row = inflater.inflate(R.layout.list_item_waiver, linWaivers, false);
                TextView txtTitle = (TextView) row.findViewById(R.id.txtWaiverTitle);
                TextView txtContent = (TextView) row.findViewById(R.id.txtWaiverContent);
                txtTitle.setText(waiver.getTitle());
                if (Utilities.isHtml(waiver.getContent())) {
                    Utilities.showHtmlFormattedString(txtContent, waiver.getContent());
                } else {
                    txtContent.setText(waiver.getContent());
                }
                themeManager.applyH2TextStyle(txtTitle);
                themeManager.applyB1TextStyle(txtContent);
                linWaivers.addView(row);
            }
        }
        return view;
    }

    @Override
    protected void setEventListeners() {
    }

    @Override
    protected void applyFragmentTheme() {
        // Only the container gets the background colour; each row's text styles were applied while
        // it was built.
        themeManager.applyBackgroundColor(linWaivers);
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.setTitle("Waivers");
    }
}

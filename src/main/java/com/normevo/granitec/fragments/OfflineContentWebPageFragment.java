/*
 * Displays one GeneralDetails offline. newInstance stores it as JSON in the arguments and onCreate
 * reads it back. onViewCreated puts the title in a text view and the HTML into a WebView, and the
 * top bar takes the same title.
 */
package com.normevo.granitec.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.normevo.granitec.R;
import com.normevo.granitec.customviews.AnyTextView;
import com.normevo.granitec.customviews.CustomTopBar;
import com.normevo.granitec.fragments.abstracts.BaseFragment;
import com.normevo.granitec.model.notifications.GeneralDetails;

/**
 * Shows the title and the HTML content of a GeneralDetails as a web page.
 */
public class OfflineContentWebPageFragment extends BaseFragment {
    private static final String KEY_GENERAL_DETAILS = "key_general_details";
    private GeneralDetails generalDetails;
    AnyTextView txtTitle;
    WebView webView;

    public static BaseFragment newInstance(GeneralDetails generalDetails) {
        OfflineContentWebPageFragment fragment = new OfflineContentWebPageFragment();
        Bundle bundle = new Bundle();
        // Stored as a JSON string so the object can travel in the arguments Bundle without being
        // Parcelable, and is read back when the fragment is recreated.
        bundle.putString(KEY_GENERAL_DETAILS, new Gson().toJson(generalDetails));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must follow super.onCreate, because that is where the shared gson is created.
        generalDetails = gson.fromJson(getArguments().getString(KEY_GENERAL_DETAILS), GeneralDetails.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_offline_content_web_page, container, false);
        txtTitle = (AnyTextView) view.findViewById(R.id.txtTitle);
        webView = (WebView) view.findViewById(R.id.webView);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtTitle.setText(generalDetails.getTitle());
        // With a null base URL, relative links and images in the content have no page to resolve
        // against.
        webView.loadDataWithBaseURL(null, generalDetails.getContent(), "text/html", "UTF-8", null);
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // generalDetails is null until onCreate runs, so a top bar handed over earlier shows an
        // empty title.
        customTopBar.setTitle(generalDetails != null ? generalDetails.getTitle() : "");
    }

    @Override
    protected void setEventListeners() {
    }

    @Override
    protected void applyFragmentTheme() {
        // txtTitle is already bound at this point, because onCreateView runs before onViewCreated
        // calls this method.
        themeManager.applyH2TextStyle(txtTitle);
    }
}

/*
 * Shows the member's profile rows and family members in two lists, each filled by its own
 * MemberManager request issued in onViewCreated. The adapters start empty in onCreateView and are
 * refilled in the callbacks, so the views must exist before the requests go out. One loader covers
 * both requests and is hidden in the family callback.
 */
package com.normevo.granitec.fragments.user.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.normevo.granitec.R;
import com.normevo.granitec.adapters.abstracts.ArrayListAdapter;
import com.normevo.granitec.callbacks.OnFetchData;
import com.normevo.granitec.coredata.Member;
import com.normevo.granitec.customviews.CustomTopBar;
import com.normevo.granitec.dao.Response;
import com.normevo.granitec.dao.member.MemberManager;
import com.normevo.granitec.fragments.abstracts.BaseFragment;
import com.normevo.granitec.model.UserInfoList;
import com.normevo.granitec.viewbinders.MyProfileBinder;
import com.normevo.granitec.viewbinders.MyProfileFamilyBinder;

import java.util.ArrayList;

/**
 * The member's profile: label and value rows, then the member's family.
 */
public class ProfileAbstractFragment extends BaseFragment {
    ListView listProfile;
    ListView listFamily;
    private ArrayListAdapter<UserInfoList> adapterProfile;
    private ArrayListAdapter<Member> adapterFamily;
    private MemberManager memberManager;

    public static BaseFragment newInstance() {
        return new ProfileAbstractFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate from the main activity, so it exists before onViewCreated issues the
        // loads.
        memberManager = new MemberManager(getMainActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_profile, container, false);
        listProfile = (ListView) view.findViewById(R.id.listProfile);
        listFamily = (ListView) view.findViewById(R.id.listFamily);
        // Both lists are bound to empty adapters here. The callbacks later clear and fill them, so
        // a list stays blank until its answer arrives.
        adapterProfile = new ArrayListAdapter<UserInfoList>(getActivity(), new ArrayList<UserInfoList>(), new MyProfileBinder(getActivity(), null));
        // Family rows follow each member's own profile properties.
        adapterFamily = new ArrayListAdapter<Member>(getActivity(), new ArrayList<Member>(), new MyProfileFamilyBinder(getActivity(), null, true, null));
        listProfile.setAdapter(adapterProfile);
        listFamily.setAdapter(adapterFamily);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLoader();
        // The profile and family requests are issued back to back for the same member id. Only the
        // profile callback reports a failure, through an info dialog; a failed family load just
        // leaves that list empty.
        memberManager.loadProfile(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    // Clearing before addAll keeps a repeated load from appending duplicate rows.
                    // The cast expects the response to hold an ArrayList of UserInfoList.
                    adapterProfile.clearList();
                    adapterProfile.addAll((ArrayList<UserInfoList>) response.getResponse());
                } else {
                    showInfoDialog(response.getResponseMessage());
                }
            }
        });
        memberManager.loadFamily(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Hidden before the validity check, so an invalid family answer still removes the
                // loader.
                hideLoader();
                if (response.isValid()) {
                    adapterFamily.clearList();
                    adapterFamily.addAll((ArrayList<Member>) response.getResponse());
                }
            }
        });
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.setTitle("Profile");
    }

    /**
     * Left empty: this screen sets no listeners and applies no fragment theme.
     */
    @Override
    protected void setEventListeners() {
    }

    @Override
    protected void applyFragmentTheme() {
    }
}

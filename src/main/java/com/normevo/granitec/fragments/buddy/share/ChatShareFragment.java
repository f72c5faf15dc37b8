/*
 * Lets the member tick buddies from their buddy list and send the given event chat to every ticked
 * one. onViewCreated sets up a checkbox list and fills it from a buddy load, and the Send item in
 * the top bar runs sendChat, which collects the ids of ticked buddies. The selected flag on each
 * Member object is the shared state. Row taps and checkbox changes write it, while containsMember
 * and sendChat read it, so the list and this fragment agree on what is ticked. A successful send
 * shows the server's message and goes back once it is dismissed.
 */
package com.normevo.granitec.fragments.buddy.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.granitec.R;
import com.normevo.granitec.callbacks.OnFetchData;
import com.normevo.granitec.callbacks.OnItemClickCallback;
import com.normevo.granitec.coredata.Member;
import com.normevo.granitec.customviews.CustomTopBar;
import com.normevo.granitec.dao.Response;
import com.normevo.granitec.dao.buddy.BuddyManager;
import com.normevo.granitec.fragments.abstracts.BaseFragment;
import com.normevo.granitec.model.event.EventChat;
import com.normevo.granitec.viewbinders.MemberSearchBinder;

import java.util.ArrayList;

/**
 * Sends a chat (here an event reservation) to the buddies the member picks from the list.
 */
public class ChatShareFragment extends BaseFragment implements MemberSearchBinder.MemberSearchListener,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private RecyclerView recyclerBuddies;
    private MemberSearchBinder adapterBuddies;
    private BuddyManager buddyManager;
    /**
     * Set only by newInstance and passed unchanged to sendChat.
     */
    private EventChat eventChat;

    /**
     * type tells which kind of chat is shared (23: an event reservation); only that kind exists here.
     */
    public static BaseFragment newInstance(EventChat eventChat, int type) {
        ChatShareFragment fragment = new ChatShareFragment();
        fragment.eventChat = eventChat;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before onViewCreated starts the buddy load.
        buddyManager = new BuddyManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chat_share, container, false);
        recyclerBuddies = (RecyclerView) view.findViewById(R.id.recyclerBuddies);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment fills all three listener slots, since it implements the search listener,
        // the click listener and the checked-change listener.
        adapterBuddies = new MemberSearchBinder(getActivity(), MemberSearchBinder.ListType.MAIN, this, this, this);
        adapterBuddies.setShowCheckBox(true);
        recyclerBuddies.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerBuddies.setAdapter(adapterBuddies);
        showLoader();
        // The loader is hidden on both branches. On failure or null data the list stays empty and
        // only the server message is shown.
        buddyManager.loadBuddies(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid() && response.getResponse() != null) {
                    // The adapter holds these same Member objects, so the selected flags set on
                    // them are what sendChat later reads.
                    adapterBuddies.setMembers((ArrayList<Member>) response.getResponse());
                    adapterBuddies.notifyDataSetChanged();
                } else {
                    showInfoDialog(response.getResponseMessage());
                }
            }
        });
    }

    @Override
    protected void setEventListeners() {
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyBackgroundColor(recyclerBuddies);
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.setTitle("Share Reservation");
        customTopBar.setRightMenuTextViewClickListener("Send", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChat();
            }
        });
    }

    /**
     * Example: with three buddies of whom only the second is ticked, buddyIds holds that one id
     * and a single request is sent.
     */
    private void sendChat() {
        ArrayList<Integer> buddyIds = new ArrayList<>();
        for (Member member : adapterBuddies.getMembers()) {
            if (member.isSelected()) {
                buddyIds.add(member.getMemberId());
            }
        }
        // With nothing ticked no request is made and the screen stays open.
        if (buddyIds.isEmpty()) {
            showInfoDialog("Please pick a buddy.");
            return;
        }
        showLoader();
        buddyManager.sendChat(getMemberId(), eventChat, buddyIds, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    // The callback runs when the dialog is dismissed, so the screen closes only
                    // after a success. On failure it stays open so the member can retry.
                    showInfoDialog(response.getResponseMessage(), new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            onBackPressed();
                        }
                    });
                } else {
                    showInfoDialog(response.getResponseMessage());
                }
            }
        });
    }

    /**
     * A tap on a buddy's row ticks or unticks the buddy, like the checkbox.
     */
    @Override
    public void onClick(View v) {
        // Each row's tag holds its Member. Flipping the flag and refreshing redraws the row's
        // checkbox to match.
        Member member = (Member) v.getTag();
        member.setSelected(!member.isSelected());
        adapterBuddies.notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Member member = (Member) buttonView.getTag();
        // A null tag is ignored. The comparison makes a call that repeats the current state do
        // nothing, so a rebind that sets a checkbox to the value it already holds does not start
        // another refresh.
        if (member != null && member.isSelected() != isChecked) {
            member.setSelected(isChecked);
            adapterBuddies.notifyDataSetChanged();
        }
    }

    /**
     * Left empty because rows here are only ticked, never added to or removed from a second list.
     */
    @Override
    public void onMemberAdded() {
    }

    @Override
    public void onMemberRemoved(Member member, int positionInArray) {
    }

    @Override
    public boolean containsMember(Member member) {
        // Membership is reported as the ticked state, so anything the binder decides from
        // containsMember follows the selected flag.
        return member.isSelected();
    }
}

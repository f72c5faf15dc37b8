/*
 * attendees is the state shared by every path. It starts from JSON in the arguments and is
 * mirrored row for row as Member rows in adapterSelected. It grows only through validateAndAdd and
 * addAttendee, shrinks through onMemberRemoved, and tells containsMember which search results are
 * already picked. A search clears adapterMembers and fills it from a member request chained to a
 * guest request. A tap on a result turns it into an EventAttendee and sends it for validation
 * before it joins the list.
 */
package com.normevo.granitec.fragments.events;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.normevo.granitec.R;
import com.normevo.granitec.callbacks.OnFetchData;
import com.normevo.granitec.callbacks.OnItemClickCallback;
import com.normevo.granitec.callbacks.OnReceivedCallBack;
import com.normevo.granitec.coredata.Member;
import com.normevo.granitec.customviews.AnyButtonView;
import com.normevo.granitec.customviews.AnyEditTextView;
import com.normevo.granitec.customviews.CustomTopBar;
import com.normevo.granitec.dao.Constants;
import com.normevo.granitec.dao.Response;
import com.normevo.granitec.dao.events.EventManager;
import com.normevo.granitec.dao.events.EventReservation;
import com.normevo.granitec.dao.member.MemberManager;
import com.normevo.granitec.fragments.abstracts.BaseFragment;
import com.normevo.granitec.model.PopupMessage;
import com.normevo.granitec.model.event.EventAttendee;
import com.normevo.granitec.model.event.EventAttendeeWrapper;
import com.normevo.granitec.utils.Utilities;
import com.normevo.granitec.viewbinders.MemberSearchBinder;

import java.util.ArrayList;

/**
 * Searches club members and the member's guests and adds the picked ones to the reservation's
 * attendees, each validated by the server first. Done hands the whole attendee list back to the
 * target fragment through OnReceivedCallBack.
 */
public class EventMemberSearchFragment extends BaseFragment implements MemberSearchBinder.MemberSearchListener, View.OnClickListener {

    private AnyEditTextView edtSearch;
    private AnyButtonView btnSearch;
    private RecyclerView recyclerSelected;
    private RecyclerView recyclerMembers;
    private MemberSearchBinder adapterSelected;
    private MemberSearchBinder adapterMembers;

    private ArrayList<EventAttendee> attendees;
    private EventReservation eventReservation;
    private boolean onlyGuests;
    private int availableCount;
    private MemberManager memberManager;
    private EventManager eventManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memberManager = new MemberManager(getActivity());
        eventManager = new EventManager(getActivity());
        // getArguments must be non-null here. availableCount only decides the guest status given
        // to attendees created on this screen.
        onlyGuests = getArguments().getBoolean("only_guest_screen");
        availableCount = getArguments().getInt("no_of_members");
        eventReservation = gson.fromJson(getArguments().getString("event_reservation"), EventReservation.class);
        // The TypeToken keeps the element type for Gson. A missing string yields null, which is
        // replaced by an empty list so later loops and adds need no null checks.
        attendees = gson.fromJson(getArguments().getString("reservation_attendee"), new TypeToken<ArrayList<EventAttendee>>() {}.getType());
        if (attendees == null) {
            attendees = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_event_member_search, container, false);
        edtSearch = (AnyEditTextView) view.findViewById(R.id.edtSearch);
        btnSearch = (AnyButtonView) view.findViewById(R.id.btnSearch);
        recyclerSelected = (RecyclerView) view.findViewById(R.id.recyclerSelected);
        recyclerMembers = (RecyclerView) view.findViewById(R.id.recyclerMembers);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapterSelected = new MemberSearchBinder(getActivity(), MemberSearchBinder.ListType.TOP, this);
        adapterMembers = new MemberSearchBinder(getActivity(), MemberSearchBinder.ListType.MAIN, this, null, this);
        recyclerSelected.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerMembers.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerSelected.setAdapter(adapterSelected);
        recyclerMembers.setAdapter(adapterMembers);
        // Preloaded attendees become rows that are not deletable, while ones added here are
        // deletable. Both lists keep the same order, which onMemberRemoved depends on.
        for (EventAttendee attendee : attendees) {
            adapterSelected.getMembers().add(memberFromAttendee(attendee, false));
        }
        adapterSelected.notifyDataSetChanged();
    }

    @Override
    protected void setEventListeners() {
        btnSearch.setOnClickListener(this);
        // The keyboard's done action searches with the text it passes, the same as the button.
        setEditDoneListener(edtSearch, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object object) {
                search((String) object);
            }
        });
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyB1TextStyle(edtSearch);
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.setTitle(getArguments() != null && getArguments().getBoolean("only_guest_screen") ? "Add Guests" : "Add Members and Guests");
        customTopBar.setRightMenuTextViewClickListener("Done", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.hideKeyboard(getActivity());
                // The target fragment must implement OnReceivedCallBack or the cast throws. With
                // no target, or an empty list, nothing is handed back, but the screen still
                // closes.
                OnReceivedCallBack callBack = (OnReceivedCallBack) getTargetFragment();
                if (callBack != null && !attendees.isEmpty()) {
                    callBack.onReceived(attendees, 0);
                }
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSearch) {
            search(getText(edtSearch));
        } else if (v.getTag() instanceof Member) {
            Member member = (Member) v.getTag();
            // A tap on a result that is already picked is ignored, so the same person cannot be
            // added twice.
            if (!containsMember(member)) {
                validateAndAdd(attendeeFromMember(member));
            }
        }
    }

    /**
     * Members (unless only guests may be added) and then the member's guests whose name holds the
     * text.
     */
    private void search(final String text) {
        Utilities.hideKeyboard(getActivity());
        // Cleared first so results of an earlier search never mix with the new ones.
        adapterMembers.clearList();
        showLoader();
        if (onlyGuests) {
            searchGuests(text);
            return;
        }
        // The guest search starts only after member results arrive, even when the member request
        // fails. Results therefore list members before guests, and the loader stays up until the
        // guest reply.
        memberManager.searchMembers(getMemberId(), text, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid() && response.getResponse() != null) {
                    adapterMembers.getMembers().addAll((ArrayList<Member>) response.getResponse());
                }
                searchGuests(text);
            }
        });
    }

    private void searchGuests(String text) {
        memberManager.searchGuests(getMemberId(), text, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid() && response.getResponse() != null) {
                    adapterMembers.getMembers().addAll((ArrayList<Member>) response.getResponse());
                }
                adapterMembers.notifyDataSetChanged();
                // The message shows only when both searches together returned nothing.
                if (adapterMembers.getItemCount() == 0) {
                    showInfoDialog("No match found.");
                }
            }
        });
    }

    /**
     * The server checks the attendee against the event as the last of the reservation's
     * attendees: a restriction refuses it, a warning adds it on Override.
     */
    private void validateAndAdd(final EventAttendee attendee) {
        // The candidate is appended to a copy, so it does not join attendees until the server
        // reply allows it. The reservation is sent with the candidate as its last attendee.
        ArrayList<EventAttendee> list = new ArrayList<>(attendees);
        list.add(attendee);
        eventReservation.setEventAttendees(list);
        showLoader();
        eventManager.loadValidatedAttendee(eventReservation, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (!response.isValid()) {
                    showInfoDialog(response.getResponseMessage());
                    return;
                }
                final EventAttendeeWrapper wrapper = (EventAttendeeWrapper) response.getResponse();
                // If the server returns no attendee, the one sent is used. The locally computed
                // guest status always overrides the server's.
                final EventAttendee validated = wrapper.getAttendee() != null ? wrapper.getAttendee() : attendee;
                validated.setGuestStatus(attendee.getGuestStatus());
                // With no message, type defaults to 0.
                int type = wrapper.getMessage() != null ? wrapper.getMessage().getMessageType() : 0;
                String message = "";
                if (wrapper.getMessage() != null && wrapper.getMessage().getMessages() != null) {
                    for (String item : wrapper.getMessage().getMessages()) {
                        // Each line is prefixed by a line break, so messages A and B give the text
                        // "\nA\nB".
                        message = message + "\n" + item;
                    }
                }
                if (type == PopupMessage.POPUP_MESSAGE_RESTRICTION) {
                    showInfoDialog(message);
                } else if (type == PopupMessage.POPUP_MESSAGE_WARNING) {
                    // Cancel has no callback, so it only closes the dialog. Only Override adds the
                    // attendee.
                    showInfoDialog("", message, "Override", "Cancel", new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            addAttendee(validated);
                        }
                    }, null);
                } else {
                    addAttendee(validated);
                }
            }
        });
    }

    /**
     * attendees and adapterSelected are appended together to keep positions aligned for
     * onMemberRemoved.
     */
    private void addAttendee(EventAttendee attendee) {
        attendees.add(attendee);
        adapterSelected.addMember(memberFromAttendee(attendee, true));
    }

    private EventAttendee attendeeFromMember(Member member) {
        EventAttendee attendee = new EventAttendee();
        attendee.setMemberId(member.getMemberId());
        attendee.setFirstName(member.getFirstName());
        attendee.setLastName(member.getLastName());
        attendee.setDisplayName(member.getDisplayName());
        attendee.setMemberName(member.getDisplayName());
        attendee.setComments("");
        attendee.setPictureImage(member.getPictureImage());
        attendee.setMemberTypeId(member.getMemberTypeId());
        // availableCount is read once from the arguments, so every attendee created here gets the
        // same status. For example, 0 gives waiting and 2 gives unchecked.
        attendee.setGuestStatus(availableCount <= 0 ? Constants.GUEST_STATUS_WAITING : Constants.GUEST_STATUS_UNCHECKED);
        // A guest counts as a child when gender is "Child" in any letter case. Anyone else is
        // marked as a system member.
        if (member.getIsGuest() == 1) {
            attendee.setIsGuest(true);
            attendee.setIsChild("Child".equalsIgnoreCase(member.getGender()));
        } else {
            attendee.setIsSystemMember(true);
        }
        return attendee;
    }

    /**
     * Only the fields a row shows are copied. deleteAble is set by the caller.
     */
    private Member memberFromAttendee(EventAttendee attendee, boolean deleteAble) {
        Member member = new Member();
        member.setMemberId(attendee.getMemberId());
        member.setFirstName(attendee.getFirstName());
        member.setLastName(attendee.getLastName());
        member.setDisplayName(attendee.getDisplayName());
        member.setPictureImage(attendee.getPictureImage());
        member.setIsGuest(attendee.getIsGuest() ? 1 : 0);
        member.setDeleteAble(deleteAble);
        return member;
    }

    @Override
    public void onMemberAdded() {
        // Refreshes the results so their picked state, taken from containsMember, is redrawn.
        adapterMembers.notifyDataSetChanged();
    }

    @Override
    public void onMemberRemoved(Member member, int positionInArray) {
        // positionInArray is taken as the index in attendees, which holds because both lists keep
        // the same order. Positions outside the list are ignored.
        if (positionInArray >= 0 && positionInArray < attendees.size()) {
            attendees.remove(positionInArray);
        }
        adapterMembers.notifyDataSetChanged();
    }

    /**
     * Members match by id, guests (no member id) by first and last name.
     */
    @Override
    public boolean containsMember(Member member) {
        for (EventAttendee attendee : attendees) {
            // A member id above 0 is compared by id only. A null or non-positive id falls back to
            // names, where both names must be non-null and match ignoring case. For example, guest
            // "ann lee" matches attendee "Ann Lee".
            if (member.getMemberId() != null && member.getMemberId() > 0) {
                if (member.getMemberId().equals(attendee.getMemberId())) {
                    return true;
                }
            } else if (member.getFirstName() != null && member.getFirstName().equalsIgnoreCase(attendee.getFirstName())
                    && member.getLastName() != null && member.getLastName().equalsIgnoreCase(attendee.getLastName())) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Runs the second step of booking an event, where the user builds the attendee list, reviews
 * charges and creates, updates or cancels a reservation. onCreate reads the event, reservation,
 * properties and open-seat count from JSON arguments, and initViews fills the screen from them.
 * Each attendee added from the quick-select strip or the auto-populated member goes to the server
 * through validateAttendee, and only joins listGuests when handleAttendeeList accepts it. Child
 * screens for member search, sale items, waivers and questions are opened with this fragment as
 * target and report back through onReceived. Seat checks compare the list size with
 * totalAvailableGuests plus reservationAttendeeCount, marking attendees "U" or "W" and setting the
 * create button to match.
 */
package com.normevo.granitec.fragments.events;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.granitec.BaseApplication;
import com.normevo.granitec.R;
import com.normevo.granitec.adapters.abstracts.ArrayListAdapter;
import com.normevo.granitec.callbacks.OnFetchData;
import com.normevo.granitec.callbacks.OnItemClickCallback;
import com.normevo.granitec.callbacks.OnReceivedCallBack;
import com.normevo.granitec.coredata.Member;
import com.normevo.granitec.customviews.AnyButtonView;
import com.normevo.granitec.customviews.AnyEditTextView;
import com.normevo.granitec.customviews.AnyTextView;
import com.normevo.granitec.customviews.CustomTopBar;
import com.normevo.granitec.customviews.ScrollListenerListView;
import com.normevo.granitec.dao.Configuration;
import com.normevo.granitec.dao.Constants;
import com.normevo.granitec.dao.Response;
import com.normevo.granitec.dao.events.EventManager;
import com.normevo.granitec.dao.events.EventProperties;
import com.normevo.granitec.dao.events.EventReservation;
import com.normevo.granitec.dao.member.MemberManager;
import com.normevo.granitec.fragments.abstracts.BaseFragment;
import com.normevo.granitec.fragments.buddy.share.ChatShareFragment;
import com.normevo.granitec.model.PopupMessage;
import com.normevo.granitec.model.QuestionAnswer;
import com.normevo.granitec.model.event.AddonCharge;
import com.normevo.granitec.model.event.Event;
import com.normevo.granitec.model.event.EventAttendee;
import com.normevo.granitec.model.event.EventAttendeeWrapper;
import com.normevo.granitec.model.event.EventChat;
import com.normevo.granitec.model.event.EventReservationLimit;
import com.normevo.granitec.model.event.EventSchedule;
import com.normevo.granitec.model.event.Message;
import com.normevo.granitec.model.event.Question;
import com.normevo.granitec.utils.Utilities;
import com.normevo.granitec.viewbinders.EventScheduleBinder;
import com.normevo.granitec.viewbinders.EventsAttendeesBinder;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

@Instrumented
public class  EventReservationScreen2Fragment  extends BaseFragment implements View.OnClickListener, OnReceivedCallBack,View.OnTouchListener {
	@BindView(R.id.scrollView)
	ScrollView scrollView;
	@BindView(R.id.linRoot)
	LinearLayout linRoot;
	@BindView(R.id.scrollBottom)
	ScrollView scrollBottom;
	@BindView(R.id.imgShadown)
	ImageView imgShadown;
	@BindView(R.id.txtSelectDays)
	AnyTextView txtSelectDays;
	@BindView(R.id.linBottom)
	LinearLayout linBottom;
	@BindView(R.id.txtEventName)
	AnyTextView txtEventName;
	@BindView(R.id.linParent)
	LinearLayout linParent;
	@BindView(R.id.linCheckBox)
	LinearLayout linCheckBox;
	@BindView(R.id.linBottomButtons)
	LinearLayout linBottomButtons;
	@BindView(R.id.checkBox)
	CheckBox checkBox;
	@BindView(R.id.txtLabelInfo)
	AnyTextView txtLabelInfo;
	@BindView(R.id.imgBtnAddGuests)
	ImageView imgBtnAddGuests;
	@BindView(R.id.lblComments)
	AnyTextView lblComments;
	@BindView(R.id.txtTotalCharges)
	AnyTextView txtTotalCharges;
	@BindView(R.id.txtCharges)
	AnyTextView txtCharges;
	@BindView(R.id.linPanel)
	LinearLayout linPanel;
	@BindView(R.id.linCheckBoxPublish)
	LinearLayout linCheckBoxPublish;
	@BindView(R.id.linPanelBottom)
	LinearLayout linPanelBottom;
	@BindView(R.id.linPanelBottomOne)
	LinearLayout linPanelBottomOne;
	@BindView(R.id.txtAddonCharges)
	AnyTextView txtAddonCharges;
	@BindView(R.id.txtComments)
	AnyEditTextView txtComments;
	@BindView(R.id.lblSelectDays)
	AnyTextView lblSelectDays;
	@BindView(R.id.linH2QuickSelect)
	RelativeLayout linH2QuickSelect;
	@BindView(R.id.txtLblName)
	AnyTextView txtLblName;
	@BindView(R.id.txtPublishLabelInfo)
	AnyTextView txtPublishLabelInfo;
	@BindView(R.id.txtLblType)
	AnyTextView txtLblType;
	@BindView(R.id.txtLblAddonCharges)
	AnyTextView txtLblAddonCharges;
	@BindView(R.id.txtLblCharges)
	AnyTextView txtLblCharges;
	@BindView(R.id.checkBoxPublish)
	CheckBox checkBoxPublish;
	@BindView(R.id.listMyGuests)
	ScrollListenerListView listMyGuests;
	@BindView(R.id.txtAddNew)
	AnyButtonView txtAddNew;
	@BindView(R.id.txtCreateBtn)
	AnyButtonView txtCreateBtn;
	@BindView(R.id.txtCancel)
	AnyButtonView txtCancel;
	@BindView(R.id.linPanelSecond)
	LinearLayout linPanelSecond;

	/**
	 * Holds the schedule drop-down made by showSelectionDates; hidePopUps, onTouch and a second
	 * tap on the days field dismiss it.
	 */
	PopupWindow popupWindow;

	/**
	 * Last add-on amount above zero received by showAddonCharges; setFooterSalesAmount adds it to
	 * the attendees' sale-item total.
	 */
	private double addonCharge;
	/**
	 * The target fragment cast in onCreate; "Add New" and "Add Another" hand it a blank
	 * EventReservation before leaving this screen, and do nothing when it is null.
	 */
	private OnItemClickCallback callback;
	private ArrayListAdapter<EventAttendee> adapterMyGuests;
	private Event event;

	/**
	 * Open seats passed in as "event_available_count". A value of zero or less makes new
	 * quick-select and auto-populated attendees start as waiting.
	 */
	int totalAvailableGuests=0;

	/**
	 * Number of "U" attendees already in a loaded reservation. Their seats belong to this
	 * reservation, so every capacity test allows totalAvailableGuests plus this count; with 3 open
	 * seats and 2 such attendees, up to 5 guests fit.
	 */
	int reservationAttendeeCount=0;

	/**
	 * Static, so it is shared by all instances. appendAttendeeToList takes local ids from it,
	 * starting at 0, for attendees that arrive without a positive id.
	 */
	private static Integer attendeeCounter=0;

	private EventReservation eventReservation;

	/**
	 * Attendees accepted for the reservation; the adapter is refilled from it and
	 * createReservation sends it as the final attendee list.
	 */
	private ArrayList<EventAttendee> listGuests;
	/**
	 * Quick-select attendees from the first load; when set, initViews rebuilds the strip from it
	 * instead of asking the server again.
	 */
	private ArrayList<EventAttendee> listQuickSelect;
	private EventProperties eventProperties;




	private int maxGuestsAdded;
	private EventManager eventManager;
	View view;

	/**
	 * Set once the waiting-list dialog has been shown, so later capacity checks on this instance
	 * change the button without showing the dialog again.
	 */
	private boolean messageDisplayed;

	/**
	 * Starts as 200 dp and is converted to pixels in onCreate; OnViewGlobalLayoutListener caps
	 * heights at it.
	 */
	private int maxHeight = 200;

	MemberManager memberManager;

	/**
	 * Member records built from accepted attendees; the add-guests action sends them to the member
	 * search as "KEY_MEMBER", and the delete action removes the matching entry.
	 */
	private ArrayList<Member> members = new ArrayList<>();

	/**
	 * Member type id mapped to reserved count, seeded by setEvent from the event's limits and sent
	 * to the member search.
	 */
	private HashMap<Integer,Integer> memberTypesCount=new HashMap<>();

	/**
	 * Working copy of listGuests that holds a candidate attendee while the server validates it;
	 * each change rebuilds it from listGuests.
	 */
	private ArrayList<EventAttendee> tempAttendeeList = new ArrayList<>();
	/**
	 * True when the loaded reservation already has attendees. appendAttendeesToList then runs
	 * checkSeatingCapacity, and appendAttendeeToListAndRefresh skips it.
	 */
	private boolean fromReservation=false;

	public EventReservationScreen2Fragment(){

	}
	public static BaseFragment newInstance(){
		return new EventReservationScreen2Fragment();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Converts the dp value once per onCreate; every later height comparison works in pixels.
		maxHeight = Utilities.dpToPx(maxHeight);
		memberManager = new MemberManager(getActivity());
		eventManager = new EventManager(getActivity());
		// A null target is allowed by the cast; callers of callback check for null.
		callback = (OnItemClickCallback) getTargetFragment();
		// Keeps an existing guest list if the same instance is created again, and otherwise starts
		// empty.
		if (listGuests==null) {
			listGuests = new ArrayList<>();
		}
		// The arguments must carry the event JSON, because setEvent reads the parsed event's
		// detail at once; the reservation JSON is read by initViews in the same way.
		String jsonEvent=getArguments().getString(Constants.KEY_EVENT);
		String json=getArguments().getString("key_event_reservations");
		String jsonEventProperties=getArguments().getString("event_properties");
		setEvent(gson.fromJson(jsonEvent, Event.class));
		setEventProperties(gson.fromJson(jsonEventProperties, EventProperties.class));
		setEventReservation(gson.fromJson(json, EventReservation.class));
		totalAvailableGuests=getArguments().getInt("event_available_count");

		// Counts the loaded attendees already holding a confirmed seat. For statuses U, U, W the
		// count is 2. Each attendee must have a status, since equals is called on it directly.
		if(getEventReservation()!=null && getEventReservation().getEventAttendees()!=null
				&& getEventReservation().getEventAttendees().size()>0){
			fromReservation=true;
			for(EventAttendee attendee:getEventReservation().getEventAttendees()){
				if(attendee.getGuestStatus().equals("U")){
					reservationAttendeeCount++;
				}
			}
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_reservationscreentwo, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
	}

	@Override
	public void setCustomTopBar(CustomTopBar customTopBar) {
		super.setCustomTopBar(customTopBar);
		customTopBar.hideRightIcon();
		customTopBar.setTitle("Event Reservation");
	}

	@Override
	protected void setEventListeners() {
		txtSelectDays.setOnClickListener(this);


		// Opening an attendee row passes that attendee as JSON to the sale-items screen, with this
		// fragment as its target.
		listMyGuests.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
										long id) {
				// Taps that come too soon after the last recorded click are ignored, so one tap
				// cannot open the screen twice.
				if (clickedAgain()){
					return;
				}
				setmLastClickTime(getSystemClockTime());
				hidePopUps();
				Bundle bundle=new Bundle();
				EventReservationSalesItemFragment  fragment=new EventReservationSalesItemFragment();
				EventAttendee attendee=(EventAttendee) adapterMyGuests.getItem(position);
				bundle.putString("event_attendee",gson.toJson(attendee));
				fragment.setArguments(bundle);
				fragment.setTargetFragment(EventReservationScreen2Fragment.this,0);
				replaceFragment(fragment);
			}
		});
		imgBtnAddGuests.setOnClickListener(this);
		checkBoxPublish.setOnClickListener(this);

		txtCreateBtn.setOnClickListener(this);
	}

	/**
	 * The adapter must exist before addFamilyMembers, appendAttendeesToList and refreshGuestsUI
	 * run, because all three end up refilling it.
	 */
	private void initViews() {
		scrollView.setOnTouchListener(this);
		linRoot.setOnTouchListener(this);
		scrollBottom.setOnTouchListener(this);
		linBottomButtons.setOnTouchListener(this);
		Utilities.applyMarquee(txtTotalCharges);
		txtEventName.setText(event.getEventName());

		adapterMyGuests=new ArrayListAdapter<EventAttendee>(getActivity(), new ArrayList<EventAttendee>(), new EventsAttendeesBinder(getActivity(), this));
		listMyGuests.setAdapter(adapterMyGuests);

		checkBox.setText(Html.fromHtml(getString(R.string.txt_conditions)));
		Utilities.applyMarquee(txtEventName);
		// Single-day events have nothing to pick, so the days field loses its arrow and its click
		// handler.
		if(!getEvent().getEventDetail().getIsMultiDayEvent()) {
			setViewDrawablesLTRB(txtSelectDays,null,null,null,null);
			txtSelectDays.setOnClickListener(null);
		}
		// A recreated view reuses the stored quick-select list; only the first build calls the
		// server through getDependants.
		if(getListQuickSelect()!=null){
			addFamilyMembers(getListQuickSelect());
		}
		else{
			getDependants();

		}

		applyProperties(getEventProperties());
		// Shows the first scheduled date, rewritten from "MM/dd/yyyy" to "EEEE, MMM dd", followed
		// by the seating's start and end times. This needs a seating whenever a schedule is
		// present.
		if(getEventReservation().getEventSchedule()!=null
				&& getEventReservation().getEventSchedule().size()>0){
			txtSelectDays.setText(Utilities.getFormattedDate(getEventReservation().getEventSchedule().get(0).getScheduleDate(), "MM/dd/yyyy","EEEE, MMM dd") +" at " +  getEventReservation().getEventSeating().getStartTime()+" - "+ getEventReservation().getEventSeating().getEndTime());
		}

		if (getEvent().getEventDetail().getIsPublishReservationsOnline()) {
			linCheckBoxPublish.setVisibility(View.VISIBLE);
			// A saved reservation keeps its public flag, while a new one starts public so the box
			// and the model agree.
			if (getEventReservation().getReservationId()>0) {
				checkBoxPublish.setChecked(getEventReservation().getIsReservationPublic());
			} else{
				getEventReservation().setIsReservationPublic(true);
				checkBoxPublish.setChecked(true);
			}
		}
		if (getEvent().getEventDetail().getWaivers()!=null && getEvent().getEventDetail().getWaivers().size()>0) {
			linCheckBox.setVisibility(View.VISIBLE);
			txtLabelInfo.setOnClickListener(this);
		}

		// A positive reservation id means an existing reservation: a billed one cannot be updated,
		// and an unbilled one can be cancelled only if the event allows cancellation.
		if (getEventReservation().getReservationId()>0) {
			if(getEventReservation().getIsBilled()){
				txtCreateBtn.setVisibility(View.GONE);
			}
			else  if(getEvent().getEventDetail().getIsAllowReservationCancellation()) {
				txtCancel.setVisibility(View.VISIBLE);
				txtCancel.setOnClickListener(this);
			}
			txtAddNew.setVisibility(View.VISIBLE);
			txtAddNew.setOnClickListener(this);
			if(getEvent().getStatus().intValue()== Constants.EVENT_STATUS_SOFT_CLOSE){
				txtAddNew.setVisibility(View.GONE);
			}

			txtCreateBtn.setText("UPDATE");
			txtComments.setText(getEventReservation().getComments());
			// Saved attendees are appended directly, without a server validation round trip. They
			// are already booked, so the waiver box counts as accepted below.
			appendAttendeesToList(getEventReservation().getEventAttendees());
			if (getEvent().getEventDetail().getWaivers()!=null && getEvent().getEventDetail().getWaivers().size()>0) {
				checkBox.setChecked(true);
			}
			if(getEventReservation().getAddonCharge()!=null){
				showAddonCharges(getEventReservation().getAddonCharge());
			}

			EventAttendee attendee=null;
			// If the guests fit in the open seats plus the reservation's own seats, every waiting
			// attendee becomes unchecked. Otherwise the last waiting attendee decides the button.
			// With 0 open seats, 2 own seats and 3 guests, the last "W" attendee is used.
			if(getListGuests().size()<=totalAvailableGuests+reservationAttendeeCount){
				setGuestStatusUnchecked(getListGuests());
			}
			else{
				attendee= getSelectedAttendeeWithGuestStatusWaiting();

			}
			// When no waiting attendee was found, the first guest's status sets the button state.
			if(attendee==null && listGuests!=null && listGuests.size()>0){
				attendee=listGuests.get(0);
			}
			ifEventSeatingCapacityFull(attendee);
		}
		else{
			// A property value of 1 adds the signed-in member as the first attendee; this goes
			// through the normal server validation path.
			if(getEventProperties().getAutoPopulateMemberOnNewReservation()==1){
				EventAttendee attendee=populateAttendeeFromMember(getMember());
				addAttendeeInList(attendee);
			}


		}
		refreshGuestsUI();


	}

	public void setEvent(Event event) {
		this.event = event;
		// Seeds per member-type counts from the event's limits, when the event has any, as
		// getReservationLimit also checks.
		if(event.getEventDetail().getReservationLimits()!=null)
		for(EventReservationLimit eventReservationLimit:event.getEventDetail().getReservationLimits()){
			memberTypesCount.put(eventReservationLimit.getMemberTypeId(),eventReservationLimit.getReservedCount());
		}

	}

	/**
	 * Asks the server for the member's quick-select attendees for the event's site. The loader is
	 * hidden on any reply, and an invalid reply leaves the strip empty.
	 */
	private void getDependants() {
		showLoader();
		eventManager.loadQuickSelect(getEvent().getSiteId(), Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
			@Override
			public void receivedData(Response response) {
				hideLoader();
				if(response.isValid()){
					loadQuickSelect((ArrayList<EventAttendee>) response.getResponse());
				}
			}
		});


	}

	private void appendAttendeesToList(ArrayList<EventAttendee> listAttendees){
		if (listAttendees!=null){
			// For a loaded reservation, the capacity check runs before appending, so attendees it
			// trims or marks waiting are appended in that state.
			if(fromReservation) {
				checkSeatingCapacity(listAttendees);
			}
			for(EventAttendee attendee:listAttendees){
				appendAttendeeToList(attendee);
			}
		}
	}

	@Override
	protected void applyFragmentTheme() {

		themeManager.applyH1TextStyle(txtEventName);
		themeManager.applyBackgroundFontColor(txtEventName);
		themeManager.applyB1TextStyle(txtSelectDays);
		themeManager.applyPrimaryFontColor(lblSelectDays);
		themeManager.applyPrimaryFontColor(txtTotalCharges);
		themeManager.applyPrimaryFontColor(txtLblAddonCharges);
		themeManager.applyPrimaryFontColor(txtCharges);
		themeManager.applyPrimaryFontColor(txtAddonCharges);
		themeManager.applyB1TextStyle(lblComments);
		themeManager.applyB1TextStyle(txtComments);
		themeManager.setShapeBackgroundColorEditText(txtComments.getBackground(),theme.getPalette().getDividerColor().getColorCode());
		themeManager.setShapeBackgroundColor(txtSelectDays.getBackground(),theme.getPalette().getSecondaryColor().getColorCode());
		themeManager.applySecondaryFontColor(txtSelectDays);

		themeManager.applyH2ViewStyle(linH2QuickSelect);
		themeManager.applyH2ViewStyle(linPanel);
		themeManager.applyH2ViewStyle(linPanelBottom);
		themeManager.applyH2ViewStyle(linPanelBottomOne);
		themeManager.applyBackgroundColor(scrollBottom);

		themeManager.applyPrimaryFontColor(txtLblName);
		themeManager.applyPrimaryFontColor(txtLblType);
		themeManager.applyPrimaryFontColor(txtLblCharges);
		themeManager.applyIconsColorFilter(imgBtnAddGuests,theme.getPalette().getAccentColor().getColorCode());
		themeManager.applyListDividerColor(listMyGuests);

		Drawable mDrawableArrowDown= ContextCompat.getDrawable(getContext(),R.drawable.ic_down_arrow);
		themeManager.getColoredDrawable(mDrawableArrowDown);
	}

	/**
	 * Sets the create button and attendee statuses from the list size. Over total plus own seats
	 * is full, exactly filling own seats with none open is the zero-seat case, and fitting within
	 * open seats is normal. Any exception is only logged.
	 */
	private void checkSeatingCapacity(ArrayList<EventAttendee> listAttendee) {
		String message ="Event Capacity is Full.";
		try {
			if (listAttendee != null && listAttendee.size() > totalAvailableGuests+reservationAttendeeCount) {
				// Without partial waiting, the button is disabled and, for a loaded reservation,
				// the list is cut from the end back to its own seats. With 5 attendees and 2 own
				// seats, popSize is 3 and the last 3 are removed.
				if (!getEventProperties().isAllowPartialWaitingReservations()) {
					showInfoDialog("Event capacity is full.\nPartial waiting reservation not allowed.");
					txtCreateBtn.setEnabled(false);
					if (reservationAttendeeCount>0) {
						int popSize=listAttendee.size()-reservationAttendeeCount;
						for (int i=0;i<popSize;i++) {
							listAttendee.remove(listAttendee.size()-1);
						}

					}
				} else {
					if (totalAvailableGuests > 0) {
						message = "The available capacity in Event is only " + totalAvailableGuests + " guest.";
					}
					// With the wait list allowed, extra attendees are marked waiting and the
					// button becomes a yellow "Add to Wait List". Otherwise the button is made
					// invisible and keeps its layout space.
					if (getEvent().getAllowAddToWaitListOnlineReservations()) {
						if (!messageDisplayed) {
							showInfoDialog(message + "\nReservation will be added to the waiting List.");
							messageDisplayed = true;
						}
						txtCreateBtn.setText("Add to Wait List");
						populateWaitingListAttendee(listAttendee);
						txtCreateBtn.setBackground(getDrawable(R.drawable.shape_cornered_yellow_filled));
					} else {
						showInfoDialog(message + "\nCannot reserve " + getListGuests().size() + " guests.");
						txtCreateBtn.setVisibility(View.INVISIBLE);
					}
				}

			} else {
				// Handles a list that exactly fills the reservation's own seats when no open seats
				// remain, so a saved zero-seat reservation is still offered as a wait-list entry
				// or an update.
				if (listAttendee != null && totalAvailableGuests==0 && listAttendee.size()==totalAvailableGuests+ reservationAttendeeCount) {
					if (totalAvailableGuests > 0) {
						message = "The available capacity in Event is only " + totalAvailableGuests + " guest.";
					}
					if (getEvent().getAllowAddToWaitListOnlineReservations()) {
						if (!messageDisplayed) {
							showInfoDialog(message + "\nReservation will be added to the waiting List.");
							messageDisplayed = true;
						}
						txtCreateBtn.setText("Add to Wait List");
						populateWaitingListAttendee(listAttendee);
						txtCreateBtn.setBackground(getDrawable(R.drawable.shape_cornered_yellow_filled));
					} else {
						txtCreateBtn.setEnabled(true);
						if (getEventReservation().getReservationId()>0) {
							txtCreateBtn.setText("Update");
						}
						txtCreateBtn.setVisibility(View.VISIBLE);
						themeManager.setButtonBackground(txtCreateBtn,theme.getPalette().getSecondaryColor(),theme.getPalette().getAccentColor(),theme.getTypography().getFontColor().getFontDisableColor());
					}
				} else {
					// Within open seats, populateWaitingListAttendee finds a size minus seats of
					// zero or less, so every attendee ends unchecked. With 4 seats and 3 attendees
					// the difference is -1 and the loop does not run.
					if (listAttendee != null && listAttendee.size() <= totalAvailableGuests) {
						txtCreateBtn.setEnabled(true);
						if (getEventReservation().getReservationId()>0) {
							txtCreateBtn.setText("Update");
						} else{
							txtCreateBtn.setText("Reserve");
						}
						txtCreateBtn.setVisibility(View.VISIBLE);
						themeManager.setButtonBackground(txtCreateBtn,theme.getPalette().getSecondaryColor(),theme.getPalette().getAccentColor(),theme.getTypography().getFontColor().getFontDisableColor());
						populateWaitingListAttendee(listAttendee);
					}
				}
			}
		}catch (Exception e){
			Utilities.log(e);
		}
	}

	// Marks every attendee as unchecked, then the ones beyond the available capacity (from the end) as waiting.
	private void populateWaitingListAttendee(ArrayList<EventAttendee> listAttendee) {
		for (EventAttendee attendee: listAttendee){
			attendee.setGuestStatus("U");
		}
		int count = 0;
		int difference = 0;
		// The overflow is counted against open seats when some exist, or else against the
		// reservation's own seats. With 3 seats and 5 attendees the last 2 become "W"; with 0
		// seats, 2 own seats and 2 attendees, none do.
		if(totalAvailableGuests!=0){
			difference = listAttendee.size() - totalAvailableGuests;
		}else{
			difference = listAttendee.size() - reservationAttendeeCount;
		}
		if (difference != 0){
			for (int x=0; x<difference; x++){
				count++;
				listAttendee.get(listAttendee.size()-count).setGuestStatus("W");
			}
		}

	}

	/**
	 * Matches by member id when the candidate has a positive one; otherwise it matches by first
	 * and last name, ignoring case.
	 */
	private boolean isMemberPresentInGuestList(EventAttendee attendee) {
		if (listGuests!=null && listGuests.size()>0){
			for (EventAttendee eventAttendee: listGuests){
				if (attendee.getMemberId()!=null && attendee.getMemberId()>0){
					if (eventAttendee.getMemberId().equals(attendee.getMemberId())){
						return true;
					}
				}else if (attendee.getFirstName()!=null){
					if (attendee.getFirstName().equalsIgnoreCase(eventAttendee.getFirstName()) && attendee.getLastName().equalsIgnoreCase(eventAttendee.getLastName())){
						return true;
					}
				}
			}
		}
		return false;
	}

	private void applyProperties(EventProperties eventProperties) {
		if (eventProperties!=null){
			try{
				// A ShowCommentsBoxOnPortal value of 0 hides both the comments label and the box.
				if (eventProperties!=null && eventProperties.getShowCommentsBoxOnPortal()!=null && eventProperties.getShowCommentsBoxOnPortal().intValue()==0){
					lblComments.setVisibility(View.GONE);
					txtComments.setVisibility(View.GONE);
				}

				String tempCondition="";
				int selectedColorIndex=0;
				// The label is a space, the agree text, then the statement. Only the statement is
				// underlined, because the span starts one past the agree text's length: with a
				// 7-character agree label it starts at index 8.
				if (eventProperties!=null && eventProperties.getWaiverAgreeLabel()!=null) {
					selectedColorIndex=eventProperties.getWaiverAgreeLabel().length();
					tempCondition=" "+eventProperties.getWaiverAgreeLabel();
				} else {
					tempCondition=" ";
				}
				if(eventProperties!=null && eventProperties.getWaiverStatementLabel()!=null){
					tempCondition=tempCondition+eventProperties.getWaiverStatementLabel();
				}
				SpannableString content = new SpannableString(tempCondition);
				content.setSpan(new UnderlineSpan(), selectedColorIndex+1, tempCondition.length(), 0);

				// The checkbox keeps only the box, and the underlined label next to it carries the
				// text and opens the waivers.
				checkBox.setText("");
				txtLabelInfo.setText(content);
				// When members may create reservations for others but the event allows no guests,
				// the add-guests icon is disabled and dimmed to alpha 50 of 255.
				if(getEventProperties().getAllowMemberToCreateReservationFor()!=0){
					if(!getEvent().getAllowGuest()) {
						imgBtnAddGuests.setEnabled(false);
						imgBtnAddGuests.setImageAlpha(50);
						imgShadown.setVisibility(View.GONE);
					}
				}

			}catch (Exception e) {
				Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
			}
		}

	}

	/**
	 * An empty or missing reply leaves the quick-select list unset, so a later view build will ask
	 * the server again.
	 */
	private void loadQuickSelect(ArrayList<EventAttendee> list) {
		if(list!=null && list.size()>0) {
			setListQuickSelect(list);
			addFamilyMembers(list);
		}
	}

	/**
	 * Inflates one strip item per attendee with a single shared inflater.
	 */
	private void addFamilyMembers(ArrayList<EventAttendee> listDependats){
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (EventAttendee attendee : listDependats) {
			addMemberToQuickList(attendee, inflater);
		}
	}

	/**
	 * Each item shows the attendee's picture when present, otherwise an initials bitmap made from
	 * the display name, and a picture load if that bitmap fails. Errors are caught per item, so a
	 * bad attendee costs only its own item.
	 */
	private void addMemberToQuickList(EventAttendee attendee, LayoutInflater inflater) {
		try{
			View layout = inflater.inflate(R.layout.list_item_family_picker, null);
			ImageView imgIcon = (ImageView) layout.findViewById(R.id.iconBottomMenu);

			RequestCreator rc=null;
			if (attendee.getIsImagePresent() && attendee.getPictureImage() != null) {
				if(Utilities.picasso(getActivity())!=null){
					rc = Utilities.picasso(getActivity()).load(attendee.getPictureImage().getImageInfo());
					rc.placeholder(R.drawable.image_placeholder);
					rc.into(imgIcon);
				}

			} else {
				Bitmap image = null;

				image = Utilities.createImage(Utilities.getSplittedText(attendee.getDisplayName()), 40, 40, 0, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode(), BaseApplication.themeManager.getFont(BaseApplication.theme.getTypography().getFontStyle().getB1().getFontName()));
				if (image != null) {
					imgIcon.setImageBitmap(image);
				}else{
					if(Utilities.picasso(getActivity())!=null) {
						rc = Utilities.picasso(getActivity()).load(attendee.getPictureImage().getImageInfo());
						rc.placeholder(R.drawable.image_placeholder);
						rc.into(imgIcon);
					}
				}
			}

			// The tag carries the attendee to the click handler, so every tap on an item uses the
			// same object.
			imgIcon.setTag(attendee);

			linParent.addView(layout);
			imgIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (clickedAgain()){
						return;
					}
					setmLastClickTime(getSystemClockTime());
					final EventAttendee attendee=(EventAttendee)view.getTag();
					// An attendee without a status gets one from the open-seat count, waiting when
					// none are left, before it goes to the head-count check.
					if(attendee.getGuestStatus()==null)
						attendee.setGuestStatus(totalAvailableGuests <= 0?Constants.GUEST_STATUS_WAITING:Constants.GUEST_STATUS_UNCHECKED);
					addMemberToList(attendee);
				}
			});


		}catch (Exception e) {
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}
	}
	/**
	 * At the head-count limit, a false MaxMemberHeadCountAction refuses the attendee with a
	 * dialog, and a true one shows the limit as a warning but still adds it. Below the limit the
	 * attendee is added unless already listed.
	 */
	private void addMemberToList(EventAttendee attendee){
			if (getEvent().getMaxMemberHeadCount()>0 && getListGuests()!=null && getListGuests().size()==getEvent().getMaxMemberHeadCount() || maxGuestsAdded>getEvent().getMaxMemberHeadCount()) {
				if (!getEvent().getMaxMemberHeadCountAction()) {
					showInfoDialog("No more attendees can be added to reservation.");
				} else {
					showInfoDialog("Maximum Attendees Limit "+getEvent().getMaxMemberHeadCount()+" has been reached for reservation!");
					if (!isMemberPresentInGuestList(attendee)){
						addAttendeeInList(attendee);
					}
				}
			} else {
				if (!isMemberPresentInGuestList(attendee)){
					addAttendeeInList(attendee);
				}
			}
	}

	/**
	 * Duplicates are found by listGuests.contains, so EventAttendee's equals decides them. It
	 * returns true only when the attendee was appended, and appendAttendeeToListAndRefresh
	 * refreshes only then.
	 */
	private boolean appendAttendeeToList(EventAttendee attendee){
		boolean result=false;
		if(listGuests.contains(attendee)){
			showToast("Member already added in list");
			result=false;
		} else {

			// Attendees without a positive id take the next value of the static counter, so later
			// matching by id in onCallBacReceived can find them.
			if (attendee.getAttendeeId()==null || attendee.getAttendeeId()<=0) {
				attendee.setAttendeeId(attendeeCounter++);
			}
			listGuests.add(attendee);

			tempAttendeeList.clear();
			tempAttendeeList= new ArrayList<>(listGuests);

			addAttendeeInMemberList(attendee);

			// The member type's reserved count goes up by one here and down by one in the delete
			// handler; validateAttendee compares it with the type's maximum.
			EventReservationLimit eventReservationLimit=getReservationLimit(attendee);
			if (eventReservationLimit!=null) {
				eventReservationLimit.setReservedCount(eventReservationLimit.getReservedCount()+1);
			}

			result=true;
		}
		return result;
	}

	private void addAttendeeInList(final EventAttendee attendee ){
		// Guest attendees are refused before any server call when the event disallows online
		// reservations for guests.
		if (getEvent()!=null && !getEvent().isAllowCreateOnlineReservationsForGuest()) {
			if (attendee.getIsGuest()) {
				showInfoDialog("Guests are not allowed in this event");
				return;
			}
		}
		// The attendee goes into the working copy first and is only appended to listGuests after
		// server validation in handleAttendeeList. The copy is rebuilt from listGuests first, so an
		// attendee refused before is neither sent again nor kept from being tried again.
		tempAttendeeList= new ArrayList<>(listGuests);
		if (tempAttendeeList!=null && !tempAttendeeList.contains(attendee)){

			tempAttendeeList.add(attendee);

			getEventReservation().setEventAttendees(tempAttendeeList);
			validateAttendee(attendee,true);

		}

	}

	/**
	 * Builds a Member copy of the attendee: the guest flag becomes 1 or 0 and the child flag
	 * becomes gender "Child" or "Adult".
	 */
	private void addAttendeeInMemberList(final EventAttendee attendee ) {

			Member member = new Member();

			member.setMemberId(attendee.getMemberId());
			member.setOnlineName(attendee.getDisplayName());
			member.setFirstName(attendee.getFirstName());
			member.setLastName(attendee.getLastName());

			member.setOnlinePictureImageURL(attendee.getPictureURL());
			member.setIsGuest(attendee.getIsGuest() ? 1 : 0);
			member.setGender(attendee.getIsChild() ? "Child" : "Adult");
			member.setPictureImage(attendee.getPictureImage());
			member.setDisplayName(attendee.getDisplayName());
			members.add(member);
	}

	/**
	 * Turns the signed-in member into an attendee. Guests always start unchecked and are marked
	 * child when gender is "Child". Non-guests are flagged as system members, which
	 * saveReservation and the answer matching in onReceived rely on.
	 */
	private EventAttendee populateAttendeeFromMember(Member member) {
		EventAttendee attendee = new EventAttendee();
		attendee.setMemberId(member.getMemberId());
		attendee.setFirstName(member.getFirstName());
		attendee.setLastName(member.getLastName());
		attendee.setDisplayName(member.getDisplayName());
		attendee.setComments("");
		attendee.setPictureImage(member.getPictureImage());
		attendee.setMemberName(member.getDisplayName());
		attendee.setGuestStatus(totalAvailableGuests <= 0?Constants.GUEST_STATUS_WAITING:Constants.GUEST_STATUS_UNCHECKED);
		if (member.getMemberTypeId()!=null) {
			attendee.setMemberTypeId(member.getMemberTypeId());
		}
		if (member.getIsGuest()==1) {
			attendee.setGuestStatus(Constants.GUEST_STATUS_UNCHECKED);
			if (member.getGender().equalsIgnoreCase("Child")) {
				attendee.setIsChild(true);
			}
			attendee.setIsGuest(true);
		} else {
			attendee.setIsSystemMember(true);
		}
		return attendee;
	}

	private void addMemberInList(ArrayList<EventAttendee> list) {
		adapterMyGuests.getList().addAll(list);
		adapterMyGuests.notifyDataSetChanged();
	}
	/**
	 * Merges sale items and comments returned for one attendee into the listed copy, matched by
	 * attendee id or, without one, by display name and child flag. The whole list is then
	 * revalidated with addFor false, which only refreshes the add-on charge.
	 */
	public void onCallBacReceived(EventAttendee attendee) { 
		if (attendee.getAttendeeId()==null){
			for (EventAttendee Attendee:listGuests) {
				if (Attendee.getDisplayName().equals(attendee.getDisplayName()) && Attendee.getIsChild()==attendee.getIsChild()) {
					Attendee.setEventSaleItems(attendee.getEventSaleItems());
					Attendee.setComments(attendee.getComments());
					break;
				}
			}
		}else{
			for (EventAttendee Attendee:listGuests) {
				if (Attendee.getAttendeeId()!=null && Attendee.getAttendeeId().equals(attendee.getAttendeeId())) {
					Attendee.setEventSaleItems(attendee.getEventSaleItems());
					Attendee.setComments(attendee.getComments());
					break;
				}
			}

		}
		if (listGuests.size()>0) {
			tempAttendeeList.clear();
		tempAttendeeList= new ArrayList<>(listGuests);
			getEventReservation().setEventAttendees(tempAttendeeList);
			validateAttendee(listGuests.get(0),false);
		}

		refreshGuestsUI();
	}

	/**
	 * Redraws the guest list and, when the event sells items, shows the totals panel and
	 * recomputes the footer amount.
	 */
	private void refreshGuestsUI() {
		try{
			if (getListGuests()!=null){
				loadGuests(getListGuests());
				if(getEvent()!=null && getEvent().getEventDetail()!=null && getEvent().getEventDetail().getEventSaleItems()!=null && getEvent().getEventDetail().getEventSaleItems().size()>0){
					linPanelBottom.setVisibility(View.VISIBLE);
					setFooterSalesAmount();
				}

			}
		}catch (Exception e){
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}

	}

	/**
	 * Replaces the adapter contents with the list and scrolls to its last row.
	 */
	private void loadGuests(ArrayList<EventAttendee> list){
		if (list!=null){
			try{
				adapterMyGuests.clearList();
				adapterMyGuests.addAll(list);
				listMyGuests.smoothScrollToPosition(list.size()-1);
			}catch (Exception e) {
				Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
			}
		}

	}

	@Override
	public void onClick(View v) {
		if (clickedAgain()){
			return;
		}
		setmLastClickTime(getSystemClockTime());
		// Taps are ignored when they come too soon after the last recorded click, as in the other
		// handlers.
		switch (v.getId()) {
			case R.id.imgBtnAddGuests:
				Bundle bundle=new Bundle();
				// "only_guest_screen" is true when AllowMemberToCreateReservationFor is 1. The
				// current guests, reservation, properties, type counts, open seats, event and
				// members all go to the search screen as JSON or values.
				bundle.putBoolean("only_guest_screen",eventProperties.getAllowMemberToCreateReservationFor()==1);
				bundle.putString("reservation_attendee",gson.toJson(listGuests));
				bundle.putString("event_reservation",gson.toJson(eventReservation));
				bundle.putString("event_properties",gson.toJson(eventProperties));
				bundle.putString("member_type_count",gson.toJson(memberTypesCount));
				bundle.putInt("no_of_members",totalAvailableGuests);
				bundle.putString(Constants.KEY_EVENT,gson.toJson(getEvent()));
				bundle.putString("KEY_MEMBER",gson.toJson(members));
				EventMemberSearchFragment fragment=new EventMemberSearchFragment();
				fragment.setTargetFragment(this,0);

				fragment.setArguments(bundle);
				replaceFragment(fragment);
				break;
			case R.id.txtSelectDays:
				// The days field toggles the drop-down, with an up arrow while it is shown; the
				// popup's dismiss listener restores the down arrow.
				if (popupWindow==null || !popupWindow.isShowing()) {
					Drawable mDrawableArrowUp= ContextCompat.getDrawable(getContext(),R.drawable.ic_up_arrow);
					themeManager.getColoredDrawable(mDrawableArrowUp);
					setViewDrawablesLTRB(txtSelectDays, null, null, mDrawableArrowUp, null);
					showSelectionDates(getEvent().getEventDetail().getEventSchedules(),txtSelectDays);
				} else {
					popupWindow.dismiss();
				}
				break;
			case R.id.checkBoxPublish:
				// By the time the click arrives the box has already toggled, so isChecked gives
				// the new choice.
				getEventReservation().setIsReservationPublic(checkBoxPublish.isChecked());
				break;
			case R.id.txtCreateBtn:
				hidePopUps();
				Utilities.hideKeyboard(getActivity());
				handleReservation();
				break;
			case R.id.txtAddNew:
				if(callback!=null){
					callback.onItemClicked(new EventReservation());
					onBackPressed();
				}
				break;
			case R.id.txtCancel:
				// After confirmation the reservation is cancelled on the server. On success the
				// event is removed by name through Utilities.deleteEvent and two back steps leave
				// both reservation screens; on failure the server's message is shown.
				if(eventReservation.isAllowCancelReservation()){
					showInfoDialog("", "Are you sure you want to cancel this reservation?", "Yes", "No", new OnItemClickCallback() {
						@Override
						public void onItemClicked(Object object) {
							showLoader();
							eventManager.cancelReservation(getEventReservation(), new OnFetchData() {
								@Override
								public void receivedData(Response response) {
									hideLoader();
									if(response.isValid()){
										Utilities.deleteEvent(getEvent().getEventName(),getContext(),true);
										onBackPressed();
										onBackPressed();

									}else{
										showInfoDialog(response.getResponseMessage());
									}
								}
							});


						}
					}, new OnItemClickCallback() {
						@Override
						public void onItemClicked(Object object) {

						}
					});
				}else {
					showInfoDialog("Reservation cancellation time expired.");
				}
				break;
			case R.id.txtLabelInfo:
				Bundle arg=new Bundle();
				arg.putString("event_waivers",gson.toJson(getEvent().getEventDetail().getWaivers()));
				EventWaiverFragment fragmentWaiver=new EventWaiverFragment();
				fragmentWaiver.setArguments(arg);
				fragmentWaiver.setTargetFragment(this,0);
				replaceFragment(fragmentWaiver);
				break;
			case R.id.imgDeleteGuest:
				// The row's tag holds the attendee to remove; only the first matching guest is
				// removed, and the loop stops there.
				EventAttendee attendee = (EventAttendee) v.getTag();
				if (attendee != null && listGuests!=null && listGuests.size() > 0) {
					Iterator<EventAttendee> iterator = listGuests.iterator();
					while (iterator.hasNext()) {
						EventAttendee guest = iterator.next();

						// Last names are compared with ==, which compares String references rather
						// than text. A guest's member id may be null.
						if (Objects.equals(guest.getMemberId(), attendee.getMemberId()) && guest.getIsGuest() == attendee.getIsGuest() && guest.getLastName() == attendee.getLastName()) {
							EventReservationLimit eventReservationLimit=getReservationLimit(guest);
							if (eventReservationLimit!=null) {
								eventReservationLimit.setReservedCount(eventReservationLimit.getReservedCount()-1);
							}
							iterator.remove();
							tempAttendeeList.clear();
							tempAttendeeList= new ArrayList<>(listGuests);

							// Remaining guests are revalidated with addFor false to refresh the
							// add-on charge; with none left an empty AddonCharge is shown instead.
							if (listGuests.size() > 0) {
								getEventReservation().setEventAttendees(tempAttendeeList);
								validateAttendee(listGuests.get(0),false);
							} else {
								showAddonCharges(new AddonCharge());
							}

							EventAttendee removeAttendee = null;
							// Statuses and the button are worked out again for the shorter list,
							// using the same rules as initViews, followed by a full capacity
							// check.
							if (getListGuests().size() <= totalAvailableGuests + reservationAttendeeCount) {
								setGuestStatusUnchecked(getListGuests());
							} else {
								removeAttendee = getSelectedAttendeeWithGuestStatusWaiting();
							}
							if (removeAttendee == null && listGuests != null && listGuests.size() > 0) {
								removeAttendee = listGuests.get(0);
							}
							ifEventSeatingCapacityFull(removeAttendee);

							checkSeatingCapacity(listGuests);

							refreshGuestsUI();
							break;



						}
					}
					Iterator<Member> iter = members.iterator();
					while (iter.hasNext()) {
						 Member member=iter.next();

						if (Objects.equals(member.getMemberId(), attendee.getMemberId()) && member.getIsGuest()== 1 == attendee.getIsGuest() && member.getLastName() == attendee.getLastName()) {
							iter.remove();
							break;
						}}
					// With every guest removed, the button is enabled again even if a capacity
					// rule had disabled it.
					if (listGuests.size()==0){
						txtCreateBtn.setEnabled(true);
					}
				}
				break;

			default:
				break;
		}		
	}

	/**
	 * Returns the last attendee with status "W" in list order, because each match replaces the one
	 * before, or null when none is waiting.
	 */
	public EventAttendee getSelectedAttendeeWithGuestStatusWaiting() {
		EventAttendee waitingAttendee = null;
		for (EventAttendee attendee : getListGuests()) {
			Log.d(getActivity().getLocalClassName(),String.valueOf(attendee.getGuestStatus()));
				if (attendee.getGuestStatus()!=null && attendee.getGuestStatus().equals("W")) {
					waitingAttendee = attendee;
				}
		}
		return waitingAttendee;
	}

	/**
	 * Below a set minimum head count, a false MinMemberHeadCountAction blocks saving, and a true
	 * one offers "Override" to save anyway. Otherwise it goes straight to createReservation.
	 */
	public void handleReservation() {
		try{
			if (getEvent().getMinMemberHeadCount()>0 && getListGuests()!=null && getListGuests().size()<getEvent().getMinMemberHeadCount()){
				if (!getEvent().getMinMemberHeadCountAction()) {
					showInfoDialog("Party size cannot be less than Min Head Count limit (" + getEvent().getMinMemberHeadCount() + ").");
				}else{
					showInfoDialog("" ,"Party size is less than Min Head Count limit (" + getEvent().getMinMemberHeadCount() + ").", "Override", "Cancel", new OnItemClickCallback() {
						@Override
						public void onItemClicked(Object object) {
							createReservation();
						}
					}, new OnItemClickCallback() {
						@Override
						public void onItemClicked(Object object) {
						}
					});
				}
			}else{
				createReservation();
			}
		} catch(Exception e){
				Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
			}
		}

	private void createReservation() {
		ArrayList<Question> surveyQuestions=new ArrayList<>();
		if(validate()){
			// The attendee list is replaced by listGuests. Clearing first matters when the old
			// list is a separate copy such as tempAttendeeList; from the second call it is
			// listGuests itself, which is kept.
			if(getEventReservation().getEventAttendees()!=null && getEventReservation().getEventAttendees()!=getListGuests()){
				getEventReservation().getEventAttendees().clear();
			}
			getEventReservation().setEventAttendees(getListGuests());
			getEventReservation().setComments(getText(txtComments));
			// When the event has questions, saving waits for the questionnaire screen. Its answers
			// return through onReceived, which then calls saveReservation.
			if(getEvent().getEventDetail().getQuestions()!=null && getEvent().getEventDetail().getQuestions().size()>0){
				EventQuestionnaireFragment fragment=new EventQuestionnaireFragment();
				Bundle bundle=new Bundle();
				bundle.putString("event_questions", gson.toJson(getEvent().getEventDetail().getQuestions()));
				bundle.putString("event_question_answers_reservation", gson.toJson(getEventReservation().getQuestionAnswersList()));
				bundle.putString("event_attendee", gson.toJson(getEventReservation().getEventAttendees()));
				fragment.setTargetFragment(this, 0);
				fragment.setArguments(bundle);
				replaceFragment(fragment);

			}else{
				saveReservation();
			}
		}
	}

	private void saveReservation() {
		try{
			// The button stays disabled while the request runs, so it cannot be sent twice; a
			// reply or an exception enables it again.
			txtCreateBtn.setEnabled(false);
			showLoader();
			// Only the first attendee decides the guest rule: when guests may not create
			// reservations, a first attendee who is not a system member stops the save.
			if(!getEvent().isAllowCreateOnlineReservationsForGuest() && !getEventReservation().getEventAttendees().get(0).getIsSystemMember()){
				hideLoader();
				showInfoDialog("Guest is not allowed to create reservation");

			}

			else{
				eventManager.createReservation(getEventReservation(), new OnFetchData() {
					@Override
					public void receivedData(Response response) {
						hideLoader();
						txtCreateBtn.setEnabled(true);
						if (response.isValid()) {
							// With buddy features on, the success dialog adds "Share", which opens
							// a chat share for the new reservation's event and reservation ids.
							// "Done" syncs the calendar file and steps back twice.
							if (getMainActivity().isBuddyEnabled()) {
								final EventReservation eventReservation1 = (EventReservation) response.getResponse();
								showInfoDialogThreeButtons("", response.getResponseMessage(), "Done", "Add Another", "Share", new OnItemClickCallback() {
									@Override
									public void onItemClicked(Object object) {
										Utilities.downloadAndSyncICalFile(getMainActivity(),getMemberId());
										onBackPressed();
										onBackPressed();
									}
								}, new OnItemClickCallback() {
									@Override
									public void onItemClicked(Object object) {
										if (callback!=null){
											callback.onItemClicked(new EventReservation());
											onBackPressed();
										}
									}
								}, new OnItemClickCallback() {
									@Override
									public void onItemClicked(Object object) {
											EventChat chat = new EventChat(eventReservation1.getEventId(), eventReservation1.getReservationId());
										replaceFragment(ChatShareFragment.newInstance(chat,23));
									}


								});
							}else {
									// Without buddy features, "Done" flags the main activity and
									// syncs the calendar file while staying on this screen; "Add
									// Another" behaves as in the buddy dialog.
									showInfoDialog("", response.getResponseMessage(), "Done", "Add Another", new OnItemClickCallback() {
										@Override
										public void onItemClicked(Object object) {
											getMainActivity().setFlagFromEvent(true);
											Utilities.downloadAndSyncICalFile(getMainActivity(),getMemberId());

										}
									}, new OnItemClickCallback() {
										@Override
										public void onItemClicked(Object object) {
											if (callback != null) {
												callback.onItemClicked(new EventReservation());
												onBackPressed();
											}
										}
									});
							}
						} else {
							showInfoDialog(response.getResponseMessage());
						}
					}

				});
			}}catch (Exception e) {
				Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
				hideLoader();
				txtCreateBtn.setEnabled(true);
			}
		}

	private void hidePopUps() {
		Utilities.hideKeyboard(getActivity());
		if (popupWindow!=null){
			popupWindow.dismiss();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		handleBottomMenu(EventReservationScreen2Fragment.class.getSimpleName());
	}

	@Override
	public void onDestroyView() {
		// Dismisses the drop-down before the view goes away, so it does not stay attached to a
		// destroyed view.
		hidePopUps();
		super.onDestroyView();
	}

	/**
	 * The add-on panel appears only for an amount above zero on an event that sells items. In
	 * every case the footer total is recomputed.
	 */
	private void showAddonCharges(AddonCharge addonCharge) {
		try{
			if (addonCharge != null && addonCharge.getAmount()>0 && getEvent()!=null && getEvent().getEventDetail()!=null && getEvent().getEventDetail().getEventSaleItems()!=null && getEvent().getEventDetail().getEventSaleItems().size()>0){
				this.addonCharge=addonCharge.getAmount();
				linPanelBottomOne.setVisibility(View.VISIBLE);
				txtAddonCharges.setText(Utilities.getCurrencyWithAmount(addonCharge.getAmount()));
			}else{
				linPanelBottomOne.setVisibility(View.GONE);

			}
			setFooterSalesAmount();
		}catch (Exception e) {
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}
	}

	/**
	 * Handles the three kinds of result child screens send back: an add-on charge, the answered
	 * question list, or a full attendee list. The loader is shown on entry and hidden inside each
	 * branch.
	 */
	@Override
	public void onReceived(Object object,int phase) {
    try{
		showLoader();
		if(object instanceof AddonCharge){
			showAddonCharges((AddonCharge)object);
			hideLoader();
		}
		else if(object instanceof java.util.List) {
			if (object != null && ((ArrayList) object) != null && !((ArrayList) object).isEmpty()){
				// The kind of list is decided by the simple class name of its first element, so
				// question lists must hold the dao Question type.
				if(((java.util.List) object).get(0).getClass().getSimpleName().equalsIgnoreCase(com.normevo.granitec.dao.events.Question.class.getSimpleName())){
					ArrayList<QuestionAnswer> questionAnswerList=new ArrayList<>();
					ArrayList<com.normevo.granitec.dao.events.Question> questions=(ArrayList<com.normevo.granitec.dao.events.Question>)object;
					if(questions!=null){
						for(com.normevo.granitec.dao.events.Question question:questions){
							// questionFor 0 marks reservation-level questions. questionFor 1
							// applies to a single attendee, matched by the id the questionnaire
							// gave it: the member id, or a non-member's place in the list.
							if(question.getQuestionFor()==0){
								QuestionAnswer questionAnswer=getAnswer(question);
								questionAnswerList.add(questionAnswer);
							}

						}
						getEventReservation().setQuestionAnswersList(questionAnswerList);
						// Positions count every attendee, members included. In a list of one
						// member and then one guest, the guest takes the answers whose attendee id
						// is 2, while the member takes those matching its member id.
						int position=0;
						for (EventAttendee attendee:getEventReservation().getEventAttendees()){
							position++;
							ArrayList<QuestionAnswer> questionAnswerListAttendee=new ArrayList<>();
							for(com.normevo.granitec.dao.events.Question question:questions){
								if(question.getQuestionFor()==1 && question.getEventAttendeeId()==(attendee.getIsSystemMember()?attendee.getMemberId():position)){
									QuestionAnswer questionAnswer=getAnswer(question);
									questionAnswerListAttendee.add(questionAnswer);
								}
							}
							attendee.setQuestionAnswersList(questionAnswerListAttendee);
						}
					}
					hideLoader();
					saveReservation();
				}
				else {
					ArrayList<EventAttendee> attendees = ((ArrayList) object);
					members.clear();
					// The received list becomes listGuests directly, and tempAttendeeList is
					// refilled with the same attendees.
					listGuests = attendees;
					tempAttendeeList.clear();
					tempAttendeeList.addAll(attendees);
					EventAttendee attendee = null;
					// Statuses are reset as in initViews, and members is rebuilt only from the
					// attendees these helpers visit. The first guest's status then sets the button
					// before the full capacity check.
					if (getListGuests().size() <= (totalAvailableGuests + reservationAttendeeCount)) {
						setGuestStatusUncheckedAndAddInMemberList(getListGuests());
					} else {
						attendee = getSelectedAttendeeWithGuestStatusWaitingAndAddInMemberList();
					}
					ifEventSeatingCapacityFull(listGuests != null && listGuests.size() > 0 ? listGuests.get(0) : attendee);

					checkSeatingCapacity(getListGuests());
					hideLoader();
					refreshGuestsUI();
				}
			}else{
				hideLoader();
			}
		}
	} catch (Exception e){
		Utilities.log(getActivity().getLocalClassName(),e.getMessage());
		hideLoader();
	}
	}
	/**
	 * Like getSelectedAttendeeWithGuestStatusWaiting, but each waiting attendee is also added to
	 * members, and the last one found is returned.
	 */
	public EventAttendee getSelectedAttendeeWithGuestStatusWaitingAndAddInMemberList() {
		EventAttendee waitingAttendee = null;
		for (EventAttendee attendee : getListGuests()) {
			Log.d(getActivity().getLocalClassName(),String.valueOf(attendee.getGuestStatus()));
			Log.d(getActivity().getLocalClassName(),"6");
			if (attendee.getGuestStatus()!=null && attendee.getGuestStatus().equals("W")) {
				addAttendeeInMemberList(attendee);
				waitingAttendee = attendee;
			}
		}
		return waitingAttendee;
	}

	/**
	 * Turns every waiting attendee into an unchecked one and adds a Member copy for each of them.
	 */
	public void setGuestStatusUncheckedAndAddInMemberList(ArrayList<EventAttendee> listGuests) {
		for (EventAttendee attendee : listGuests) {
			if (attendee.getGuestStatus() != null && attendee.getGuestStatus().equals("W")) {
				attendee.setGuestStatus("U");
				addAttendeeInMemberList(attendee);
			}
		}
	}

	/**
	 * Turns every "W" status into "U" and leaves null and other statuses unchanged.
	 */
	public void setGuestStatusUnchecked(ArrayList<EventAttendee> listGuests) {
		for (EventAttendee attendee : listGuests) {
			if (attendee.getGuestStatus() != null && attendee.getGuestStatus().equals("W")) {
				attendee.setGuestStatus("U");
			}
		}
	}

	/**
	 * Maps the question type to a code: text is 0, singleSelect 1, multiSelect 2 and textbox 3.
	 * Any other type keeps -1 and returns an answer carrying only the question id.
	 */
	private QuestionAnswer getAnswer(com.normevo.granitec.dao.events.Question question){
		QuestionAnswer answer=new QuestionAnswer();
		answer.setQuestionId(question.getQuestionId());
		String tag=question.getQuestionType();
		int result=-1;
		switch (tag) {
			case "singleSelect":
				result = 1;
				break;
			case "multiSelect":
				result = 2;
				break;
			case "textbox":
				result = 3;
				break;
			case "text":
				result = 0;
				break;
		}
		switch (result){
			case 0://normal text box
				answer.setAnswer(question.getSelectedText());
				break;
			case 1://singleselect
				String singleAnswer="";
				// A selected index of -1 means no choice and stores an empty answer; otherwise the
				// chosen option's id is stored as text.
				if(question.getSingleSelectedIndex()==-1){
					answer.setAnswer(singleAnswer);
				}
				else{
					singleAnswer=""+question.getQuestionOptions().get(question.getSingleSelectedIndex()).getOptionId();
					answer.setAnswer(singleAnswer);

				}
				break;
			case 2://multiselect
				ArrayList<Integer> multiSelection=question.getMultiSelection();
				if(multiSelection==null){
					return answer;
				}
				String selectedRows="";
				// Joins the chosen options' ids with commas and drops the last comma, so indexes 0
				// and 2 with option ids 11 and 13 give "11,13".
				for(Integer index:multiSelection){
					selectedRows=selectedRows+question.getQuestionOptions().get(index).getOptionId()+",";
				}
				if(!selectedRows.isEmpty()){
					selectedRows=selectedRows.substring(0,selectedRows.length()-1);
				}
				answer.setAnswer(selectedRows);

				break;
			case 3://free text
				answer.setAnswer(question.getSelectedText());

				break;
		}
		return answer;
	}
	/**
	 * Passes only with at least one guest and, when the event has waivers, the waiver box checked;
	 * each failure shows its own dialog.
	 */
	private boolean validate() {
		if (getListGuests()!=null && getListGuests().size()>0) {
			boolean termsAccepted = true;
			if (getEvent().getEventDetail().getWaivers()!=null && getEvent().getEventDetail().getWaivers().size()>0) {
				if (!checkBox.isChecked()) {
					termsAccepted = false;
				}
			} 
			if (termsAccepted) {

		} else {
			         	showInfoDialog("Please select Terms & Conditions");
			         	return false;
		}
		} else {
			showInfoDialog("Please add attendees to reservation.");
			return false;

		}
		return true;
	}

	public EventReservation getEventReservation() {
		return eventReservation;
	}

	public void setEventReservation(EventReservation eventReservation) {
		this.eventReservation = eventReservation;
	}

	/**
	 * Adds every guest's sale-item price and any positive add-on charge. For per-day events the
	 * total is multiplied by the scheduled days: prices 10 and 15 plus add-on 5 give 30, and over
	 * 2 days the footer shows 30 x 2 days = 60.
	 */
	private void setFooterSalesAmount() {
		try{
			double totalAmount=0;
			for(EventAttendee attendee:listGuests){
				totalAmount=totalAmount+attendee.priceFromSalesItems();
			}
			if(addonCharge>0){
				totalAmount=totalAmount+addonCharge;
			}
			if(getEvent().getEventDetail().isChargePerDay()){
				String footerText=Configuration.getInstance().getClient().getUnit()+"("+Utilities.getFormattedDouble(totalAmount, "00") + " x " +getEventReservation().getEventSchedule().size()+" days)"+ " = ";
				totalAmount=totalAmount*getEventReservation().getEventSchedule().size();
				footerText=footerText+Configuration.getInstance().getClient().getUnit()+Utilities.getFormattedDouble(totalAmount,"00");
				txtCharges.setText(footerText);
			}
			else{
				txtCharges.setText(Configuration.getInstance().getClient().getUnit()+Utilities.getFormattedDouble(totalAmount, "00"));
			}
		}catch (Exception e) {
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}
	}
	public EventProperties getEventProperties() {
		return eventProperties;
	}

	public void setEventProperties(EventProperties eventProperties) {
		this.eventProperties = eventProperties;
	}

	public ArrayList<EventAttendee> getListGuests() {
		return listGuests;
	}

	public void setListGuests(ArrayList<EventAttendee> listGuests) {
		this.listGuests = listGuests;
	}

	public ArrayList<EventAttendee> getListQuickSelect() {
		return listQuickSelect;
	}

	public void setListQuickSelect(ArrayList<EventAttendee> listQuickSelect) {
		this.listQuickSelect = listQuickSelect;
	}
	public Event getEvent() {
		return event;
	}

	/**
	 * On each layout pass, limits the watched view's layout height to maxHeight pixels when it has
	 * grown taller.
	 */
	private class OnViewGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		private View view;
		public OnViewGlobalLayoutListener(View view) {
			this.view = view;
		}
		@Override
		public void onGlobalLayout() {

			if (view.getHeight()>maxHeight){
				view.getLayoutParams().height = maxHeight;
			}

		}
	}

	/**
	 * Any touch down on the bound containers hides the keyboard and the drop-down. Returning false
	 * lets scrolling and child views still get the touch.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Utilities.hideKeyboard(getActivity());
			if (popupWindow!=null && popupWindow.isShowing()){
				popupWindow.dismiss();
			}

		}
		return false;
	}

	/**
	 * Each call builds a new popup listing the event's schedules and stores it in popupWindow.
	 * Rows do nothing when tapped, and because the popup is neither focusable nor
	 * outside-touchable, it is closed by the days field and onTouch.
	 */
	private void showSelectionDates(List<EventSchedule> listSchedules, final View v) {
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.pop_up_window_more, null);
		popupWindow = new PopupWindow(layout, (int)(getResources().getDimension(R.dimen.x300dp)), ViewGroup.LayoutParams.WRAP_CONTENT);
		ScrollListenerListView listView = (ScrollListenerListView)layout.findViewById(R.id.listMenu);
		themeManager.applyListDividerColor(listView);
		ArrayListAdapter<EventSchedule> adapterSelectDays = new ArrayListAdapter<EventSchedule>(getActivity(), listSchedules,new EventScheduleBinder(getActivity(),this));
		listView.setAdapter(adapterSelectDays);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


			}
		});
		popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(false);
		popupWindow.update();
		popupWindow.showAsDropDown(v);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
            public void onDismiss() {
				Drawable mDrawableArrowUp= ContextCompat.getDrawable(getContext(),R.drawable.ic_down_arrow);
				themeManager.getColoredDrawable(mDrawableArrowUp);
				setViewDrawablesLTRB(txtSelectDays, null, null,  mDrawableArrowUp, null);
			}
		});
	}

	/**
	 * Sends the reservation, whose attendee list the caller has just set, to the server for
	 * validation. An invalid reply only hides the loader, so the candidate attendee is never
	 * appended.
	 */
	public void validateAttendee(final EventAttendee attendee,final boolean addFor){
		EventReservationLimit eventReservationLimit=getReservationLimit(attendee);
		// Reaching the maximum for a new attendee's member type (addFor) stops the server validation
		// call; a revalidation of attendees already counted is always sent on, as are attendees
		// with no matching limit.
		if(addFor && eventReservationLimit!=null && eventReservationLimit.getReservedCount() >= eventReservationLimit.getMaximumReservationsAllowed()){
			showInfoDialog("Max limit exceeds for Member Type "+eventReservationLimit.getMemberTypeName());
		}else{
			// The reservation's start date is set from the first scheduled date before the request
			// is sent.
			if (getEventReservation().getEventSchedule()!=null && getEventReservation().getEventSchedule().size()>0){
				getEventReservation().getEventSchedule().get(0).getScheduleDate();
				getEventReservation().setReservationStartDate(getEventReservation().getEventSchedule().get(0).getScheduleDate());
			}
			if (getEventReservation()!=null && getEventReservation().getReservationId()>0 &&  getEventReservation().getReservationCreationDate()!=null){
					getEventReservation().getReservationCreationDate();
			}
			showLoader();
			eventManager.loadValidatedAttendee(eventReservation, new OnFetchData() {
				@Override
				public void receivedData(Response response) {
					hideLoader();
				if (response.isValid()) {
					handleAttendeeList((EventAttendeeWrapper)response.getResponse(),addFor);
				}
			}});
		}
	}

	/**
	 * Returns the first limit whose member type id equals the attendee's, or null when the
	 * attendee has no type or the event has no limits.
	 */
	private EventReservationLimit getReservationLimit(EventAttendee attendee){
		if(getEvent().getEventDetail().getReservationLimits()!=null){
		for (EventReservationLimit eventReservationLimit : getEvent().getEventDetail().getReservationLimits()) {
			if (attendee.getMemberTypeId()!=null && attendee.getMemberTypeId().equals(eventReservationLimit.getMemberTypeId())) {
				return eventReservationLimit;
			}
		}}
		return null;
	}

	/**
	 * The add-on charge is applied on every reply. Messages are handled only for new attendees: a
	 * restriction only shows its text, a warning lets "Override" append the returned attendee, and
	 * type 0 appends it directly. Any other type leaves the attendee out.
	 */
	private void handleAttendeeList(EventAttendeeWrapper eventAttendeeWrapper,boolean addFor) {
		if (eventAttendeeWrapper.getAddonCharge()!=null) {
			showAddonCharges(eventAttendeeWrapper.getAddonCharge());
		}
		if (eventAttendeeWrapper!=null && eventAttendeeWrapper.getMessage()!=null && addFor) {
			Message message = eventAttendeeWrapper.getMessage();
			// Every message line is joined after a newline, so the text starts with one.
			String strMessage = "";
			if (message != null && message.getMessages() != null) {
				for (String item : message.getMessages()) {
					strMessage = strMessage + "\n" + item;
				}
			}
				if (message.getMessageType() == PopupMessage.POPUP_MESSAGE_RESTRICTION) {
					showInfoDialog(strMessage);

				} else if (message.getMessageType() == PopupMessage.POPUP_MESSAGE_WARNING) {
					showInfoDialog("", strMessage, "Override", "Cancel", new OnItemClickCallback() {
						@Override
						public void onItemClicked(Object object) {
							appendAttendeeToListAndRefresh(eventAttendeeWrapper.getAttendee());
						}
					}, new OnItemClickCallback() {
						@Override
						public void onItemClicked(Object object) {

						}
					});

				} else if (message.getMessageType() == 0) {
					appendAttendeeToListAndRefresh(eventAttendeeWrapper.getAttendee());
				}

		}
	}

	/**
	 * After a successful append, statuses and the button are set as in initViews. The list-wide
	 * capacity check runs only for a new reservation.
	 */
	private void appendAttendeeToListAndRefresh(EventAttendee attendee) {
		if (appendAttendeeToList(attendee)) {

				EventAttendee attendee1 = null;
				if (getListGuests().size() <= (totalAvailableGuests + reservationAttendeeCount)) {
					setGuestStatusUnchecked(getListGuests());
				} else {
					attendee1 = getSelectedAttendeeWithGuestStatusWaiting();
				}
				ifEventSeatingCapacityFull(attendee1);
				if (!fromReservation){
					checkSeatingCapacity(getListGuests());
				}

				refreshGuestsUI();
			}
	}
	/**
	 * Sets the create button from a single attendee's status. "W" follows the full-capacity rules
	 * of checkSeatingCapacity without changing the list, "U" enables "Reserve" or "Update", and a
	 * null attendee changes nothing. Any exception is only logged.
	 */
	private void ifEventSeatingCapacityFull(EventAttendee attendee) {
		try{
			if (attendee!=null && attendee.getGuestStatus().equals("W")) {
				String message ="Event Capacity is Full.";
				if (!getEventProperties().isAllowPartialWaitingReservations()) {
					showInfoDialog("Event capacity is full.\nPartial waiting reservation not allowed.");
					txtCreateBtn.setEnabled(false);
				} else {
					if (totalAvailableGuests > 0) {
						message = "The available capacity in Event is only " + totalAvailableGuests + " guest.";
					}
					if (getEvent().getAllowAddToWaitListOnlineReservations()) {
						if (!messageDisplayed) {
							showInfoDialog(message + "\nReservation will be added to the waiting List.");
							messageDisplayed = true;
						}
						txtCreateBtn.setText("Add to Wait List");

						txtCreateBtn.setBackground(getDrawable(R.drawable.shape_cornered_yellow_filled));
					} else {
						showInfoDialog(message + "\nCannot reserve " + getListGuests().size() + " guests.");
						txtCreateBtn.setVisibility(View.INVISIBLE);
					}
				}
			}else if (attendee!=null && attendee.getGuestStatus().equals("U")) {
				txtCreateBtn.setEnabled(true);
				if (getEventReservation().getReservationId()>0) {
					txtCreateBtn.setText("Update");
				} else{
					txtCreateBtn.setText("Reserve");
				}
				txtCreateBtn.setVisibility(View.VISIBLE);
				themeManager.setButtonBackground(txtCreateBtn,theme.getPalette().getSecondaryColor(),theme.getPalette().getAccentColor(),theme.getTypography().getFontColor().getFontDisableColor());
			}
		}catch (Exception e){
			Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
		}
	}
	}

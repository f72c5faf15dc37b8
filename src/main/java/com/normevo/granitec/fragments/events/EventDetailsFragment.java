/*
 * Shows one event's details and lets the member choose days and a seating before moving on to a
 * reservation screen. onCreate reads the event, its id, the navigation origin, optional seating
 * times and the member's existing reservations from the fragment arguments. onViewCreated then
 * fetches the full event detail, and bindViews fills the screen and requests the event properties;
 * the reply to that request drives applyEventProperties and the capacity and permission checks.
 * The methods share the current event, the chosen seating, the selected days, the reservation
 * being built and the properties. The popups change the selection flags on schedules and seatings
 * in place and rerun manageValidSeating, which decides whether the reserve button shows.
 */
package com.normevo.granitec.fragments.events;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.granitec.R;
import com.normevo.granitec.adapters.abstracts.ArrayListAdapter;
import com.normevo.granitec.callbacks.OnFetchData;
import com.normevo.granitec.callbacks.OnItemClickCallback;
import com.normevo.granitec.customviews.AnyButtonView;
import com.normevo.granitec.customviews.AnyTextView;
import com.normevo.granitec.customviews.CustomTopBar;
import com.normevo.granitec.customviews.ScrollListenerListView;
import com.normevo.granitec.dao.Configuration;
import com.normevo.granitec.dao.Constants;
import com.normevo.granitec.dao.Response;
import com.normevo.granitec.dao.events.EventManager;
import com.normevo.granitec.dao.events.EventProperties;
import com.normevo.granitec.dao.events.EventReservation;
import com.normevo.granitec.fragments.abstracts.BaseFragment;
import com.normevo.granitec.model.ImageInfo;
import com.normevo.granitec.model.event.Event;
import com.normevo.granitec.model.event.EventDetail;
import com.normevo.granitec.model.event.EventSchedule;
import com.normevo.granitec.model.event.EventSeating;
import com.normevo.granitec.model.event.EventSeatingCounts;
import com.normevo.granitec.utils.SeatingCountsComparator;
import com.normevo.granitec.utils.Utilities;
import com.normevo.granitec.viewbinders.EventScheduleBinder;
import com.normevo.granitec.viewbinders.SeatingScheduleBinder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jsoup.Jsoup;

/**
 * The fragment handles clicks on its own views and is passed as the OnItemClickCallback to the
 * schedule and seating binders; its onItemClicked reacts only to EventReservation objects.
 */
@Instrumented
public class EventDetailsFragment extends BaseFragment implements View.OnClickListener, OnItemClickCallback {
    /**
     * Label for a reservation that has no id yet; ifSeatingCapacityFull switches to
     * RESERVED_BUTTON_TEXT once the reservation id is positive, and populateExistingReservation
     * always uses it.
     */
    private final String RESERVE_BUTTON_TEXT = "Reserve";
    private final String RESERVED_BUTTON_TEXT = "Next";
    /**
     * Shown on the reserve button when the seating has no places left but the event accepts
     * wait-list reservations online.
     */
    private final String WAITING_BUTTON_TEXT = "Reservation Details";
    /**
     * Dialog text paired with WAITING_BUTTON_TEXT; CAPACITY_FULL_MESSAGE is used instead when the
     * wait list is not allowed and the button is hidden.
     */
    private final String WAITINGLIST_MESSAGE = "Event Capacity is Full. Reservation will be added to Waiting List.";
    private final String CAPACITY_FULL_MESSAGE = "Event Capacity is Full. You can not make reservation.";
    /**
     * Shown when the event forbids online reservations, or when a member of type 1 may not reserve
     * because the event's guest flags are not both set.
     */
    private final String ONLINR_RESERVATION_NOT_ALLOWED_MESSAGE = "Online reservation not allowed";
    /**
     * Set to true in onCreate only when both seating time arguments are present;
     * getSelectedSeating then matches a seating by these times instead of by its selected flag.
     */
    private boolean fromActivities = false;
    private String startTimeFromActivities = "";
    private String endTimeFromActivities = "";
    /**
     * Popup listing the schedule days; a new one is built each time the day selector opens, and it
     * is dismissed before navigating and when the view is destroyed.
     */
    PopupWindow popupWindow;
    /**
     * Popup listing the seatings; it is handled the same way as popupWindow and is opened from the
     * seating selector.
     */
    PopupWindow popupWindowSeatings;
    EventManager eventManager;
    /**
     * Raw event id from the arguments; loadEventDetails parses it only when no Event object
     * arrived in the arguments.
     */
    String eventId;

    /**
     * The main reserve or next button; a tap on it goes to handleEventDetailsNavigation. Several
     * methods below set its text, visibility and enabled state, and the last one to run decides
     * what the member sees.
     */
    @BindView(R.id.txtLoadReservationDetails)
    AnyButtonView btnReserve;

    @BindView(R.id.txtViewReservations)
    AnyButtonView txtViewReservations;
    @BindView(R.id.imgEvent)
    ImageView imgEvent;

    @BindView(R.id.txtEventName)
    AnyTextView txtEventName;

    /**
     * Holds the two selectors, txtSchedule and txtSeatings; it is hidden when txtFullTextView
     * shows a single combined summary instead.
     */
    @BindView(R.id.linTwoButtons)
    LinearLayout linTwoButtons;
    @BindView(R.id.linH2)
    LinearLayout linH2;

    @BindView(R.id.linH2InfoBackgorund)
    LinearLayout linH2InfoBackgorund;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Indicator image that the scroll listener shows whenever the scroll view is away from the top
     * and hides at the top.
     */
    @BindView(R.id.viewScroll)
    ImageView viewScroll;
    @BindView(R.id.txtLblStatus)
    AnyTextView txtLblStatus;
    @BindView(R.id.txtEventLocation)
    AnyTextView txtEventLocation;

    @BindView(R.id.txtAvailable)
    AnyTextView txtAvailable;

    @BindView(R.id.edtEventDetails)
    AnyTextView edtEventDetails;
    View view;
    @BindView(R.id.txtSchedule)
    AnyTextView txtSchedule;
    @BindView(R.id.txtSeatings)
    AnyTextView txtSeatings;
    /**
     * Single-line date and time summary, used for single-day events with one seating and for
     * events with a different session on each day; tapping it opens the different-session screen.
     */
    @BindView(R.id.txtFullTextView)
    AnyTextView txtFullTextView;
    private Event event;
    private EventSeating eventSeating;
    private EventReservation eventReservation;
    private EventProperties eventProperties;
    /**
     * Days currently chosen. setListSelectDays rebuilds this as a new list, but its entries are
     * the same EventSchedule objects as in the event detail, so flag changes are shared with it.
     */
    private ArrayList<EventSchedule> listSelectDays;
    /**
     * After loadEventTimeSelections runs, this holds the event detail's own seating list object,
     * so onCallBackReceived clearing and refilling it also changes that detail list.
     */
    private ArrayList<EventSeating> eventSeatingArrayList;
    /**
     * The member's existing reservations, parsed from the arguments; applyEventProperties and
     * handleNormalFlow only ever use the first one.
     */
    private ArrayList<EventReservation> memberEventReservations;
    /**
     * Kept in a field so that onDestroyView can remove the same listener instance it added.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;
    /**
     * Seating counts grouped by seating id; populateEventSeatingCounts appends onto any lists
     * already in the map.
     */
    private HashMap<Integer, ArrayList<EventSeatingCounts>> seatingCounts= new HashMap<>();
    /**
     * When true, applyEventProperties may act on existing reservations; when false, it goes
     * straight to the capacity checks.
     */
    private boolean showDialog = true;
    /**
     * Controls how an existing reservation is handled: 1 opens the first one directly and 2 asks
     * through a dialog. The default is 2 and the KEY_FROM argument can override it.
     */
    private int navigationFrom = 2;
    /**
     * Set by manageValidSeating whenever it leaves the button INVISIBLE; applyEventProperties then
     * does not make the button visible again.
     */
    private boolean reserveButtonHidded = false;
    /**
     * Counts calls to onCallBackReceived and is passed on as KEY_ACCESS_COUNT to the
     * different-session screen.
     */
    private int accessCount = 0;
    ArrayListAdapter<EventSchedule> adapterEventSchedules;
    ArrayListAdapter<EventSeating> adapterEventSeatings;
    private boolean directReserve = true;
    /**
     * Becomes true in setListSelectDays when the event detail enforces a reservation for the
     * entire schedule. The day popup then lists only the selected days, its taps cannot toggle
     * days, and the multi-day cases in manageValidSeating keep the button visible.
     */
    boolean isForcedSchedule = false;

    @BindView(R.id.viewDivider)
    View viewDivider;

    public EventDetailsFragment() {
    }

    /**
     * Returns a fragment with no arguments; the caller must set them before onCreate, which reads
     * getArguments() without a null check.
     */
    public static BaseFragment newInstance() {
        return new EventDetailsFragment();
    }

    /**
     * For events that need no registration, the button is shown disabled and carries the
     * properties' label. Otherwise the button is shown unless manageValidSeating hid it, and then
     * either the existing reservations are handled or the capacity and permission checks run.
     * Finally txtAvailable shows only when both the settings flag and the properties' availability
     * flag are set. The parameter is read only for that last step; the other steps read
     * getEventProperties(), which is the same object in the call from
     * getEventPropertiesFromServer.
     */
    private void applyEventProperties(EventProperties eventProperties) {
        if (getEvent().getStatus() == Constants.EVENT_STATUS_NO_REGISTRATION_REQUIERED)  {
            btnReserve.setVisibility(View.VISIBLE);
            btnReserve.setEnabled(false);
            btnReserve.setText(getEventProperties().getNoRegistrationRequiredForEventLabel());
        } else {
            if (!isReserveButtonHidded()) {
                btnReserve.setVisibility(View.VISIBLE);
            }
            if (showDialog) {
                // An existing reservation is considered only when the list is non-empty and the
                // properties ask for an alert (value 1); a navigationFrom other than 1 or 2
                // matches no case and does nothing.
                if (memberEventReservations != null && memberEventReservations.size() > 0 && getEventProperties().getShowAlertOnExistingReservation() == 1) {
                    switch (getNavigationFrom()) {
                        case 1: {
                            setEventReservation(memberEventReservations.get(0));
                            populateExistingReservation(getEventReservation());
                            break;
                        }
                        case 2: {
                            handleNormalFlow();
                            break;
                        }

                    }

                } else {
                    // here lets check for validations
                    ifSeatingCapacityFull(this.getEventSeating());
                }
            } else {
                // here lets check for validations
                ifSeatingCapacityFull(this.getEventSeating());
            }
        }
        // If the settings or properties lookup fails, the error is logged and txtAvailable keeps
        // its previous visibility.
        try {
            if (prefHelper.getSettingsConfiguration().isShowAvailableCount()) {

                if (eventProperties.getShowAvailabiltyCountOfSeating() != 0) {
                    txtAvailable.setVisibility(View.VISIBLE);

                } else {
                    txtAvailable.setVisibility(View.GONE);
                }
            } else {
                txtAvailable.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Fills the picture, name, location and details, stamps the reservation with the event and
     * member ids, and requests the properties when the event has a site id. It shows View
     * Reservations only for events that publish reservations online and need registration, and
     * lays out the day and seating selectors when isValid is true. Any exception is logged and the
     * remaining steps are skipped.
     */
    private void bindViews(boolean isValid) {

        try {
            Event event = getEvent();
            if (imgEvent != null && event.getEventPicture() != null) {
                // The image is loaded only when both the picture field and the Picasso instance
                // are non-null; it uses a placeholder until the load completes.
                if (Utilities.picasso(getActivity()) != null) {
                    Utilities.picasso(getActivity()).load(event.getEventPicture().getImageInfo()).placeholder(R.drawable.ic_events_place_holder).into(imgEvent);
                }
            }

            txtEventLocation.setText(event.getLocationName());
            txtEventName.setText(event.getEventName());
            String edtValue = "";
            // Details type 1 uses the plain description and type 2 the publish page passed through
            // Jsoup; other values leave the details empty.
            if (prefHelper.getSettingsConfiguration().getEventDetailsType() == 1) {
                if (event.getDescription() != null && !event.getDescription().isEmpty()) {
                    edtValue = event.getDescription();
                }
            } else if (prefHelper.getSettingsConfiguration().getEventDetailsType() == 2) {
                if (event.getEventDetail().getPublishPage() != null && !event.getEventDetail().getPublishPage().isEmpty()) {
                    edtValue = Jsoup.parse(event.getEventDetail().getPublishPage()).body().toString();
                }
            }

            // The details text may or may not be markup; Utilities.isHtml chooses between
            // formatted rendering and plain text. An empty value becomes plain empty text.
            if(Utilities.isHtml(edtValue))
            {
                Utilities.showHtmlFormattedString(edtEventDetails,edtValue);
            }
            else
            {
                edtEventDetails.setText(edtValue);
            }

            // The reservation object created in onCreate, or set earlier, gets its ids here so
            // that any later navigation serializes a complete reservation.
            eventReservation.setEventId(event.getEventId());
            eventReservation.setMemberId(Configuration.getInstance().getMember().getMemberId());
            if (event.getSiteId() != null) {
                // The reply to this request runs applyEventProperties, which reads eventSeating
                // and the selected days that loadEventTimeSelections below sets up.
                getEventPropertiesFromServer();
            }
            if(event.getIsPublishReservationsOnline()&& getEvent().getStatus() != Constants.EVENT_STATUS_NO_REGISTRATION_REQUIERED)
            {
                txtViewReservations.setVisibility(View.VISIBLE);
            }
            else
            {
                txtViewReservations.setVisibility(View.GONE);
            }

            if (isValid) {
                loadEventTimeSelections(event);
            }
            // The seating selector is removed when the event says seating times are not shown; the
            // combined summary text also drops the time in that case.
            if(!getEvent().getShowSeatingTime()){
                txtSeatings.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            Utilities.log(EventDetailsFragment.class.getSimpleName(), "Event Crashing Cached");
        }



    }

    /**
     * Runs after the member dismisses the registration message. For events that need no
     * registration, the button stays visible but disabled; otherwise it is removed from the
     * layout.
     */
    private void disableReservation() {
        if (getEvent().getStatus() == Constants.EVENT_STATUS_NO_REGISTRATION_REQUIERED) {
            btnReserve.setEnabled(false);
        } else {
            btnReserve.setVisibility(View.GONE);
        }
    }

    /**
     * Collects the seating counts whose schedule is one of the selected days (or any schedule when
     * no day is selected) and whose seating number equals that of the eventSeating field. It sorts
     * them with SeatingCountsComparator and returns the first one's available value. Example:
     * counts for seating number 3 on schedules 10 and 11, with days 10 and 11 selected, give a
     * list of two, and the one the comparator puts first supplies the result. No counts, or no
     * match, returns 0.
     */
    private int getAvailableCount(int selectedSeatingId) {
        ArrayList<EventSeatingCounts> arrayListCounts = new ArrayList<EventSeatingCounts>();

        ArrayList<EventSeatingCounts> eventSeatingCounts = getEvent().getEventDetail().getEventSeatingCounts();
        if (eventSeatingCounts != null && !eventSeatingCounts.isEmpty()) {
            ArrayList<EventSeatingCounts> currentSeatingCount = new ArrayList<EventSeatingCounts>();

            List<EventSchedule> selectedEventSchedule = null;
            if (getListSelectDays() != null && getListSelectDays().size() > 0) {
                selectedEventSchedule = getListSelectDays();
            } else {
                selectedEventSchedule = getEvent().getEventDetail().getEventSchedules();
            }
            for (EventSeatingCounts seatingC : eventSeatingCounts) {
                for (EventSchedule currentEventSchedule : selectedEventSchedule) {

                    // Both the schedule id and the seating number must match, so a count for the
                    // right seating on an unselected day is ignored.
                    if (currentEventSchedule.getScheduleId() == seatingC.getEventScheduleId()) {
                        if (eventSeating.getSeatingNumber() == seatingC.getSeatingNumber()) {
                            arrayListCounts.add(seatingC);
                        }
                    }
                }
            }


            Collections.sort(arrayListCounts, new SeatingCountsComparator());

            // An empty match list falls through to 0, which ifSeatingCapacityFull treats as a full
            // seating.
            if (arrayListCounts.size() > 0) {
                return arrayListCounts.get(0).getAvailable();
            }
        }
        return 0;
    }

    /**
     * Shows the loader while the detail loads. On a valid, non-null reply, it replaces the event,
     * groups the seating counts, binds the views with selections, and then, if reservations are
     * blocked for a reason other than needing no registration, shows that reason and disables
     * reservation once the dialog is dismissed. A null model only hides the loader; an invalid
     * reply shows an error and goes back after it is dismissed.
     */
    private void getEventDetails(int eventId) {
        showLoader();
        eventManager.loadEventDetail(eventId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    Event model = (Event) response.getResponse();
                    if (model != null) {
                        setEvent(model);
                        populateEventSeatingCounts();
                        bindViews(true);

                        // The message is recomputed from the new event on each call; the literal
                        // compared here is the text registrationAllowCheckMsg returns for events
                        // that need no registration.
                        if (registrationAllowCheckMsg() != null && !registrationAllowCheckMsg().equals("No Registration Required") ) {
                            if(getEvent().getStatus() != Constants.EVENT_STATUS_NO_REGISTRATION_REQUIERED) {
                                showInfoDialog(registrationAllowCheckMsg(), new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {
                                        disableReservation();
                                    }
                                });
                            }
                        }
                    }
                } else {
                    showInfoDialog("Unable to get Event Detail", new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            onBackPressed();
                        }
                    });
                }
            }
        });
    }

    /**
     * The button is hidden while the properties request is out. On a valid reply, the properties
     * are stored first, because applyEventProperties and the helpers it calls read them through
     * getEventProperties(); an invalid reply only hides the loader.
     */
    private void getEventPropertiesFromServer() {
        btnReserve.setVisibility(View.INVISIBLE);
        showLoader();
        eventManager.loadEventProperties(getEvent().getSiteId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    EventProperties model = (EventProperties) response.getResponse();
                    setEventProperties(model);
                    applyEventProperties(getEventProperties());
                }
            }
        });

    }

    /**
     * Builds "status: attendee count"; for example, a reservation with two attendees gives its
     * status followed by ": 2". A null reservation gives null, and a reservation with no attendee
     * list throws.
     */
    private String getReservationsCount(EventReservation eventReservation) {
        if (eventReservation != null) {
            return eventReservation.getStatus() + ": " + eventReservation.getEventAttendees().size();
        }
        return null;
    }

    /**
     * Normally returns the first seating whose selected flag is set; in fromActivities mode it
     * returns the first whose start and end time strings both equal the ones passed in the
     * arguments. With no match, or after a logged failure, it falls back to the first element. An
     * empty list makes that fallback throw IndexOutOfBoundsException, and a null list ends in a
     * NullPointerException.
     */
    private EventSeating getSelectedSeating(ArrayList<EventSeating> eventSeatings) {
        try {
            for (EventSeating eventSearting : eventSeatings) {
                if (!fromActivities) {
                    if (eventSearting.isSelected()) {
                        return eventSearting;
                    }
                } else {
                    if (eventSearting.getStartTime().equals(getStartTimeFromActivities()) && eventSearting.getEndTime().equals(getEndTimeFromActivities())) {
                        return eventSearting;
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        return eventSeatings.get(0);
    }

    /**
     * The seating and selected days are copied into the reservation before it is serialized, so
     * the JSON carries them. The event, the reservation, the properties and the current available
     * count go to the reservation screen, and this fragment is set as its target.
     */
    private void handleEventDetailsNavigation() {
        hideAllPopUpWindows();
        EventReservationScreen2Fragment loadFragment = new EventReservationScreen2Fragment();
        Bundle bundle = new Bundle();
        eventReservation.setEventSeating(eventSeating);
        eventReservation.setEventSchedule(getListSelectDays());
        bundle.putString(Constants.KEY_EVENT, gson.toJson(getEvent()));
        bundle.putString("key_event_reservations", gson.toJson(eventReservation));
        bundle.putString("event_properties", gson.toJson(eventProperties));
        int availableCount = getAvailableCount(0);
        bundle.putInt("event_available_count", availableCount);

        loadFragment.setTargetFragment(this, 0);
        // set Fragmentclass Arguments
        loadFragment.setArguments(bundle);
        replaceFragment(loadFragment);
    }

    /**
     * Opened from the summary text for events with a different session on each day. When the
     * reservation already has a positive id, the reservation is passed along with a reservation
     * id: the parent id when positive, otherwise the reservation's own id. For example,
     * reservation 42 with parent 17 passes 17, and with parent 0 passes 42.
     */
    private void handleEventDifferentSessionNavigation() {

        hideAllPopUpWindows();

        EventDifferentSessionDetailsFragment loadFragment = new EventDifferentSessionDetailsFragment();
        Bundle bundle = new Bundle();


        bundle.putString(Constants.KEY_EVENT, new Gson().toJson(getEvent()));
        bundle.putString("event_properties", new Gson().toJson(eventProperties));
        if (getEventReservation() != null && getEventReservation().getReservationId() > 0) {
            // KEY_FROM tells the next screen whether it starts from an existing reservation or
            // from the event alone.
            bundle.putString("KEY_FROM", "KEY_RESERVATION");
            bundle.putString("KEY_RESERVATION", new Gson().toJson(getEventReservation()));
            bundle.putInt("key_event_reservation_id", getEventReservation().getParentReservationId() > 0 ? getEventReservation().getParentReservationId() : getEventReservation().getReservationId());

        } else {
            bundle.putString("KEY_FROM", Constants.KEY_EVENT);
        }

        bundle.putInt("KEY_ACCESS_COUNT", accessCount);
        loadFragment.setTargetFragment(this, 0);
        // set Fragment Arguments
        loadFragment.setArguments(bundle);
        replaceFragment(loadFragment);

    }

    /**
     * A null or empty list only shows a dialog; otherwise the reservations are serialized into a
     * list screen that has this fragment as its target.
     */
    private void handleEventReservation(ArrayList<EventReservation> eventReservations) {
        if(eventReservations==null || eventReservations.isEmpty()){
            showInfoDialog("No reservations in Event.");
        } else {
            EventReservationsListFragment loadFragment = new EventReservationsListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_event_reservations", gson.toJson(eventReservations));
            loadFragment.setArguments(bundle);
            loadFragment.setTargetFragment(this, 0);
            replaceFragment(loadFragment);
        }


    }

    /**
     * Does nothing when reservations are blocked. Otherwise it asks whether to view the first
     * existing reservation or start a new one; "New" runs the capacity check for the current
     * seating.
     */
    private void handleNormalFlow() {
        if (registrationAllowCheckMsg() != null) {
            return;
        }

        showInfoDialog("",getEventProperties().getExistingReservationLabel(), "View","New", new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object object) {
                setEventReservation(memberEventReservations.get(0));
                populateExistingReservation(getEventReservation());
            }
        }, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object object) {
                ifSeatingCapacityFull(getEventSeating());
            }
        }, null);
    }

    /**
     * Dismisses only popups that exist and are showing, so it is harmless to call before either
     * popup was ever created.
     */
    private void hideAllPopUpWindows() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (popupWindowSeatings != null && popupWindowSeatings.isShowing()) {
            popupWindowSeatings.dismiss();
        }
    }

    /**
     * Acts only for a non-null seating while reservations are open. When no places remain, it
     * either switches the button to the wait-list label and a yellow background, or hides the
     * button, each with a dialog. When places remain, it shows the button, disables it for events
     * that need no registration, and labels it for a new or existing reservation. The permission
     * checks then run and can hide the button even after it was shown.
     */
    private void ifSeatingCapacityFull(EventSeating eventSeating) {
        if (eventSeating != null && registrationAllowCheckMsg() == null) {
            if (getAvailableCount(eventSeating.getSeatingId()) <= 0) {
                if (getEvent().getAllowAddToWaitListOnlineReservations()) {
                    showInfoDialog(WAITINGLIST_MESSAGE);
                    btnReserve.setText(WAITING_BUTTON_TEXT);
                    btnReserve.setBackground(getDrawable(R.drawable.shape_cornered_yellow_filled));
                } else {
                    showInfoDialog(CAPACITY_FULL_MESSAGE);
                    btnReserve.setVisibility(View.INVISIBLE);
                }
            } else {
                btnReserve.setVisibility(View.VISIBLE);
                if (getEvent().getStatus() == Constants.EVENT_STATUS_NO_REGISTRATION_REQUIERED) {
                    btnReserve.setEnabled(false);
                }
                // A reservation id of zero or less means nothing has been saved yet, so the button
                // offers to reserve instead of moving on.
                if (eventReservation.getReservationId() <= 0) {
                    btnReserve.setText(RESERVE_BUTTON_TEXT);
                } else {
                    btnReserve.setText(RESERVED_BUTTON_TEXT);
                }
                themeManager.setShapeBackgroundColor(btnReserve.getBackground());
            }

            try {
                // This check comes after the capacity messages, so a forbidden event shows its own
                // dialog after any capacity dialog. The return skips the guest check.
                if (getEvent() != null && !getEvent().getAllowCreateOnlineReservations()) {
                    btnReserve.setVisibility(View.INVISIBLE);
                    showInfoDialog(ONLINR_RESERVATION_NOT_ALLOWED_MESSAGE);
                    return;
                }
                // guest members may only reserve when the event allows guest reservations
                if (getMember().getType() == 1) {
                    if (!(getEvent().isAllowCreateOnlineReservationsForGuest() && getEvent().getAllowGuest())) {
                        btnReserve.setVisibility(View.INVISIBLE);
                        showInfoDialog(ONLINR_RESERVATION_NOT_ALLOWED_MESSAGE);
                    }
                }
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
    }


    /**
     * LinkMovementMethod lets links in the rendered details text be tapped; a failure is only
     * logged at debug level when it has a message.
     */
    private void initViews() {

        try {
            edtEventDetails.setMovementMethod(LinkMovementMethod.getInstance());

        } catch (Exception e) {
            if(e.getMessage()!=null) {
                Log.d(EventDetailsFragment.class.getSimpleName(), e.getMessage());
            }
        }


    }

    /**
     * Uses the id of the Event from the arguments when there is one, and otherwise parses the raw
     * eventId string. A null or non-numeric string throws, the error is logged and no request is
     * made. For events that need no registration, the View Reservations button is also relabelled
     * and hidden before loading.
     */
    private void loadEventDetails() {

        try {
            int eventId = 0;
            if (getEvent() != null) {
                if (getEvent().getStatus() != null && getEvent().getStatus() == Constants.EVENT_STATUS_NO_REGISTRATION_REQUIERED) {
                    txtViewReservations.setText("View Reservations");
                    txtViewReservations.setVisibility(View.GONE);
                    eventId = getEvent().getEventId();
                } else {
                    if (registrationAllowCheckMsg() == null) {
                        eventId = getEvent().getEventId();
                    } else {
                        eventId = getEvent().getEventId();
                    }
                }
            } else {
                eventId = Integer.parseInt(this.eventId);
            }
            getEventDetails(eventId);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Restores the selectors from an existing or newly seeded reservation. It takes the
     * reservation's days directly, without the filtering in setListSelectDays, along with its
     * seating, and then formats the labels for each of the four combinations of multi-day and
     * seating count. Different-session events get no special handling here.
     */
    private void loadEventTimeSelections(EventReservation currentReservation) {

        EventDetail detail = getEvent().getEventDetail();
        if (detail == null) {
            return;
        }
        listSelectDays = currentReservation.getEventSchedule();
        setEventSeating(currentReservation.getEventSeating());

        // With one seating on a multi-day event there is nothing to pick, so the seating label
        // loses its arrow and only the day count is shown.
        if (detail.getIsMultiDayEvent() && detail.getEventSeatings().size() < 2) {
            txtSchedule.setText(getSelectedDaysCount() + " Days selected");
            setViewDrawablesLTRB(txtSeatings, null, null, null, null);
            txtSeatings.setText(currentReservation.getEventSeating().getStartTime() + "-" +
                    currentReservation.getEventSeating().getEndTime());
        } else if (!detail.getIsMultiDayEvent() && detail.getEventSeatings().size() > 1) {
            txtSchedule.setText(Utilities.
                    getFormattedDate((getListSelectDays().get(0)).getScheduleDate(), "MM/dd/yyyy", "MMM dd, yyyy"));
            txtSeatings.setText(currentReservation.getEventSeating().getStartTime() + "-" +
                    currentReservation.getEventSeating().getEndTime());
        } else if (detail.getIsMultiDayEvent() && detail.getEventSeatings().size() > 1) {
            txtSchedule.setText(getSelectedDaysCount() + " Days selected");
            txtSeatings.setText(currentReservation.getEventSeating().getStartTime() + "-" +
                    currentReservation.getEventSeating().getEndTime());
        } else if (!detail.getIsMultiDayEvent() && detail.getEventSeatings().size() < 2) {
            if(!getEvent().getShowSeatingTime()){
                txtFullTextView.setText(Utilities.getFormattedDate((detail.getEventSchedules().get(0)).getScheduleDate(), "MM/dd/yyyy", "EEEE, MMM dd"));
            } else {
                txtFullTextView.setText(
                        Utilities.getFormattedDate((getListSelectDays().get(0)).getScheduleDate(), "MM/dd/yyyy", "EEEE, MMM dd")
                                + " at "
                                + currentReservation.getEventSeating().getStartTime()
                                + "-" + currentReservation.getEventSeating().getEndTime()
                );
            }

        }

        // The days and seating may both have changed, so the available count is recomputed last.
        setAvailableCountLabel();


    }

    /**
     * Sets up the first selection straight from the event detail. setListSelectDays filters the
     * days by date, seating time and the forced rule, getSelectedSeating picks the seating, and
     * the layout then depends on the event type. Different-session events show only the summary,
     * built from the first schedule and the chosen seating, and skip manageValidSeating. Each of
     * the other four cases marks the chosen seating selected and runs manageValidSeating.
     */
    private void loadEventTimeSelections(Event currentEvent) {
        EventDetail eventDetail = currentEvent.getEventDetail();
        if (eventDetail == null) {
            return;
        }
        // setListSelectDays runs first and itself calls getSelectedSeating on the detail's
        // seatings, so it relies on the seating flags and not on eventSeating, which is set on the
        // next line.
        setListSelectDays(eventDetail.getEventSchedules());
        setEventSeating(getSelectedSeating(eventDetail.getEventSeatings()));
        setEventSeatingArrayList(eventDetail.getEventSeatings());

        if (currentEvent.getAllowDifferentSessionForEachDay()) {
            txtFullTextView.setVisibility(View.VISIBLE);
            linTwoButtons.setVisibility(View.GONE);
            txtFullTextView.setText(
                    Utilities.getFormattedDate((eventDetail.getEventSchedules().get(0)).getScheduleDate(), "MM/dd/yyyy", "EEEE, MMM dd")
                            + " "
                            + getEventSeating().getStartTime()
                            + "-" + getEventSeating().getEndTime()
            );
        } else {

            // Multi-day events pass the filtered days to manageValidSeating, while single-day
            // events pass the full schedule list, which holds only the one day in the
            // single-schedule cases.
            if (eventDetail.getIsMultiDayEvent() && eventDetail.getEventSeatings().size() < 2) {
                txtFullTextView.setVisibility(View.GONE);
                linTwoButtons.setVisibility(View.VISIBLE);
                txtSchedule.setText(getSelectedDaysCount() + " Days selected");
                setViewDrawablesLTRB(txtSeatings, null, null, null, null);
                txtSeatings.setText(getEventSeating().getStartTime() + "-" + getEventSeating().getEndTime());
                getEventSeating().setSelected(true);
                manageValidSeating(eventDetail.getEventSeatings(), getListSelectDays() );

            } else if (!eventDetail.getIsMultiDayEvent() && eventDetail.getEventSeatings().size() > 1) {
                linTwoButtons.setVisibility(View.VISIBLE);
                txtFullTextView.setVisibility(View.GONE);
                setViewDrawablesLTRB(txtSchedule, null, null, null, null);
                txtSchedule.setText(Utilities.getFormattedDate((eventDetail.getEventSchedules().get(0)).getScheduleDate(), "MM/dd/yyyy", "MMM dd, yyyy"));
                getEventSeating().setSelected(true);
                txtSeatings.setText(getEventSeating().getStartTime() + "-" + getEventSeating().getEndTime());

                manageValidSeating(eventDetail.getEventSeatings(), getEvent().getEventDetail().getEventSchedules());

            } else if (eventDetail.getIsMultiDayEvent() && eventDetail.getEventSeatings().size() > 1) {
                linTwoButtons.setVisibility(View.VISIBLE);
                txtFullTextView.setVisibility(View.GONE);
                txtSchedule.setText(getSelectedDaysCount() + " Days selected");
                getEventSeating().setSelected(true);
                txtSeatings.setText(getEventSeating().getStartTime() + "-" + getEventSeating().getEndTime());
                manageValidSeating(eventDetail.getEventSeatings(), getListSelectDays());

            } else if (!eventDetail.getIsMultiDayEvent() && eventDetail.getEventSeatings().size() < 2) {
                linTwoButtons.setVisibility(View.GONE);
                txtFullTextView.setVisibility(View.VISIBLE);
                if(!getEvent().getShowSeatingTime()){
                    txtFullTextView.setText(Utilities.getFormattedDate((eventDetail.getEventSchedules().get(0)).getScheduleDate(), "MM/dd/yyyy", "EEEE, MMM dd"));
                } else {
                    txtFullTextView.setText(
                            Utilities.getFormattedDate((eventDetail.getEventSchedules().get(0)).getScheduleDate(), "MM/dd/yyyy", "EEEE, MMM dd")
                                    + " at "
                                    + getEventSeating().getStartTime()
                                    + "-" + getEventSeating().getEndTime()
                    );
                }
                getEventSeating().setSelected(true);
                manageValidSeating(eventDetail.getEventSeatings(), getEvent().getEventDetail().getEventSchedules());
            }
        }
        setAvailableCountLabel();


    }

    /**
     * Decides whether the reserve button shows, based on dates and times, and only when the event
     * allows reservations today; otherwise it leaves the button untouched. Dates are compared as
     * whole days in "MM/dd/yyyy". Whatever visibility results, INVISIBLE also sets
     * reserveButtonHidded. A failure is logged and keeps whatever visibility was set before it.
     */
    private void manageValidSeating(final ArrayList<EventSeating> seatings, final ArrayList<EventSchedule> schedules) {
        try {



            if (getEvent().getIsReservationAllowedToday())
            {
                // For one seating on one day, a past session hides the button when its day is
                // today or earlier and shows it when the day is still ahead.
                if(seatings.size() == 1 && schedules.size() == 1)
                {
                    if(seatings.get(0).isSessionPast() )
                    {
                        String defaultFormat = "MM/dd/yyyy";

                        // the session is over and its day is today or earlier
                        if (Utilities.getFormattedDateInDate(schedules.get(0).getScheduleDate(), defaultFormat, defaultFormat)
                                .compareTo(Utilities.getDateFromCustomFormat(Calendar.getInstance().getTime(), defaultFormat)) <= 0) {
                            btnReserve.setVisibility(View.INVISIBLE);
                            showInfoDialog("Event Seating time has already passed.");
                        } else {
                            btnReserve.setVisibility(View.VISIBLE);
                        }

                    }
                    else
                    {
                        btnReserve.setVisibility(View.VISIBLE);
                    }

                }
                else if (seatings.size() > 1 && schedules.size() > 1) {

                    if (!isForcedSchedule) {
                        String defaultFormat = "MM/dd/yyyy";
                        btnReserve.setVisibility(View.INVISIBLE);
                        for (EventSchedule eventSchedule : schedules) {
                            if (eventSchedule.isSelected()) {
                                // a selected day after today keeps reservation available
                                if (Utilities.getFormattedDateInDate(eventSchedule.getScheduleDate(), defaultFormat, defaultFormat)
                                        .compareTo(Utilities.getDateFromCustomFormat(Calendar.getInstance().getTime(), defaultFormat)) > 0) {
                                    btnReserve.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        btnReserve.setVisibility(View.VISIBLE);
                    }

                }

                else if (seatings.size() == 1 && schedules.size() > 1) {
                    if (!isForcedSchedule) {
                        String defaultFormat = "MM/dd/yyyy";
                        btnReserve.setVisibility(View.INVISIBLE);
                        for (EventSchedule eventSchedule : schedules) {
                            if (eventSchedule.isSelected()) {
                                // a selected day after today keeps reservation available
                                if (Utilities.getFormattedDateInDate(eventSchedule.getScheduleDate(), defaultFormat, defaultFormat)
                                        .compareTo(Utilities.getDateFromCustomFormat(Calendar.getInstance().getTime(), defaultFormat)) > 0) {
                                    btnReserve.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        btnReserve.setVisibility(View.VISIBLE);
                    }

                } else if ( seatings.size() > 1 && schedules.size() == 1) {
                    for (EventSeating eventSeating : seatings) {
                        if (eventSeating.isSelected())
                        {
                            if (Utilities.getFormattedDateInDate(schedules.get(0).getScheduleDate(), "MM/dd/yyyy", "MM/dd/yyyy")
                                    .compareTo(Utilities.getDateFromCustomFormat(Calendar.getInstance().getTime(), "MM/dd/yyyy")) == 0) {
                                if (Utilities.isDateTimePassed(eventSeating.getEndTime(), schedules.get(0).getScheduleDate())) {
                                    btnReserve.setVisibility(View.INVISIBLE);
                                } else {
                                    btnReserve.setVisibility(View.VISIBLE);
                                }
                            } else
                            {
                                btnReserve.setVisibility(View.VISIBLE);
                            }
                            break;
                        }

                    }
                } else
                {
                    // Any other combination, such as an empty seating or schedule list, hides the
                    // button.
                    btnReserve.setVisibility(View.INVISIBLE);
                }
                if (btnReserve.getVisibility() == View.INVISIBLE) {
                    setReserveButtonHidded(true);
                }
            }

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Groups the detail's seating counts by seating id; for example, two counts for seating 5 on
     * different schedules end up in one list under key 5.
     */
    private void populateEventSeatingCounts() {
        if (getEvent().getEventDetail().getEventSeatingCounts() != null) {
            for (EventSeatingCounts counts : getEvent().getEventDetail().getEventSeatingCounts()) {
                ArrayList<EventSeatingCounts> tempCounts;
                if (getSeatingCounts().get(counts.getSeatingId()) != null) {
                    tempCounts = getSeatingCounts().get(counts.getSeatingId());
                } else {
                    tempCounts = new ArrayList<>();
                }
                tempCounts.add(counts);
                getSeatingCounts().put(counts.getSeatingId(), tempCounts);
            }
        }

    }

    /**
     * Shows a reservation on screen. The status label ends up as "status : attendees", or empty
     * when the status is null. A saved reservation (positive id) marks its own seating and days as
     * selected and restores the selectors. An unsaved one becomes a new reservation with every day
     * that has not passed and the first seating. A non-editable reservation finally leaves the
     * button INVISIBLE, even after the GONE set for saved reservations.
     */
    private void populateExistingReservation(EventReservation reservation) {
        txtSchedule.setVisibility(View.VISIBLE);
        txtSeatings.setVisibility(View.VISIBLE);
        // The field is replaced first, because loadEventTimeSelections and ifSeatingCapacityFull
        // below read this.eventReservation.
        this.eventReservation = reservation;
        String count = getReservationsCount(reservation);
        if (count != null) {
            txtLblStatus.setVisibility(View.VISIBLE);
            txtLblStatus.setText(count);
        }
        String statusText = "";
        if (reservation != null && reservation.getStatus() != null) {
            statusText = reservation.getStatus() + " : " + reservation.getEventAttendees().size();
        }

        // Whatever getReservationsCount set above is overwritten here with the spaced format.
        txtLblStatus.setText(statusText);

        btnReserve.setText(RESERVED_BUTTON_TEXT);
        themeManager.setShapeBackgroundColor(btnReserve.getBackground());
        if (getEvent().getEventDetail() != null) {
            EventDetail eventDetail = getEvent().getEventDetail();

            if (reservation.getReservationId() > 0 ) {
                //manage seatings selection
                if (eventDetail.getEventSeatings() != null) {

                    for (EventSeating eventSeating : eventDetail.getEventSeatings()) {
                        // Seatings are matched by seating id against the reservation's seating,
                        // which must be non-null for a saved reservation.
                        if (eventSeating.getSeatingId() == reservation.getEventSeating().getSeatingId()) {
                            eventSeating.setSelected(true);
                            eventSeating.setSeatingDisabled(false);

                        } else {
                            eventSeating.setSelected(false);
                            // Other seatings are locked only when the properties have loaded and
                            // forbid changing timings (value 0); otherwise they stay selectable.
                            if ((getEventProperties() != null) && (getEventProperties().getAllowChangeTimingsInExistingReservation() == 0)) {
                                eventSeating.setSeatingDisabled(true);
                            }


                        }
                    }
                }
                //manage schedules selection
                if (getEvent().getEventDetail().getEventSchedules() != null) {
                    for (EventSchedule eventSchedule : getEvent().getEventDetail().getEventSchedules()) {
                        eventSchedule.setSelected(false);

                        // A day counts as selected when any of the reservation's schedules has the
                        // same schedule id; every other day is cleared first.
                        for (EventSchedule eventSchedule1 : reservation.getEventSchedule()) {

                            if (eventSchedule.getScheduleId() == eventSchedule1.getScheduleId()) {
                                eventSchedule.setSelected(true);
                            }
                        }
                    }
                }


                loadEventTimeSelections(eventReservation);


                // A saved but non-editable reservation cannot change its days or seating, so both
                // selectors stop responding and the button is removed.
                if(!reservation.isEditableReservation()){
                    btnReserve.setVisibility(View.GONE);
                    txtSeatings.setClickable(false);
                    txtSchedule.setClickable(false);
                }

            } else {


                //here new reservation is started so the first seating slot will be selected


                ArrayList<EventSchedule> arrayScheduleSeatings = new ArrayList<EventSchedule>();
                // The new reservation gets the event and member ids before its days and seating
                // are filled in.
                eventReservation.setEventId(getEvent().getEventId());
                eventReservation.setMemberId(Configuration.getInstance().getMember().getMemberId());
                for (EventSchedule eventSchedule : eventDetail.getEventSchedules()) {
                    // Days that have passed stay in the list with their flag cleared, so the
                    // reservation holds every day and getSelectedDaysCount counts only the flagged
                    // ones.
                    if (eventSchedule.isDatePassed()) {
                        eventSchedule.setSelected(false);
                    } else {
                        eventSchedule.setSelected(true);
                    }

                    arrayScheduleSeatings.add(eventSchedule);
                }
                int counter = 0;

                // Only the first seating is flagged, which matches the seating set on the
                // reservation below; an event with no seatings throws at get(0).
                for (EventSeating eventSeating : eventDetail.getEventSeatings()) {
                    if (counter == 0) {
                        eventSeating.setSelected(true);
                    } else {
                        eventSeating.setSelected(false);
                    }
                    counter++;
                }

                eventReservation.setEventSchedule(arrayScheduleSeatings);
                eventReservation.setEventSeating(eventDetail.getEventSeatings().get(0));
                setListSelectDays(arrayScheduleSeatings);
                setEventSeating(eventDetail.getEventSeatings().get(0));
                loadEventTimeSelections(eventReservation);
                ifSeatingCapacityFull(this.getEventSeating());
            }

            if(!reservation.isEditableReservation()){
                btnReserve.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Returns null when reservations are open, and otherwise the reason they are not. Outside the
     * reservation window, the reason lists whatever start and end parts exist; for example, start
     * date S with time T and end date E with no time give "Reservations are allowed from S T to
     * E". After that come events that need no registration, then any status other than open. A
     * failure is logged and returns null, which callers treat as open.
     */
    private String registrationAllowCheckMsg() {
        try {
            if (!getEvent().getIsReservationAllowedToday()) {
                String msg = "Reservations are allowed from ";
                if (event.getReservationStartDate() != null) {
                    msg = msg + event.getReservationStartDate();
                    if (event.getReservationStartTime() != null) {
                        msg = msg + " " + event.getReservationStartTime();
                    }
                }
                if (event.getReservationEndDate() != null) {
                    msg = msg + " to " + event.getReservationEndDate();
                    if (event.getReservationEndTime() != null) {
                        msg = msg + " " + event.getReservationEndTime();
                    }
                }
                return msg;
            }

            if (event.getStatus() == Constants.EVENT_STATUS_NO_REGISTRATION_REQUIERED) {
                return "No Registration Required";
            }

            if (event.getStatus() == Constants.EVENT_STATUS_OPEN_FOR_RESERVATIONS) {
                return null;
            } else {
                return "Reservations not allowed in Event";
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        return null;

    }

    /**
     * The label always reflects the current seating and selected days through getAvailableCount.
     */
    private void setAvailableCountLabel() {

        txtAvailable.setText("Available : " + getAvailableCount(0));
    }

    /**
     * Runs when the day popup is dismissed: it puts the down arrow back and refreshes the day
     * count and available count.
     */
    private void showSelectedDays() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable img = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_down_arrow);
            themeManager.getColoredDrawable(img);
            setViewDrawablesLTRB(txtSchedule, null, null, img, null);
        } else {
            Drawable img = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_down_arrow);
            themeManager.getColoredDrawable(img);
            setViewDrawablesLTRB(txtSchedule, null, null, img, null);
        }
        txtSchedule.setText(getSelectedDaysCount() + " Days selected");
        setAvailableCountLabel();
    }

    /**
     * Lists the days in a popup; tapping a day that has not passed toggles it in listSelectDays
     * and rechecks the button. Toggling is off when the schedule is forced, and the only selected
     * day cannot be removed, so the selection never becomes empty. For example, with A and B
     * selected, tapping B removes it; with only A selected, tapping A does nothing. The popup is
     * not focusable and ignores outside touches, so it stays until the day selector is tapped
     * again or the popups are dismissed.
     */
    private void showSelectionDates(List<EventSchedule> list, View anchor) {

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_up_window_more, null);
        popupWindow = new PopupWindow(view, (int) getResources().getDimension(R.dimen.x150dp), ViewGroup.LayoutParams.WRAP_CONTENT);

        ListView listMenu = (ScrollListenerListView) view.findViewById(R.id.listMenu);

        themeManager.applyListDividerColor(listMenu);


        adapterEventSchedules = new ArrayListAdapter<EventSchedule>(getActivity(), list, new EventScheduleBinder(getActivity(), this));
        listMenu.setAdapter(adapterEventSchedules);
        listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps do nothing for events that need no registration or before an event is
                // loaded.
                if (getEvent() == null || getEvent().getStatus() == Constants.EVENT_STATUS_NO_REGISTRATION_REQUIERED) {
                    return;
                }
                EventSchedule model = (EventSchedule) adapterEventSchedules.getItem(position);

                if(!model.isDatePassed()) {
                    if (getListSelectDays() != null && !getEvent().getEventDetail().getEnforceResForEntireSchedule()) {
                        if (!(getListSelectDays().size() == 1 && getListSelectDays().get(0).getScheduleId() == model.getScheduleId())) {
                            if (model.isSelected()) {
                                // Removal goes through the iterator, because removing from the
                                // list inside a for-each loop would throw
                                // ConcurrentModificationException.
                                Iterator<EventSchedule> arrayIterator = getListSelectDays().iterator();
                                while (arrayIterator.hasNext()) {
                                    EventSchedule ss = arrayIterator.next();
                                    if (model.getScheduleId() == ss.getScheduleId()) {
                                        model.setSelected(false);
                                        arrayIterator.remove();
                                    }
                                }

                            } else {
                                model.setSelected(true);
                                // The getter returns the field itself, so adding here changes
                                // listSelectDays directly.
                                List<EventSchedule> array = getListSelectDays();
                                array.add(model);
                            }
                            // getEventSeatingArrayList() is filled by loadEventTimeSelections, so
                            // days can only be toggled after that has run.
                            manageValidSeating(getEventSeatingArrayList(), getListSelectDays());
                        }

                    }

                    adapterEventSchedules.notifyDataSetChanged();

                }

            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.update();
        popupWindow.showAsDropDown(anchor);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showSelectedDays();
            }
        });
    }

    /**
     * Lists the seatings in a popup. Choosing a different seating moves the selected flag to it,
     * makes it the current seating and refreshes the labels. It then rebuilds the days against the
     * new seating's times and reruns the date and capacity checks. Choosing the current seating
     * only closes the popup.
     */
    private void showTimings(List<EventSeating> list, View anchor) {

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_up_window_more, null);
        popupWindowSeatings = new PopupWindow(view, (int) getResources().getDimension(R.dimen.x150dp), ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView listMenu = (ScrollListenerListView) view.findViewById(R.id.listMenu);
        themeManager.applyListDividerColor(listMenu);
        adapterEventSeatings = new ArrayListAdapter<EventSeating>(getActivity(), list, new SeatingScheduleBinder(getActivity(), this));
        listMenu.setAdapter(adapterEventSeatings);
        listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (getEvent() == null || getEvent().getStatus() == Constants.EVENT_STATUS_NO_REGISTRATION_REQUIERED) {
                    return;
                }
                EventSeating selectedTime = (EventSeating) adapterEventSeatings.getItem(position);
                popupWindowSeatings.dismiss();
                if (selectedTime.getSeatingId() == getEventSeating().getSeatingId()) {
                    return;
                }

                // Only the seating that was current loses its flag, and the loop stops at the
                // first id match.
                for (EventSeating eventSeating : event.getEventDetail().getEventSeatings()) {
                    if (eventSeating.getSeatingId() == getEventSeating().getSeatingId()) {
                        eventSeating.setSelected(false);
                        break;
                    }

                }
                selectedTime.setSelected(!selectedTime.isSelected());

                setEventSeating(selectedTime);
                txtSeatings.setText(selectedTime.getStartTime() + "-" + selectedTime.getEndTime());

                setAvailableCountLabel();
                adapterEventSeatings.notifyDataSetChanged();
                // The days are rebuilt from the full schedule list after the flag change, because
                // setListSelectDays finds the seating through its flag and keeps or drops each day
                // by that seating's end time.
                setListSelectDays(getEvent().getEventDetail().getEventSchedules());
                if (getEvent().getEventDetail().getEventSchedules().size() > 1) {
                    txtSchedule.setText(getSelectedDaysCount() + " Days selected");
                }
                manageValidSeating(event.getEventDetail().getEventSeatings(), getListSelectDays());
                ifSeatingCapacityFull(EventDetailsFragment.this.getEventSeating());
            }
        });
        popupWindowSeatings.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindowSeatings.setOutsideTouchable(false);
        popupWindowSeatings.setFocusable(false);
        popupWindowSeatings.update();
        popupWindowSeatings.showAsDropDown(anchor);
        // Dismissal in any way puts the down arrow back on the seating selector.
        popupWindowSeatings.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    Drawable img = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_down_arrow);
                    themeManager.getColoredDrawable(img);
                    setViewDrawablesLTRB(txtSeatings, null, null, img, null);


                } else {
                    Drawable img = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_down_arrow);
                    themeManager.getColoredDrawable(img);
                    setViewDrawablesLTRB(txtSeatings, null, null, img, null);
                }
            }
        });
    }

    /**
     * Applies theme colours and text styles to the header, labels, selectors and button, then sets
     * down arrows on both selectors.
     */
    @Override
    protected void applyFragmentTheme() {

        themeManager.applySecondaryColor(linH2);
        themeManager.applySecondaryFontColor(txtEventLocation);
        themeManager.applySecondaryFontColor(txtLblStatus);

        ArrayList<Object> list = new ArrayList();
        themeManager.applyGroupB1TextStyle(list);

        themeManager.applyH1TextStyle(txtEventName);
        themeManager.applyBackgroundFontColor(txtEventName);

        themeManager.applyCustomFontColor(edtEventDetails, "#000000");
        themeManager.applySecondaryFontColor(txtSchedule);
        themeManager.applySecondaryFontColor(txtSeatings);
        themeManager.applySecondaryFontColor(txtFullTextView);

        themeManager.applyDividerColor(viewDivider);

        // The View Reservations background gets a transparent fill and is then given the theme's
        // disabled font colour through the edit-text shape helper.
        themeManager.setShapeBackgroundColor(txtViewReservations.getBackground(), "#00000000");
        themeManager.setShapeBackgroundColorEditText(txtViewReservations.getBackground(), theme.getTypography().getFontColor().getFontDisableColor().getColorCode());

        themeManager.setShapeBackgroundColor(txtFullTextView.getBackground(), theme.getPalette().getSecondaryColor().getColorCode());
        themeManager.setShapeBackgroundColor(txtSchedule.getBackground(), theme.getPalette().getSecondaryColor().getColorCode());
        themeManager.setShapeBackgroundColor(txtSeatings.getBackground(), theme.getPalette().getSecondaryColor().getColorCode());

        themeManager.setShapeBackgroundColor(btnReserve.getBackground());
        themeManager.applyPrimaryFontColor(btnReserve);


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable img = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_down_arrow);
            themeManager.getColoredDrawable(img);
            setViewDrawablesLTRB(txtSchedule, null, null, img, null);
            setViewDrawablesLTRB(txtSeatings, null, null, img, null);

        } else {
            Drawable img = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_down_arrow);
            themeManager.getColoredDrawable(img);
            setViewDrawablesLTRB(txtSchedule, null, null, img, null);
            setViewDrawablesLTRB(txtSeatings, null, null, img, null);
        }
    }

    public String getEndTimeFromActivities() {
        return endTimeFromActivities;
    }

    public Event getEvent() {
        return event;
    }

    public EventProperties getEventProperties() {
        return eventProperties;
    }

    public EventReservation getEventReservation() {
        return eventReservation;
    }

    public EventSeating getEventSeating() {
        return eventSeating;
    }

    public ArrayList<EventSeating> getEventSeatingArrayList() {
        return eventSeatingArrayList;
    }

    /**
     * Returns the live list, which the day popup and setListSelectDays change in place.
     */
    public ArrayList<EventSchedule> getListSelectDays() {
        return listSelectDays;
    }

    public ArrayList<EventReservation> getMemberEventReservations() {
        return memberEventReservations;
    }

    public int getNavigationFrom() {
        return navigationFrom;
    }

    public HashMap<Integer, ArrayList<EventSeatingCounts>> getSeatingCounts() {
        return seatingCounts;
    }

    /**
     * Counts flagged entries, not list size. A reservation seeded with passed days holds unflagged
     * entries, so for example four days with one passed give 3. A null or empty list gives 0.
     */
    public int getSelectedDaysCount() {
        int counter = 0;
        ArrayList<EventSchedule> eventSchedules = getListSelectDays();
        if(eventSchedules!=null && getListSelectDays().size() > 0){
            for(EventSchedule schedule:getListSelectDays()){
                if(schedule.isSelected()){
                    counter++;
                }
            }
        }

        return  counter;
    }

    public String getStartTimeFromActivities() {
        return startTimeFromActivities;
    }

    /**
     * Checks the seatings returned by the different-session screen in order. The first one with no
     * guest places left triggers the wait-list or full handling and ends the method. Each seating
     * checked before that disables the button for events that need no registration and runs the
     * permission checks, which can show the not-allowed dialog once per seating. The checks run
     * only while reservations are open.
     */
    public void ifSeatingCapacityFullForMultipleSession(ArrayList<EventSeating> eventSeatingArrayList) {

        try {
            for (EventSeating eventSeating : eventSeatingArrayList) {
                if (eventSeating != null && registrationAllowCheckMsg() == null) {
                    if(eventSeating.getTotalAvailableGuests()<=0){
                        if(getEvent().getAllowAddToWaitListOnlineReservations()){
                            showInfoDialog(WAITINGLIST_MESSAGE);
                            btnReserve.setText(WAITING_BUTTON_TEXT);
                            btnReserve.setBackground(getDrawable(R.drawable.shape_cornered_yellow_filled));
                        }else{
                            showInfoDialog(CAPACITY_FULL_MESSAGE);
                            btnReserve.setVisibility(View.INVISIBLE);
                        }
                        return;
                    }else {
                        if (getEvent().getStatus() == Constants.EVENT_STATUS_NO_REGISTRATION_REQUIERED) {

                            btnReserve.setEnabled(false);
                        }
                    }
                }

                try {
                    if (getEvent() != null && !getEvent().getAllowCreateOnlineReservations()) {
                        btnReserve.setVisibility(View.INVISIBLE);
                        showInfoDialog(ONLINR_RESERVATION_NOT_ALLOWED_MESSAGE);
                        // continue skips the guest check for this seating and goes on with the
                        // next one.
                        continue;
                    }
                    // guest members may only reserve when the event allows guest reservations
                    if (getMember().getType() == 1) {
                        if (!(getEvent().isAllowCreateOnlineReservationsForGuest() && getEvent().getAllowGuest()))
                        {
                            btnReserve.setVisibility(View.INVISIBLE);
                            showInfoDialog(ONLINR_RESERVATION_NOT_ALLOWED_MESSAGE);
                        }
                    }
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
            }

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public boolean isFromActivities() {
        return fromActivities;
    }

    public boolean isReserveButtonHidded() {
        return reserveButtonHidded;
    }

    /**
     * Opens the picture full screen with the event name as title, using the description, or the
     * fixed text "Description" when it is missing; a missing picture gives a null URL.
     */
    public void loadEventPicture() {
        ImageInfo inf = new ImageInfo();
        inf.setImageUrl(getEvent().getEventPicture() != null && getEvent().getEventPicture().getImageInfo() != null ?
                getEvent().getEventPicture().getImageInfo() : null);
        inf.setTitle(getEvent().getEventName());
        inf.setImageDescription(getEvent().getDescription() != null && !getEvent().getDescription().isEmpty() ? getEvent().getDescription() : "Description");
        getMainActivity().showImageView(inf, true, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bottom menu is set up by class name once the activity exists.
        handleBottomMenu(EventDetailsFragment.class.getSimpleName());
    }

    /**
     * Takes the event, days and seatings chosen elsewhere. A non-null event replaces the current
     * one, and accessCount goes up on every call. Only when both lists are non-empty does the
     * first seating become current, the seating list get replaced in place, and the per-seating
     * capacity check run. A null list throws, and the error is logged.
     */
    public void onCallBackReceived(Event event, ArrayList<EventSchedule> listScheduleDays, ArrayList<EventSeating> seatings) {
        try {
            if (event != null) {
                setEvent(event);
            }

            directReserve = false;
            accessCount += 1;
            if (!listScheduleDays.isEmpty() && !seatings.isEmpty()) {
                setEventSeating(seatings.get(0));
                this.getEventSeatingArrayList().clear();
                this.getEventSeatingArrayList().addAll(seatings);
                ifSeatingCapacityFullForMultipleSession(this.getEventSeatingArrayList());
                setAvailableCountLabel();
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void onClick(View v) {
        // clickedAgain compares against the last click time recorded on the next line, so a quick
        // second tap is dropped before any action.
        if (clickedAgain()) {
            return;
        }
        setmLastClickTime(getSystemClockTime());

        switch (v.getId()) {
            case R.id.imgEvent:
                loadEventPicture();
                break;
            case R.id.txtLoadReservationDetails:
                handleEventDetailsNavigation();
                break;
            case R.id.txtFullTextView:
                handleEventDifferentSessionNavigation();
                break;
            // A second tap on the day selector closes its open popup instead of reopening it; an
            // open seating popup is closed first, and the list opens only for events with more
            // than one schedule day.
            case R.id.txtSchedule:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    break;
                }
                if (popupWindowSeatings != null && popupWindowSeatings.isShowing()) {
                    popupWindowSeatings.dismiss();
                }
                if (event.getEventDetail().getEventSchedules() != null && event.getEventDetail().getEventSchedules().size() > 1) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        Drawable img = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_up_arrow);
                        themeManager.getColoredDrawable(img);
                        setViewDrawablesLTRB(txtSchedule, null, null, img, null);
                    } else {
                        Drawable img = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_up_arrow);
                        themeManager.getColoredDrawable(img);
                        setViewDrawablesLTRB(txtSchedule, null, null, img, null);
                    }

                    // A forced schedule lists only the days already selected, while otherwise
                    // every schedule day is offered.
                    if(this.isForcedSchedule) {
                        showSelectionDates(getListSelectDays(), txtSchedule);
                    }
                    else
                    {
                        showSelectionDates(getEvent().getEventDetail().getEventSchedules(), txtSchedule);
                    }

                }
                break;
            // Mirrors the day selector: it toggles its own popup, closes the day popup, and opens
            // only for events with more than one seating.
            case R.id.txtSeatings:
                if (popupWindowSeatings != null && popupWindowSeatings.isShowing()) {
                    popupWindowSeatings.dismiss();
                    break;
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if (event.getEventDetail().getEventSeatings() != null && event.getEventDetail().getEventSeatings().size() > 1) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        Drawable img = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_up_arrow);
                        themeManager.getColoredDrawable(img);
                        setViewDrawablesLTRB(txtSeatings, null, null, img, null);
                    } else {
                        Drawable img = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_up_arrow);
                        themeManager.getColoredDrawable(img);
                        setViewDrawablesLTRB(txtSeatings, null, null, img, null);
                    }
                    showTimings(event.getEventDetail().getEventSeatings(), txtSeatings);
                }
                break;
            case R.id.txtViewReservations:
                hideAllPopUpWindows();
                showLoader();
                // A limit of 0 asks for all of them.
                eventManager.loadPublishedReservations(getMember().getMemberId(), getEvent().getEventId(), 0, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        // An invalid reply only hides the loader; a valid one goes to
                        // handleEventReservation, which handles an empty list.
                        if (response.isValid()) {
                            ArrayList<EventReservation> models = (ArrayList<EventReservation>) response.getResponse();
                            handleEventReservation(models);
                        }
                    }
                });
        }
    }

    /**
     * Reads everything from the arguments, which must be present. The event JSON may be missing,
     * in which case Gson returns null and loadEventDetails falls back to the eventId string.
     * KEY_FROM is read as an int, and the seating times count only when both keys exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventManager = new EventManager(getActivity());
        eventReservation = new EventReservation();
        String eventString = getArguments().getString(Constants.KEY_EVENT);
         eventId = getArguments().getString( Constants.KEY_EVENT_ID);
        if (getArguments().containsKey("KEY_FROM")) {
            this.setNavigationFrom( getArguments().getInt( "KEY_FROM") );
        }

        if ( getArguments().containsKey("key_event_seating_start_time") &&
                getArguments().containsKey("key_event_seating_end_time") ) {
            setStartTimeFromActivities(getArguments().getString("key_event_seating_start_time"));
            setEndTimeFromActivities(getArguments().getString("key_event_seating_end_time"));
            setFromActivities(true);
        }
        setEvent(gson.fromJson(eventString, Event.class));
        String memberEventReservationsString = getArguments().getString("key_event_reservations");
        // A TypeToken keeps the element type, so Gson builds EventReservation objects in the list
        // instead of generic maps.
        Type listType = new TypeToken<ArrayList<EventReservation>>() {
        }.getType();
        setMemberEventReservations(gson.fromJson(memberEventReservationsString, listType));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_event_details, container, false);
        // ButterKnife fills the annotated view fields here, so no method that touches them may run
        // before onCreateView.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroy() {
        // Closes any popup still showing, since each one is anchored to this fragment's views.
        hideAllPopUpWindows();
        super.onDestroy();
    }


    /**
     * Popups are dismissed, and the scroll listener is taken off the window, as the view goes, since
     * they hold its views.
     */
    @Override
    public void onDestroyView() {
        // The listener went to the window's observer when the view was attached, and the view is
        // detached by now, so it is removed from the window's.
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        // Both popups are dismissed whether or not they are showing, because calling dismiss on a
        // closed popup has no effect.
        if( popupWindowSeatings!=null) {
            popupWindowSeatings.dismiss();
        }

        if( popupWindow!=null) {
            popupWindow.dismiss();
        }
        super.onDestroyView();
    }

    //Reservation Adapter Click on a specific reservation
    @Override
    public void onItemClicked(Object object) {
        // A saved reservation is shown directly. Any other reservation resets showDialog and the
        // navigation origin to 2, is adopted, and causes the detail to be fetched again, which
        // reruns properties loading and the prompt about existing reservations.
        if (object instanceof EventReservation) {
            EventReservation model = (EventReservation) object;
            if (model.getReservationId() > 0) {
                populateExistingReservation(model);
            } else {
                showDialog = true;
                setNavigationFrom(2);
                setEventReservation(model);
                loadEventDetails();

            }
        }
    }

    /**
     * The order matters: listeners are attached before the detail load starts, so the views
     * respond as soon as it fills them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setEventListeners();
        loadEventDetails();
    }

    /**
     * The top bar shows a fixed title with no right icon, no title click and no title arrow.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        customTopBar.setTitle("Event Reservation");
        getCustomTopBar().getTitleText().setOnClickListener(null);
        setViewDrawablesLTRB(getCustomTopBar().getTitleText(), null, null, null, null);
    }

    public void setEndTimeFromActivities(String time) {
        this.endTimeFromActivities = time;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    /**
     * Routes every tap on the selectors, the button, the picture, the summary and View
     * Reservations to onClick. It also adds the scroll listener that onDestroyView removes.
     */
    @Override
    protected void setEventListeners() {
        txtSchedule.setOnClickListener(this);
        txtSeatings.setOnClickListener(this);
        btnReserve.setOnClickListener(this);
        imgEvent.setOnClickListener(this);
        txtFullTextView.setOnClickListener(this);
        txtViewReservations.setOnClickListener(this);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                try {

                    int scrollY = scrollView.getScrollY();
                    Utilities.log("Scrolling", "" + scrollY);

                    // At the very top, the indicator is hidden; any other offset shows it, and a
                    // failure is ignored silently.
                    if (scrollY == 0) {
                        if (viewScroll.getVisibility() == View.VISIBLE) {
                            viewScroll.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        viewScroll.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }

            }
        });
    }

    public void setEventProperties(EventProperties eventProperties) {
        this.eventProperties = eventProperties;

    }

    public void setEventReservation(EventReservation eventReservation) {
        this.eventReservation = eventReservation;
    }

    public void setEventSeating(EventSeating eventSeating) {
        this.eventSeating = eventSeating;
    }

    public void setEventSeatingArrayList(ArrayList<EventSeating> eventSeatingArrayList) {
        this.eventSeatingArrayList = eventSeatingArrayList;
    }

    public void setFromActivities(boolean fromActivities) {
        this.fromActivities = fromActivities;
    }

    /**
     * Rebuilds listSelectDays from the given days and updates their flags against the seating
     * found by getSelectedSeating. Days that have passed are cleared and left out unless the
     * schedule is forced. A forced schedule selects and keeps each day on which that seating's end
     * time has not passed. Otherwise, a future day on which the seating has already ended is
     * cleared, except in a single-schedule event with seatings, where it is kept selected; a day
     * that is still open is kept only if it was already selected.
     */
    public void setListSelectDays(ArrayList<EventSchedule> listSelectDays) {
        this.listSelectDays = new ArrayList<EventSchedule>();

        // The flag is only ever set here, never cleared, so once an event enforces its whole
        // schedule it stays forced for this fragment.
        if (getEvent() != null && getEvent().getEventDetail() != null && getEvent().getEventDetail().getEnforceResForEntireSchedule()) {

            isForcedSchedule = true;
        }

        EventSeating eventSeating = new EventSeating();

        // The seating is looked up from the flags or the activity times before the loop, so every
        // day is judged by the same seating; an event with no seatings throws here.
        EventSeating selectedEventSeating = getSelectedSeating(getEvent().getEventDetail().getEventSeatings());

        for (EventSchedule schedule : listSelectDays) {
            //We will only change if its not a forced select and date is not past, otherwise we will let his select the days manually
            if (!schedule.isDatePassed() || isForcedSchedule) {
                //If this is force we will select all future here.
                if (isForcedSchedule) {

                    if (selectedEventSeating == null || Utilities.isDateTimePassed(selectedEventSeating.getEndTime(), schedule.getScheduleDate())) {
                    } else {
                        schedule.setSelected(true);
                        this.listSelectDays.add(schedule);
                    }
                    //This will make sure that we are only selecting days according to last selected time.
                } else {
                    // this is the case for non-forced but still this will make sure if time is future against last selected time we are selecting that.
                    if (selectedEventSeating == null || Utilities.isDateTimePassed(selectedEventSeating.getEndTime(), schedule.getScheduleDate())) {
                        if (getEvent().getEventDetail().getEventSchedules().size() == 1 && getEvent().getEventDetail().getEventSeatings().size() > 0) {
                            schedule.setSelected(true);
                            this.listSelectDays.add(schedule);
                        } else {
                            schedule.setSelected(false);
                        }
                    } else if (schedule.isSelected()) {
                        this.listSelectDays.add(schedule);
                    } else {
                    }
                }
            } else {
                //This is our else condition and will execute if the date is past, Simply for keeping the thing clean.
                schedule.setSelected(false);
            }
        }
    }

    public void setMemberEventReservations(ArrayList<EventReservation> memberEventReservations) {
        this.memberEventReservations = memberEventReservations;
    }

    public void setNavigationFrom(int navigationFrom) {
        this.navigationFrom = navigationFrom;
    }

    public void setReserveButtonHidded(boolean reserveButtonHidded) {
        this.reserveButtonHidded = reserveButtonHidded;
    }

    /**
     * Replaces the whole map, which populateEventSeatingCounts then appends to.
     */
    public void setSeatingCounts(HashMap<Integer, ArrayList<EventSeatingCounts>> seatingCounts) {
        this.seatingCounts = seatingCounts;
    }

    public void setStartTimeFromActivities(String time) {
        this.startTimeFromActivities = time;
    }
}

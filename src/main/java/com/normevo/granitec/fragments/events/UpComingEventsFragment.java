/*
 * Shows the member's upcoming events in a list and lets the user narrow it by title, location,
 * event type and a From/To date through a slide-in search panel. Locations and event types are
 * fetched to fill one wheel picker that both choices share, while three separate wheels fill the
 * date fields. Each resume reloads the full list with the member's reservations, which are kept in
 * a table keyed by event id and handed to the row binder and to the details screen. A filter field
 * counts as unset while it still shows its placeholder text. A search either reshows the cached
 * events without a request or sends the set fields to the event manager. Touching the root or the
 * list collapses every picker, the search panel and the keyboard.
 */
package com.normevo.granitec.fragments.events;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.normevo.granitec.R;
import com.normevo.granitec.adapters.abstracts.ArrayListAdapter;
import com.normevo.granitec.callbacks.OnDetectScrollListener;
import com.normevo.granitec.callbacks.OnFetchData;
import com.normevo.granitec.callbacks.OnItemClickCallback;
import com.normevo.granitec.customviews.AnyButtonView;
import com.normevo.granitec.customviews.AnyEditTextView;
import com.normevo.granitec.customviews.AnyTextView;
import com.normevo.granitec.customviews.CustomNumberPicker;
import com.normevo.granitec.customviews.CustomTopBar;
import com.normevo.granitec.customviews.ScrollListenerListView;
import com.normevo.granitec.dao.Constants;
import com.normevo.granitec.dao.Response;
import com.normevo.granitec.dao.events.EventManager;
import com.normevo.granitec.dao.events.EventReservation;
import com.normevo.granitec.dao.events.UpcomingEventCriteria;
import com.normevo.granitec.dao.locations.LocationsManager;
import com.normevo.granitec.dao.sidemenuitem.SideMenuItemManager;
import com.normevo.granitec.fragments.OfflineContentWebPageFragment;
import com.normevo.granitec.fragments.abstracts.BaseFragment;
import com.normevo.granitec.model.EventsWrapper;
import com.normevo.granitec.model.Location;
import com.normevo.granitec.model.event.Event;
import com.normevo.granitec.model.event.EventType;
import com.normevo.granitec.model.event.UpComingEventsProperties;
import com.normevo.granitec.model.notifications.GeneralDetails;
import com.normevo.granitec.utils.Utilities;
import com.normevo.granitec.viewbinders.PaymentDatesBinder;
import com.normevo.granitec.viewbinders.UpComingEventsBinder;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Fragment for the upcoming events list. It is its own click listener for the filter controls and
 * its own touch listener for collapsing the panels, and both are wired in setEventListeners.
 */
public class UpComingEventsFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Text put back into the search summary box by resetSearchFilter; showInfo leaves the box
     * unchanged when no filter is set.
     */
    private static final String DEFAULT_SEARCH_TEXT = "Search Upcoming Events";
    /**
     * Placeholder texts for the filter fields. filterEvents and showInfo treat a field as unset
     * while its text still equals its placeholder, compared ignoring case, so the clear buttons
     * and resetSearchFilter must write these exact strings back.
     */
    private final String EVENT_LOCATION = "Event Location";
    private final String EVENT_TYPE = "Event Type";
    private final String DATE_FROM = "From";
    private final String DATE_TO = "To";
    LocationsManager locationsManager;
    @BindView(R.id.btnRemoveFilter)
    AnyButtonView btnRemoveFilter;
    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;
    @BindView(R.id.imgHideSearchBar)
    ImageView imgHideSearchBar;
    @BindView(R.id.imgCrossTo)
    ImageView imgCrossTo;
    @BindView(R.id.imgCrossFrom)
    ImageView imgCrossFrom;
    @BindView(R.id.imgCrossType)
    ImageView imgCrossType;
    @BindView(R.id.imgCrossLocation)
    ImageView imgCrossLocation;
    @BindView(R.id.linTo)
    RelativeLayout linTo;
    @BindView(R.id.linFrom)
    RelativeLayout linFrom;
    @BindView(R.id.txtTo)
    AnyTextView txtTo;
    @BindView(R.id.txtFrom)
    AnyTextView txtFrom;
    @BindView(R.id.listUpComingEvents)
    ScrollListenerListView listUpComingEvents;
    @BindView(R.id.linH2Dialog)
    LinearLayout linH2Dialog;
    /**
     * Panel shown for both the location wheel and the event type wheel. The two choices share one
     * NumberPicker, so the wheel is refilled each time one of them opens.
     */
    @BindView(R.id.linLocationPicker)
    LinearLayout linLocationPicker;
    @BindView(R.id.pickerGeneric)
    CustomNumberPicker pickerGeneric;
    @BindView(R.id.linUpComingEventsSearch)
    LinearLayout linUpComingEventsSearch;

    @BindView(R.id.linSeach)
    LinearLayout linSeach;
    @BindView(R.id.linEventType)
    RelativeLayout linEventType;
    @BindView(R.id.linEventLocations)
    RelativeLayout linEventLocations;

    @BindView(R.id.txtEventTitle)
    AnyEditTextView txtEventTitle;
    @BindView(R.id.txtEventType)
    AnyTextView txtEventType;
    @BindView(R.id.txtEventLocation)
    AnyTextView txtEventLocation;
    @BindView(R.id.viewScroll)
    ImageView viewScroll;
    @BindView(R.id.txtSearch)
    AnyButtonView txtSearch;
    @BindView(R.id.relRoot)
    RelativeLayout relRoot;
    @BindView(R.id.linDatePicker)
    LinearLayout linDatePicker;
    @BindView(R.id.pickerMonths)
    NumberPicker pickerMonths;
    @BindView(R.id.pickerDays)
    NumberPicker pickerDays;
    @BindView(R.id.pickerYears)
    NumberPicker pickerYears;
    /**
     * Slide-in search panel. searchBarVisible mirrors whether it is shown, and every toggle of the
     * panel goes through that flag.
     */
    @BindView(R.id.relativeRoot)
    RelativeLayout relativeRoot;
    /**
     * Summary box above the list: tapping it toggles the search panel, and showInfo writes the
     * values of the last search into it.
     */
    @BindView(R.id.txtSearchQuery)
    AnyTextView txtSearchQuery;
    EventManager eventManager;
    /**
     * Events from the most recent load, whether full or filtered; refreshUiList copies them into
     * the adapter.
     */
    private ArrayList<Event> events;
    View view;
    private ArrayListAdapter<Event> adapterUpcomingEvents;
    private ArrayListAdapter<String> adapterLocations;
    private ArrayList<Location> locations;
    private Animation animSlideIn;
    private Animation animSlideInBottom;
    private Animation animSlideOut;
    private Animation animSlideOutBottom;
    UpComingEventsBinder upComingEventsBinder;
    /**
     * Visibility flags for the search panel and for each picker. The showHide methods toggle on
     * these flags rather than on the views, so any path that hides a panel must also clear its
     * flag, as the hide methods do.
     */
    private boolean searchBarVisible = false;
    private boolean locationPopUpShown = false;
    private PopupWindow popUpLocationSelect;
    private NumberPicker pickerLocation;
    private boolean datePickerVisible = false;
    private boolean locationPicker = false;
    private boolean typePicker = false;
    /**
     * Location name last picked on the wheel; null means none. The wheel's tap handler uses this
     * to decide what to write into the location field.
     */
    private String locationSelected;
    private String eventTypeSelected;
    /**
     * Which date field the date wheels edit: true for From, false for To. The wheel listeners read
     * it when a value changes, so onClick sets it before opening the picker.
     */
    private boolean  isFrom = false;
    /**
     * Current wheel selections, joined by handleFromDate into a MMM/dd/yyyy string.
     * populateDatePicker reseeds them to the current month and day and to the first year entry.
     */
    private String monthsSelected = null;
    private String daySelected = null;
    private String yearSelected = null;
    /**
     * Chosen dates in MM/dd/yyyy form, written by handleFromDate. filterEvents builds its criteria
     * from the field text instead of these.
     */
    protected String dateTo;
    protected String dateFrom;
    private ArrayList<EventType> eventTypes;
    /**
     * The member's reservations grouped by event id. The table is rebuilt on each load and passed
     * to the row binder and to the details screen.
     */
    Hashtable<Integer, ArrayList<EventReservation>> eventsReservations = new Hashtable<>();
    /**
     * Returns a new fragment with no arguments. All its state comes from preferences and from the
     * managers created in onCreate.
     */
    public static BaseFragment newInstance() {
        return new UpComingEventsFragment();
    }

    /**
     * Replaces the reservation table with the one the event manager builds from the flat
     * reservation list.
     */
    private void calculateEventReservations(ArrayList<EventReservation>response){
        eventsReservations=eventManager.parseEventReservationsListToHashTable(response);
    }
    private long eventId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        events = new ArrayList<>();
        locations = new ArrayList<>();
        locationsManager = new LocationsManager(getActivity());
        eventManager = new EventManager(getActivity());
        animSlideIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_top);
        animSlideInBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
        animSlideOutBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
        animSlideOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_top);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_up_coming_events, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The screen is only built once list display properties are stored in preferences;
        // otherwise they are fetched first, and their arrival builds it.
        if(prefHelper.getUpComingEventsProperties()!=null){
            initUpComingEvents();
        }else{
            getUpComingEventsProperties();
        }
    }

    @Override
    protected void applyFragmentTheme() {
        showDownArrow(txtFrom);
        showDownArrow(txtTo);
        showDownArrow(txtEventLocation);
        showDownArrow(txtEventType);
        themeManager.applyBackgroundColor(linH2Dialog);
        themeManager.applyHintColorAsText(txtEventLocation);
        themeManager.applyHintColorAsText(txtFrom);
        themeManager.applyHintColorAsText(txtTo);
        themeManager.applyHintColorAsText(txtEventType);

        themeManager.setShapeBackgroundColor(txtSearchQuery.getBackground(), theme.getPalette().getBackgroundColor().getColorCode());
        themeManager.setShapeBackgroundColor(relativeRoot.getBackground(), theme.getPalette().getBackgroundColor().getColorCode());
        themeManager.setShapeBackgroundColorEditText(relativeRoot.getBackground(), theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
        themeManager.applyNumberPickerBackground(linDatePicker);
        themeManager.applyNumberPickerBackground(linLocationPicker);
        themeManager.applyNumberPickerBackground(linEventType);
        getDrawable(R.drawable.ic_under_line_field);
        themeManager.setShapeBackgroundColorEditText(txtSearchQuery.getBackground(), theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
        Drawable searchWhiteDrawable = getDrawable(R.drawable.ic_search_white_24dp);
        themeManager.getColoredDrawable(searchWhiteDrawable, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.setShapeBackgroundColorEditText(txtSearchQuery.getBackground(), theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
        themeManager.applyEditTextBackground(txtEventTitle);
        themeManager.applyEditTextBackground(txtFrom);
        themeManager.applyEditTextBackground(txtTo);
        themeManager.applyEditTextBackground(txtEventLocation);
        themeManager.applyEditTextBackground(txtEventType);
        themeManager.applyIconsColorFilter(imgHideSearchBar, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
    }


    /**
     * Builds the screen once display properties are stored. The list and adapter are set up first,
     * because the fetch callbacks below write into them; then the location, date and type pickers
     * are filled and the title field's Done key is wired.
     */
    private void initUpComingEvents(){
        initViews();
        // locations starts as an empty list from onCreate, so the first build fetches them, and a
        // non-empty list from an earlier fetch is reused. A null list goes to
        // populateLocationPicker, which hides the location row.
        if(getLocations()!=null && getLocations().size()<1){
            getLocationSearchingLocations();
        }else{
            populateLocationPicker();
        }
        populateDatePicker();
        getEventTypes(getMemberId());
        // Done on the keyboard runs the search like the Search button, except that the summary box
        // is not updated.
        txtEventTitle.setImeOptions(EditorInfo.IME_ACTION_DONE);
        setEditDoneListener(txtEventTitle, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object item) {
                showHideSearchBar();
                filterEvents();
                hideKeyboard();
            }
        });

    }


    /**
     * Loads event types for the member. An invalid response leaves eventTypes as it was and the
     * type wheel unfilled.
     */
    private void getEventTypes(int memberId) {
        eventManager.loadEventTypes(memberId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if(response.isValid()){
                    handleEventTypes(response);
                }
            }
        });
    }

    /**
     * Stores the types and fills the shared wheel with their names.
     */
    private void handleEventTypes(Response response) {
        setEventTypes((ArrayList<EventType>)response.getResponse());
        populateTypePickers();
    }

    /**
     * Maps event types to their names in list order, so a wheel index is also an index into
     * eventTypes. Returns null when there are none. For three types the array has three entries
     * and the wheel's max value becomes 2.
     */
    private String[] getEventTypesPickers() {
        String[] eventsTypeString=null;
        if(eventTypes!=null && eventTypes.size()>0){
            eventsTypeString=new String[eventTypes.size()];
            for(int count=0;count<eventTypes.size();count++){
                eventsTypeString[count]= eventTypes.get(count).getEventTypeName();
            }
        }
        return eventsTypeString;
    }

    /**
     * Fetches event locations; only a valid response stores them and fills the wheel.
     */
    private void getLocationSearchingLocations() {
        locationsManager.loadEventLocations(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if(response.isValid()){
                    handleLocations(response);
                }
            }
        });
    }

    private void handleLocations(Response response){
        setLocations((ArrayList<Location>) response.getResponse());
        populateLocationPicker();
    }

    /**
     * Index into locations of the chosen location, -1 for none. getEventLocation reads the id at
     * this index whenever the location field holds a name.
     */
    public int locationIndexSelected=-1;
    /**
     * Time of the last accepted list tap, taken from SystemClock.elapsedRealtime and used to drop
     * taps that come less than a second apart.
     */
    private long mLastClickTime = 0;

    /**
     * Runs the search. When every field is at its placeholder and no type is chosen, it only
     * reloads the adapter from the cached events, with no request. Otherwise it sends an
     * UpcomingEventCriteria holding just the fields that are set, and replaces the list with the
     * server's result.
     */
    private void filterEvents() {

        String eventLocationText,eventTitle,fromDate,toDate;
        // The type is tested through selectedTypeIndex rather than its text, because the clear and
        // reset paths set the index back to -1.
        if (getText(txtEventTitle).equalsIgnoreCase("") && getText(txtEventLocation).equalsIgnoreCase(EVENT_LOCATION) && getText(txtFrom).equalsIgnoreCase(DATE_FROM) && getText(txtTo).equalsIgnoreCase(DATE_TO) && selectedTypeIndex==-1) {
            refreshUiList();
        }else{
            eventTitle=null;
            // Location starts as an empty string rather than null, so getEventLocation turns it
            // into a null id.
            eventLocationText="";
            fromDate=null;
            toDate=null;
            if(!getText(txtEventTitle).equalsIgnoreCase("")){
                eventTitle=getText(txtEventTitle);
            }
            if(!getText(txtEventLocation).equalsIgnoreCase(EVENT_LOCATION)){
                eventLocationText=getText(txtEventLocation);
            }
            if(!getText(txtFrom).equalsIgnoreCase(DATE_FROM)){
                fromDate=getText(txtFrom);
            }
            if(!getText(txtTo).equalsIgnoreCase(DATE_TO)){
                toDate=getText(txtTo);
            }
            UpcomingEventCriteria upcomingEventCriteria=new UpcomingEventCriteria();
            upcomingEventCriteria.setMemberId(getMemberId());
            upcomingEventCriteria.setEventLocationId(getEventLocation(eventLocationText));
            upcomingEventCriteria.setEventTitle(eventTitle);
            // Dates are parsed from the displayed MMM dd yyyy text and sent as MM/dd/yyyy; an
            // unset date stays out of the criteria.
            if(fromDate!=null) {
                upcomingEventCriteria.setFromDate(Utilities.getFormattedDate(fromDate, "MMM dd yyyy", "MM/dd/yyyy"));
            }
            if(toDate!=null){
                upcomingEventCriteria.setToDate(Utilities.getFormattedDate(toDate, "MMM dd yyyy", "MM/dd/yyyy"));
            }
            // The wheel index maps straight to eventTypes because getEventTypesPickers keeps the
            // list order.
            if(selectedTypeIndex!=-1){
                upcomingEventCriteria.setEventType(eventTypes.get(selectedTypeIndex).getEventTypeId());
            }
            showLoader();
            eventManager.getUpComingEventsByFilter(upcomingEventCriteria, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // The list is cleared before validity is checked, so a failed search shows an
                    // empty list rather than stale rows.
                    hideLoader();
                    adapterUpcomingEvents.clearList();
                    if(response.isValid()){
                        loadUpComingEvents(response);
                    }
                }
            });
        }

    }

    /**
     * Returns the id of the location at locationIndexSelected when a location name is set, or null
     * so that the criteria carries no location.
     */
    private Integer getEventLocation(String eventLocationText) {
        Integer eventLocation=null;
        if(eventLocationText!=null && !eventLocationText.isEmpty()){
            eventLocation=locations.get(locationIndexSelected).getLocationId();
        }
        return eventLocation;
    }

    /**
     * Shows the cached events: copies them into eventsSearch and replaces the adapter contents
     * with them.
     */
    private void refreshUiList() {
        eventsSearch = new ArrayList<>();
        eventsSearch.addAll(getEvents());
        adapterUpcomingEvents.clearList();
        adapterUpcomingEvents.addAll(getEvents());
    }


    /**
     * Search button handling. It runs the filter, then toggles the search panel, which is open
     * when the button is pressed, then closes every picker and hides the keyboard.
     */
    private void handleSearchMechanism() {
        filterEvents();
        showHideSearchBar();
        hideDatePicker();
        hideLocationPicker();
        hideEventTypePicker();
        Utilities.hideKeyboard(getActivity());
    }

    /**
     * Location names in list order, so a wheel index matches an index into locations. Returns null
     * when there are none, which makes populateLocationPicker hide the location row.
     */
    private String[] getLocationsInArray() {
        String[] locationsToReturn = null;
        if (locations != null && locations.size() > 0) {
            locationsToReturn = new String[locations.size()];

            for (int i = 0; i < locations.size(); i++) {
                locationsToReturn[i] = locations.get(i).getLocationName();
            }
        }
        return locationsToReturn;
    }

    /**
     * Writes a comma-separated summary of the set filters into the search box. Each field is
     * followed by a comma and a space except To, so a title of yoga plus a location of Hall A
     * gives yoga, Hall A, with the trailing separator. With nothing set, the box keeps its old
     * text.
     */
    private void showInfo() {
        StringBuilder  stringBuilderText = new StringBuilder();
        if (!getText(txtEventTitle).equalsIgnoreCase("")) {
            stringBuilderText.append(getText(txtEventTitle) + ", ");
        }
        if (!getText(txtEventLocation).equalsIgnoreCase(EVENT_LOCATION)) {
            stringBuilderText.append(getText(txtEventLocation) + ", ");
        }
        if (!getText(txtEventType).equalsIgnoreCase(EVENT_TYPE)) {
            stringBuilderText.append(getText(txtEventType) + ", ");
        }
        if (!getText(txtFrom).equalsIgnoreCase(DATE_FROM)) {
            stringBuilderText.append(getText(txtFrom) + ", ");
        }
        if (!getText(txtTo).equalsIgnoreCase(DATE_TO)) {
            stringBuilderText.append(getText(txtTo));
        }
        if (!stringBuilderText.toString().equalsIgnoreCase("")) {
            txtSearchQuery.setText(stringBuilderText.toString());
        }
    }


    /**
     * Sets up the shared wheel, the row binder built from the stored display properties, and the
     * adapter, which starts empty and is filled by loadUpComingEvents.
     */
    private void initViews() {
        pickerLocation=(NumberPicker) view.findViewById(R.id.picker_generic);
        upComingEventsBinder = new UpComingEventsBinder(getActivity(), this, prefHelper.getUpComingEventsProperties());
        adapterUpcomingEvents = new ArrayListAdapter<>(getActivity(), new ArrayList<Event>(), upComingEventsBinder);
        listUpComingEvents.setAdapter(adapterUpcomingEvents);
        // A tap opens the event. Events with module id 27 open their fetched description; the rest
        // open EventDetailsFragment with the event and the member's reservations for it, both as
        // JSON.
        listUpComingEvents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                // For a tap at 5000 ms and another at 5600 ms, the gap of 600 is under 1000, so
                // the second tap is dropped and the stored time stays 5000; only accepted taps
                // update it.
                mLastClickTime = SystemClock.elapsedRealtime();
                // Remembered so that loadUpComingEvents can scroll back to this row when the list
                // reloads on return.
                setLastSelectedIndex(position);
                Event event = (Event) adapterUpcomingEvents.getItem(position);
                if (event.getModuleId() == 27) {
                    handleNSConnectEvent(event);
                } else {
                    Bundle eventDetailsBundle = new Bundle();
                    // The event id is added as a string next to the event JSON. The reservation
                    // list may be absent from the table for an event the member has not reserved.
                    eventDetailsBundle.putString(Constants.KEY_EVENT, GsonInstrumentation.toJson(new Gson(),event));
                    eventDetailsBundle.putString(Constants.KEY_EVENT_ID, Integer.toString(event.getEventId()));

                    // the member's reservations for this event
                    ArrayList<EventReservation> reservations = eventsReservations.get(event.getEventId());
                    eventDetailsBundle.putString("key_event_reservations", GsonInstrumentation.toJson(new Gson(),reservations));

                    EventDetailsFragment eventDetailsFragment = new EventDetailsFragment();
                    eventDetailsFragment.setArguments(eventDetailsBundle);
                    replaceFragment(eventDetailsFragment);
                }
            }});
        // A long press hands the event name to Utilities.deleteEvent. Returning false leaves the
        // press unconsumed.
        listUpComingEvents.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Utilities.deleteEvent(((Event) parent.getItemAtPosition(position)).getEventName(), getActivity(), true);
                return false;
            }
        });
    }

    /**
     * Shows the loader, fetches this event's description by id, and on a valid response opens it
     * in OfflineContentWebPageFragment titled with the event name. The loader is hidden on every
     * response, valid or not.
     */
    private void handleNSConnectEvent(final Event event) {
        showLoader();

        SideMenuItemManager sideMenuItemManager = new SideMenuItemManager(getActivity());
        sideMenuItemManager.getNSConnectEventDescription(event.getEventId(), new OnFetchData() {

            @Override
            public void receivedData(Response response) {
                hideLoader();

                // All three checks pass before the cast, so a null payload opens nothing.
                if (response != null && response.getResponse() != null && response.isValid()) {
                    String contentDescription = (String) response.getResponse();
                    replaceFragment(OfflineContentWebPageFragment.newInstance(new GeneralDetails(event.getEventName(), contentDescription)));
                }

            }

        });
    }

    /**
     * Order matters: the binder gets the new reservations before the adapter is refilled, so the
     * rows draw with the current reservation state.
     */
    private void updateEventsList(ArrayList<Event> upcomingEvents) {
        upComingEventsBinder.setEventReservations(eventsReservations);
        setEvents(upcomingEvents);
        refreshUiList();
    }
    /**
     * Position of the last opened row. 0 means none and turns off the scroll restore.
     */
    private int lastSelectedIndex = 0;

    /**
     * Fetches the list display properties, stores them and only then builds the screen. An invalid
     * response leaves the screen unbuilt.
     */
    private void getUpComingEventsProperties() {
        eventManager.loadUpComingEventsProperties(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if(response.isValid()){
                    // Stored before initUpComingEvents runs, because initViews reads the
                    // properties back from preferences for the row binder.
                    prefHelper.putUpComingEventsProperties((UpComingEventsProperties)response.getResponse());
                    initUpComingEvents();
                }

            }
        });
    }

    /**
     * Marks this screen in the bottom menu by its class name.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(UpComingEventsFragment.class.getSimpleName());
    }

    /**
     * Shared handler for full and filtered loads. It rebuilds the reservation table from the
     * wrapper, then refills the list. A null wrapper leaves both untouched, and an empty event
     * list leaves the adapter cleared while events keeps its previous contents.
     */
    private void loadUpComingEvents(Response response) {
        EventsWrapper eventsWrapper = (EventsWrapper) response.getResponse();
        if(eventsWrapper!=null) {
            ArrayList<Event> upcomingEvents = eventsWrapper.getEvents();
            if(eventsReservations!=null){
                eventsReservations.clear();
            }
            calculateEventReservations(eventsWrapper.getMemberReservations());
            adapterUpcomingEvents.clearList();
            if ((upcomingEvents != null) && (upcomingEvents.size() > 0)) {
                updateEventsList(upcomingEvents);
                // Scrolls back only when a row was opened and at least one row lies after it. With
                // index 3 and 5 events, 5 > 4 and the list scrolls; with 4 events it does not.
                if ((getLastSelectedIndex() != 0) && (upcomingEvents.size() > getLastSelectedIndex() + 1)) {
                    listUpComingEvents.smoothScrollToPosition(getLastSelectedIndex());
                }
            }else{
                adapterUpcomingEvents.clearList();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtSearch:
                handleSearchMechanism();
                // Runs after the search so the summary shows the values that were searched.
                showInfo();
                break;
            case R.id.txtSearchQuery:
                // The same toggle as showHideSearchBar.
                if (!isSearchBarVisible()) {
                    relativeRoot.setVisibility(View.VISIBLE);
                    relativeRoot.startAnimation(animSlideIn);
                } else {
                    relativeRoot.startAnimation(animSlideOut);
                    relativeRoot.setVisibility(View.GONE);
                }
                setSearchBarVisible(!isSearchBarVisible());
                break;
            // Restores the placeholder so filterEvents treats From as unset. The list is not
            // fetched again until the next search.
            case R.id.imgCrossFrom:
                showDownArrow(txtFrom);
                txtFrom.setText(DATE_FROM);
                themeManager.applyHintColorAsText(txtFrom);
                imgCrossFrom.setVisibility(View.GONE);
                hideDatePicker();
                break;
            case R.id.imgCrossLocation:
                txtEventLocation.setText(EVENT_LOCATION);
                themeManager.applyHintColorAsText(txtEventLocation);
                imgCrossLocation.setVisibility(View.GONE);
                // Resetting the index to -1 and the chosen name must go with restoring the
                // placeholder, so the next filter sends no location and a tap writes no old name.
                locationIndexSelected=-1;
                locationSelected=null;
                filterEvents();
                break;
            case R.id.imgCrossTo:
                showDownArrow(txtTo);
                themeManager.applyHintColorAsText(txtTo);
                txtTo.setText(DATE_TO);
                imgCrossTo.setVisibility(View.GONE);
                hideDatePicker();
                break;
            case R.id.imgCrossType:
                txtEventType.setText(EVENT_TYPE);
                themeManager.applyHintColorAsText(txtEventType);
                imgCrossType.setVisibility(View.GONE);
                selectedTypeIndex=-1;
                filterEvents();
                break;
            // The wheels are reseeded to today before opening. isFrom is set first so that
            // showHideDatePicker puts the arrow on the right field and wheel changes update From.
            case R.id.txtFrom:
                populateDatePicker();
                isFrom = true;
                showHideDatePicker();
                break;
            case R.id.txtTo:
                populateDatePicker();
                isFrom = false;
                showHideDatePicker();
                break;
            case R.id.txtEventLocation:
                showHideLocationPicker();
                break;
            case R.id.linEventType:
                showHideTypePicker();
                break;
            // Clears every filter and reloads the full list.
            case R.id.btnRemoveFilter:
                resetSearchFilter();
                break;

            default:
                break;
        }
    }

    /**
     * Puts every filter back in its unset state: placeholders, -1 indexes and no chosen location.
     * It then closes the pickers, restores the default summary and fetches the full list with
     * reservations.
     */
    private void resetSearchFilter() {
        imgCrossType.setVisibility(View.GONE);
        imgCrossFrom.setVisibility(View.GONE);
        imgCrossTo.setVisibility(View.GONE);
        imgCrossLocation.setVisibility(View.GONE);
        txtEventTitle.setText("");
        txtFrom.setText(DATE_FROM);
        txtTo.setText(DATE_TO);
        resetTypeValue();
        resetLocationValue();
        selectedTypeIndex=-1;
        locationIndexSelected=-1;
        locationSelected=null;
        hideAllPickers();
        txtSearchQuery.setText(DEFAULT_SEARCH_TEXT);
        getUpComingEventsWithMemberReservations();
    }

    /**
     * Puts the location placeholder back with hint coloring.
     */
    private void resetLocationValue() {
        txtEventLocation.setText(EVENT_LOCATION);
        themeManager.applyHintColorAsText(txtEventLocation);
    }

    /**
     * Loads all upcoming events with the member's reservations behind the loader; used on every
     * resume and after a reset. An invalid response leaves the list as it was.
     */
    private void getUpComingEventsWithMemberReservations() {
        showLoader();
        eventManager.loadUpcommingEventsWithMemberReservations(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if(response.isValid()){
                    loadUpComingEvents(response);
                }
            }
        });
    }

    /**
     * Closes each picker; each hide does nothing if its panel is already gone.
     */
    private void hideAllPickers() {
        hideDatePicker();
        hideLocationPicker();
        hideEventTypePicker();
    }

    /**
     * Resets only the type text; callers reset selectedTypeIndex themselves.
     */
    private void resetTypeValue() {
        txtEventType.setText(EVENT_TYPE);
    }

    /**
     * Fills the three date wheels and seeds the selections: month and day from today when found in
     * their arrays, and year from the first entry. Each wheel change rewrites the active date
     * field through handleFromDate, and a tap on any wheel writes the date and closes the panel.
     */
    private void populateDatePicker() {
        final String[] months = getMonthsAsArray();
        final String[] years = getYearsAsArray();
        final String[] days = getMonthsDaysAsArray();
        int currentMonth = getCurrentMonth(months);
        int currentDay = getCurrentDay(days);
        monthsSelected = months[currentMonth];
        yearSelected = years[0];
        daySelected = days[currentDay];

        setNumberPickerDividerColor(pickerMonths,R.color.colorBlack);

        // Displayed values are cleared before the range changes and set again after setMaxValue,
        // so the range never changes while an old array is attached.
        pickerMonths.setDisplayedValues(null);
        pickerMonths.setSaveFromParentEnabled(false);
        pickerMonths.setSaveEnabled(true);
        pickerMonths.setValue(currentMonth);
        pickerMonths.setMaxValue(months.length - 1);
        pickerMonths.setDisplayedValues(months);
        pickerMonths.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerMonths.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                monthsSelected = months[newVal];
                handleFromDate(isFrom);
            }
        });
        pickerMonths.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleFromDate(isFrom);
                showHideDatePicker();

            }
        });
        pickerMonths.setSelected(true);
        //Years Array Start
        setNumberPickerDividerColor(pickerYears,R.color.colorBlack);
        pickerYears.setDisplayedValues(null);
        pickerYears.setSaveFromParentEnabled(false);
        pickerYears.setSaveEnabled(true);
        pickerYears.setMinValue(0);
        pickerYears.setMaxValue(years.length - 1);
        pickerYears.setDisplayedValues(years);
        pickerYears.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerYears.setWrapSelectorWheel(true);
        pickerYears.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                yearSelected = years[newVal];
                handleFromDate(isFrom);
            }
        });
        pickerYears.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleFromDate(isFrom);
                showHideDatePicker();

            }
        });
        //Years Array End

        setNumberPickerDividerColor(pickerDays,R.color.colorBlack);
        pickerDays.setSelected(true);
        pickerDays.setSaveFromParentEnabled(false);
        pickerDays.setSaveEnabled(true);

        pickerDays.setDisplayedValues(null);
        pickerDays.setMinValue(0);
        pickerDays.setValue(currentDay);
        pickerDays.setMaxValue(days.length - 1);
        pickerDays.setDisplayedValues(days);
        pickerDays.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerDays.setWrapSelectorWheel(true);
        pickerDays.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                daySelected = days[newVal];
                handleFromDate(isFrom);
            }
        });
        pickerDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleFromDate(isFrom);
                showHideDatePicker();

            }
        });
        pickerDays.setSelected(true);
    }

    /**
     * Finds the index of today's day, formatted dd, in the day array, matching case-insensitively.
     * Falls back to 0 when today is not found or either value is null. If index 6 held 07 and
     * today formats as 07, it returns 6.
     */
    private int getCurrentDay(String[] days) {

        int currentDay = 0;
        String currentDayText = Utilities.getCurrentDateInfRequireFormat("dd");
        if ((currentDayText != null) && (days != null)) {
            for (int count = 0; count < days.length; count++) {
                if (days[count].equalsIgnoreCase(currentDayText)) {
                    currentDay = count;
                    break;
                }
            }
        }
        return currentDay;
    }

    /**
     * The same search for the current month formatted MMM, falling back to the first month.
     */
    private int getCurrentMonth(String[] months) {
        int currentMonth = 0;
        String currentMonthText = Utilities.getCurrentDateInfRequireFormat("MMM");
        if ((currentMonthText != null) && (months != null)) {
            for (int count = 0; count < months.length; count++) {
                if (months[count].equalsIgnoreCase(currentMonthText)) {
                    currentMonth = count;
                    break;
                }
            }
        }
        return currentMonth;
    }

    /**
     * Hide Location
     */
    private void hideLocationPicker() {
        if ((linLocationPicker != null) && (linLocationPicker.getVisibility() == View.VISIBLE)) {
            linLocationPicker.setVisibility(View.GONE);
            linLocationPicker.startAnimation(animSlideOutBottom);
            setLocationPicker(false);
        }
    }

    /**
     * Hide Date Picker
     */
    private void hideDatePicker() {
        if ((linDatePicker != null) && (linDatePicker.getVisibility() == View.VISIBLE)) {
            linDatePicker.setVisibility(View.GONE);
            linDatePicker.startAnimation(animSlideOutBottom);
            setDatePickerVisible(false);
        }
    }

    /**
     * Hide Event Type Picker
     */
    private void hideEventTypePicker() {
        if ((linLocationPicker != null) && (linEventType.getVisibility() == View.VISIBLE)) {
            linLocationPicker.setVisibility(View.GONE);
            linLocationPicker.startAnimation(animSlideOutBottom);
            setTypePicker(false);
        }
    }

    /** populateLocationPicker the picker
     */
    private void populateLocationPicker() {
        final String locations[] = getLocationsInArray();
        if ((locations != null) && (locations.length > 0)) {
            setNumberPickerDividerColor(pickerLocation,R.color.colorBlack);
            pickerLocation.setDisplayedValues(null);
            pickerLocation.setMinValue(0);
            pickerLocation.setSaveFromParentEnabled(false);
            pickerLocation.setSaveEnabled(true);
            pickerLocation.setMaxValue(locations.length - 1);
            pickerLocation.setDisplayedValues(locations);
            if(locationIndexSelected!=-1){
                pickerLocation.setValue(locationIndexSelected);
            }else{
                locationIndexSelected=0;
                pickerLocation.setValue(0);
            }
            pickerLocation.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // No wrap, so scrolling stops at the first and last location.
            pickerLocation.setWrapSelectorWheel(false);
            // Scrolling writes the name into the field at once, with body text styling, so the
            // field follows the wheel before any tap.
            pickerLocation.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    locationIndexSelected=newVal;
                    locationSelected = locations[newVal];
                    txtEventLocation.setText(locationSelected);
                    themeManager.applyB1TextStyle(txtEventLocation);
                }
            });
            pickerLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With nothing scrolled to yet, a single location is taken automatically; with
                    // several, the field keeps its text until the wheel is moved.
                    if(locationSelected==null){
                        if((locations!=null) && locations.length==1){
                            locationSelected=locations[0];
                            txtEventLocation.setText(locationSelected);
                        }
                    }else{
                        txtEventLocation.setText(locationSelected);
                    }
                    themeManager.applyBackgroundFontColor(txtEventLocation);
                    imgCrossLocation.setVisibility(View.VISIBLE);
                    showHideLocationPicker();
                }
            });
            pickerLocation.setSelected(true);
        }else{
            linEventLocations.setVisibility(View.GONE);
        }
    }

    private int selectedTypeIndex=-1;
    /**
     * populateTypePickers the picker
     */
    private void populateTypePickers() {
        final String types[] = getEventTypesPickers();
        if ((types != null) && (types.length > 0)) {
            setNumberPickerDividerColor(pickerLocation,R.color.colorBlack);
            pickerLocation.setDisplayedValues(null);
            pickerLocation.setMinValue(0);
            pickerLocation.setSaveFromParentEnabled(false);
            pickerLocation.setSaveEnabled(true);
            pickerLocation.setMaxValue(types.length - 1);
            pickerLocation.setDisplayedValues(types);
            // A selectedTypeIndex of -1 leaves the wheel where it was and the field unchanged.
            if(selectedTypeIndex!=-1){
                pickerLocation.setValue(selectedTypeIndex);
                txtEventType.setText(types[selectedTypeIndex]);
                themeManager.applyB1TextStyle(txtEventType);
            }
            pickerLocation.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickerLocation.setWrapSelectorWheel(false);
            pickerLocation.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selectedTypeIndex=newVal;
                    eventTypeSelected = types[newVal];
                    txtEventType.setText(eventTypeSelected);
                    themeManager.applyB1TextStyle(txtEventType);
                }
            });
            // A tap confirms the type, shows the clear button and closes the panel; the list is
            // refiltered only on the next search.
            pickerLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap with nothing chosen selects the type the wheel shows.
                    if(selectedTypeIndex==-1){
                        selectedTypeIndex=pickerLocation.getValue();
                        if(types!=null){
                            eventTypeSelected = types[selectedTypeIndex];
                            txtEventType.setText(eventTypeSelected);
                        }
                    }else{
                        if(types!=null){
                            txtEventType.setText(types[selectedTypeIndex]);
                        }
                    }
                    imgCrossType.setVisibility(View.VISIBLE);
                    showHideTypePicker();
                }
            });
            pickerLocation.setSelected(true);
        }else{
            linEventType.setVisibility(View.GONE);
        }
    }

    /** show up arrow
     * @param anyTextView
     */
    private void showUpArrow(AnyTextView anyTextView) {
        Drawable upArrowWhiteDrawable = getDrawable(R.drawable.ic_up_arrow_white);
        themeManager.getColoredDrawable(upArrowWhiteDrawable, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        setViewDrawablesLTRB(anyTextView, null, null, upArrowWhiteDrawable, null);
    }

    /**
     * Puts the theme-tinted down arrow into the field's right drawable slot to show that its
     * picker is closed.
     */
    private void showDownArrow(AnyTextView anyTextView) {
        Drawable downArrowWhiteDrawable = getDrawable(R.drawable.ic_down_arrow_white);
        themeManager.getColoredDrawable(downArrowWhiteDrawable, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        setViewDrawablesLTRB(anyTextView, null, null, downArrowWhiteDrawable, null);
    }

    /**
     * Writes the wheel selections into the From or To field. The parts are joined as MMM/dd/yyyy,
     * stored in MM/dd/yyyy form and shown as MMM dd yyyy, and the field's clear button appears.
     */
    private void handleFromDate(boolean isFrom) {
        String date = monthsSelected + "/" + daySelected + "/" + yearSelected;
        if (isFrom) {
            dateFrom = Utilities.getFormattedDate(date, "MMM/dd/yyyy", "MM/dd/yyyy");
            String formattedDate=Utilities.getFormattedDate(date, "MMM/dd/yyyy", "MMM dd yyyy");
            txtFrom.setText(formattedDate);
            imgCrossFrom.setVisibility(View.VISIBLE);
            themeManager.applyBackgroundFontColor(txtFrom);
        } else {
            dateTo = Utilities.getFormattedDate(date, "MMM/dd/yyyy", "MM/dd/yyyy");
            String formattedDate=Utilities.getFormattedDate(date, "MMM/dd/yyyy", "MMM dd yyyy");
            txtTo.setText(formattedDate);
            imgCrossTo.setVisibility(View.VISIBLE);
            themeManager.applyBackgroundFontColor(txtTo);
        }
    }

    /**
     * Toggles the date panel on datePickerVisible. Opening also hides the keyboard, and the arrow
     * goes on whichever field isFrom names.
     */
    private void showHideDatePicker() {
        if (!isDatePickerVisible()) {
            Utilities.hideKeyboard(getActivity());
            linDatePicker.setVisibility(View.VISIBLE);
            linDatePicker.startAnimation(animSlideInBottom);
            showUpArrow(isFrom ? txtFrom : txtTo);
        } else {
            linDatePicker.setVisibility(View.GONE);
            linDatePicker.startAnimation(animSlideOutBottom);
            showDownArrow(isFrom ? txtFrom : txtTo);
        }
        setDatePickerVisible(!isDatePickerVisible());
    }

    /**
     * Builds a dropdown of location names under anchorView, as wide as the anchor. Choosing one
     * closes it, writes the name into the location field and shows its clear button, and dismissal
     * clears locationPopUpShown.
     */
    private void showLocationsNamesPopUp(List<Location> locations, View anchorView) {
        final ArrayList<String> locationsList_ = new ArrayList<>();
        for (Location location : locations) {
            locationsList_.add(location.getLocationName());
        }
        LayoutInflater inflaterHome = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layoutPopupView = inflaterHome.inflate(R.layout.pop_up_window_more, null);
        popUpLocationSelect = new PopupWindow(layoutPopupView, anchorView.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        ScrollListenerListView locationList = (ScrollListenerListView) layoutPopupView.findViewById(R.id.listMenu);
        locationList.setAdapter(adapterLocations = new ArrayListAdapter<>(getActivity(), locationsList_, new PaymentDatesBinder(getActivity(), this)));
        locationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popUpLocationSelect.dismiss();
                txtEventLocation.setText((String) adapterLocations.getItem(position));
                imgCrossLocation.setVisibility(View.VISIBLE);
            }
        });
        // A transparent background lets the popup draw without a frame; it is neither focusable
        // nor outside-touchable.
        popUpLocationSelect.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popUpLocationSelect.setOutsideTouchable(false);
        popUpLocationSelect.setFocusable(false);
        popUpLocationSelect.update();
        popUpLocationSelect.showAsDropDown(anchorView);
        popUpLocationSelect.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setLocationPopUpShown(false);
            }
        });
    }

    public boolean isLocationPopUpShown() {
        return locationPopUpShown;
    }

    public void setLocationPopUpShown(boolean locationPopUpShown) {
        this.locationPopUpShown = locationPopUpShown;
    }

    public ArrayList<Event> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<Event> events) {
        this.events = events;
    }


    public String getEventTypeSelected() {
        return eventTypeSelected;
    }

    public void setEventTypeSelected(String eventTypeSelected) {
        this.eventTypeSelected = eventTypeSelected;
    }

    public boolean isSearchBarVisible() {
        return searchBarVisible;
    }

    public void setSearchBarVisible(boolean searchBarVisible) {
        this.searchBarVisible = searchBarVisible;
    }

    /**
     * Toggles the search panel with a slide animation and flips searchBarVisible.
     */
    private void showHideSearchBar() {


        if (!isSearchBarVisible()) {
            relativeRoot.setVisibility(View.VISIBLE);
            relativeRoot.startAnimation(animSlideIn);
        } else {
            relativeRoot.startAnimation(animSlideOut);
            relativeRoot.setVisibility(View.GONE);
        }
        setSearchBarVisible(!isSearchBarVisible());
    }

    /**
     * Opening hides the keyboard and the other pickers, then refills the shared wheel with
     * locations, because the type picker may have loaded types into it last.
     */
    private void showHideLocationPicker() {
        if (!isLocationPicker()) {
            Utilities.hideKeyboard(getActivity());
            hideDatePicker();
            hideEventTypePicker();
            populateLocationPicker();
            linLocationPicker.setVisibility(View.VISIBLE);
            linLocationPicker.startAnimation(animSlideInBottom);
            showUpArrow(txtEventLocation);
        } else {
            linLocationPicker.setVisibility(View.GONE);
            linLocationPicker.startAnimation(animSlideOutBottom);
            showDownArrow(txtEventLocation);
        }
        setLocationPicker(!isLocationPicker());
    }


    /**
     * Mirrors showHideLocationPicker for event types. It reuses the same panel and wheel, so it
     * refills the wheel with types before showing it.
     */
    private void showHideTypePicker() {
        if (!isTypePicker()) {
            Utilities.hideKeyboard(getActivity());
            hideLocationPicker();
            hideDatePicker();
            populateTypePickers();
            linLocationPicker.setVisibility(View.VISIBLE);
            linLocationPicker.startAnimation(animSlideInBottom);
            showUpArrow(txtEventType);
        } else {
            linLocationPicker.setVisibility(View.GONE);
            linLocationPicker.startAnimation(animSlideOutBottom);
            showDownArrow(txtEventType);
        }
        setTypePicker(!isTypePicker());
    }

    public boolean isTypePicker() {
        return typePicker;
    }

    public void setTypePicker(boolean typePicker) {
        this.typePicker = typePicker;
    }



    public boolean isDatePickerVisible() {
        return datePickerVisible;
    }

    public void setDatePickerVisible(boolean datePickerVisible) {
        this.datePickerVisible = datePickerVisible;
    }

    public boolean isLocationPicker() {
        return locationPicker;
    }

    public void setLocationPicker(boolean locationPicker) {
        this.locationPicker = locationPicker;
    }



    public ArrayList<Location> getLocations() {
        return locations;
    }

    public void setLocations(ArrayList<Location> locations) {
        this.locations = locations;
    }

    public ArrayList<EventType> getEventTypes() {
        return eventTypes;
    }

    public void setEventTypes(ArrayList<EventType> eventTypes) {
        this.eventTypes = eventTypes;
    }

    public int getLastSelectedIndex() {
        return lastSelectedIndex;
    }

    public void setLastSelectedIndex(int lastSelectedIndex) {
        this.lastSelectedIndex = lastSelectedIndex;
    }

    /**
     * Copy of the events last shown, made by refreshUiList.
     */
    private ArrayList<Event> eventsSearch;

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        customTopBar.setTitle(getMainActivity().getTitleText() != null && !getMainActivity().getTitleText().isEmpty() ? getMainActivity().getTitleText() : "Upcoming Events");
        BaseFragment.expand(customTopBar);
    }

    @Override
    protected void setEventListeners(){
        txtSearch.setOnClickListener(this);
        txtSearchQuery.setOnClickListener(this);
        imgCrossFrom.setOnClickListener(this);
        imgCrossLocation.setOnClickListener(this);
        imgCrossTo.setOnClickListener(this);
        txtEventLocation.setOnClickListener(this);
        txtFrom.setOnClickListener(this);
        linEventType.setOnClickListener(this);
        imgCrossType.setOnClickListener(this);
        txtTo.setOnClickListener(this);
        btnRemoveFilter.setOnClickListener(this);
        relRoot.setOnTouchListener(this);
        listUpComingEvents.setOnTouchListener(this);
        // Shows the scroll indicator while scrolling down and hides it while scrolling up.
        listUpComingEvents.setOnDetectScrollListener(new OnDetectScrollListener() {
            @Override
            public void onUpScrolling() {
                viewScroll.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onDownScrolling() {
                viewScroll.setVisibility(View.VISIBLE);
            }
            @Override
            public void onBottomScrollReached() {

            }

        });

        imgHideSearchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSearchBar();
            }
        });
    }

    /**
     * Hides the search bar
     */
    private void hideSearchBar() {
        if (relativeRoot != null && relativeRoot.getVisibility() == View.VISIBLE) {
            relativeRoot.setVisibility(View.GONE);
            relativeRoot.startAnimation(animSlideOut);
            setSearchBarVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getUpComingEventsWithMemberReservations();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hideDatePicker();
                hideLocationPicker();
                hideEventTypePicker();
                hideSearchBar();
                hideKeyboard();
                break;
        }
        // Returning false leaves the touch unconsumed, so the list still scrolls and handles taps.
        return false;
    }

}

/*
 * Shows an event's schedules as rows and its seatings as table cells, lets the user pick sessions
 * under rules set by three flags, and returns the picks to the fragment that opened it. onCreate
 * reads the event, the reservation and an access count from the arguments; onViewCreated runs
 * initViews, which groups seatings, inflates headers, date labels and cells, and preselects some
 * cells. Each view is kept in listViewSeating or listViewSeatingHeaders with its model as tag, and
 * most methods walk those lists, setting each tag's selected flag and repainting the view.
 * Confirming copies the picks onto the event and calls onCallBackReceived.
 */
package com.normevo.granitec.fragments.events;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.granitec.R;
import com.normevo.granitec.customviews.AnyButtonView;
import com.normevo.granitec.customviews.AnyTextView;
import com.normevo.granitec.customviews.CustomTopBar;
import com.normevo.granitec.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.granitec.dao.Constants;
import com.normevo.granitec.dao.events.EventProperties;
import com.normevo.granitec.dao.events.EventReservation;
import com.normevo.granitec.fragments.abstracts.BaseFragment;
import com.normevo.granitec.model.event.Event;
import com.normevo.granitec.model.event.EventSchedule;
import com.normevo.granitec.model.event.EventSeating;
import com.normevo.granitec.utils.Utilities;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class EventDifferentSessionDetailsFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, CallbackNextGenPicker {
    /**
     * Chooses the preselection path in initViews: Constants.KEY_EVENT, "KEY_RESERVATION", or
     * anything else for none. onCreate replaces this default with the "KEY_FROM" argument.
     */
    private String keyFrom = Constants.KEY_EVENT;
    /**
     * One entry per schedule of the event, in the event's order; each becomes a date label in the
     * fixed column and a row of cells in the grid.
     */
    private List<EventSchedule> schedulesHeaders = new ArrayList<>();
    /**
     * One detached copy per distinct seating code, sorted by SeatingCodeComparator, each shown as
     * a header cell above the grid columns.
     */
    private List<EventSeating> seatingHeaders = new ArrayList<>();
    /**
     * Every view inflated for the fixed column and the grid: an untagged spacer, date labels
     * tagged with EventSchedule, and cells tagged with EventSeating. Loops over it check the tag
     * type, so only cells are selected or repainted.
     */
    private ArrayList<LinearLayout> listViewSeating = new ArrayList<>();
    /**
     * Header cells, each tagged with a seating copy from seatingHeaders; their selected flags are
     * kept apart from the cells' flags.
     */
    private ArrayList<LinearLayout> listViewSeatingHeaders = new ArrayList<>();
    /**
     * The seating whose code was selected most recently; case 1 compares codes with it, and
     * unSelectPrevious clears the cells of its code. Preselection and clicks replace this fresh
     * instance, and only its code is read.
     */
    private EventSeating lastSeatingCode = new EventSeating();
    /**
     * Used by case 1 only: cells of the current code that the user deselected one by one. When a
     * cell of another code is clicked, cells of that new code in the same schedules are cleared,
     * then populateUnSelectedAgain rebuilds the list.
     */
    private ArrayList<EventSeating> unselectedCellsOfPreviousSeating = new ArrayList<>();
    /**
     * The event's seatings whose cell was selected at confirm time, filled by loadSynchronizeEvent
     * and passed to the callback.
     */
    ArrayList<EventSeating> selectedSeatings = new ArrayList<>();
    /**
     * Schedules holding at least one selected seating, filled together with selectedSeatings and
     * passed to the callback.
     */
    ArrayList<EventSchedule> selectedSchedules = new ArrayList<>();
    /**
     * Reservation id from the arguments, 0 when the key is absent because Bundle.getInt returns 0;
     * getReservationSeatings matches it against the reservation's own id and its parent id.
     */
    private int reservationId = 0;
    /**
     * Seating ids that populateReservationSeatings marks selected; filled from the reservation on
     * a first visit or from the event's selected flags on later visits.
     */
    private ArrayList<Integer> reservationSeatingIds = new ArrayList<>();

    /**
     * Copied from the event in onCreate; together with the two flags below it picks the case
     * number used for every click.
     */
    private boolean allowDifferentSessionForEachDay;
    //* With different sessions for each day allowed, either or both of the below may be set.


    private boolean allowResOnDiferentSessionOnDifferentDays;

    private boolean allowResOnMultipleSessionOnADay;

    /**
     * Left column: an invisible spacer level with the header row, then one date label per
     * schedule.
     */
    @BindView(R.id.tlFixedColumn)
    TableLayout tlFixedColumn;
    /**
     * Grid: the header row and a separator, then for each schedule a row of cells followed by a
     * separator.
     */
    @BindView(R.id.tlGridTable)
    TableLayout tlGridTable;
    @BindView(R.id.txtHeading)
    AnyTextView txtHeading;
    @BindView(R.id.linToolBar)
    LinearLayout linToolBar;
    /**
     * Target fragment, cast in onCreate, that receives the picks; when it is null, confirming does
     * nothing.
     */
    private EventDetailsFragment callBackFragment;
    private Event event;
    private EventProperties eventProperties;
    private EventReservation eventReservation;
    @BindView(R.id.txtMessage)
    AnyTextView txtMessage;
    @BindView(R.id.txtConfirmed)
    AnyButtonView txtConfirmed;
    @BindView(R.id.txtAvailable)
    AnyTextView txtAvailable;
    @BindView(R.id.txtUnavailable)
    AnyTextView txtUnavailable;
    @BindView(R.id.txtSelected)
    AnyTextView txtSelected;
    /**
     * From the "KEY_ACCESS_COUNT" argument; zero or less takes the first-visit paths in initViews,
     * anything higher restores the event's own selected flags.
     */
    private int accessCount = 0;

    /**
     * Created in onCreate; getReservationSeatings appends to it and returns it.
     */
    ArrayList<Integer> seatingIds = null;


    /**
     * Schedule id to that schedule's seatings, sorted by code; built in initViews and read to fill
     * each grid row. A schedule with no seatings gets no key.
     */
    private Map<Integer, ArrayList<EventSeating>> seatingsForEverySchedule = new HashMap<>();



    /**
     * Empty because every listener is attached when its view is inflated, and the confirm button's
     * listener is attached in applyFragmentTheme.
     */
    @Override
    protected void setEventListeners() {

    }


    /**
     * On a later visit, collects the ids of the event's seatings whose selected flag is set, so
     * that populateReservationSeatings can repaint them. It also starts selectedSeatings empty
     * before loadSynchronizeEvent refills it on confirm.
     */
    private void afterOnResumeFromEventDetail() {
        try{
            if(getEvent()!=null){
                selectedSeatings.clear();
                for (EventSchedule eventSchedule : getEvent().getEventDetail().getEventSchedules()) {
                    for (EventSeating eventSeating : getEvent().getEventDetail().getEventSeatings()) {
                        if(eventSeating.isSelected()){
                            reservationSeatingIds.add(eventSeating.getSeatingId());
                        }
                    }
                }
            }
        }catch (Exception ex){
            Utilities.log(ex);
        }
    }



    //* Case where different sessions for each day are allowed but reservations
    // on different sessions on different days are not
    private void changeSeatingSelectionCase1(EventSeating eventSeating) {
        // Runs after changeSelectionOfSeating has flipped the clicked cell's flag. With enforce
        // set, every cell of the clicked code copies the clicked cell's new state. Without it, a
        // click on a cell of the current code toggles only that cell and records or forgets it in
        // unselectedCellsOfPreviousSeating, while selecting a cell of another code selects that
        // whole code.
        try {
            if (listViewSeating != null) {
                for (LinearLayout linearLayout : listViewSeating) {
                    //*check to ensure that tag is not null
                    if (linearLayout.getTag() != null) {
                        //*check to ensure that tag is of type Seating
                        if (linearLayout.getTag() instanceof EventSeating) {
                            // The tag is the seating object itself, so setting its flag here also
                            // changes what later loops and the confirm step read.
                            EventSeating newSeating = (EventSeating) linearLayout.getTag();
                            //*check if the event seating code is same, the clicked seating is not selected, and enforce reservation is true,
                            // then we will unselect the seating
                            if (newSeating.getEventSeatingCode().equals(eventSeating.getEventSeatingCode()) && !eventSeating.isSelected() && getEvent().getEventDetail().getEnforceResForEntireSchedule()) {
                                newSeating.setSelected(false);
                                themeManager.applyBackgroundCustomColor(linearLayout.getChildAt(0), "#A0A0A0");
                                //*check if the event seating code is same, the clicked seating is selected, and enforce reservation is true,
                                // then we will just select the seating
                            } else if (newSeating.getEventSeatingCode().equals(eventSeating.getEventSeatingCode()) && eventSeating.isSelected() && getEvent().getEventDetail().getEnforceResForEntireSchedule()) {
                                newSeating.setSelected(true);
                                themeManager.applyBackgroundCustomColor(linearLayout.getChildAt(0), "#66FF66");
                                //*the clicked seating itself, while its seating code is the last selected one
                            } else if (newSeating.getSeatingId() == eventSeating.getSeatingId() && newSeating.getEventSeatingCode().equals(eventSeating.getEventSeatingCode()) && (this.lastSeatingCode).getEventSeatingCode().equals(eventSeating.getEventSeatingCode())) {
                                if (!eventSeating.isSelected() && !getEvent().getEventDetail().getEnforceResForEntireSchedule()) {
                                    newSeating.setSelected(false);
                                    themeManager.applyBackgroundCustomColor(linearLayout.getChildAt(0), "#A0A0A0");
                                    // Remembered so that, when the user moves to another code, the
                                    // same schedules can be left cleared in that code as well.
                                    unselectedCellsOfPreviousSeating.add(newSeating);
                                } else if (eventSeating.isSelected() && !getEvent().getEventDetail().getEnforceResForEntireSchedule()) {
                                    newSeating.setSelected(true);
                                    themeManager.applyBackgroundCustomColor(linearLayout.getChildAt(0), "#66FF66");

                                    //* Here remove the same seating from unselectionList if it is found there.
                                    if (!unselectedCellsOfPreviousSeating.isEmpty() && unselectedCellsOfPreviousSeating.contains(newSeating)) {
                                        unselectedCellsOfPreviousSeating.remove(newSeating);
                                    }
                                }
                                //here the seating code differs from the last seating code
                                //and the clicked seating is selected, then we will select this seating
                            } else if (newSeating.getEventSeatingCode().equals(eventSeating.getEventSeatingCode()) && !this.lastSeatingCode.getEventSeatingCode().equals(eventSeating.getEventSeatingCode()) && eventSeating.isSelected() && !getEvent().getEventDetail().getEnforceResForEntireSchedule()) {
                                newSeating.setSelected(true);
                                themeManager.applyBackgroundCustomColor(linearLayout.getChildAt(0), "#66FF66");
                            }

                        }
                    }
                }

                //*Reset the cells unselected before if the new seatingCode differs from the last one
                if (unselectedCellsOfPreviousSeating != null && unselectedCellsOfPreviousSeating.size() > 0 && !eventSeating.getEventSeatingCode().equals(this.lastSeatingCode.getEventSeatingCode())) {
                    // Example with schedules A, B, C and codes 1 and 2: code 1 is current and the
                    // user cleared B1, so the list holds B1. Clicking A2 selects A2, B2 and C2 in
                    // the loop; here B2 is cleared because B matches B1's schedule,
                    // unSelectPrevious clears code 1, A2 becomes current, and the list is rebuilt
                    // as B2.
                    unselectIfAnyUnselectedBefore(unselectedCellsOfPreviousSeating, eventSeating);
                    populateUnSelectedAgain(unselectedCellsOfPreviousSeating, eventSeating);
                }
                else {
                    // With enforce set, unSelectPrevious clears every cell of lastSeatingCode
                    // before that field moves to the clicked seating, so the order of these two
                    // lines decides which code is cleared.
                    if (getEvent().getEventDetail().getEnforceResForEntireSchedule()) {
                        unSelectPrevious();
                        this.lastSeatingCode = eventSeating;
                    } else if (checkEventType() == 2 || (checkEventType() == 3 && !eventSeating.getEventSeatingCode().equals(this.lastSeatingCode.getEventSeatingCode()))) {    /* and if new eventSeating.getEventSeatingCode() is different*/
                        unSelectPrevious();
                        this.lastSeatingCode = eventSeating;
                    }
                }
                // Refreshes the header row after the cells have settled, because each header is
                // lit only when all cells of its code are selected.
                populateSeatingHeader(eventSeating);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }


    //* Case for both allowDifferentSessionForEachDay and allowResOnDiferentSessionOnDifferentDays are true
    private void changeSeatingSelectionCase2(EventSeating eventSeating) {
        // Runs after the clicked cell's flag was flipped. With enforce set, the cells of the
        // clicked code follow the clicked cell; without it, only the clicked cell is repainted.
        // Unlike case 1, lastSeatingCode plays no part.
        try {
            if (listViewSeating != null) {
                for (LinearLayout linearLayout : listViewSeating) {
                    //*check to ensure that tag is not null
                    if (linearLayout.getTag() != null) {
                        //*check to ensure that tag is of type Seating
                        if (linearLayout.getTag() instanceof EventSeating) {
                            EventSeating newSeating = (EventSeating) linearLayout.getTag();
                            //*next seating selection on same seating code, current selection is not selected, unselect it
                            if (newSeating.getEventSeatingCode().equals(eventSeating.getEventSeatingCode()) && !eventSeating.isSelected() && getEvent().getEventDetail().getEnforceResForEntireSchedule()) {
                                newSeating.setSelected(false);
                                themeManager.applyBackgroundCustomColor(linearLayout.getChildAt(0), "#A0A0A0");
                                //*same seating code, current selection is selected, select it
                            } else if (newSeating.getEventSeatingCode().equals(eventSeating.getEventSeatingCode()) && eventSeating.isSelected() && getEvent().getEventDetail().getEnforceResForEntireSchedule()) {
                                newSeating.setSelected(true);
                                themeManager.applyBackgroundCustomColor(linearLayout.getChildAt(0), "#66FF66");
                            } else if (newSeating.getSeatingId() == eventSeating.getSeatingId() && newSeating.getEventSeatingCode().equals(eventSeating.getEventSeatingCode())) {
                                if (!eventSeating.isSelected() && !getEvent().getEventDetail().getEnforceResForEntireSchedule()) {
                                    newSeating.setSelected(false);
                                    themeManager.applyBackgroundCustomColor(linearLayout.getChildAt(0), "#A0A0A0");
                                } else if (eventSeating.isSelected() && !getEvent().getEventDetail().getEnforceResForEntireSchedule()) {
                                    newSeating.setSelected(true);
                                    themeManager.applyBackgroundCustomColor(linearLayout.getChildAt(0), "#66FF66");
                                }
                            }
                        }
                    }
                }
                // A newly selected cell clears the other codes in its own schedule. Example: with
                // A1 selected, selecting A2 clears A1 but leaves B1 as it is.
                if (eventSeating.isSelected()) {
                    unselectSeatingOfSameSchedule(eventSeating);
                }
                // With enforce set, every cell of any other code is cleared too, so at most the
                // clicked code stays selected across the table.
                if (getEvent().getEventDetail().getEnforceResForEntireSchedule()) {
                    unSelectCase2(eventSeating);
                }
                populateSeatingHeader(eventSeating);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }


    private void changeSeatingSelectionCase3(EventSeating eventSeating) {
        // Case 3 allows several sessions on a day and on different days, so only the clicked code
        // (with enforce) or the clicked cell (without it) is repainted; nothing else is cleared
        // and the header row is not refreshed here.
        try {
            if (listViewSeating != null) {
                //*Update the views as per seating code and other properties

                for (LinearLayout linearLayout : listViewSeating) {
                    //*check to ensure that tag is not null
                    if (linearLayout.getTag() != null) {
                        //*check to ensure that tag is of type Seating
                        if (linearLayout.getTag() instanceof EventSeating) {
                            EventSeating newSeating = (EventSeating) linearLayout.getTag();
                            if (newSeating.getEventSeatingCode().equals(eventSeating.getEventSeatingCode()) && !eventSeating.isSelected() && getEvent().getEventDetail().getEnforceResForEntireSchedule()) {
                                newSeating.setSelected(false);
                                themeManager.applyBackgroundCustomColor(linearLayout.getChildAt(0), "#A0A0A0");
                            } else if (newSeating.getEventSeatingCode().equals(eventSeating.getEventSeatingCode()) && eventSeating.isSelected() && getEvent().getEventDetail().getEnforceResForEntireSchedule()) {
                                newSeating.setSelected(true);
                                themeManager.applyBackgroundCustomColor(linearLayout.getChildAt(0), "#66FF66");
                            } else if (newSeating.getSeatingId() == eventSeating.getSeatingId() && newSeating.getEventSeatingCode().equals(eventSeating.getEventSeatingCode())) {
                                if (!eventSeating.isSelected() && !getEvent().getEventDetail().getEnforceResForEntireSchedule()) {
                                    newSeating.setSelected(false);
                                    themeManager.applyBackgroundCustomColor(linearLayout.getChildAt(0), "#A0A0A0");
                                } else if (eventSeating.isSelected() && !getEvent().getEventDetail().getEnforceResForEntireSchedule()) {
                                    newSeating.setSelected(true);
                                    themeManager.applyBackgroundCustomColor(linearLayout.getChildAt(0), "#66FF66");
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }


    /**
     * Appends the id of every seating in the reservation when reservationId equals the
     * reservation's id or its parent id; the test does not depend on the seating, so either all
     * ids are added or none. The returned list is seatingIds itself.
     */
    private ArrayList<Integer> getReservationSeatings() {

        for (EventSeating eventSeating : getEventReservation().getEventSeatings()) {
            if (reservationId == eventReservation.getReservationId() || reservationId == eventReservation.getParentReservationId())
                seatingIds.add(eventSeating.getSeatingId());
        }

        return seatingIds;
    }


    /**
     * A full-width divider 10 pixels high, coloured by the theme, placed under the header row and
     * under each schedule row.
     */
    public View getSeparatorView() {
        View v = new View(getContext());
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10));
        themeManager.applyDividerColor(v);
        return v;
    }



    private void initViews() {
        // Order matters: the grouping and header lists must exist before the views are built from
        // them, the header row must be added before the schedule rows so it sits on top, and
        // preselection runs last because it walks the inflated cells.
        Log.d(getTag(), "inside initViews: " + EventDifferentSessionDetailsFragment.class.getName());
        setSeatingsForEverySchedule();
        setAllSeatingHeaders();
        setAllScheduleHeaders();
        populateSeatingHeadersOnView();
        populateScheduleHeaderAndSeatingTimeOnView();

        // A first visit from the event selects code "1" by default and returns, skipping
        // populateReservationSeatings; a first visit from a reservation preselects that
        // reservation's seatings; a later visit restores the event's own selected flags. Any other
        // key leaves everything unselected.
        if (getKeyFrom().equals(Constants.KEY_EVENT)) {
            if (accessCount <= 0) {
                populateFirstColumnSeating();
                return;
            } else {
                afterOnResumeFromEventDetail();
            }
        } else if (getKeyFrom().equals("KEY_RESERVATION")) {
            if (accessCount <= 0) {
                //* get the seating ids of the saved reservation so they are selected in this screen
                setReservationSeatingIds(getReservationSeatings());
            } else {
                afterOnResumeFromEventDetail();
            }
        } else {
            return;
        }
        populateReservationSeatings();
    }


    /**
     * Empties the list passed in, which is the shared case 1 list, and refills it with the cells
     * of Current's code that are not selected, so after a code change it tracks the gaps in the
     * new code.
     */
    private void populateUnSelectedAgain(ArrayList<EventSeating> unselected, EventSeating Current) {
        try {
            unselected.clear();
            if (listViewSeating != null) {
                for (LinearLayout linearLayout : listViewSeating) {
                    //*check to ensure that tag is not null
                    if (linearLayout.getTag() != null) {
                        //*check to ensure that tag is of type Seating
                        if (linearLayout.getTag() instanceof EventSeating) {
                            EventSeating newSeating = (EventSeating) linearLayout.getTag();
                            if (newSeating.getEventSeatingCode().equals(Current.getEventSeatingCode()) && !newSeating.isSelected()) {
                                unselected.add(newSeating);
                            } else {
                                continue;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Selects and paints every cell and every header of the given code, then makes that seating
     * the current one; used by header clicks.
     */
    private void selectAsPerSeatingCode(EventSeating eventSeating) {
        if (listViewSeating != null) {
            for (LinearLayout linearLayout : listViewSeating) {
                //*check to ensure that tag is not null
                if (linearLayout.getTag() != null) {
                    //*check to ensure that tag is of type Seating
                    if (linearLayout.getTag() instanceof EventSeating) {
                        EventSeating newSeating = (EventSeating) linearLayout.getTag();
                        if (newSeating.getEventSeatingCode().equals(eventSeating.getEventSeatingCode())) {
                            newSeating.setSelected(true);
                            themeManager.applyBackgroundCustomColor(linearLayout.getChildAt(0), "#66FF66");
                        }
                    }
                }
            }
        }

        if (listViewSeatingHeaders != null) {
            for (LinearLayout linearLayout : listViewSeatingHeaders) {
                //*check to ensure that tag is not null
                if (linearLayout.getTag() != null) {
                    //*check to ensure that tag is of type Seating
                    if (linearLayout.getTag() instanceof EventSeating) {
                        EventSeating newSeating = (EventSeating) linearLayout.getTag();
                        if (newSeating.getEventSeatingCode().equals(eventSeating.getEventSeatingCode())) {
                            newSeating.setSelected(true);
                            themeManager.applyBackgroundCustomColor(linearLayout.getChildAt(0), "#66FF66");
                        }
                    }
                }
            }
        }
        // The seating passed in may be a header copy; only its code is read later.
        this.lastSeatingCode = eventSeating;
    }

    /**
     * Appends to the list rather than replacing it, keeping the event's schedule order.
     */
    private void setAllScheduleHeaders() {
        for (EventSchedule eventSchedule : getEvent().getEventDetail().getEventSchedules()) {
            if (schedulesHeaders != null)
                schedulesHeaders.add(eventSchedule);
        }
    }


    /**
     * This builds one header per distinct seating code. A copy of the first seating met for a code
     * becomes that header's object and is flagged as a header; the seating itself stays a grid
     * cell, so cell and header keep their own flags. A HashMap keeps no order, so the values are
     * sorted by SeatingCodeComparator afterwards. For example, seatings with codes 2,1,2,3 give
     * three headers, sorted to 1,2,3.
     */
    private void setAllSeatingHeaders() {
        Map<String, EventSeating> map = new HashMap<>();
        for (EventSeating eventSeating : getEvent().getEventDetail().getEventSeatings()) {
            if (!map.containsKey(eventSeating.getEventSeatingCode())) {
                // The flag is set on the original before the copy is made, so the copy carries it;
                // getPopulatedSeatingTimeTextView later resets the original to false when it
                // becomes a cell.
                eventSeating.setHeader(true);
                map.put(eventSeating.getEventSeatingCode(), gson.fromJson(gson.toJson(eventSeating), EventSeating.class));
            }
        }

        if (!map.isEmpty()) {
            seatingHeaders.addAll(map.values());
            //seating sort , because there is no order
            Collections.sort(getSeatingHeaders(), EventSeating.SeatingCodeComparator);
        }
    }

    /**
     * Groups seatings by matching each seating's scheduleId with the schedule's id, creating the
     * list on the first match and appending after that. Example: seatings coded 2 and 1 for
     * schedule 7 give key 7 with the list [1, 2] after sorting.
     */
    private void setSeatingsForEverySchedule() {
        for (EventSchedule eventSchedule : getEvent().getEventDetail().getEventSchedules()) {

            if (getEvent().getEventDetail().getEventSeatings() != null && !getEvent().getEventDetail().getEventSeatings().isEmpty()) {

                for (EventSeating eventSeating : getEvent().getEventDetail().getEventSeatings()) {
                    if (eventSeating.getScheduleId() == eventSchedule.getScheduleId()) {
                        if (seatingsForEverySchedule != null && !seatingsForEverySchedule.containsKey(eventSchedule.getScheduleId())) {
                            ArrayList<EventSeating> events = new ArrayList<>();
                            events.add(eventSeating);
                            seatingsForEverySchedule.put(eventSchedule.getScheduleId(), events);
                        } else {
                            ArrayList<EventSeating> events = seatingsForEverySchedule.get(eventSchedule.getScheduleId());
                            events.add(eventSeating);
                        }
                    }
                }
            }
        }

        if (seatingsForEverySchedule != null && !seatingsForEverySchedule.isEmpty()) {
            for (Map.Entry<Integer, ArrayList<EventSeating>> entry : seatingsForEverySchedule.entrySet()) {

                ArrayList<EventSeating> list = entry.getValue();
                // Sorting by code keeps each row in the same order as the sorted header row; cells
                // line up under headers by position, not by comparing codes.
                Collections.sort(list, EventSeating.SeatingCodeComparator);
            }
        }

    }

    /**
     * Clears the flag and colour of every cell whose code differs from the clicked one; headers
     * are left for populateSeatingHeader.
     */
    private void unSelectCase2(EventSeating currentEvent) {
        if (listViewSeating != null) {
            for (LinearLayout linearLayout : listViewSeating) {
                //*check to ensure that tag is not null
                if (linearLayout.getTag() != null) {
                    //*check to ensure that tag is of type Seating
                    if (linearLayout.getTag() instanceof EventSeating) {
                        EventSeating newSeating = (EventSeating) linearLayout.getTag();
                        if (!newSeating.getEventSeatingCode().equals(currentEvent.getEventSeatingCode())) {
                            newSeating.setSelected(false);
                            themeManager.applyBackgroundCustomColor(linearLayout.getChildAt(0), "#A0A0A0");
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears every cell and every header, flag and colour alike; header clicks in cases 1 and 2
     * start from this.
     */
    private void unSelectCaseAll() {
        //*Unselecting In Seating Time Cells
        if (listViewSeating != null) {
            for (LinearLayout linearLayout : listViewSeating) {
                //*check to ensure that tag is not null
                if (linearLayout.getTag() != null) {
                    //*check to ensure that tag is of type Seating
                    if (linearLayout.getTag() instanceof EventSeating) {
                        EventSeating newSeating = ((EventSeating) linearLayout.getTag());
                        newSeating.setSelected(false);
                        themeManager.applyBackgroundCustomColor(linearLayout.getChildAt(0), "#A0A0A0");
                    }
                }
            }
        }


        //*Unselecting In Seating Headers
        if (listViewSeatingHeaders != null) {
            for (LinearLayout linearLayout : listViewSeatingHeaders) {
                //*check to ensure that tag is not null
                if (linearLayout.getTag() != null) {
                    //*check to ensure that tag is of type Seating
                    if (linearLayout.getTag() instanceof EventSeating) {
                        EventSeating newSeating = ((EventSeating) linearLayout.getTag());
                        newSeating.setSelected(false);
                        themeManager.applyBackgroundCustomColor(linearLayout.getChildAt(0), "#A0A0A0");
                    }
                }
            }
        }
    }

    /**
     * Clears only the cells and the header of one code, leaving other codes as they are; used by
     * header clicks in case 3.
     */
    private void unSelectCaseAsPerSeatingCode(String seatingCode) {
        //*Unselecting In Seating Time Cells
        if (listViewSeating != null) {
            for (LinearLayout linearLayout : listViewSeating) {
                //*check to ensure that tag is not null
                if (linearLayout.getTag() != null) {
                    //*check to ensure that tag is of type Seating
                    if (linearLayout.getTag() instanceof EventSeating) {
                        EventSeating newSeating = ((EventSeating) linearLayout.getTag());
                        if(newSeating.getEventSeatingCode().equals(seatingCode)){
                            newSeating.setSelected(false);
                            themeManager.applyBackgroundCustomColor(linearLayout.getChildAt(0), "#A0A0A0");
                        }
                    }
                }
            }
        }


        //*Unselecting In Seating Headers
        if (listViewSeatingHeaders != null) {
            for (LinearLayout linearLayout : listViewSeatingHeaders) {
                //*check to ensure that tag is not null
                if (linearLayout.getTag() != null) {
                    //*check to ensure that tag is of type Seating
                    if (linearLayout.getTag() instanceof EventSeating) {
                        EventSeating newSeating = ((EventSeating) linearLayout.getTag());
                        if (newSeating.getEventSeatingCode().equals(seatingCode)) {
                            newSeating.setSelected(false);
                            themeManager.applyBackgroundCustomColor(linearLayout.getChildAt(0), "#A0A0A0");
                        }
                    }
                }
            }
        }
    }


    /**
     * Clears every cell sharing lastSeatingCode's code, headers excluded; callers move
     * lastSeatingCode after calling it, so it clears the code that was current before the click.
     */
    private void unSelectPrevious() {
        if (listViewSeating != null) {
            for (LinearLayout linearLayout : listViewSeating) {
                //*check to ensure that tag is not null
                if (linearLayout.getTag() != null) {
                    //*check to ensure that tag is of type Seating
                    if (linearLayout.getTag() instanceof EventSeating) {
                        EventSeating newSeating = (EventSeating) linearLayout.getTag();
                        if (newSeating.getEventSeatingCode().equals(lastSeatingCode.getEventSeatingCode())) {
                            newSeating.setSelected(false);
                            themeManager.applyBackgroundCustomColor(linearLayout.getChildAt(0), "#A0A0A0");
                        }
                    }
                }
            }
        }
    }

    /**
     * For each cell, tests every recorded seating: a cell of the new code in the same schedule as
     * a recorded gap is cleared unless it is the clicked cell. This carries the user's
     * per-schedule gaps over to the new code before the old code is cleared.
     */
    private void unselectIfAnyUnselectedBefore(ArrayList<EventSeating> listUnselected, EventSeating eventSeating) {
        try {
            if (listViewSeating != null) {
                for (LinearLayout linearLayout : listViewSeating) {
                    //*check to ensure that tag is not null
                    if (linearLayout.getTag() != null) {
                        //*check to ensure that tag is of type Seating
                        if (linearLayout.getTag() instanceof EventSeating) {
                            EventSeating newSeating = (EventSeating) linearLayout.getTag();
                            for (EventSeating unselectedSeating : listUnselected) {
                                if (unselectedSeating.getScheduleId() == newSeating.getScheduleId()) {
                                    if (newSeating.getEventSeatingCode().equals(eventSeating.getEventSeatingCode())) {
                                        if (!(newSeating.getSeatingId() == eventSeating.getSeatingId())) {
                                            newSeating.setSelected(false);
                                            themeManager.applyBackgroundCustomColor(linearLayout.getChildAt(0), "#A0A0A0");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Must run before lastSeatingCode moves, since it clears by the old code; with the two
            // lines swapped it would clear the code just chosen.
            unSelectPrevious();
            this.lastSeatingCode = eventSeating;
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }


    /**
     * Clears cells in the clicked cell's schedule that have another code and another id; the
     * clicked cell and all other schedules are untouched.
     */
    private void unselectSeatingOfSameSchedule(EventSeating currentEventSeating) {
        try {
            if (listViewSeating != null) {
                for (LinearLayout linearLayout : listViewSeating) {
                    //*check to ensure that tag is not null
                    if (linearLayout.getTag() != null) {
                        //*check to ensure that tag is of type Seating
                        if (linearLayout.getTag() instanceof EventSeating) {
                            EventSeating newSeating = (EventSeating) linearLayout.getTag();

                            if (currentEventSeating.getScheduleId() == newSeating.getScheduleId() && !newSeating.getEventSeatingCode().equals(currentEventSeating.getEventSeatingCode()) && newSeating.getSeatingId() != currentEventSeating.getSeatingId()) {
                                newSeating.setSelected(false);
                                themeManager.applyBackgroundCustomColor(linearLayout.getChildAt(0), "#A0A0A0");
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }


    /**
     * Styles the heading, the legend texts, the message and the confirm button, and registers this
     * fragment as the confirm button's click listener.
     */
    @Override
    protected void applyFragmentTheme() {
        themeManager.applyH2TextStyle(txtHeading);
        themeManager.applyBackgroundFontColor(txtHeading);
        themeManager.applyBackgroundColor(txtHeading);
        themeManager.applyB2Style(txtAvailable);
        themeManager.applyB2Style(txtUnavailable);
        themeManager.applyB2Style(txtSelected);
        themeManager.applyCustomFontColor(txtSelected, "#000000");
        themeManager.applyCustomFontColor(txtUnavailable, "#000000");
        themeManager.applyCustomFontColor(txtAvailable, "#000000");

        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_circle_unavailable), "#606060");
        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_circle_available), "#A0A0A0");
        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_circle_selected), "#66FF66");

        themeManager.applyH2TextStyle(txtMessage);
        themeManager.applyCustomFontColor(txtMessage, "#000000");
        themeManager.applyB2Style(txtConfirmed);
        themeManager.applySecondaryFontColor(txtConfirmed);
        txtConfirmed.setOnClickListener(this);
        themeManager.applyBackgroundColor(linToolBar);

    }


    /**
     * Toggles the selected flag of the clicked cell's tag. That object is also the tag of the
     * cell's row, so the loops over listViewSeating see the new state at once.
     */
    public void changeSelectionOfSeating(EventSeating currentTag) {
        if (currentTag != null) {
            if (currentTag.isSelected()) {
                currentTag.setSelected(false);
            } else {
                currentTag.setSelected(true);
            }
        } else {
            currentTag.setSelected(true);
        }
    }

    /**
     * Classifies by list sizes: several schedules with one seating gives 1, several schedules with
     * several seatings 3, one schedule with several seatings 2, and anything else 0, including one
     * schedule with one seating, whose branch is empty. Example: 3 schedules and 4 seatings give
     * 3. Within this class only case 1 reads it.
     */
    public int checkEventType() {
        if (event.getEventDetail().getEventSchedules() != null && event.getEventDetail().getEventSchedules().size() > 1 && event.getEventDetail().getEventSeatings() != null && event.getEventDetail().getEventSeatings().size() == 1) {
            return 1;
        } else if (event.getEventDetail().getEventSchedules() != null && event.getEventDetail().getEventSchedules().size() > 1 && event.getEventDetail().getEventSeatings().size() > 1) {
            return 3;
        } else if (event.getEventDetail().getEventSchedules() != null && event.getEventDetail().getEventSchedules().size() == 1 && event.getEventDetail().getEventSeatings().size() > 1) {
            return 2;
        } else if (event.getEventDetail().getEventSchedules() != null && event.getEventDetail().getEventSchedules().size() == 1 && event.getEventDetail().getEventSeatings().size() == 1) {

        }
        return 0;
    }

    public EventDetailsFragment getCallBackFragment() {
        return callBackFragment;
    }



    /**
     * Maps the three flags to a case: 1 when only different sessions per day is allowed, 2 when
     * reservations on different days are also allowed, 3 when all three are set. Any other mix
     * gives 0, for which cell clicks only flip the flag without repainting and header clicks do
     * nothing. Example: true, false, true gives 0.
     */
    public int getCaseBasedOnGuidelineProperties() {
        if (isAllowDifferentSessionForEachDay() && !isAllowResOnDiferentSessionOnDifferentDays() && !isAllowResOnMultipleSessionOnADay()) {
            return 1;
        } else if (isAllowDifferentSessionForEachDay() && isAllowResOnDiferentSessionOnDifferentDays() && !isAllowResOnMultipleSessionOnADay()) {
            return 2;
        } else if (isAllowDifferentSessionForEachDay() && isAllowResOnDiferentSessionOnDifferentDays() && isAllowResOnMultipleSessionOnADay()) {
            return 3;
        } else {
            return 0;
        }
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

    public String getKeyFrom() {
        return keyFrom;
    }

    public ArrayList<LinearLayout> getListViewSeatingHeaders() {
        return listViewSeatingHeaders;
    }

    /**
     * Builds a date label for the fixed column, converting the schedule date from MM/dd/yyyy to
     * the EEE, dd MMM yy pattern. It is also added to listViewSeating, but its EventSchedule tag
     * fails the EventSeating checks in the loops, so it is never selected.
     */
    public View getPopulatedScheduleHeaderTextView(EventSchedule eventSchedule) {
        Log.d(getTag(), "inside getPopulatedScheduleHeaderTextView: " + EventDifferentSessionDetailsFragment.class.getName());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View newView = inflater.inflate(R.layout.list_item_seating_time, null);
        newView.setTag(eventSchedule);
        listViewSeating.add((LinearLayout) newView);
        TextView txtView = (TextView) newView.findViewById(R.id.txtSeatingTime);
        txtView.setText(Utilities.getFormattedDate(eventSchedule.getScheduleDate(), "MM/dd/yyyy", "EEE, dd MMM yy"));
        txtView.setTag(eventSchedule);

        themeManager.applyCustomFontColor(txtView, "#000000");

        return newView;
    }


    /**
     * Builds one header cell and flags its seating as a header, which populateSeatingHeader relies
     * on to tell headers apart. A click passes the text view's tag, the same header copy, to
     * populateSeatingTimeCellsBasedOnTouchSeatingHeader.
     */
    public View getPopulatedSeatingHeaderTextView(EventSeating eventSeating) {
        Log.d(getTag(), "inside getPopulatedSeatingHeaderTextView: " + EventDifferentSessionDetailsFragment.class.getName());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View newView = inflater.inflate(R.layout.list_item_seating_time, null);
        eventSeating.setHeader(true);
        newView.setTag(eventSeating);
        // Registered in listViewSeatingHeaders so the header-wide loops can find it.
        listViewSeatingHeaders.add((LinearLayout) newView);
        TextView txtView = (TextView) newView.findViewById(R.id.txtSeatingTime);
        txtView.setText("Seating: " + eventSeating.getEventSeatingCode());
        txtView.setTypeface(null, Typeface.BOLD);
        txtView.setTag(eventSeating);

        themeManager.applyCustomFontColor(txtView, "#000000");
        //Touch Event for Every Seating Header
        txtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventSeating newTag = (EventSeating) v.getTag();
                populateSeatingTimeCellsBasedOnTouchSeatingHeader(newTag);
            }
        });

        return newView;
    }

    /**
     * Builds one grid cell. The seating object itself becomes the tag of both the row and its text
     * view, so click handling and every loop share one selected flag per cell.
     */
    public View getPopulatedSeatingTimeTextView(EventSeating newSeating, EventSchedule newSchedule) {
        Log.d(getTag(), "inside getPopulatedSeatingTimeTextView: " + EventDifferentSessionDetailsFragment.class.getName());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View newView = inflater.inflate(R.layout.list_item_seating_time, null);

        // Stamps the schedule id on the seating; the same-schedule checks in cases 1 and 2 compare
        // this value.
        newSeating.setScheduleId(newSchedule.getScheduleId());
        newView.setTag(newSeating);
        // Registered in listViewSeating so every selection loop and the confirm step see this
        // cell.
        listViewSeating.add((LinearLayout) newView);
        TextView txtView = (TextView) newView.findViewById(R.id.txtSeatingTime);
        txtView.setText(" From " + newSeating.getStartTime() + " to " + newSeating.getEndTime());
        // Undoes the header flag that setAllSeatingHeaders put on the first seating of each code,
        // so the cell is not taken for a header.
        newSeating.setHeader(false);
        txtView.setTag(newSeating);

        // Cells with no guests left get #606060 and the others #A0A0A0; the click listener is
        // attached either way.
        if (newSeating.getTotalAvailableGuests() > 0)
            themeManager.applyBackgroundCustomColor(txtView, "#A0A0A0");
        else
            themeManager.applyBackgroundCustomColor(txtView, "#606060");


        //Touch Event for Every Seating
        txtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventSeating currentTag = (EventSeating) v.getTag();
                changeSelectionOfSeating(currentTag);
                populateSeatingTimeCellsBasedOnGuidelineProperty(currentTag);
            }
        });

        return newView;
    }

    public ArrayList<Integer> getReservationSeatingIds() {
        return reservationSeatingIds;
    }

    public List<EventSchedule> getSchedulesHeaders() {
        return schedulesHeaders;
    }

    public List<EventSeating> getSeatingHeaders() {
        return seatingHeaders;
    }

    public ArrayList<Integer> getSeatingIds() {
        return seatingIds;
    }

    public Map<Integer, ArrayList<EventSeating>> getSeatingsForEverySchedule() {
        return seatingsForEverySchedule;
    }

    public ArrayList<EventSchedule> getSelectedSchedules() {
        return selectedSchedules;
    }

    public ArrayList<EventSeating> getSelectedSeatings() {
        return selectedSeatings;
    }



    public boolean isAllowDifferentSessionForEachDay() {
        return allowDifferentSessionForEachDay;
    }

    public boolean isAllowResOnDiferentSessionOnDifferentDays() {
        return allowResOnDiferentSessionOnDifferentDays;
    }

    public boolean isAllowResOnMultipleSessionOnADay() {
        return allowResOnMultipleSessionOnADay;
    }


    /**
     * Copies each cell's flag onto the event's seating with the same id and appends the selected
     * ones to selectedSeatings. Example: cells in schedules 5 and 6 with only 6's cell selected
     * leave schedule 6 selected and collected, and schedule 5 cleared.
     */
    public void loadSynchronizeEvent() {
        try {
            if (listViewSeating != null) {
                for (LinearLayout linearLayout : listViewSeating) {
                    //*check to ensure that tag is not null
                    if (linearLayout.getTag() != null) {
                        //*check to ensure that tag is of type Seating
                        if (linearLayout.getTag() instanceof EventSeating) {
                            EventSeating newSeating = (EventSeating) linearLayout.getTag();
                            for (EventSeating newSeating2 : getEvent().getEventDetail().getEventSeatings()) {
                                if (newSeating.getSeatingId() == newSeating2.getSeatingId()) {
                                    newSeating2.setSelected(newSeating.isSelected());
                                    if(newSeating.isSelected()){
                                        selectedSeatings.add(newSeating2);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if(selectedSeatings!=null){
                // Each schedule is marked selected, and collected, only when one of its seatings
                // was chosen.
                for (EventSchedule eventSchedule : getEvent().getEventDetail().getEventSchedules()) {
                    eventSchedule.setSelected(false);
                    for (EventSeating eventSeating : selectedSeatings) {
                        if(eventSchedule.getScheduleId()==eventSeating.getScheduleId()){
                            eventSchedule.setSelected(true);
                        }
                    }
                    if(eventSchedule.isSelected())
                        selectedSchedules.add(eventSchedule);
                }
            }

        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Drops a click that comes too soon after the previous one, using the time kept by the base
     * class.
     */
    @Override
    public void onClick(View v) {
        if (clickedAgain()) {
            return;
        } else {
            setmLastClickTime(getSystemClockTime());
        }

        // Confirming needs at least one selected cell; it then syncs the picks onto the event,
        // sends them to the target fragment and leaves. With no selection a dialog is shown; with
        // no target fragment nothing happens.
        if (v.getId() == R.id.txtConfirmed) {
            if(validateSelection()){
                if (getCallBackFragment() != null) {
                    loadSynchronizeEvent();
                    getCallBackFragment().onCallBackReceived(getEvent(), getSelectedSchedules(), getSelectedSeatings());
                    onBackPressed();
                }
            }else{
                showInfoDialog("You must select at least one session before you proceed to make the reservation.");
            }

        }
    }

    /**
     * Reads everything from the arguments: event JSON under Constants.KEY_EVENT, properties,
     * origin key, reservation id, access count and reservation JSON. The three flags are copied
     * only when the event parses to an object, and a missing int key reads as 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String json = getArguments().getString(Constants.KEY_EVENT);
        Type type = new TypeToken<Event>() {
        }.getType();
        // Gson rebuilds the Event from the JSON string, with TypeToken supplying its type.
        setEvent(gson.fromJson(json, type));
        if (getEvent() != null) {
            allowDifferentSessionForEachDay = getEvent().getAllowDifferentSessionForEachDay();
            allowResOnMultipleSessionOnADay = getEvent().getAllowResOnMultipleSessionOnADay();
            allowResOnDiferentSessionOnDifferentDays = getEvent().getAllowResOnDiferentSessionOnDifferentDays();
        }
        json = getArguments().getString("event_properties");
        type = new TypeToken<EventProperties>() {
        }.getType();
        setEventProperties(gson.fromJson(json, type));
        keyFrom = getArguments().getString("KEY_FROM");
        reservationId = getArguments().getInt("key_event_reservation_id");
        accessCount = getArguments().getInt("KEY_ACCESS_COUNT");
        // The target fragment set by the caller; the cast expects an EventDetailsFragment.
        callBackFragment = (EventDetailsFragment) getTargetFragment();
        // Created here so getReservationSeatings in initViews has a list to fill.
        seatingIds = new ArrayList<>();
        json = getArguments().getString("KEY_RESERVATION");
        type = new TypeToken<EventReservation>() {
        }.getType();
        // The reservation is read only by getReservationSeatings, on a first visit from a
        // reservation.
        setEventReservation(gson.fromJson(json, type));

    }

    @Override
    public void onClickListener(int id, String value, int selectedPos) {

    }

    /**
     * Inflates the layout and binds the annotated views; initViews needs these bindings, which is
     * why it runs from onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_event_different_session, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onHidePicker(int id) {

    }


    @Override
    public void onShowPicker(int id) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onValueChangedListener(int id, String value, int selectedPos) {

    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        initViews();

    }

    /**
     * Default for a first visit from the event: selects every cell whose seating code equals the
     * string "1" and paints that header, without setting the header's own flag. lastSeatingCode
     * ends as the last match found, the header copy when one exists, which still carries code "1".
     */
    public void populateFirstColumnSeating() {
        Log.d(getTag(), "inside populateFirstColumnWhenNewReservation: " + EventDifferentSessionDetailsFragment.class.getName());
        try {
            //*Populating In Seating Time Cells
            if (listViewSeating != null) {
                for (LinearLayout linearLayout : listViewSeating) {
                    //*check to ensure that tag is not null
                    if (linearLayout.getTag() != null) {
                        //*check to ensure that tag is of type Seating
                        if (linearLayout.getTag() instanceof EventSeating) {
                            EventSeating newSeating = ((EventSeating) linearLayout.getTag());
                            if (newSeating.getEventSeatingCode().equals("1")) {
                                newSeating.setSelected(true);
                                themeManager.applyBackgroundCustomColor(linearLayout.getChildAt(0), "#66FF66");
                                lastSeatingCode = newSeating;
                            }
                        }
                    }
                }
            }


            //*Populating In Seating Headers
            if (listViewSeatingHeaders != null) {
                for (LinearLayout linearLayout : listViewSeatingHeaders) {
                    //*check to ensure that tag is not null
                    if (linearLayout.getTag() != null) {
                        //*check to ensure that tag is of type Seating
                        if (linearLayout.getTag() instanceof EventSeating) {
                            EventSeating newSeating = ((EventSeating) linearLayout.getTag());
                            if (newSeating.getEventSeatingCode().equals("1")) {
                                themeManager.applyBackgroundCustomColor(linearLayout.getChildAt(0), "#66FF66");
                                lastSeatingCode = newSeating;
                            }
                        }
                    }
                }
            }

        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }


    /**
     * Selects every cell whose seating id is in reservationSeatingIds, and lastSeatingCode becomes
     * the last match in list order. Headers are not repainted here.
     */
    public void populateReservationSeatings(){
        Log.d(getTag(), "inside populateFirstColumnWhenNewReservation: " + EventDifferentSessionDetailsFragment.class.getName());
        try {
            //*Populating In Seating Time Cells
            if (listViewSeating != null) {
                for (LinearLayout linearLayout : listViewSeating) {
                    //*check to ensure that tag is not null
                    if (linearLayout.getTag() != null) {
                        //*check to ensure that tag is of type Seating
                        if (linearLayout.getTag() instanceof EventSeating) {
                            EventSeating newSeating = ((EventSeating) linearLayout.getTag());
                            if (getReservationSeatingIds() != null && getReservationSeatingIds().size() > 0 && getReservationSeatingIds().contains(newSeating.getSeatingId())) {
                                newSeating.setSelected(true);
                                themeManager.applyBackgroundCustomColor(linearLayout.getChildAt(0), "#66FF66");
                                lastSeatingCode = newSeating;
                            }
                        }
                    }
                }
            }

        }
        catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Builds the fixed column and the schedule rows. The first view is an invisible header-style
     * label so the date labels start level with the grid rows below the header row; it has no tag,
     * so the loops skip it.
     */
    public void populateScheduleHeaderAndSeatingTimeOnView() {
        Log.d(getTag(), "inside populateScheduleHeaderAndSeatingTimeOnView: " + EventDifferentSessionDetailsFragment.class.getName());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View newView = inflater.inflate(R.layout.list_item_seating_time, null);
        listViewSeating.add((LinearLayout) newView);
        TextView txtView = (TextView) newView.findViewById(R.id.txtSeatingTime);
        txtView.setText("Seating: 0");
        txtView.setVisibility(View.INVISIBLE);
        tlFixedColumn.addView(newView);
        //* Populating in Seating Time Cells
        for (EventSchedule newSchedule : getSchedulesHeaders()) {
            TableRow row = new TableRow(getContext());
            tlFixedColumn.addView(getPopulatedScheduleHeaderTextView(newSchedule));
            // Each schedule's cells come from seatingsForEverySchedule in code order, giving one
            // table row per schedule.
            for (EventSeating newSeating : getSeatingsForEverySchedule().get(newSchedule.getScheduleId())) {
                row.addView(getPopulatedSeatingTimeTextView(newSeating, newSchedule));
            }
            tlGridTable.addView(row);
            tlGridTable.addView(getSeparatorView());
        }

    }

    /**
     * Lights a header only when every cell of its code is selected, and clears every other header.
     * Example: code 2 in schedules A and B with only A2 selected leaves header 2 cleared. With no
     * cells of that code the flag stays true, so that header is lit.
     */
    public void populateSeatingHeader(EventSeating eventSeating) {
        boolean allseatingSlotSelectedCurrentSelectedCode = true;
        if (listViewSeating != null) {
            for (LinearLayout linearLayout : listViewSeating) {
                //*check to ensure that tag is not null
                if (linearLayout.getTag() != null) {
                    //*check to ensure that tag is of type Seating
                    if (linearLayout.getTag() instanceof EventSeating) {
                        EventSeating newSeating = (EventSeating) linearLayout.getTag();
                        if (newSeating.getEventSeatingCode().equals(eventSeating.getEventSeatingCode()) && !newSeating.isSelected()) {
                            allseatingSlotSelectedCurrentSelectedCode = false;
                        }
                    }
                }

            }
        }

        if (listViewSeatingHeaders != null) {
            for (LinearLayout linearLayout : listViewSeatingHeaders) {
                //*check to ensure that tag is not null
                if (linearLayout.getTag() != null) {
                    //*check to ensure that tag is of type Seating
                    if (linearLayout.getTag() instanceof EventSeating) {
                        EventSeating newSeating = (EventSeating) linearLayout.getTag();
                        if (newSeating != null && newSeating.isHeader() && newSeating.getEventSeatingCode().equals(eventSeating.getEventSeatingCode()) && allseatingSlotSelectedCurrentSelectedCode) {
                            newSeating.setSelected(true);
                            themeManager.applyBackgroundCustomColor(linearLayout.getChildAt(0), "#66FF66");
                        } else if (newSeating.isHeader()) {
                            newSeating.setSelected(false);
                            themeManager.applyBackgroundCustomColor(linearLayout.getChildAt(0), "#A0A0A0");
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds one header row at the top of the grid, followed by a separator. Sorting again leaves
     * the already sorted list in the same order.
     */
    public void populateSeatingHeadersOnView() {
        Log.d(getTag(), "inside populateSeatingHeadersOnView: " + EventDifferentSessionDetailsFragment.class.getName());
        //* Populating in Seating Headers
        TableRow headerRow = new TableRow(getContext());
        //seating sort , because there is no order
        Collections.sort(getSeatingHeaders(), EventSeating.SeatingCodeComparator);
        for (EventSeating newSeating : getSeatingHeaders()) {
            headerRow.addView(getPopulatedSeatingHeaderTextView(newSeating));
        }
        tlGridTable.addView(headerRow);
        tlGridTable.addView(getSeparatorView());
    }

    /**
     * Sends a cell click to the handler for the current case; case 0 has none, so the cell's flag
     * changes but nothing is repainted.
     */
    public void populateSeatingTimeCellsBasedOnGuidelineProperty(EventSeating currentTag) {
        if (getCaseBasedOnGuidelineProperties() == 1) {
            changeSeatingSelectionCase1(currentTag);
        } else if (getCaseBasedOnGuidelineProperties() == 2) {
            changeSeatingSelectionCase2(currentTag);
        } else if (getCaseBasedOnGuidelineProperties() == 3) {
            changeSeatingSelectionCase3(currentTag);
        }
    }

    public void populateSeatingTimeCellsBasedOnTouchSeatingHeader(EventSeating newTag) {
        if (getCaseBasedOnGuidelineProperties() == 1 || getCaseBasedOnGuidelineProperties() == 2) {
            // Cases 1 and 2 treat the header like a radio button: its state is read before
            // unSelectCaseAll clears it along with everything else, then a header that was off
            // selects all cells of its code, and one that was on leaves nothing selected.
            boolean isSeatingSelected = newTag.isSelected();
            unSelectCaseAll();
            if (!isSeatingSelected)
                selectAsPerSeatingCode(newTag);
        }
        else if (getCaseBasedOnGuidelineProperties() == 3) {

            // Case 3 keeps the other codes: a selected header clears only its own code, while an
            // unselected one selects its code and makes it current.
            if(newTag.isSelected())
                unSelectCaseAsPerSeatingCode(newTag.getEventSeatingCode());
            else
                selectAsPerSeatingCode(newTag);

        }

    }

    public void setAllowDifferentSessionForEachDay(boolean allowDifferentSessionForEachDay) {
        this.allowDifferentSessionForEachDay = allowDifferentSessionForEachDay;
    }

    public void setAllowResOnDiferentSessionOnDifferentDays(boolean allowResOnDiferentSessionOnDifferentDays) {
        this.allowResOnDiferentSessionOnDifferentDays = allowResOnDiferentSessionOnDifferentDays;
    }

    public void setAllowResOnMultipleSessionOnADay(boolean allowResOnMultipleSessionOnADay) {
        this.allowResOnMultipleSessionOnADay = allowResOnMultipleSessionOnADay;
    }

    public void setCallBackFragment(EventDetailsFragment callBackFragment) {
        this.callBackFragment = callBackFragment;
    }

    /**
     * Titles the top bar, hides its right icon and removes the title's click listener and
     * drawables.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        customTopBar.setTitle("Event Schedules");
        getCustomTopBar().getTitleText().setOnClickListener(null);
        setViewDrawablesLTRB(getCustomTopBar().getTitleText(), null, null, null, null);
    }

    public void setEvent(Event event) {
        this.event = event;
    }


    public void setEventProperties(EventProperties eventProperties) {
        this.eventProperties = eventProperties;
    }
    public void setEventReservation(EventReservation eventReservation) {
        this.eventReservation = eventReservation;
    }

    public void setKeyFrom(String keyFrom) {
        this.keyFrom = keyFrom;
    }
    public void setListViewSeatingHeaders(ArrayList<LinearLayout> listViewSeatingHeaders) {
        this.listViewSeatingHeaders = listViewSeatingHeaders;
    }

    public void setReservationSeatingIds(ArrayList<Integer> reservationSeatingIds) {
        this.reservationSeatingIds = reservationSeatingIds;
    }


    public void setSchedulesHeaders(List<EventSchedule> schedulesHeaders) {
        this.schedulesHeaders = schedulesHeaders;
    }

    public void setSeatingHeaders(List<EventSeating> seatingHeaders) {
        this.seatingHeaders = seatingHeaders;
    }

    public void setSeatingIds(ArrayList<Integer> seatingIds) {
        this.seatingIds = seatingIds;
    }
    public void setSeatingsForEverySchedule(Map<Integer, ArrayList<EventSeating>> seatingsForEverySchedule) {
        this.seatingsForEverySchedule = seatingsForEverySchedule;
    }

    public void setSelectedSchedules(ArrayList<EventSchedule> selectedSchedules) {
        this.selectedSchedules = selectedSchedules;
    }

    public void setSelectedSeatings(ArrayList<EventSeating> selectedSeatings) {
        this.selectedSeatings = selectedSeatings;
    }

    /**
     * True as soon as one cell is selected; headers are not counted. An exception during the walk
     * is logged and the result stays false.
     */
    public boolean validateSelection() {
        boolean ok = false;
        try {
            if (listViewSeating != null) {
                for (LinearLayout linearLayout : listViewSeating) {
                    //*check to ensure that tag is not null
                    if (linearLayout.getTag() != null) {
                        //*check to ensure that tag is of type Seating
                        if (linearLayout.getTag() instanceof EventSeating) {
                            EventSeating newSeating = ((EventSeating) linearLayout.getTag());
                            if(newSeating.isSelected()) {
                                ok=true;
                                break;
                            }
                        }
                    }
                }
            }


        } catch (Exception ex) {
            Utilities.log(ex);
        }
        return ok;
    }
}

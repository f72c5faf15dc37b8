/*
 * Builds each row of an upcoming-events list from an Event: an optional picture, a date line, the
 * name, the location and a "Reserved" label. The list code inflates the row through the base
 * createView, which tags it with a ViewHolder, then calls bindView for each event; bindView reads
 * that tag. The date line comes from the event's schedule description or, when that is empty, from
 * getDateInformation. The label depends on a reservation table handed in beforehand through
 * setEventReservations, so that call must come before binding for reservations to show.
 */
package com.normevo.granitec.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.granitec.BaseApplication;
import com.normevo.granitec.R;
import com.normevo.granitec.dao.Constants;
import com.normevo.granitec.dao.events.EventReservation;
import com.normevo.granitec.model.event.Event;
import com.normevo.granitec.model.event.UpComingEventsProperties;
import com.normevo.granitec.utils.Utilities;
import com.normevo.granitec.viewbinders.abstracts.ViewBinder;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class UpComingEventsBinder extends ViewBinder<Event> {
    private final String LABEL_MULTIPLE_TIMES = "Multiple Times Available ";
    private final String LABEL_TO = " to ";
    private final String LABEL_DASH = " - ";
    private Context context;
    private View.OnClickListener listener;
    /**
     * Scratch values set on each bindView call and read only within that call; every row shares
     * them.
     */
    private String eventInformation;
    String reserved;
    /**
     * Reservations keyed by event id, supplied by setEventReservations; while this is null no row
     * shows the label.
     */
    Hashtable<Integer, ArrayList<EventReservation>> eventsReservations;
    /**
     * Decides whether rows show the event picture area.
     */
    UpComingEventsProperties upComingEventsProperties;

    public UpComingEventsBinder(Context context, View.OnClickListener listener, UpComingEventsProperties upComingEventsProperties) {
        super(R.layout.list_item_up_coming_events);
        this.context = context;
        this.listener = listener;
        this.upComingEventsProperties=upComingEventsProperties;
    }

    /**
     * Builds the date line as the event date reformatted from MM/dd/yyyy to a day-name form, plus
     * the seating time when there is one. For one seating starting "6:00 PM" and ending "8:00 PM"
     * the result is the formatted date followed by " - 6:00 PM to 8:00 PM". For two or more
     * seatings it is the date followed by " - Multiple Times Available ", trailing space included.
     * With no detail or no seatings it is the date alone.
     */
    private String getDateInformation(Event event) {
        try {
            StringBuilder eventDate = new StringBuilder();
            eventDate.append(Utilities.getFormattedDate(event.getEventDate(), "MM/dd/yyyy", "EEEE, MMM dd"));

            if (event.getEventDetail() != null && event.getEventDetail().getEventSeatings() != null && !event.getEventDetail().getEventSeatings().isEmpty()) {

                eventDate.append(LABEL_DASH);
                String slot = "";
                // slot stays empty on the single-seating branch, so the append below adds nothing
                // there.
                if (event.getEventDetail().getEventSeatings().size() == 1) {
                    eventDate.append(event.getEventDetail().getEventSeatings().get(0).getStartTime())
                            .append(LABEL_TO).append(event.getEventDetail().getEventSeatings().get(0).getEndTime());
                } else {
                    slot = LABEL_MULTIPLE_TIMES;

                }
                eventDate.append(slot);
            }
            return eventDate.toString();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            return Utilities.getFormattedDate(event.getEventDate(), "MM/dd/yyyy", "EEEE, MMM dd") + LABEL_DASH + event.getLocationName();
        }
    }

    /**
     * Returns the status of the last reservation stored for this event. It returns null when the
     * table is null or empty, has no entry for the event id, or the first reservation of that
     * entry has no attendees. bindView treats any non-null result the same way and only uses it to
     * show the label.
     */
    private String getReservationsCount(Event event) {
        Utilities.log("Event id", event.getEventId() + "");
        if (eventsReservations != null && eventsReservations.size() > 0) {
            Iterator<Map.Entry<Integer, ArrayList<EventReservation>>> eventIterator = eventsReservations.entrySet().iterator();

            while (eventIterator.hasNext()) {
                Map.Entry<Integer, ArrayList<EventReservation>> entry = eventIterator.next();
                if (entry.getKey().equals(event.getEventId())) {
                    ArrayList<EventReservation> tempReservations = entry.getValue();
                    int ticks = tempReservations.size();
                    // Index of the last reservation: with three reservations ticks becomes 2.
                    ticks = ticks - 1;
                    if (tempReservations.get(0).getEventAttendees() != null && !tempReservations.get(0).getEventAttendees().isEmpty()) {
                        return new StringBuilder(tempReservations.get(ticks).getStatus()).toString();
                    }
                }
            }

        }
        return null;
    }

    @Override
    public void bindView(final Event event, final int position, final int viewType, View view, Activity activity) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        try {
            // When pictures are off the whole picture area is hidden and no load is started.
            if(upComingEventsProperties.isShowUpcomingEventImages() ) {
                viewHolder.linBackground.setVisibility(View.VISIBLE);
                if(event.getEventPicture()!=null&&Utilities.picasso(context)!=null) {
                    // Picasso loads the picture into the row, showing the placeholder until it
                    // arrives.
                    RequestCreator requestCreator = Utilities.picasso(context).load(event.getEventPicture().getImageInfo());
                    requestCreator.placeholder(R.drawable.ic_events_place_holder);
                    requestCreator.into(viewHolder.imgEvents);
                }
                else {
                    // With no picture a recycled row drops the earlier event's picture and its load.
                    if (Utilities.picasso(context) != null) Utilities.picasso(context).cancelRequest(viewHolder.imgEvents);
                    viewHolder.imgEvents.setImageResource(R.drawable.ic_events_place_holder);
                }
            }
            else{
                viewHolder.linBackground.setVisibility(View.GONE);
            }
            // A non-empty schedule description wins over the computed date line.
            eventInformation = (event.getScheduleDescription() != null && !event.getScheduleDescription().isEmpty())?event.getScheduleDescription():getDateInformation(event);
           if (eventInformation != null && !eventInformation.isEmpty()) {
                viewHolder.txtDate.setText(eventInformation);
                if (event.getEventDetail() != null && event.getEventDetail().getEventSeatings() != null && event.getEventDetail().getEventSeatings().size() > 1) {
                }
            }
            viewHolder.txtEventName.setText(event.getEventName());
            viewHolder.txtLocation.setText(event.getLocationName());

            // Hiding the label on null matters because rows are reused and may still show it from
            // an earlier event.
            reserved = getReservationsCount(event);
            if (reserved == null) {
                viewHolder.txtReservationCount.setVisibility(View.GONE);
            } else {
                Drawable drawable = Utilities.getDrawableForViews(context, R.drawable.ic_event_reserved);
                // Tints the reserved icon with the theme's secondary font colour.
                BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
                viewHolder.txtReservationCount.setVisibility(View.VISIBLE);
                viewHolder.txtReservationCount.setText("Reserved");
            }

            // Styling runs on every bind; the name gets the H2 style first and then the secondary
            // font colour.
            BaseApplication.themeManager.applyH2TextStyle(viewHolder.txtEventName);
            BaseApplication.themeManager.applySecondaryFontColor(viewHolder.txtDate);
            BaseApplication.themeManager.applySecondaryFontColor(viewHolder.txtLocation);
            BaseApplication.themeManager.applySecondaryFontColor(viewHolder.txtReservationCount);
            BaseApplication.themeManager.applySecondaryFontColor(viewHolder.txtEventName);
            BaseApplication.themeManager.applySecondaryColor(viewHolder.linTextBackground);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Stores the table reference as is; rows bound afterwards use it, and rows already shown
     * change only when bound again.
     */
    public void setEventReservations(Hashtable<Integer, ArrayList<EventReservation>> eventsReservations) {
        this.eventsReservations = eventsReservations;
    }


    /**
     * Holds the row's views, looked up once when the row is created.
     */
    protected static class ViewHolder extends BaseViewHolder {
        TextView txtEventName;
        TextView txtDate;
        TextView txtLocation;
        TextView txtReservationCount;
        ImageView imgEvents;
        LinearLayout linBackground;
        LinearLayout linTextBackground;

        ViewHolder(View view) {
            imgEvents = (ImageView) view.findViewById(R.id.imgEvents);
            txtEventName = (TextView) view.findViewById(R.id.txtEventName);
            // The date line goes into the view with id txtClubName.
            txtDate = (TextView) view.findViewById(R.id.txtClubName);
            txtLocation = (TextView) view.findViewById(R.id.txtLocation);
            txtReservationCount = (TextView) view.findViewById(R.id.txtReservationCount);
            linBackground = (LinearLayout) view.findViewById(R.id.linBackground);
            linTextBackground = (LinearLayout) view.findViewById(R.id.linTextBackground);
        }
    }

}

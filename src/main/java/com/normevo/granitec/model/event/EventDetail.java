/*
 * Carries what the reservation screens need about one event, as lists and flags read through
 * getters only. Nothing in the class fills these fields, so each list may be null until the object
 * is built elsewhere. Seatings point at their schedule day through scheduleId, and seating counts
 * carry both seatingId and eventScheduleId. Callers therefore match the three lists by those ids.
 */
package com.normevo.granitec.model.event;

import com.normevo.granitec.dao.events.Question;
import com.normevo.granitec.model.notifications.GeneralDetails;
import java.util.ArrayList;

/**
 * The schedules, seatings, counts, sale items, questions, waivers and limits of an event.
 */
public class EventDetail {
    private String publishPage;
    private boolean isMultiDayEvent;
    private boolean isPublishReservationsOnline;
    private boolean isAllowReservationCancellation;
    private boolean enforceResForEntireSchedule;
    private boolean chargePerDay;
    private ArrayList<EventSchedule> eventSchedules;
    private ArrayList<EventSeating> eventSeatings;
    private ArrayList<EventSeatingCounts> eventSeatingCounts;
    private ArrayList<EventReservationLimit> reservationLimits;
    /**
     * This is the same EventSaleItem type that EventAttendee.priceFromSalesItems totals.
     */
    private ArrayList<EventSaleItem> eventSaleItems;
    /**
     * This Question is the one imported from dao.events, not the empty model.event.Question in
     * this class's own package.
     */
    private ArrayList<Question> questions;
    private ArrayList<GeneralDetails> waivers;

    public String getPublishPage() {
        return publishPage;
    }

    public boolean getIsMultiDayEvent() {
        return isMultiDayEvent;
    }

    public boolean getIsPublishReservationsOnline() {
        return isPublishReservationsOnline;
    }

    public boolean getIsAllowReservationCancellation() {
        return isAllowReservationCancellation;
    }

    public boolean getEnforceResForEntireSchedule() {
        return enforceResForEntireSchedule;
    }

    public boolean isChargePerDay() {
        return chargePerDay;
    }

    public ArrayList<EventSchedule> getEventSchedules() {
        return eventSchedules;
    }

    public ArrayList<EventSeating> getEventSeatings() {
        return eventSeatings;
    }

    public ArrayList<EventSeatingCounts> getEventSeatingCounts() {
        return eventSeatingCounts;
    }

    public ArrayList<EventReservationLimit> getReservationLimits() {
        return reservationLimits;
    }

    public ArrayList<EventSaleItem> getEventSaleItems() {
        return eventSaleItems;
    }

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public ArrayList<GeneralDetails> getWaivers() {
        return waivers;
    }
}

/*
 * Carries one event reservation: its ids, the member's names, dates and status, the seating,
 * attendee, schedule and question-answer lists, comments, billing and visibility flags, and a list
 * of child reservations of the same type, so reservations can nest. Jackson is told to ignore the
 * addonCharge property, so it is neither written to nor read from JSON and can only be set through
 * setAddonCharge. Apart from getMemberReservationName, which derives its value from the two name
 * fields, every accessor just reads or writes its field.
 */
package com.normevo.granitec.dao.events;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.normevo.granitec.model.QuestionAnswer;
import com.normevo.granitec.model.event.AddonCharge;
import com.normevo.granitec.model.event.EventAttendee;
import com.normevo.granitec.model.event.EventSchedule;
import com.normevo.granitec.model.event.EventSeating;
import com.normevo.granitec.utils.Utilities;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(value = {"addonCharge"})
public class EventReservation implements Serializable {

	// Primitive ids default to 0 until set, while parentReservationId and eventReservationSeq
	// below are Integer and default to null.
	private int reservationId;
	private int eventId;
	private int memberId;
	private String firstName;
	private String lastName;
	private String memberReservationName;
	private String reservationCreationDate;
	private String reservationStartDate;
	private String status;
	private Integer parentReservationId;
	private Integer eventReservationSeq;
	// The single seating and the seating list are held independently, and setting one does not
	// change the other.
	private EventSeating eventSeating;
	private ArrayList<EventSeating> eventSeatings;
	private ArrayList<EventAttendee> eventAttendees;
	private ArrayList<EventSchedule> eventSchedule;
	private ArrayList<QuestionAnswer> questionAnswersList;
	// Starts as an empty string rather than null, though setComments accepts null.
	private String comments = "";
	private AddonCharge addonCharge;
	private boolean isBilled;
	private boolean isReservationPublic = false;
	private boolean allowCancelReservation;
	private boolean editableReservation;
	// Starts as an empty list, so callers can add through getSubReservations without a null check
	// until setSubReservations replaces it, possibly with null.
	private ArrayList<EventReservation> subReservations = new ArrayList<EventReservation>();

	public ArrayList<EventSeating> getEventSeatings() {
		return eventSeatings;
	}

	public void setEventSeatings(ArrayList<EventSeating> eventSeatings) {
		this.eventSeatings = eventSeatings;
	}

	public EventSeating getEventSeating() {
		return eventSeating;
	}

	public void setEventSeating(EventSeating eventSeating) {
		this.eventSeating = eventSeating;
	}

	public int getReservationId() {
		return reservationId;
	}

	public void setReservationId(int reservationId) {
		this.reservationId = reservationId;
	}

	public int getEventId() {
		return eventId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public String getReservationCreationDate() {
		return reservationCreationDate;
	}

	public void setReservationCreationDate(String reservationCreationDate) {
		this.reservationCreationDate = reservationCreationDate;
	}

	public String getReservationStartDate() {
		return reservationStartDate;
	}

	public void setReservationStartDate(String reservationStartDate) {
		this.reservationStartDate = reservationStartDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Integer getParentReservationId() {
		return parentReservationId;
	}

	public void setParentReservationId(Integer parentReservationId) {
		this.parentReservationId = parentReservationId;
	}

	public Integer getEventReservationSeq() {
		return eventReservationSeq;
	}

	public void setEventReservationSeq(Integer eventReservationSeq) {
		this.eventReservationSeq = eventReservationSeq;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	// Built as "lastName, firstName"; the stored memberReservationName is not used here
	public String getMemberReservationName() {

      try {
      	StringBuilder sb=new StringBuilder();
         sb.append(lastName);
         // For lastName Smith and firstName Ann this builds Smith, Ann; when
         // Utilities.notNullOrEmpty rejects firstName, only Smith is returned. StringBuilder
         // appends a null lastName as the four letters null.
         if(Utilities.notNullOrEmpty(firstName)){
            sb.append(", ");
            sb.append(firstName);
         }
         return sb.toString();
      }catch(Exception e){
         Utilities.log(e);
      }
      // Reached only after Utilities.log has recorded an exception; it returns lastName alone,
      // which may be null.
      return lastName;
   }

	public void setMemberReservationName(String memberReservationName) {
		this.memberReservationName = memberReservationName;
	}

	public boolean isAllowCancelReservation() {
		return allowCancelReservation;
	}

	public void setAllowCancelReservation(boolean allowCancelReservation) {
		this.allowCancelReservation = allowCancelReservation;
	}

	public boolean isEditableReservation() {
		return editableReservation;
	}

	public void setEditableReservation(boolean editableReservation) {
		this.editableReservation = editableReservation;
	}

	public ArrayList<EventAttendee> getEventAttendees() {
		return eventAttendees;
	}

	public void setEventAttendees(ArrayList<EventAttendee> eventAttendees) {
		this.eventAttendees = eventAttendees;
	}

	public ArrayList<EventSchedule> getEventSchedule() {
		return eventSchedule;
	}

	public void setEventSchedule(ArrayList<EventSchedule> eventSchedule) {
		this.eventSchedule = eventSchedule;
	}

	public ArrayList<QuestionAnswer> getQuestionAnswersList() {
		return questionAnswersList;
	}

	public void setQuestionAnswersList(ArrayList<QuestionAnswer> questionAnswersList) {
		this.questionAnswersList = questionAnswersList;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public AddonCharge getAddonCharge() {
		return addonCharge;
	}

	public void setAddonCharge(AddonCharge addonCharge) {
		this.addonCharge = addonCharge;
	}

	// Named getIsBilled rather than isBilled, so under JavaBeans rules the property is isBilled,
	// and Jackson writes and reads it under that name.
	public boolean getIsBilled() {
		return isBilled;
	}

	public void setIsBilled(boolean isBilled) {
		this.isBilled = isBilled;
	}

	// Follows the same naming pattern as getIsBilled, so the property is isReservationPublic,
	// which defaults to false.
	public boolean getIsReservationPublic() {
		return isReservationPublic;
	}

	public void setIsReservationPublic(boolean isReservationPublic) {
		this.isReservationPublic = isReservationPublic;
	}

	// Returns the live list, so changes made through it alter this reservation.
	public ArrayList<EventReservation> getSubReservations() {
		return subReservations;
	}

	public void setSubReservations(ArrayList<EventReservation> subReservations) {
		this.subReservations = subReservations;
	}
}

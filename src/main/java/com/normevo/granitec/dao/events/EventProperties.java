/*
 * Holds one set of event reservation settings: Integer and boolean switches plus the text labels
 * shown to members, each with a default set at construction, and a process-wide static map from
 * Integer keys to such sets. Callers fill an instance through its setters and read it through its
 * getters, and nothing here validates or links the values. The static map is shared by every
 * caller in the JVM, and Java serialization of an instance leaves it out because it is static.
 */
package com.normevo.granitec.dao.events;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class EventProperties implements Serializable {

    /**
     * Public and mutable, so callers can put entries into it directly or replace the whole map
     * through setEventPropertiesDic; after a replacement every reader of getEventPropertiesDic
     * sees the new map. It starts empty, so a lookup by any key returns null until something
     * stores an entry.
     */
    public static HashMap<Integer, EventProperties> eventPropertiesDic = new HashMap<Integer, EventProperties>();
    /**
     * This, allowMemberToCreateReservationFor and allowSpouceToMakeDependentReservations have no
     * default and stay null until set, so unboxing one of them into an int throws a
     * NullPointerException.
     */
    private Integer allowChangeTimingsInExistingReservation;
    private boolean allowChildren;
    private Integer allowMemberToCreateReservationFor;
    private Integer allowSpouceToMakeDependentReservations;
    /**
     * Null until setChildrenMemberTypeIds is called; there is no empty-list default.
     */
    private ArrayList<Integer> childrenMemberTypeIds;
    /**
     * The Integer settings from here down default to 1, except
     * doCloseEventPopupOnSaveAnotherReservation, which defaults to 0; the setters accept any
     * Integer, null included.
     */
    private Integer showItemsColumn = 1;
    private Integer showAdultChildColumnOnPortalScreen=1;
    private Integer showCommentsBoxOnPortal = 1;
    private Integer autoPopulateMemberOnNewReservation = 1;
    /**
     * allowChildren, allowPartialWaitingReservations and isCommentFieldMandatory are primitive
     * booleans, so they are never null and read false until set.
     */
    private boolean allowPartialWaitingReservations = false;
    private Integer doCloseEventPopupOnSaveAnotherReservation = 0;
    private Integer showAvailabiltyCountOfSeating = 1;
    private Integer showAlertOnExistingReservation = 1;
    private boolean isCommentFieldMandatory = false;
    /**
     * Label defaults are fixed English text, and the setters replace them unchecked, so a null set
     * here comes back as null from the getter.
     */
    private String reservationListLabel="Reservation List";
    private String waiverStatementLabel="Waiver & Consent to Treat Statement";
    private String noRegistrationRequiredForEventLabel="No Registration is required for this Event";
    private String availableCountLabel = "Available";
    private String existingReservationLabel="You already have a reservation for this Event.";
    private String waiverAgreeLabel="I agree with ";
    private String waiverErrorLabel="Agree on waiver Statement is compulsory";
    private String reservationSuccessLabel="Event Reservation added successfully." ;
    private String commentsCompulsoryMessageLabel="Please enter Comments to make reservation.";

    /**
     * Leaves every field at its declared default and does not touch the static map, so creating an
     * instance does not register it anywhere.
     */
    public EventProperties() {

    }

    /**
     * Returns the shared map itself, so changes made through the result are seen by every other
     * caller.
     */
    public static HashMap<Integer, EventProperties> getEventPropertiesDic() {
        return eventPropertiesDic;
    }

    /**
     * Replaces the shared map for the whole process; passing null makes later
     * getEventPropertiesDic calls return null.
     */
    public static void setEventPropertiesDic(HashMap<Integer, EventProperties> eventPropertiesDic) {
        EventProperties.eventPropertiesDic = eventPropertiesDic;
    }

    public Integer getAllowChangeTimingsInExistingReservation() {
        return allowChangeTimingsInExistingReservation;
    }

    public void setAllowChangeTimingsInExistingReservation(Integer allowChangeTimingsInExistingReservation) {
        this.allowChangeTimingsInExistingReservation = allowChangeTimingsInExistingReservation;
    }

    public Integer getAllowMemberToCreateReservationFor() {
        return allowMemberToCreateReservationFor;
    }

    public void setAllowMemberToCreateReservationFor(Integer allowMemberToCreateReservationFor) {
        this.allowMemberToCreateReservationFor = allowMemberToCreateReservationFor;
    }

    public Integer getAllowSpouceToMakeDependentReservations() {
        return allowSpouceToMakeDependentReservations;
    }

    public void setAllowSpouceToMakeDependentReservations(Integer allowSpouceToMakeDependentReservations) {
        this.allowSpouceToMakeDependentReservations = allowSpouceToMakeDependentReservations;
    }

    public Integer getAutoPopulateMemberOnNewReservation() {
        return autoPopulateMemberOnNewReservation;
    }

    public void setAutoPopulateMemberOnNewReservation(Integer autoPopulateMemberOnNewReservation) {
        this.autoPopulateMemberOnNewReservation = autoPopulateMemberOnNewReservation;
    }

    public boolean isAllowChildren() {
        return allowChildren;
    }

    public void setAllowChildren(boolean allowChildren) {
        this.allowChildren = allowChildren;
    }

    public String getAvailableCountLabel() {
        return availableCountLabel;
    }

    public void setAvailableCountLabel(String availableCountLabel) {
        this.availableCountLabel = availableCountLabel;
    }

    /**
     * Returns the stored list itself, so adding or removing ids through it changes this instance.
     */
    public ArrayList<Integer> getChildrenMemberTypeIds() {
        return childrenMemberTypeIds;
    }

    /**
     * Keeps the given list reference as is; null is accepted.
     */
    public void setChildrenMemberTypeIds(ArrayList<Integer> childrenMemberTypeIds) {
        this.childrenMemberTypeIds = childrenMemberTypeIds;
    }

    public String getCommentsCompulsoryMessageLabel() {
        return commentsCompulsoryMessageLabel;
    }

    public void setCommentsCompulsoryMessageLabel(String commentsCompulsoryMessageLabel) {
        this.commentsCompulsoryMessageLabel = commentsCompulsoryMessageLabel;
    }

    public Integer getDoCloseEventPopupOnSaveAnotherReservation() {
        return doCloseEventPopupOnSaveAnotherReservation;
    }

    public void setDoCloseEventPopupOnSaveAnotherReservation(Integer doCloseEventPopupOnSaveAnotherReservation) {
        this.doCloseEventPopupOnSaveAnotherReservation = doCloseEventPopupOnSaveAnotherReservation;
    }

    public String getExistingReservationLabel() {
        return existingReservationLabel;
    }

    public void setExistingReservationLabel(String existingReservationLabel) {
        this.existingReservationLabel = existingReservationLabel;
    }

    public String getNoRegistrationRequiredForEventLabel() {
        return noRegistrationRequiredForEventLabel;
    }

    public void setNoRegistrationRequiredForEventLabel(String noRegistrationRequiredForEventLabel) {
        this.noRegistrationRequiredForEventLabel = noRegistrationRequiredForEventLabel;
    }

    public String getReservationListLabel() {
        return reservationListLabel;
    }

    public void setReservationListLabel(String reservationListLabel) {
        this.reservationListLabel = reservationListLabel;
    }

    public String getReservationSuccessLabel() {
        return reservationSuccessLabel;
    }

    public void setReservationSuccessLabel(String reservationSuccessLabel) {
        this.reservationSuccessLabel = reservationSuccessLabel;
    }

    public Integer getShowAdultChildColumnOnPortalScreen() {
        return showAdultChildColumnOnPortalScreen;
    }

    public void setShowAdultChildColumnOnPortalScreen(Integer showAdultChildColumnOnPortalScreen) {
        this.showAdultChildColumnOnPortalScreen = showAdultChildColumnOnPortalScreen;
    }

    public Integer getShowAlertOnExistingReservation() {
        return showAlertOnExistingReservation;
    }

    public void setShowAlertOnExistingReservation(Integer showAlertOnExistingReservation) {
        this.showAlertOnExistingReservation = showAlertOnExistingReservation;
    }

    public Integer getShowAvailabiltyCountOfSeating() {
        return showAvailabiltyCountOfSeating;
    }

    public void setShowAvailabiltyCountOfSeating(Integer showAvailabiltyCountOfSeating) {
        this.showAvailabiltyCountOfSeating = showAvailabiltyCountOfSeating;
    }

    public Integer getShowCommentsBoxOnPortal() {
        return showCommentsBoxOnPortal;
    }

    public void setShowCommentsBoxOnPortal(Integer showCommentsBoxOnPortal) {
        this.showCommentsBoxOnPortal = showCommentsBoxOnPortal;
    }

    public Integer getShowItemsColumn() {
        return showItemsColumn;
    }

    public void setShowItemsColumn(Integer showItemsColumn) {
        this.showItemsColumn = showItemsColumn;
    }

    public String getWaiverAgreeLabel() {
        return waiverAgreeLabel;
    }

    public void setWaiverAgreeLabel(String waiverAgreeLabel) {
        this.waiverAgreeLabel = waiverAgreeLabel;
    }

    public String getWaiverErrorLabel() {
        return waiverErrorLabel;
    }

    public void setWaiverErrorLabel(String waiverErrorLabel) {
        this.waiverErrorLabel = waiverErrorLabel;
    }

    public String getWaiverStatementLabel() {
        return waiverStatementLabel;
    }

    public void setWaiverStatementLabel(String waiverStatementLabel) {
        this.waiverStatementLabel = waiverStatementLabel;
    }
    /**
     * The field is named isCommentFieldMandatory, but these accessors follow the JavaBeans boolean
     * pattern, so the property they expose is commentFieldMandatory.
     */
    public boolean isCommentFieldMandatory() {
        return isCommentFieldMandatory;
    }

    public void setCommentFieldMandatory(boolean commentFieldMandatory) {
        isCommentFieldMandatory = commentFieldMandatory;
    }

    public boolean isAllowPartialWaitingReservations() {
        return allowPartialWaitingReservations;
    }

    public void setAllowPartialWaitingReservations(boolean allowPartialWaitingReservations) {
        this.allowPartialWaitingReservations = allowPartialWaitingReservations;
    }
}

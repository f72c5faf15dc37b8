/*
 * Holds one attendee of a reservation as plain fields with getters and setters, plus two pieces of
 * logic. priceFromSalesItems walks the attendee's own list of EventSaleItem objects and totals the
 * selected ones. The result therefore depends on each item's selected flag, quantity and
 * head-count flag being set before the call. equals and hashCode decide when two objects stand for
 * the same attendee, so lists and hashed collections can match an attendee rebuilt from fresh data
 * against one already held.
 */
package com.normevo.granitec.model.event;

import com.normevo.granitec.model.PictureImage;
import com.normevo.granitec.model.QuestionAnswer;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * A member, family member or guest on a reservation, with the sale items and answers picked for them.
 */
public class EventAttendee implements Serializable {
    private Integer attendeeId;
    private Integer memberId;
    private Integer memberTypeId;
    private String firstName;
    private String lastName;
    private String displayName;
    private String memberName;
    private String guestStatus;
    private String comments;
    private String pictureURL;
    /**
     * No setter is declared for this flag or for pictureURL, so nothing in this class changes them
     * from false and null.
     */
    private boolean isImagePresent;
    private PictureImage pictureImage;
    private boolean isGuest;
    private boolean isChild;
    private boolean isSystemMember;
    /**
     * The setter stores the caller's list by reference, so changes made to that list afterwards
     * show up in the next price total.
     */
    private ArrayList<EventSaleItem> eventSaleItems;
    private ArrayList<QuestionAnswer> questionAnswersList;

    public Integer getAttendeeId() {
        return attendeeId;
    }

    public void setAttendeeId(Integer attendeeId) {
        this.attendeeId = attendeeId;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public Integer getMemberTypeId() {
        return memberTypeId;
    }

    public void setMemberTypeId(Integer memberTypeId) {
        this.memberTypeId = memberTypeId;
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

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getGuestStatus() {
        return guestStatus;
    }

    public void setGuestStatus(String guestStatus) {
        this.guestStatus = guestStatus;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getPictureURL() {
        return pictureURL;
    }

    public boolean getIsImagePresent() {
        return isImagePresent;
    }

    public PictureImage getPictureImage() {
        return pictureImage;
    }

    public void setPictureImage(PictureImage pictureImage) {
        this.pictureImage = pictureImage;
    }

    public boolean getIsGuest() {
        return isGuest;
    }

    public void setIsGuest(boolean isGuest) {
        this.isGuest = isGuest;
    }

    public boolean getIsChild() {
        return isChild;
    }

    public void setIsChild(boolean isChild) {
        this.isChild = isChild;
    }

    public boolean getIsSystemMember() {
        return isSystemMember;
    }

    public void setIsSystemMember(boolean isSystemMember) {
        this.isSystemMember = isSystemMember;
    }

    public ArrayList<EventSaleItem> getEventSaleItems() {
        return eventSaleItems;
    }

    public void setEventSaleItems(ArrayList<EventSaleItem> eventSaleItems) {
        this.eventSaleItems = eventSaleItems;
    }

    public ArrayList<QuestionAnswer> getQuestionAnswersList() {
        return questionAnswersList;
    }

    public void setQuestionAnswersList(ArrayList<QuestionAnswer> questionAnswersList) {
        this.questionAnswersList = questionAnswersList;
    }

    /**
     * The price of the selected sale items less their discounts: a head-count item counts once,
     * another item times its quantity (a null or zero quantity counts as 1).
     */
    public double priceFromSalesItems() {
        double amount = 0;
        // A null list means no items were chosen and gives a total of 0.0.
        if (eventSaleItems == null) {
            return amount;
        }
        for (EventSaleItem eventSaleItem : eventSaleItems) {
            // An unselected item adds nothing: neither its price nor its discount.
            if (!eventSaleItem.isSelected()) {
                continue;
            }
            // Starts at 1, so a head-count item, or one whose quantity is null or 0, is charged
            // once; e.g. a head-count item priced 25 with quantity 4 adds 25.
            double quantity = 1;
            if (!eventSaleItem.getIsHeadCountItem() && eventSaleItem.getQuantity() != null && eventSaleItem.getQuantity() != 0) {
                quantity = eventSaleItem.getQuantity();
            }
            // Price and discount are handled separately, so a null price adds nothing while a
            // discount still subtracts; e.g. price 10, discount 2 and quantity 3 give 30 - 6 = 24.
            if (eventSaleItem.getPrice() != null) {
                amount = amount + eventSaleItem.getPrice() * quantity;
            }
            if (eventSaleItem.getDiscount() != null) {
                amount = amount - eventSaleItem.getDiscount() * quantity;
            }
        }
        return amount;
    }

    /**
     * The same person: the same member id, guest flag and names (guests share member id 0), so
     * the reservation screen finds an attendee it already holds, even as another object.
     */
    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check; subclasses of EventAttendee also pass this test.
        if (!(object instanceof EventAttendee)) {
            return false;
        }
        EventAttendee other = (EventAttendee) object;
        // Objects.equals treats two nulls as equal, so two attendees with no member id and the
        // same names match. Attendee id, member type and sale items play no part.
        return Objects.equals(memberId, other.memberId) && isGuest == other.isGuest
                && Objects.equals(firstName, other.firstName) && Objects.equals(lastName, other.lastName);
    }

    @Override
    public int hashCode() {
        // Leaves out isGuest, which still keeps equal attendees hashing alike because they share
        // these three fields. Changing any of them while the object is in a HashSet or is a
        // HashMap key makes it unfindable.
        return Objects.hash(memberId, firstName, lastName);
    }
}

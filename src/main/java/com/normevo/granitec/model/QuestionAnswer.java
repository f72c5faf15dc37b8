/*
 * Carries one answer to a booking question, keyed by question id and by attendee id, with mutable
 * fields set one by one.
 */
package com.normevo.granitec.model;

import java.io.Serializable;

/**
 * An answer to a booking question, for one attendee (0 for the whole reservation).
 */
public class QuestionAnswer implements Serializable {
    private int questionId;
    private String answer;
    /**
     * 0, the int default, ties the answer to the whole reservation, so an answer whose attendee id
     * is never set counts for the whole reservation.
     */
    private int eventAttendeeId;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getEventAttendeeId() {
        return eventAttendeeId;
    }

    public void setEventAttendeeId(int eventAttendeeId) {
        this.eventAttendeeId = eventAttendeeId;
    }
}

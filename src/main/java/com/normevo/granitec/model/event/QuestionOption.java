package com.normevo.granitec.model.event;

/**
 * One choice of a booking question.
 */
public class QuestionOption {
    private int optionId;
    private String option;

    public int getOptionId() {
        return optionId;
    }

    public String getOption() {
        return option;
    }
}

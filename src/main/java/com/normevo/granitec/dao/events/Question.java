/*
 * Holds one question with an eventAttendeeId, along with the answer state built up for it: its
 * text, type, options and mandatory flag, plus single-choice and multi-choice selections. A single
 * choice is kept both as an index and as a row string, and multiple choices both as a list of
 * integers and as a list of option strings, and nothing here ties either pair together. Unlike
 * EventReservation it does not implement Serializable.
 */
package com.normevo.granitec.dao.events;

import com.normevo.granitec.model.event.QuestionOption;

import java.util.ArrayList;

public class Question {

    private int questionId;
    private String question;
    /**
     * Null until setQuestionOptions is called, unlike the two selection lists below, which start
     * empty.
     */
    private ArrayList<QuestionOption> questionOptions;
    /**
     * questionMandatory and selected default to false, and nothing in this class reads them, so
     * enforcing a mandatory answer is left to callers.
     */
    private boolean questionMandatory=false;
    private String questionType;
    private boolean selected=false;
    private int eventAttendeeId;
    private int questionFor;
    /**
     * selectedText starts null and singleSelectedIndex starts at -1, which is outside any list
     * index, so neither reads as a choice until a setter runs.
     */
    private String selectedText=null;
    private int singleSelectedIndex=-1;
    private int questionStatus;
    /**
     * Both multi-choice lists start empty, and their getters return the lists themselves, so
     * callers can add to them directly.
     */
    private ArrayList<Integer> multiSelection = new ArrayList<Integer>();
    private String singleSelectionRow="";
    private ArrayList<String> multiSelectedOptions=new ArrayList<String>();
    /**
     * name and singleSelectionRow start as empty strings, not null.
     */
    private String name="";

    public ArrayList<String> getMultiSelectedOptions() {
        return multiSelectedOptions;
    }

    public void setMultiSelectedOptions(ArrayList<String> multiSelectedOptions) {
        this.multiSelectedOptions = multiSelectedOptions;
    }

    public String getSingleSelectionRow() {
        return singleSelectionRow;
    }

    public void setSingleSelectionRow(String singleSelectionRow) {
        this.singleSelectionRow = singleSelectionRow;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public ArrayList<QuestionOption> getQuestionOptions() {
        return questionOptions;
    }

    public void setQuestionOptions(ArrayList<QuestionOption> questionOptions) {
        this.questionOptions = questionOptions;
    }

    public boolean isQuestionMandatory() {
        return questionMandatory;
    }

    public void setQuestionMandatory(boolean questionMandatory) {
        this.questionMandatory = questionMandatory;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getEventAttendeeId() {
        return eventAttendeeId;
    }

    public void setEventAttendeeId(int eventAttendeeId) {
        this.eventAttendeeId = eventAttendeeId;
    }

    public int getQuestionFor() {
        return questionFor;
    }

    public void setQuestionFor(int questionFor) {
        this.questionFor = questionFor;
    }

    public String getSelectedText() {
        return selectedText;
    }

    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
    }

    public int getSingleSelectedIndex() {
        return singleSelectedIndex;
    }

    public void setSingleSelectedIndex(int singleSelectedIndex) {
        this.singleSelectedIndex = singleSelectedIndex;
    }

    public int getQuestionStatus() {
        return questionStatus;
    }

    public void setQuestionStatus(int questionStatus) {
        this.questionStatus = questionStatus;
    }

    public ArrayList<Integer> getMultiSelection() {
        return multiSelection;
    }

    public void setMultiSelection(ArrayList<Integer> multiSelection) {
        this.multiSelection = multiSelection;
    }
	 public String getName() {
		return name;
	 }
	 public void setName(String name) {
	   	this.name = name;
	 }

}

/*
 * Builds an event questionnaire screen from three JSON arguments: questions, reservation-level
 * answers and attendees. onCreate parses them and expands each attendee-level question into one
 * copy per attendee. It also merges the reservation answers with every attendee's own answers.
 * onViewCreated draws reservation questions first, then each attendee's group; every question row
 * gets text, multi-select or single-select children, prefilled from the merged answers. Taps and
 * typing write straight into each Question's selection state. The top bar's Finish action
 * validates mandatory questions, turns selected indexes into option text, hands the list to the
 * callback and goes back.
 */
package com.normevo.granitec.fragments.events;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.granitec.R;
import com.normevo.granitec.callbacks.OnReceivedCallBack;
import com.normevo.granitec.customviews.AnyEditTextView;
import com.normevo.granitec.customviews.AnyTextView;
import com.normevo.granitec.customviews.CustomTopBar;
import com.normevo.granitec.dao.events.Question;
import com.normevo.granitec.dialogs.ConfirmationDialog;
import com.normevo.granitec.fragments.abstracts.BaseFragment;
import com.normevo.granitec.model.QuestionAnswer;
import com.normevo.granitec.model.event.EventAttendee;
import com.normevo.granitec.model.event.QuestionOption;
import com.normevo.granitec.utils.Utilities;

import java.lang.reflect.Type;
import java.util.ArrayList;

@Instrumented
public class EventQuestionnaireFragment extends BaseFragment implements View.OnClickListener,View.OnTouchListener {
    /**
     * Label given to the top bar's right menu text; tapping it runs validation and submission.
     */
    private final String QUESTIONNARE_FINISH_TEXT="Finish";

    /**
     * Set in onCreate from the target fragment and replaceable through setCallback; Finish does
     * nothing when it is null.
     */
    OnReceivedCallBack callback;


    /**
     * After onCreate holds reservation questions followed by per-attendee copies; the same objects
     * are drawn, edited by listeners, validated and sent back.
     */
    ArrayList<Question> questions = null;
    /**
     * After onCreate this is the merged list of reservation answers followed by tagged attendee
     * answers; the row builders search it for prefill values.
     */
    ArrayList<QuestionAnswer> questionAnswers = null;
    /**
     * Both merge steps in onCreate iterate this list, so the attendee argument must be present.
     */
    ArrayList<EventAttendee> eventAttendees = null;

    /**
     * System inflater fetched in onCreate; every row in the screen is inflated with it, with no
     * parent.
     */
    LayoutInflater inflater;

    ArrayList<Question> questionsToSend;

    /**
     * Root inflated in onCreateView and used as the ButterKnife binding target.
     */
    View view;
    /**
     * Touches here and on linParentViewGroup go to onTouch, which hides the keyboard.
     */
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Container that receives one inflated block per question, in drawing order.
     */
    @BindView(R.id.linParentViewGroup)
    LinearLayout linParentViewGroup;



    /**
     * Inflates one checkbox row per option, then ticks the options named by the first stored
     * answer for this question. The option's position doubles as the check icon's view id and as
     * the value kept in question.getMultiSelection().
     */
    private void addMultiSelectRows(final LinearLayout linChildParent, final Question question, ArrayList<QuestionOption> questionOptions, EventAttendee eventAttendee)
    {
        int rowIndex=0;
        for (QuestionOption questionOption:questionOptions) {
            View viewRowOption=inflater.inflate(R.layout.list_item_event_question_option_multi_select_row,null);
            // onTouch returns false, so the row still gets its normal touch handling after the
            // keyboard is hidden.
            viewRowOption.setOnTouchListener(this);
            TextView txtOption= (AnyTextView) viewRowOption.findViewById(R.id.txtQuestionOption);
            txtOption.setText(questionOption.getOption());
            final ImageView chkQuestionOption = (ImageView) viewRowOption.findViewById(R.id.chkQuestionOption);
            View viewDivider=viewRowOption.findViewById(R.id.viewDivider);
            themeManager.applyDividerColor(viewDivider);
            // The id equals the option's position in questionOptions. selectMultiText compares it
            // with the stored selection, and loadProperData uses the stored values to index
            // getQuestionOptions().
            chkQuestionOption.setId(rowIndex);
            // The tag lets the select, unSelectAll and selectMultiText walkers tell which question
            // a row belongs to.
            txtOption.setTag(question);

            themeManager.applyB1TextStyle(txtOption);
            themeManager.applyIconsColorFilter(chkQuestionOption,theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

            // The label and the icon get identical toggle handlers, so tapping either one flips
            // the same option.
            txtOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Toggle: an option already in the selection is removed and shown unchecked;
                    // otherwise it is appended and shown checked. Selection order is therefore tap
                    // order.
                    if (question.getMultiSelection().contains(chkQuestionOption.getId()))
                    {
                        // Removal scans for the value rather than passing the id to remove,
                        // because List.remove with an int argument drops by position, not by
                        // value.
                        for (int index=0;index<question.getMultiSelection().size();index++)
                        {
                            if (question.getMultiSelection().get(index)==(chkQuestionOption.getId()))
                            {
                                question.getMultiSelection().remove(index);
                                break;
                            }
                        }
                        setImageResource(chkQuestionOption,R.drawable.ic_check_box_un_checked);
                    }
                    else
                    {
                        question.getMultiSelection().add(chkQuestionOption.getId());
                        setImageResource(chkQuestionOption,R.drawable.ic_check_box_check);

                    }
                }
            });
            chkQuestionOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (question.getMultiSelection().contains(chkQuestionOption.getId()))
                    {
                        for (int index=0;index<question.getMultiSelection().size();index++)
                        {
                            if (question.getMultiSelection().get(index)==(chkQuestionOption.getId()))
                            {
                                question.getMultiSelection().remove(index);
                                break;
                            }
                        }
                        setImageResource(chkQuestionOption,R.drawable.ic_check_box_un_checked);
                    }
                    else
                    {
                        question.getMultiSelection().add(chkQuestionOption.getId());
                        setImageResource(chkQuestionOption,R.drawable.ic_check_box_check);
                    }
                }
            });
            rowIndex++;
            linChildParent.addView(viewRowOption);
        }

        // With no stored answers the rows stay as inflated, with nothing ticked.
        if (questionAnswers==null)
        {
            return;
        }

        // An answer matches on question id alone when either side has attendee id 0 (reservation
        // level); otherwise the attendee ids must match too. Only the first matching answer is
        // used, because of the outer break.
        for (QuestionAnswer questionAnswer:
                questionAnswers) {

            if ((question.getEventAttendeeId()==0 || questionAnswer.getEventAttendeeId()==0 )) {
                if (questionAnswer.getQuestionId() == question.getQuestionId()) {
                    for (QuestionOption questionOption : questionOptions) {
                        // A stored multi-select answer is one comma-separated string. Each part is
                        // matched case-insensitively against the options, or against their ids. With options
                        // "Tea,Coffee,Milk" and answer "milk,tea", indexes 2 and 0 get selected.
                        for (String singleOption : questionAnswer.getAnswer().split(","))
                            if (singleOption.equalsIgnoreCase(questionOption.getOption()) || singleOption.equals("" + questionOption.getOptionId())) {
                                // getIndexOfAnswer searches the question's own options, so the
                                // index is the position of the first option the part names.
                                int index=getIndexOfAnswer(question,singleOption);
                                question.getMultiSelection().add(index);
                                // Redraws every ticked row of this question after each addition,
                                // so all selections so far are visible.
                                selectMultiText(linChildParent, question);
                                // Leaves the loop over answer parts for this option only; the next
                                // option is then checked against all parts again.
                                break;
                            }
                    }
                    break;
                }
            }
            else
            {
                // Attendee-specific answer: both the question id and the attendee id must agree,
                // so one attendee's answers never prefill another's copy.
                if (questionAnswer.getQuestionId() == question.getQuestionId() && question.getEventAttendeeId()==questionAnswer.getEventAttendeeId()) {
                    for (QuestionOption questionOption : questionOptions) {
                        for (String singleOption : questionAnswer.getAnswer().split(","))
                            if (singleOption.equalsIgnoreCase(questionOption.getOption()) || singleOption.equals("" + questionOption.getOptionId())) {
                                int index=getIndexOfAnswer(question,singleOption);
                                question.getMultiSelection().add(index);
                                selectMultiText(linChildParent, question);
                                break;
                            }
                    }
                    break;
                }

            }

        }


    }

    /**
     * Walks the option rows of one question block. It expects each row's first child to be a
     * LinearLayout whose second child is the check icon. Every icon of this question whose id
     * differs from getSingleSelectedIndex() is hidden, which leaves only the chosen tick visible.
     */
    public void unSelectAll(LinearLayout linChildParent, Question question) {
        int childCount=linChildParent.getChildCount();
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            LinearLayout linInner=(LinearLayout) linChildParent.getChildAt(childIndex);
            LinearLayout linContentChild=(LinearLayout) linInner.getChildAt(0);
            TextView  txtQuestionOption= (AnyTextView) linContentChild.findViewById(R.id.txtQuestionOption);
            ImageView chkQuestionOption= (ImageView) linContentChild.getChildAt(1);
            // Rows without a Question tag are skipped, and rows tagged with another question id
            // are left alone.
            if (txtQuestionOption.getTag()!=null)
            {
                Question questionCurr= (Question) txtQuestionOption.getTag();
                if (question.getQuestionId()==questionCurr.getQuestionId())
                {
                    if (chkQuestionOption.getId()!= question.getSingleSelectedIndex())
                    {
                        chkQuestionOption.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    /**
     * Same walk as unSelectAll, but shows the icon whose id equals the stored single index and
     * sets the small white tick on it. Callers run it before unSelectAll so the chosen row is
     * shown before the others are hidden.
     */
    public void select(LinearLayout linChildParent, Question question) {
        int childCount=linChildParent.getChildCount();
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            LinearLayout linInner=(LinearLayout) linChildParent.getChildAt(childIndex);
            LinearLayout linContentChild=(LinearLayout) linInner.getChildAt(0);
            TextView  txtQuestionOption= (AnyTextView) linContentChild.findViewById(R.id.txtQuestionOption);
            ImageView chkQuestionOption= (ImageView) linContentChild.getChildAt(1);
            if (txtQuestionOption.getTag()!=null)
            {
                Question questionCurr= (Question) txtQuestionOption.getTag();
                if (question.getQuestionId()==questionCurr.getQuestionId())
                {
                    if (chkQuestionOption.getId()== question.getSingleSelectedIndex())
                    {
                        chkQuestionOption.setVisibility(View.VISIBLE);
                        question.setSingleSelectedIndex(chkQuestionOption.getId());
                        setImageResource(chkQuestionOption,R.drawable.ic_white_tick_small);
                    }
                }
            }

        }
    }

    /**
     * Shows and ticks every icon whose id is in the multi-selection. It never unchecks, so rows
     * outside the selection keep whatever they already showed.
     */
    public void selectMultiText(LinearLayout linChildParent, Question question) {
        int childCount=linChildParent.getChildCount();
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            LinearLayout linInner=(LinearLayout) linChildParent.getChildAt(childIndex);
            LinearLayout linContentChild=(LinearLayout) linInner.getChildAt(0);
            TextView  txtQuestionOption= (AnyTextView) linContentChild.findViewById(R.id.txtQuestionOption);
            ImageView chkQuestionOption= (ImageView) linContentChild.getChildAt(1);
            if (txtQuestionOption.getTag()!=null)
            {
                Question questionCurr= (Question) txtQuestionOption.getTag();
                if (question.getQuestionId()==questionCurr.getQuestionId())
                {
                    if (question.getMultiSelection().contains(chkQuestionOption.getId()))
                    {
                        chkQuestionOption.setVisibility(View.VISIBLE);
                        setImageResource(chkQuestionOption,R.drawable.ic_check_box_check);
                    }
                }
            }
        }
    }

    /**
     * Returns the first case-insensitive option match (or option id match). It returns 0 for null input or no match, so
     * an unknown answer looks like a selection of the first option.
     */
    private int getIndexOfAnswer(Question question, String singleOption) {

        if (question==null || question.getQuestionOptions()==null || singleOption==null)
        {
            return 0;
        }
        int index=0;
        for (QuestionOption questionOption:question.getQuestionOptions()) {
            if (questionOption.getOption().equalsIgnoreCase(singleOption) || singleOption.equals("" + questionOption.getOptionId()))
            {
                return index;
            }
            index++;
        }
        return 0;
    }

    /**
     * Inflates one row per option for a question where at most one option can be chosen; the
     * chosen position is kept in getSingleSelectedIndex(). Row ids and tags follow the same scheme
     * as addMultiSelectRows, then the first stored answer preselects a row.
     */
    private void addSingleSelectRows(final LinearLayout linChildParent, final Question question, ArrayList<QuestionOption> questionOptions, EventAttendee eventAttendee)
    {
        int rowIndex=0;
        for (QuestionOption questionOption:questionOptions) {
            View viewRowOption=inflater.inflate(R.layout.list_item_event_question_option_single_select_row,null);
            viewRowOption.setOnTouchListener(this);
            TextView txtOption= (AnyTextView) viewRowOption.findViewById(R.id.txtQuestionOption);
            txtOption.setText(questionOption.getOption());

            View viewDivider=viewRowOption.findViewById(R.id.viewDivider);
            themeManager.applyDividerColor(viewDivider);

            final ImageView chkQuestionOption = (ImageView) viewRowOption.findViewById(R.id.chkQuestionOption);

            // The id equals the option's position; unSelectAll, select and loadProperData all rely
            // on it matching the index in getQuestionOptions().
            chkQuestionOption.setId(rowIndex);
            txtOption.setTag(question);

            themeManager.applyB1TextStyle(txtOption);
            themeManager.applyIconsColorFilter(chkQuestionOption,theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());



            txtOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only a tap on a different option acts. Re-tapping the chosen one changes
                    // nothing, so a choice can be moved but not cleared.
                    if (chkQuestionOption.getId()!=question.getSingleSelectedIndex())
                    {
                        // Icons of unchosen rows may have been hidden by unSelectAll, so the
                        // tapped one is made visible again before it is ticked.
                        chkQuestionOption.setVisibility(View.VISIBLE);
                        question.setSingleSelectedIndex(chkQuestionOption.getId());
                        setImageResource(chkQuestionOption,R.drawable.ic_white_tick_small);
                        // Hides every other icon of this question, leaving the new choice as the
                        // only visible tick.
                        unSelectAll(linChildParent, question);
                    }

                }
            });
            chkQuestionOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chkQuestionOption.getId()!=question.getSingleSelectedIndex())
                    {
                        chkQuestionOption.setVisibility(View.VISIBLE);
                        question.setSingleSelectedIndex(chkQuestionOption.getId());
                        setImageResource(chkQuestionOption,R.drawable.ic_white_tick_small);
                        unSelectAll(linChildParent, question);
                    }
                }
            });
            rowIndex++;
            linChildParent.addView(viewRowOption);
        }

        if (questionAnswers==null)
        {
            return;
        }
        // Counts options before the match. Options "Yes,No" with answer "no": "Yes" fails and
        // optIndex becomes 1, then "No" matches and 1 is stored. It is never reset, but the outer
        // break ends the answer loop after the first matching question, so it only counts once.
        int optIndex=0;
        for (QuestionAnswer questionAnswer:questionAnswers) {
            if ((question.getEventAttendeeId()==0 || questionAnswer.getEventAttendeeId()==0 )) {
                if (questionAnswer.getQuestionId() == question.getQuestionId()) {
                    for (QuestionOption questionOption : questionOptions) {
                        // Unlike multi-select, the whole answer is compared with each option's
                        // text (ignoring case) or with its option id; it is not split on commas.
                        if (questionAnswer.getAnswer().equalsIgnoreCase(questionOption.getOption()) || questionAnswer.getAnswer().equals("" + questionOption.getOptionId())) {
                            question.setSingleSelectedIndex(optIndex);
                            // select shows the stored choice, then unSelectAll hides the rest of
                            // this question's icons.
                            select(linChildParent, question);
                            unSelectAll(linChildParent, question);
                            break;
                        }
                        optIndex++;
                    }
                    break;
                }
            }
            else
                {
                    // Attendee-specific answer: question id and attendee id must both match, using
                    // the same rule as the multi-select prefill.
                    if (questionAnswer.getQuestionId() == question.getQuestionId() && question.getEventAttendeeId()==questionAnswer.getEventAttendeeId()) {
                        for (QuestionOption questionOption : questionOptions) {
                            if (questionAnswer.getAnswer().equalsIgnoreCase(questionOption.getOption()) || questionAnswer.getAnswer().equals("" + questionOption.getOptionId())) {
                                question.setSingleSelectedIndex(optIndex);
                                select(linChildParent, question);
                                unSelectAll(linChildParent, question);
                                break;
                            }
                            optIndex++;
                        }
                        break;
                    }

                }

            }

        }
    /**
     * Adds one edit field for a free-text question. The first matching stored answer is written
     * both into the field and into question.setSelectedText(), so validation sees prefilled text
     * even if the user never edits it.
     */
    private void addTextRow(LinearLayout linChildParent,final Question question, ArrayList<QuestionOption> questionOptions, EventAttendee eventAttendee) {

        View viewRowOption=inflater.inflate(R.layout.list_item_event_question_option_text_row,null);
        EditText editTextQuestionOption= (AnyEditTextView) viewRowOption.findViewById(R.id.txtQuestionOption);

        themeManager.applyB1TextStyle(editTextQuestionOption);

        editTextQuestionOption.setTag(question);


        if (questionAnswers!=null) {
            for (QuestionAnswer questionAnswer : questionAnswers) {
                // Matching rule: attendee id 0 on either side means match by question id only;
                // otherwise both ids must match.
                if ((question.getEventAttendeeId() == 0 || questionAnswer.getEventAttendeeId() == 0 )) {
                    if (questionAnswer.getQuestionId()==question.getQuestionId())
                    {
                        editTextQuestionOption.setText(questionAnswer.getAnswer());
                        question.setSelectedText(questionAnswer.getAnswer());
                        break;
                    }
                }
                else
                {
                    if (questionAnswer.getQuestionId() == question.getQuestionId() && question.getEventAttendeeId()==questionAnswer.getEventAttendeeId()) {
                        editTextQuestionOption.setText(questionAnswer.getAnswer());
                        question.setSelectedText(questionAnswer.getAnswer());
                        break;
                    }
                }

            }

        }
        else
        {
            // No stored answers at all: the field starts empty.
            editTextQuestionOption.setText("");
        }

        // Keeps the question's selected text in step with every edit.
        editTextQuestionOption.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input is stored as null, which validateQuestions treats as
                // unanswered; any other input is stored untrimmed.
                if (s.toString().trim().equalsIgnoreCase(""))
                {
                    question.setSelectedText(null);
                }
                else
                {
                    question.setSelectedText(s.toString());
                }
            }
        });
        linChildParent.addView(viewRowOption);
    }

    /**
     * Reads the three JSON strings from the arguments under fixed keys, so newInstance callers
     * must set those arguments first. Casting the target fragment throws ClassCastException if it
     * does not implement OnReceivedCallBack.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questionsToSend=new ArrayList<>();
        inflater= (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        callback= (OnReceivedCallBack) getTargetFragment();

        Gson gson=new Gson();
        String json=getArguments().getString("event_questions");
        String questionAnswersJson=getArguments().getString("event_question_answers_reservation");
        String eventAttendesJson=getArguments().getString("event_attendee");
        Type questionsType=new TypeToken<ArrayList<Question>>(){}.getType();
        Type answersType=new TypeToken<ArrayList<QuestionAnswer>>(){}.getType();
        Type attendeesType=new TypeToken<ArrayList<EventAttendee>>(){}.getType();
        questions= GsonInstrumentation.fromJson(gson,json,questionsType);
        questionAnswers= GsonInstrumentation.fromJson(gson,questionAnswersJson,answersType);
        eventAttendees=GsonInstrumentation.fromJson(gson,eventAttendesJson,attendeesType);

        // Questions must be expanded before answers. createQuestionsForAll assigns local member
        // ids to attendees who are not system members, and createQuestionAnswersForAll reads those
        // ids to tag each attendee's answers.
        questions=createQuestionsForAll(questions,eventAttendees);
        questionAnswers=createQuestionAnswersForAll(questionAnswers,eventAttendees);

    }

    /**
     * Returns a new list: the reservation answers as given, then a copy of each attendee's own
     * answers tagged with that attendee's member id. A null reservation list yields only the
     * attendee answers, and attendees with no answer list add nothing.
     */
    private ArrayList<QuestionAnswer> createQuestionAnswersForAll(ArrayList<QuestionAnswer> questionAnswers, ArrayList<EventAttendee> eventAttendees) {
        ArrayList<QuestionAnswer> finalQuestionAnswers=new ArrayList<>();
        ArrayList<QuestionAnswer> reservationQuestionAnswers=new ArrayList<>();
        ArrayList<QuestionAnswer> attendeeQuestionAnswers=new ArrayList<>();
        int counter=0;
        for (EventAttendee eventAttendee:eventAttendees) {
            if (eventAttendee.getQuestionAnswersList()!=null) {
                for (QuestionAnswer questionAnswer : eventAttendee.getQuestionAnswersList()) {
                    QuestionAnswer questionAnswer1 = createQuestionAnswerCopy(questionAnswer);
                    // The tag makes these answers match only the per-attendee question copies that
                    // carry the same id.
                    questionAnswer1.setEventAttendeeId(eventAttendee.getMemberId());
                    attendeeQuestionAnswers.add(questionAnswer1);
                }
            }
        }

        if (questionAnswers!=null)
        {
            for (QuestionAnswer questionAnswer:questionAnswers)
            {
                reservationQuestionAnswers.add(questionAnswer);
            }
        }
        counter=0;
        for (QuestionAnswer questionAnswer:reservationQuestionAnswers)
        {
            // counter always equals the list size here, so add(counter, x) appends and keeps
            // reservation answers ahead of attendee answers.
            finalQuestionAnswers.add(counter,questionAnswer);
            counter++;
        }

        for (QuestionAnswer questionAnswer:attendeeQuestionAnswers)
        {
            finalQuestionAnswers.add(counter,questionAnswer);
            counter++;
        }
        return finalQuestionAnswers;
    }

    /**
     * Copies only the question id and the answer text; the caller sets the attendee id.
     */
    private QuestionAnswer createQuestionAnswerCopy(QuestionAnswer questionAnswer) {

        QuestionAnswer questionAnswerCopy=new QuestionAnswer();
        questionAnswerCopy.setQuestionId(questionAnswer.getQuestionId());
        questionAnswerCopy.setAnswer(questionAnswer.getAnswer());
        return  questionAnswerCopy;
    }

    /**
     * For each attendee, copies every question with questionFor 1 and tags the copy with that
     * attendee's id and last name. Questions with questionFor 0 are kept as the original objects
     * and placed first; questions with any other questionFor value are left out of the result.
     */
    private ArrayList<Question> createQuestionsForAll(ArrayList<Question> questions, ArrayList<EventAttendee> eventAttendees) {

        ArrayList<Question> finalQuestions = new ArrayList<>();
        ArrayList<Question> reservationQuestions = new ArrayList<>();
        ArrayList<Question> attendeeQuestions = new ArrayList<>();
        // Counts attendee positions from 1. It advances once per attendee, so with attendees
        // [member, guest, guest] the guests get ids 2 and 3.
        int counter = 1;
        for (EventAttendee eventAttendee : eventAttendees) {
            for (Question question : questions) {
                Question questionCopy = createQuestionCopy(question);

                if (questionCopy.getQuestionFor() == 1)
                {
                    // attendees who are not system members get a local id to link them with their questions
                    if (eventAttendee.getIsSystemMember())
                    {
                        questionCopy.setEventAttendeeId(eventAttendee.getMemberId());
                    }
                    else
                    {
                        // Writes the local id back onto the attendee as well, so onViewCreated and
                        // the answer merge can find this attendee's questions by member id.
                        eventAttendee.setMemberId(counter);
                        questionCopy.setEventAttendeeId(counter);
                    }

                    questionCopy.setName(eventAttendee.getLastName());
                    attendeeQuestions.add(questionCopy);
                }

            }
            counter++;

        }

        for (Question question : questions) {
            if (question.getQuestionFor() == 0) {
                reservationQuestions.add(question);
            }
        }

        counter = 0;
        for (Question question : reservationQuestions) {
            finalQuestions.add(counter, question);
            counter++;
        }

        for (Question question : attendeeQuestions) {
            finalQuestions.add(counter, question);
            counter++;
        }
        return finalQuestions;
    }

    /**
     * Only the listed fields are set. Selection state is not carried over, so each copy starts
     * with whatever a new Question holds.
     */
    private Question createQuestionCopy(Question question) {
        Question questionCopy=new Question();
        questionCopy.setQuestion(question.getQuestion());
        questionCopy.setQuestionId(question.getQuestionId());
        questionCopy.setQuestionType(question.getQuestionType());
        questionCopy.setQuestionStatus(question.getQuestionStatus());
        questionCopy.setQuestionMandatory(question.isQuestionMandatory());
        questionCopy.setQuestionOptions(question.getQuestionOptions());
        questionCopy.setQuestionFor(question.getQuestionFor());
        questionCopy.setEventAttendeeId(question.getEventAttendeeId());
        return questionCopy;
    }

    /**
     * Binding here fills scrollView and linParentViewGroup before onViewCreated uses them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_event_questionnaire,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    /**
     * Hides the keyboard when the view is torn down, so it does not stay up over the next screen.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        Utilities.hideKeyboard(getActivity());
    }


    /**
     * Left empty: listeners are attached per row as rows are built.
     */
    @Override
    protected void setEventListeners() {

    }

    /**
     * Left empty: theming is applied to each view as it is inflated.
     */
    @Override
    protected void applyFragmentTheme() {

    }

    /**
     * Reservation questions are drawn first, the first of them with index 0, which gives the group
     * the reservation header.
     * Attendee questions are then drawn grouped by attendee. index starts at 1 for each attendee,
     * so only that attendee's first question shows the name header.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Attendee questions are held back so they can be drawn grouped by attendee after all
        // reservation questions.
        ArrayList<Question> tempQuestions=new ArrayList<>();
        int reservationIndex=0;
        for (Question question:questions)
        {
            if (question.getQuestionFor()==1) {
                tempQuestions.add(question);
                continue;
            }
            handleQuestion(question,null,reservationIndex++);
        }

        for (EventAttendee eventAttendee:eventAttendees)
        {
            // Reset per attendee, so the header test in handleQuestion fires once for each
            // attendee group.
            int index=1;
            for (Question question:tempQuestions)
            {
                // Matches on the id set by createQuestionsForAll, including local ids given to
                // attendees who are not system members.
                if (question.getEventAttendeeId()==eventAttendee.getMemberId())
                {
                    handleQuestion(question,eventAttendee,index);
                    index++;
                }
            }
        }
    }

    private void initViews() {
        scrollView.setOnTouchListener(this);
        linParentViewGroup.setOnTouchListener(this);
    }


    /**
     * Inflates one question block. It sets a header by the index rule, shows the mandatory marker,
     * themes the text and fills the child container by question type. The block is appended even
     * for a type with no case, which leaves it with no answer controls.
     */
    private void handleQuestion(Question question, EventAttendee eventAttendee, int index) {

            View viewInflateQuestion = inflater.inflate(R.layout.list_item_question_row, null);
            TextView txtMemberName = (AnyTextView) viewInflateQuestion.findViewById(R.id.txtMemberName);
            // index 1 with an attendee gives the attendee header and index 0 gives the reservation
            // header; any other index hides the header.
            if (eventAttendee != null && index == 1) {
                themeManager.applyPrimaryFontColor(txtMemberName);
                themeManager.applyB1TextStyle(txtMemberName);
                themeManager.applySecondaryColor(txtMemberName);
                txtMemberName.setText("Questions for " + eventAttendee.getDisplayName());
            } else if ( index == 0) {
                themeManager.applyPrimaryFontColor(txtMemberName);
                themeManager.applyB1TextStyle(txtMemberName);
                themeManager.applySecondaryColor(txtMemberName);
                txtMemberName.setText("Questions for Reservation");
            } else {

                txtMemberName.setVisibility(View.GONE);
            }


            TextView txtQuestion = (AnyTextView) viewInflateQuestion.findViewById(R.id.txtQuestion);
            ImageView viewSteric = (ImageView) viewInflateQuestion.findViewById(R.id.viewSteric);
            RelativeLayout linQuestion = (RelativeLayout) viewInflateQuestion.findViewById(R.id.linQuestion);
            txtQuestion.setText(question.getQuestion());

            if (question.isQuestionMandatory()) {
                viewSteric.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the marker's space, so mandatory and optional
                // question texts line up.
                viewSteric.setVisibility(View.INVISIBLE);
            }

            LinearLayout linChildrens = (LinearLayout) viewInflateQuestion.findViewById(R.id.linChildrens);

            themeManager.applyB1TextStyle(txtQuestion);
            themeManager.applyPrimaryFontColor(txtQuestion);
            themeManager.applyH2ViewStyle(linQuestion);

            // "text" and "textbox" share one layout. A null type would throw NullPointerException
            // from the string switch.
            switch (question.getQuestionType()) {
                case "text":
                case "textbox":
                    addTextRow(linChildrens, question, question.getQuestionOptions(), eventAttendee);
                    break;
                case "multiSelect":
                    addMultiSelectRows(linChildrens, question, question.getQuestionOptions(), eventAttendee);
                    break;
                case "singleSelect":
                    addSingleSelectRows(linChildrens, question, question.getQuestionOptions(), eventAttendee);
                    break;

            }
            linParentViewGroup.addView(viewInflateQuestion);

    }

        /**
         * Hides the right icon and shows the Finish text in its place. Finish validates first; on
         * success, and only if a callback is set, it converts the selections, sends them with code
         * 0 and leaves the screen.
         */
        @Override
        public void setCustomTopBar (CustomTopBar customTopBar){
            super.setCustomTopBar(customTopBar);
            customTopBar.hideRightIcon();
            customTopBar.setRightMenuTextViewClickListener(QUESTIONNARE_FINISH_TEXT, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (validateQuestions(questions)) {
                        if (getCallback() != null) {
                            getCallback().onReceived(loadProperData(questions), 0);
                            onBackPressed();
                        }
                    }
                }
            });
            customTopBar.setTitle("Questionnaire");
        }

        /**
         * Shows a ConfirmationDialog through the activity's support fragment manager, tagged with
         * the dialog's class name.
         */
        public void showDialog () {

            ConfirmationDialog confirmationDialog = new ConfirmationDialog();
            confirmationDialog.show(getActivity().getSupportFragmentManager(), ConfirmationDialog.class.getSimpleName());

        }

        /**
         * Passes this class's simple name to handleBottomMenu.
         */
        @Override
        public void onActivityCreated (Bundle savedInstanceState){
            super.onActivityCreated(savedInstanceState);
            handleBottomMenu(EventQuestionnaireFragment.class.getSimpleName());
        }

        /**
         * Left empty: option taps are handled by listeners attached to each row's views.
         */
        @Override
        public void onClick (View v){

        }

        /**
         * All questions are checked before one dialog is shown, rather than stopping at the first
         * failure. A single-select question reads -1 as unanswered. "text" and "textbox" questions,
         * drawn alike, are checked alike.
         */
        private boolean validateQuestions (ArrayList < Question > questions){
            // Stays true unless some mandatory question fails; one failure is enough to show the
            // dialog and return false.
            boolean flag = true;
            for (Question questionCurrent : questions) {
                if (questionCurrent.isQuestionMandatory()) {
                    switch (questionCurrent.getQuestionType()) {
                        case "singleSelect":
                            if (questionCurrent.getSingleSelectedIndex() == -1) {
                                flag = false;
                            }
                            break;
                        case "multiSelect":
                            if (questionCurrent.getMultiSelection().isEmpty()) {
                                flag = false;
                            }
                            break;
                        case "textbox":
                        case "text":
                            if (questionCurrent.getSelectedText() == null || questionCurrent.getSelectedText().trim().isEmpty()) {
                                flag = false;
                            }
                            break;
                    }
                }

            }
            if (!flag) {
                // A single dialog covers every unanswered mandatory question.
                showInfoDialog("Please answer to all mandatory(*) questions.");
            }
            return flag;
        }

        /**
         * Returns a fragment without arguments; callers must attach the three JSON arguments
         * before it is created, because onCreate reads them.
         */
        public static BaseFragment newInstance ()
        {
            return new EventQuestionnaireFragment();
        }

        public OnReceivedCallBack getCallback () {
            return callback;
        }

        /**
         * A callback set here after onCreate replaces the one taken from the target fragment.
         */
        public void setCallback (OnReceivedCallBack callback){
            this.callback = callback;
        }

        /**
         * Hides the keyboard on touch down. Returning false leaves the event unconsumed, so
         * scrolling and clicks still work.
         */
        @Override
        public boolean onTouch (View view, MotionEvent motionEvent){
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                Utilities.hideKeyboard(getActivity());
            }
            return false;
        }

        /**
         * Turns index-based selections into option text in place and returns the same list.
         * singleSelect stores the chosen option's text, or "" when the index is -1. multiSelect
         * fills getMultiSelectedOptions() in selection order: selection [2,0] over Tea,Coffee,Milk
         * gives Milk, Tea. Text and textbox questions keep the text already stored by their
         * watcher.
         */
        private ArrayList<Question> loadProperData (ArrayList < Question > questions) {
            for (Question question : questions) {
                switch (question.getQuestionType()) {
                    case "text":

                        break;
                    case "singleSelect":
                        if (question.getSingleSelectedIndex() != -1) {
                            QuestionOption questionOption = question.getQuestionOptions().get(question.getSingleSelectedIndex());
                            question.setSelectedText(questionOption.getOption());
                        } else {
                            question.setSelectedText("");
                        }
                        break;
                    case "multiSelect":
                        // Cleared first so the output reflects only the current selection, even if
                        // this runs more than once on the same questions.
                        question.getMultiSelectedOptions().clear();

                        for (int index = 0; index < question.getMultiSelection().size(); index++) {
                            int indexCurrent = question.getMultiSelection().get(index);
                            // Each stored value is a row id set from the option's position, so it
                            // indexes the same options list the rows were built from.
                            QuestionOption questionOption = question.getQuestionOptions().get(indexCurrent);

                            question.getMultiSelectedOptions().add(questionOption.getOption());
                        }
                        break;

                }

            }
            return questions;
        }

}

/*
 * Robolectric tests for the questionnaire and the waiver gates between the reservation screen and
 * a saved reservation. Each test reaches the questionnaire through the ReservationSteps helpers,
 * either by opening event 2 with a family member added and pressing create, or by handing the
 * fragment hand-built JSON arguments. It then presses the top bar's right text to finish. Saving
 * shows a success dialog on the reservation screen, and the saved EventReservation carries the
 * answers, which tests check as Gson JSON and per attendee. waitForDialog and showingAfter use a
 * dialog captured beforehand to tell a new dialog from an old one.
 */
package com.normevo.granitec.fragments.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.normevo.granitec.R;
import com.normevo.granitec.TestSupport;
import com.normevo.granitec.dao.events.EventReservation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventQuestionnaireFragmentTest extends ReservationSteps {

    private View option(String text) {
        // Searches the questionnaire's container for a TextView whose text matches exactly, and
        // returns null when none does.
        return withText(activity.findViewById(R.id.linParentViewGroup), text);
    }

    /**
     * Answers the brunch's questions for John and Jane: Patio, Egg hunt and Photo booth, and
     * John's allergy; Finish saves the reservation.
     */
    private EventReservationScreen2Fragment answerAndSave() {
        // Event 2 with the first family-strip member, Jane, gives a reservation-level section and
        // a section for her.
        EventReservationScreen2Fragment screen = openReservation(2);
        pickFamily(0);
        click(R.id.txtCreateBtn);
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof EventQuestionnaireFragment);
        assertTrue(option("Questions for Reservation") != null && option("Questions for Jane Doe") != null);

        // Finishing before any answer is given must be refused with the mandatory-questions
        // message.
        topBar().getRightText().performClick();
        assertEquals("Please answer to all mandatory(*) questions.", dialogText());

        option("Patio").performClick();
        option("Egg hunt").performClick();
        option("Photo booth").performClick();
        option("Face painting").performClick();
        // A second tap toggles Face painting off again, which is why the saved multi-choice answer
        // lists only two option ids.
        option("Face painting").performClick();
        // The allergy box is the first EditText found in depth-first order under the questionnaire
        // container.
        EditText allergies = (EditText) find(activity.findViewById(R.id.linParentViewGroup), view -> view instanceof EditText);
        allergies.setText("Peanuts");
        AlertDialog before = dialog();
        topBar().getRightText().performClick();
        // Saving calls the server, so the test waits for a dialog other than the one captured,
        // instead of reading the old message.
        waitForDialog(before);
        assertTrue(TestSupport.current(activity) == screen);
        assertEquals("Event Reservation added successfully.", dialogText());
        // Exactly one dialog shows after the captured one, the success message, so no second
        // prompt follows the save.
        assertEquals(1, showingAfter(before));
        return screen;
    }

    @Test
    public void answersOfEveryKindAreSavedOnceTheMandatoryOneIsGiven() {
        EventReservation saved = answerAndSave().getEventReservation();
        // The reservation-level answers serialize in question order: question 2 as the single
        // answer "22", and question 3 as its chosen options joined by a comma, "31,33".
        assertEquals("[{\"questionId\":2,\"answer\":\"22\",\"eventAttendeeId\":0},{\"questionId\":3,\"answer\":\"31,33\",\"eventAttendeeId\":0}]",
                new Gson().toJson(saved.getQuestionAnswersList()));
        assertEquals("Peanuts", saved.getEventAttendees().get(0).getQuestionAnswersList().get(0).getAnswer());
        assertEquals("Jane has her own answer only", 1, saved.getEventAttendees().get(1).getQuestionAnswersList().size());
        // Jane keeps one entry for her own question, with a null answer because none was typed for
        // her.
        assertNull(saved.getEventAttendees().get(1).getQuestionAnswersList().get(0).getAnswer());
    }

    @Test
    public void aMandatoryTextboxLeftBlankIsAskedFor() {
        Bundle bundle = new Bundle();
        // One mandatory textbox question with questionFor 0, and no stored answers or attendees,
        // so finishing with the box blank must ask for it.
        bundle.putString("event_questions", "[{\"questionId\":9,\"question\":\"Name on the badge\",\"questionType\":\"textbox\",\"questionMandatory\":true,\"questionFor\":0,\"questionOptions\":[]}]");
        bundle.putString("event_question_answers_reservation", "[]");
        bundle.putString("event_attendee", "[]");
        EventQuestionnaireFragment questions = new EventQuestionnaireFragment();
        questions.setArguments(bundle);
        // replaceFragment is asynchronous, so the top bar is pressed only after this fragment is
        // current and the main thread is idle.
        activity.replaceFragment(questions);
        TestSupport.waitUntil(() -> TestSupport.current(activity) == questions && idle());
        topBar().getRightText().performClick();
        assertEquals("Please answer to all mandatory(*) questions.", dialogText());
    }

    @Test
    public void savedAnswersAreShownWhenTheReservationIsUpdated() {
        answerAndSave();
        // Closes the success dialog, then reopens event 2 and takes the positive choice of the
        // dialog the details show, to reach the saved reservation.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        openDetails(2);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        next();
        click(R.id.txtCreateBtn);
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof EventQuestionnaireFragment);
        View patio = (View) option("Patio").getParent();
        // Child 1 of the option's row is visible only for a chosen option, so this shows Patio
        // restored from the saved answers.
        assertEquals(View.VISIBLE, ((ViewGroup) patio).getChildAt(1).getVisibility());
        assertEquals("Peanuts", ((EditText) find(activity.findViewById(R.id.linParentViewGroup), view -> view instanceof EditText)).getText().toString());
        AlertDialog before = dialog();
        topBar().getRightText().performClick();
        waitForDialog(before);
        assertTrue(TestSupport.current(activity) instanceof EventReservationScreen2Fragment);
        assertEquals("Event Reservation added successfully.", dialogText());
    }

    @Test
    public void backFromTheQuestionsAndReserveAgainKeepsTheGuestsQuestions() {
        openReservation(2);
        pickFamily(0);
        click(R.id.txtCreateBtn);
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof EventQuestionnaireFragment);
        // Going back and pressing create again must rebuild the questionnaire with Jane's section
        // still present.
        activity.onBackPressed();
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof EventReservationScreen2Fragment && idle());
        click(R.id.txtCreateBtn);
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof EventQuestionnaireFragment);
        assertTrue(option("Questions for Jane Doe") != null);
    }

    @Test
    public void theWaiverMustBeAgreed() {
        // Event 3 has a waiver, so the terms checkbox is shown, and creating without ticking it is
        // refused.
        openReservation(3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linCheckBox).getVisibility());
        click(R.id.txtCreateBtn);
        assertEquals("Please select Terms & Conditions", dialogText());

        // The info label opens the waiver screen listing the event's waiver, and back returns to
        // the reservation unchanged.
        click(R.id.txtLabelInfo);
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof EventWaiverFragment);
        assertTrue(withText(activity.findViewById(R.id.linWaivers), "Golf clinic waiver") != null);
        activity.onBackPressed();
        TestSupport.waitUntil(() -> TestSupport.current(activity) instanceof EventReservationScreen2Fragment && idle());

        // Once the box is ticked, creating saves directly, and the success dialog is closed so no
        // dialog is left open.
        click(R.id.checkBox);
        click(R.id.txtCreateBtn);
        assertEquals("Event Reservation added successfully.", dialogText());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
    }
}

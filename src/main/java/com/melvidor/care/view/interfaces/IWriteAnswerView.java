/*
 * Screen contract for writing or editing an answer: added and edited events, navigation to a
 * question's answers, progress, an error, the previous screen name and prefill for editing.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.Answer;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.event.AnswerEditedEvent;
import com.melvidor.care.event.AnswerPostedEvent;

public interface IWriteAnswerView extends IView {
    void postAnswerAddedEvent(AnswerPostedEvent event);
    void postAnswerEditedEvent(AnswerEditedEvent answerEdited);
    void navigateToQuestionAnswersActivity(Question question);
    void showProgressBar();
    void hideProgressBar();
    void showAnswerError();
    String getPreviousScreenName();
    void setupEditAnswer(Answer answer);

}

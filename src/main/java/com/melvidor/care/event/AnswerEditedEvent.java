/*
 * Carries an edited Answer together with an int position.
 */
package com.melvidor.care.event;

import com.melvidor.care.db.model.Answer;

public class AnswerEditedEvent {
    public Answer answer;
    public int position;
}

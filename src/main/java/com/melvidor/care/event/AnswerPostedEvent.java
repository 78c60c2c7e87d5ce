/*
 * Carries a single Answer in one public field.
 */
package com.melvidor.care.event;

import com.melvidor.care.db.model.Answer;

public class AnswerPostedEvent {
    public Answer answer;
}

/*
 * Carries a single Question in one public field.
 */
package com.melvidor.care.event;

import com.melvidor.care.db.model.Question;

public class QuestionEditedEvent {
    public Question question;
}

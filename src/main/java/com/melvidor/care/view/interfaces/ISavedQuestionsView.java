/*
 * Declares one callback that sets the saved-question Post list.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.Post;

import java.util.List;

public interface ISavedQuestionsView extends IView {
    void setSavedQuestions(List<Post> questions);
}

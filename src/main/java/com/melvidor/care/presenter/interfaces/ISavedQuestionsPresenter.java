/*
 * Accepts a list of Post items to show as saved questions.
 */
package com.melvidor.care.presenter.interfaces;

import com.melvidor.care.db.model.Post;

import java.util.List;

public interface ISavedQuestionsPresenter extends IPresenter {

    void showSavedItems(List<Post> items);
}

/*
 * Declares callbacks to list saved Post items, toggle progress and show an error as an int message
 * code.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.Post;

import java.util.List;

public interface ISavedItemsView extends IView {
    void showSavedItems(List<Post> savedItems);

    void showProgressBar();

    void hideProgressBar();

    void showError(int message);
}

/*
 * Searches by query and required type, clears results, and opens a result by position.
 */
package com.melvidor.care.presenter.interfaces;

public interface ISearchPresenter extends IPresenter {

    void search(String query, String requiredType);

    void clearResults();

    void onSearchItemClicked(int position);
}

/*
 * Pages through contest responses by page number, reports whether a load is running, and likes a
 * response by position and id.
 */
package com.melvidor.care.presenter.interfaces;

public interface IContestResponsesPresenter extends IPresenter {

    void fetchFeed(int page);

    boolean isFeedLoading();

    void prepareLikeClick(int position, String responseId);
}

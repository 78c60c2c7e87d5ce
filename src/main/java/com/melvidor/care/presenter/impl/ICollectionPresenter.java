/*
 * Declares the presenter contract for a feed screen: loading with a limit, handling like,
 * bookmark, follow and taps on items by index or position, setting the greeting and endpoint URL,
 * and reporting loading state.
 */
package com.melvidor.care.presenter.impl;

import com.melvidor.care.db.model.Feature;
import com.melvidor.care.presenter.interfaces.IPresenter;

public interface ICollectionPresenter extends IPresenter {

    void fetchFeed(int limit);

     void onLikeClick(int position, String type);

     void onBookmarkClick(int position, String type);

     void onQuestionClicked(int index);

     void onArticleClicked(int index);

     void onAnswerButtonClick(int index);

     void setHeaderGreeting(Feature gottenFeature);

     void onProfileClick(int index);

     void onFollowClick(int position, String userId);

     void setEndpointUrl(String url);

     boolean isFeedLoading();
}

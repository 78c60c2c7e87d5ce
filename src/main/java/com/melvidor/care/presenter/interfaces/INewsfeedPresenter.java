/*
 * Drives a paged newsfeed of mixed items. It fetches a page, reports whether a load is running,
 * and handles taps on each kind of item. It also handles likes, follows, bookmarks, shares, poll
 * responses and feature-row entries. Most handlers receive only a feed position, so the
 * implementation has to resolve the item from its own feed data.
 */
package com.melvidor.care.presenter.interfaces;

import android.view.View;

import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.PollResponse;
import com.melvidor.care.db.model.Question;

public interface INewsfeedPresenter extends IPresenter {

    void fetchFeed(int page);

    /**
     * This overload also carries the Question and its current answer count; the one further down
     * takes only a position.
     */
    void onAnswerButtonClick(Question question, int position, int answerCount);

    void onArticleClicked(int position, View view);

    void onBookmarkClick(int itemPosition, String articleId);

    void onPostShared(int position);

    void onLikeClick(int position, String answerId);

    void onProfileClick(int position);

    void onQuestionClicked(int position);

    void onAlbumClicked(int position);

    void onContestClicked(int position);

    void onPromoClick(int position);

    void onVideoClick(int position);

    void onFollowClick(int position, String userId);

    void onFeatureItemClicked(int position);

    void onAnswerButtonClick(int position);

    void onShareClicked(int position, boolean isLearn);

    void onMoreClick(int position);

    void sendPollResponse(PollResponse pollResponse);

    /**
     * Feature handlers take the feed row position and also the position inside that row's feature
     * items.
     */
    void onFeatureArticleClicked(Article item, int itemPosition, int featureItemPosition);

    void onFeatureQuestionClicked(Question question, int itemPosition, int featureItemPosition);

    boolean isFeedLoading();

}

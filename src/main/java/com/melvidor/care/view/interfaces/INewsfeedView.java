/*
 * Declares callbacks for a mixed feed of Post items and Promo ads: rendering, refreshing items by
 * position, sharing, messages, and navigation to profiles, questions, answer writing, articles,
 * videos, contests and albums. Most navigation methods carry a String-keyed analytics map along
 * with the target. It also exposes startActivity and openUrl, so callers can launch an Intent or a
 * URL through the view.
 */
package com.melvidor.care.view.interfaces;

import android.content.Intent;
import android.view.View;

import com.melvidor.care.db.model.Album;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Contest;
import com.melvidor.care.db.model.Extras;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Promo;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.db.model.Share;
import com.melvidor.care.db.model.User;
import com.melvidor.care.db.model.VideoPlay;

import java.util.HashMap;
import java.util.List;

public interface INewsfeedView extends IView {

    void shareBitmap(Share share, boolean shouldTrack);

    void share(Album album);

    void showProgressBar();

    void hideProgressBar();

    void refreshItem(int position, Post post);

    void invalidateItem(int position, Post post);

    /**
     * Returns whether the fragment is attached, so callers can check before updating it.
     */
    boolean isFragmentAttached();

    void showFeed(List<Post> posts, List<Promo> ads);

    void navigateToUserProfile(User user);

    void navigateToQuestionAnswersView(Question question,
                                       HashMap<String, Object> analyticsData);

    void navigateToWriteAnswerView(Question question,
                                   HashMap<String, Object> analyticsData);

    void navigateToArticleView(Article data,
                               HashMap<String, Object> analyticsData,
                               View expandedImageView);

    void navigateToVideoPlayView(VideoPlay data);

    void navigateToContestActivity(Contest data,
                                   HashMap<String, Object> analyticsData);

    void navigateToAlbumView(Album album,
                             HashMap<String, Object> analyticsData);

    void onFeedFinishedLoading();

    /**
     * Three int message codes arrive together, for success, error and the must-be-logged-in case.
     */
    void showMessage(int success, int error, int mustBeLoggedInError);

    void showToast(int toastMessage);

    /**
     * showShareBottomDialog is overloaded for Contest and VideoPlay, and the argument's static
     * type picks which one runs.
     */
    void showShareBottomDialog(Contest contest);

    void showShareBottomDialog(VideoPlay videoPlay);

    void showRateDialog(String link);

    /**
     * Extras are passed with the URL for the implementer to use.
     */
    void openUrl(String url, Extras extras);

    void startActivity(Intent intent);
}

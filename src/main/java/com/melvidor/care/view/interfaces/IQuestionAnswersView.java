/*
 * Declares callbacks for a question thread: rendering the Question and its answer Post list in a
 * sort order; refreshing follow, bookmark and like state; toggling network errors, the action
 * button and swipe-refresh loading; and navigating to writing, asking, related questions,
 * articles, images and profiles.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.MelviDorFile;
import com.melvidor.care.db.model.Answer;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.db.model.User;

import java.util.ArrayList;
import java.util.HashMap;

public interface IQuestionAnswersView extends IView {

    /**
     * Takes a sort order, which refreshAnswersList does not, so a refresh passes only the Question
     * and its answer list.
     */
    void showQuestionAnswers(Question question,
                             int sortOrder,
                             ArrayList<Post> answers);

    void refreshAnswersList(Question question,
                            ArrayList<Post> answers);

    /**
     * Two methods show a network error, this one and showNoInternetError, and hideNetworkError is
     * the only one that hides it.
     */
    void showInternetError();

    void hideNetworkError();

    void invalidateFollow(Question question);

    void invalidateBookmark(Question question);

    void invalidateLike(int position, Answer answer);

    void navigateToWriteAnswerView(Question question, int sortOrder);

    void showRateDialog(String appLink);

    void showShareDialog(Question question);

    void navigateToAskQuestionView(Question question);

    void navigateToQuestionAnswersView(Question question,
                                       HashMap<String, Object> analyticsData);

    void navigateToArticleView(Article article,
                               HashMap<String, Object> analyticsData);

    /**
     * Takes the attachment file together with a Post.
     */
    void navigateToImageDisplayView(MelviDorFile attachment,
                                    Post post);

    void navigateToUserProfileView(User user);

    void showNoInternetError();

    void hideActionButton();

    void showActionButton();

    void openUrl(String url);

    void showSwipeRefreshLoading();

    void hideSwipeRefreshLoading();

    /**
     * showMessage and showToast both take an int message code.
     */
    void showMessage(int message);

    void showToast(int message);

}

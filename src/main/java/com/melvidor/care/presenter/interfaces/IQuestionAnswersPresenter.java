/*
 * Drives a question thread. Answers are liked, reported, edited, deleted or opened by position,
 * and answers and the question itself can be posted or edited. It also handles following a user
 * id, suggestion and feature taps, bookmarking, sharing, and a satisfaction feedback flow of
 * response, reasons and description. Extra analytics properties are supplied both as a map and as
 * an EventProperty.Builder.
 */
package com.melvidor.care.presenter.interfaces;

import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.db.model.Answer;
import com.melvidor.care.db.model.Question;

import java.util.ArrayList;
import java.util.Map;

public interface IQuestionAnswersPresenter extends IPresenter {

    void prepareLikeClick(int position, String answerId);

    void reportAnswer(int position);

    void onEditAnswerClicked(int position);

    void prepareFollowClick(String userId);

    void onProfileClicked(int position);

    void onSuggestionArticleClicked(int itemPosition);

    void onSuggestionQuestionClicked(int itemPosition);

    void onAnswerPosted(Answer answer);

    void onAnswerEdited(Answer item, int position);

    void deleteAnswer(int position);

    void onEditQuestionClicked();

    void onWriteAnswerClicked();

    void onImageAnswerClicked(int position);

    void onImageQuestionClicked();

    void onQuestionEdited(Question question);

    Map<String, Object> getExtraPropertiesToTrack();

    EventProperty.Builder getExtraProperties();

    boolean isAnswerEditable(int itemPosition);

    int getBookmarkDrawable();

    void prepareBookmark(String articleId);

    void showNetworkError();

    void onFeatureItemClicked(int position);

    /**
     * showFeedback returns whether feedback applies, and disableFeedback switches it off.
     */
    boolean showFeedback();

    void sendReasons(ArrayList<String> reasons);

    void disableFeedback();

    void sendSatisfactionResponse(String response);

    void sendDescription(String description);

    void showShareBottomSheetDialog();
}

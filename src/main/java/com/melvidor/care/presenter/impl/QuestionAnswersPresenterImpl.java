/*
 * Drives a screen that shows one question, its answers and a list of suggested posts. On each
 * resume it fetches the question together with its similar posts, keeps them in mQuestion and
 * mSuggestedList, and hands both to the view; the other handlers then read and change that shared
 * state. Positions from the view count a header row at 0, so answer handlers convert them with
 * getIncomingPosition before indexing mQuestion.answers, and convert back with getOutgoingPosition
 * when they redraw. Like, follow and bookmark go through PostUtil.PostAction callbacks, while
 * report, delete and feedback go straight to the care service. Answer handlers index
 * mQuestion.answers, so they expect a loaded question.
 */
package com.melvidor.care.presenter.impl;

import android.util.Pair;

import b.ad;

import com.melvidor.care.R;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.api.ICareAPIService;
import com.melvidor.care.db.model.MelviDorFile;
import com.melvidor.care.db.model.Answer;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.db.model.Feature;
import com.melvidor.care.db.model.Feedback;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.db.model.User;
import com.melvidor.care.db.model.util.ModelUtil;
import com.melvidor.care.presenter.interfaces.IQuestionAnswersPresenter;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.PostUtil;
import com.melvidor.care.util.toolbox.RateUtil;
import com.melvidor.care.view.interfaces.IQuestionAnswersView;
import com.melvidor.care.view.interfaces.IView;
import com.crashlytics.android.Crashlytics;

import io.b.a.b.a_2;
import io.b.e.c_2;
import io.b.h.b_2;
import io.b.q;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionAnswersPresenterImpl extends BasePresenter implements IQuestionAnswersPresenter {

    private static final String TAG = "QuestionAnswersPresenterImpl";

    private final IQuestionAnswersView mQuestionAnswersView;
    /**
     * Current question. It is null until passed in or fetched. The fetch, follow, bookmark and
     * edit paths replace it as a whole, and the like, delete, edit and post handlers change its
     * answers list in place.
     */
    private Question mQuestion;

    private final String mQuestionId;
    /**
     * Suggested posts shown below the answers. They may be articles, questions or features, so
     * each click handler casts by kind. The list is null when suggestions are turned off for an
     * answered question.
     */
    private ArrayList<Post> mSuggestedList;

    /**
     * Answer to scroll to when the question is shown; empty or null means start at the top.
     */
    private final String mAnswerId;
    /**
     * One feedback record is reused for every send, so each request carries all fields set so far.
     * For example, after a satisfaction answer and then reasons, the second request holds both.
     */
    private Feedback feedback;

    public QuestionAnswersPresenterImpl(IQuestionAnswersView questionAnswersView, Question question,
                                        String questionId, String answerId) {
        this.mQuestionAnswersView = questionAnswersView;
        this.mQuestion = question;
        this.mQuestionId = questionId;
        this.mAnswerId = answerId;

        feedback = new Feedback();
        feedback.questionId = questionId;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing true makes every resume refetch, even when a question is already cached.
        refresh(true);
    }

    /**
     * Refetches when nothing is loaded or on startup; otherwise redraws from the cached question
     * and suggestions without a network call.
     */
    private void refresh(boolean isStartup) {
        if (mQuestion == null || isStartup) {
            mQuestionAnswersView.showSwipeRefreshLoading();
            fetchQuestionAnswers(mQuestionId);
        } else {
            mQuestionAnswersView.showQuestionAnswers(mQuestion, getAnswerPositionFromId(), mSuggestedList);
        }
    }

    private void fetchQuestionAnswers(final String questionId) {
        // A cached question is drawn at once so the screen is not empty while the request runs;
        // onNext redraws it with the fresh data.
        if (mQuestion != null) {
            mQuestionAnswersView.showQuestionAnswers(mQuestion, getAnswerPositionFromId(), mSuggestedList);
            mQuestionAnswersView.showActionButton();
        }
        // No extra query parameters are sent.
        HashMap<String, String> query = new HashMap<>();

        ICareAPIService apiService = CareServiceHelper.getCareServiceInstance();

        q<Post> postObservable = apiService.getPost("questions", questionId, query);
        q<List<Post>> similarQuestions = apiService.getSimilarQuestionPost(questionId, true);

        // The apply callback pairs the fetched post with the similar-posts list, so onNext
        // receives both in one value.
        q.b(postObservable, similarQuestions,
                new c_2<Post, List<Post>, Pair<Post, List<Post>>>() {
                    @Override
                    public Pair<Post, List<Post>> apply(Post post, List<Post> similarPosts) {
                        return new Pair<>(post, similarPosts);
                    }
                })
                .a(this.<Pair<Post, List<Post>>>bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new b_2<Pair<Post, List<Post>>>() {
                    @Override
                    public void onNext(Pair<Post, List<Post>> value) {
                        // The post endpoint is generic, so the result is cast to Question; the
                        // later handlers rely on its answers list.
                        mQuestion = (Question) value.first;

                        // Suggestions are kept unless a config exists, it has
                        // alwaysShowSimilarQuestion off, and the question already has answers.
                        // With alwaysShowSimilarQuestion false and three answers, mSuggestedList
                        // becomes null; the same config with zero answers keeps the suggestions.
                        boolean shouldFetchSuggestions = true;
                        Config config = Config.getConfig();
                        if (config != null && !config.alwaysShowSimilarQuestion && !mQuestion.answers.isEmpty()) {
                            shouldFetchSuggestions = false;
                        }

                        if (shouldFetchSuggestions) {
                            ArrayList<Post> tempPosts = new ArrayList<Post>();
                            List<Post> posts = value.second;
                            // Null entries are dropped. If the list is empty or null,
                            // mSuggestedList keeps its previous value rather than being cleared.
                            if (!CommonUtil.isEmpty(posts)) {
                                for (Post p : posts) {
                                    if (p != null) {
                                        tempPosts.add(p);
                                    }
                                }
                                mSuggestedList = tempPosts;
                            }

                        } else {
                            mSuggestedList = null;
                        }

                        mQuestionAnswersView.hideSwipeRefreshLoading();
                        mQuestionAnswersView.showQuestionAnswers(mQuestion, getAnswerPositionFromId(), mSuggestedList);
                        mQuestionAnswersView.showActionButton();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure shows the no-internet message even when a cached
                        // question is still on screen.
                        if (e instanceof IOException) {
                            mQuestionAnswersView.showNoInternetError();
                        }

                        mQuestionAnswersView.hideSwipeRefreshLoading();
                        // With no question at all there is nothing to show, so the action button
                        // is hidden as well.
                        if (mQuestion == null) {
                            mQuestionAnswersView.showNoInternetError();
                            mQuestionAnswersView.hideActionButton();
                        }
                    }
                });
    }

    @Override
    public void prepareLikeClick(final int position, String source) {
        // Position is a view row. The header at row 0 shifts to -1 and fails rangeCheck, so it is
        // ignored.
        if (!rangeCheck(getIncomingPosition(position))) {
            return;
        }

        Answer answer = mQuestion.answers.get(getIncomingPosition(position));
        PostUtil.PostAction action = new PostUtil.PostAction(answer, source, position);
        // preCallback swaps the updated answer in at the same index and redraws it at the clicked
        // row.
        action.mCallback = new PostUtil.Callback() {
            @Override
            public void preCallback(Post post) {
                Answer answer = (Answer) post;
                mQuestion.answers.set(getIncomingPosition(position), answer);
                mQuestionAnswersView.invalidateLike(position, answer);
            }

            @Override
            public void postCallback(Post post) {
                // postCallback finds the answer again by remote_id, because the list may have been
                // reordered or shortened in the meantime, then shifts the index back by one for
                // the view.
                int answerPosition = ModelUtil.findPositionById(mQuestion.answers, post.remote_id);
                mQuestionAnswersView.invalidateLike(getOutgoingPosition(answerPosition), (Answer) post);

                // At most one rate dialog is shown. The liked-posts trigger is tried first; the
                // own-question trigger is tried only when the first is not eligible and the user
                // liked someone else's answer to their own question.
                if (RateUtil.isEligibleToPublish("Liked Posts")) {
                    mQuestionAnswersView.showRateDialog("Liked Posts");
                } else if (hasLikedAnswerOfOwnQuestion((Answer) post) &&
                        RateUtil.isEligibleToPublish("Liked Own Question")) {
                    mQuestionAnswersView.showRateDialog("Liked Own Question");
                }
            }
        };
        action.prepareLike();
    }

    /**
     * True only when the current user wrote the question and someone else wrote the answer. Null
     * ids are replaced by empty strings so equals is never called on null.
     */
    private boolean hasLikedAnswerOfOwnQuestion(Answer answer) {
        if (answer == null || User.getCurrentUser() == null || mQuestion == null) {
            return false;
        }

        String questionId = mQuestion.authorId != null ? mQuestion.authorId : "";
        String currentUserId = User.getCurrentUser().remote_id != null ? User.getCurrentUser().remote_id : "";
        String answerId = answer.authorId != null ? answer.authorId : "";

        return questionId.equals(currentUserId) && !answerId.equals(currentUserId);
    }

    @Override
    public void prepareFollowClick(String source) {
        // Both callbacks replace mQuestion with the post PostAction hands back and redraw the
        // follow state.
        PostUtil.PostAction action = new PostUtil.PostAction(mQuestion, source);
        action.mCallback = new PostUtil.Callback() {
            @Override
            public void preCallback(Post post) {
                mQuestion = (Question) post;
                mQuestionAnswersView.invalidateFollow(mQuestion);
            }

            @Override
            public void postCallback(Post post) {
                mQuestion = (Question) post;
                mQuestionAnswersView.invalidateFollow(mQuestion);
            }
        };
        action.prepareFollow();
    }

    @Override
    public void prepareBookmark(String source) {
        // Before the question loads there is nothing to bookmark.
        if (mQuestion == null) {
            return;
        }
        PostUtil.PostAction action = new PostUtil.PostAction(mQuestion, source);
        action.mCallback = new PostUtil.Callback() {
            @Override
            public void preCallback(Post post) {
                // The instanceof check guards the cast if the callback receives another kind of
                // Post.
                if (post instanceof Question) {
                    mQuestion = (Question) post;
                    mQuestionAnswersView.invalidateBookmark(mQuestion);
                }
            }

            @Override
            public void postCallback(Post post) {
                if (post instanceof Question) {
                    mQuestion = (Question) post;
                    mQuestionAnswersView.invalidateBookmark(mQuestion);
                }
            }
        };
        action.prepareBookMark();
    }

    @Override
    public int getBookmarkDrawable() {
        if (mQuestion != null) {
            return mQuestion.getBookmarkActivityDrawable();
        }
        // Default icon used until the question has loaded.
        return R.drawable.vector_bookmark_boarder_24dp;
    }

    @Override
    public void onSuggestionArticleClicked(int position) {
        // Any failure, such as a null list, an index past its end or an item that is not an
        // Article, is logged to Crashlytics instead of escaping the click handler.
        try {
            Article article = (Article) mSuggestedList.get(position);
            EventProperty.Builder builder = new EventProperty.Builder()
                    .title(article.title)
                    .id(article.remote_id)
                    .topics(article.topics)
                    .readingTime(article.readingTime);
            // Tracked positions are one-based, so the first suggestion at position 0 is sent as 1.
            int positionInList = position + 1;
            // The tracking event carries the full article details, while the navigation extras
            // carry only the list position.
            HashMap<String, Object> property = builder
                    .positionInList(positionInList)
                    .build();
            super.trackEvent(Event.ARTICLE_SELECTED, property);
            HashMap<String, Object> extraProperty = new EventProperty.Builder()
                    .positionInList(positionInList)
                    .build();
            mQuestionAnswersView.navigateToArticleView(article, extraProperty);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onSuggestionQuestionClicked(int position) {
        // Only emptiness is checked here; the item must be a Question, because the cast is
        // unguarded.
        if (!CommonUtil.isEmpty(mSuggestedList)) {
            Question question = (Question) mSuggestedList.get(position);
            EventProperty.Builder builder = new EventProperty.Builder().title(question.title);
            int positionInList = position + 1;
            HashMap<String, Object> property = builder.positionInList(positionInList)
                    .id(question.remote_id)
                    .build();
            super.trackEvent(Event.QUESTION_SELECTED, property);
            HashMap<String, Object> extraProperty = new EventProperty.Builder()
                    .positionInList(positionInList)
                    .build();
            mQuestionAnswersView.navigateToQuestionAnswersView(question, extraProperty);
        }
    }

    @Override
    public boolean showFeedback() {
        // Reads the flag stored on the loaded question. disableFeedback clears it there, so the
        // change lasts until mQuestion is replaced.
        return mQuestion.showFeedback;
    }

    @Override
    public void disableFeedback() {
        mQuestion.showFeedback = false;
    }

    @Override
    public void sendSatisfactionResponse(String satisfaction) {
        feedback.satisfied = satisfaction;
        sendToServer(feedback);
    }

    @Override
    public void sendReasons(ArrayList<String> reasons) {
        // Reasons are stored as a JSON array string, for example ["slow","wrong"].
        String[] reasonsArray = reasons.toArray(new String[reasons.size()]);
        feedback.reasons = getJSONArray(reasonsArray);
        sendToServer(feedback);
    }

    @Override
    public void sendDescription(String description) {
        feedback.longFeedback = description;
        sendToServer(feedback);
    }

    @Override
    public void showNetworkError() {
        mQuestionAnswersView.showInternetError();
    }

    @Override
    public void onFeatureItemClicked(final int position) {
        // Only Feature suggestions open their deep link; other kinds do nothing.
        Post post = mSuggestedList.get(position);
        if (post instanceof Feature) {
            Feature feature = (Feature) post;
            mQuestionAnswersView.openUrl(feature.deepLinkUrl);
        }
    }

    @Override
    public void reportAnswer(int position) {
        if (!rangeCheck(getIncomingPosition(position))) {
            return;
        }

        int pos = getIncomingPosition(position);
        final Answer temp = mQuestion.answers.get(pos);
        // The report body is a new empty Answer; the answer's remote_id is what identifies the
        // report target.
        CareServiceHelper.getCareServiceInstance().reportAnswer(temp.remote_id, new Answer())
                .a(this.<Post>bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new b_2<Post>() {
                    @Override
                    public void onNext(Post value) {
                        HashMap<String, Object> property = new EventProperty.Builder()
                                .id(value.remote_id)
                                .title(value.body)
                                .build();
                        // The qualified super reaches the inherited trackEvent from inside the
                        // anonymous subscriber.
                        QuestionAnswersPresenterImpl.super.trackEvent(Event.ANSWER_REPORTED, property);
                        mQuestionAnswersView.showMessage(R.string.answer_reported);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error is logged, but only an IOException is shown to the user.
                        Crashlytics.logException(e);
                        if (e instanceof IOException) {
                            mQuestionAnswersView.showInternetError();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void deleteAnswer(final int position) {
        if (!rangeCheck(getIncomingPosition(position))) {
            return;
        }

        int pos = getIncomingPosition(position);
        // Kept final so that onNext can look it up again by remote_id after the request finishes.
        final Answer answer = mQuestion.answers.get(pos);
        CareServiceHelper.getCareServiceInstance().deleteAnswer(answer.remote_id)
                .a(this.<ad>bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new b_2<ad>() {
                    @Override
                    public void onNext(ad e) {
                        // The answer is found again by remote_id, since the list may have changed
                        // while the request ran. Suggestions are passed as null on refresh.
                        int answerIndex = ModelUtil.findPositionById(mQuestion.answers, answer.remote_id);
                        if (rangeCheck(answerIndex)) {
                            mQuestion.answers.remove(answerIndex);
                        }
                        mQuestionAnswersView.refreshAnswersList(mQuestion, null);
                        mQuestionAnswersView.showMessage(R.string.answer_deleted);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Crashlytics.logException(e);
                        if (e instanceof IOException) {
                            mQuestionAnswersView.showInternetError();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onQuestionEdited(Question question) {
        // Replaces the whole question, answers included.
        mQuestion = question;
    }

    /**
     * Moves the edited answer to the top. With answers A, B, C and position 2, the list becomes
     * C', A, B. Here position is used as a list index directly, without the header shift.
     */
    @Override
    public void onAnswerEdited(Answer answer, int position) {
        if (!rangeCheck(position)) {
            return;
        }

        mQuestion.answers.remove(position);
        mQuestion.answers.add(0, answer);
    }

    @Override
    public void onEditAnswerClicked(int position) {
        if (!rangeCheck(getIncomingPosition(position))) {
            return;
        }

        // The view receives the answer index, already shifted, not the view row.
        mQuestionAnswersView.navigateToWriteAnswerView(mQuestion, getIncomingPosition(position));
    }

    /**
     * Valid answer indexes run from 0 to size minus 1, so the shifted header row -1 is rejected.
     */
    private boolean rangeCheck(int position) {
        return position < mQuestion.answers.size() && position >= 0;
    }

    @Override
    public boolean isAnswerEditable(int position) {
        // The header row and out-of-range rows count as not editable.
        if (!rangeCheck(getIncomingPosition(position))) {
            return false;
        }

        int pos = getIncomingPosition(position);
        Answer a = mQuestion.answers.get(pos);
        return a.isMyPost;
    }

    @Override
    public Map<String, Object> getExtraPropertiesToTrack() {
        EventProperty.Builder builder = new EventProperty.Builder();
        if (mQuestion != null) {
            builder.title(mQuestion.title);
            builder.id(mQuestion.remote_id);
        }
        return builder.build();
    }

    @Override
    public EventProperty.Builder getExtraProperties() {
        EventProperty.Builder builder = new EventProperty.Builder();
        if (mQuestion != null) {
            builder.title(mQuestion.title);
            builder.id(mQuestion.remote_id);
        }
        return builder;
    }

    @Override
    public void onEditQuestionClicked() {
        mQuestionAnswersView.navigateToAskQuestionView(mQuestion);
    }

    @Override
    public void onWriteAnswerClicked() {
        // -1 is passed in place of an answer index, and it matches no existing answer.
        mQuestionAnswersView.navigateToWriteAnswerView(mQuestion, -1);
    }

    @Override
    public void onProfileClicked(int position) {
        if (!rangeCheck(getIncomingPosition(position))) {
            return;
        }

        int pos = getIncomingPosition(position);
        Answer answer = mQuestion.answers.get(pos);
        mQuestionAnswersView.navigateToUserProfileView(answer.author);
    }

    @Override
    public void onImageQuestionClicked() {
        MelviDorFile melviDorFile = new MelviDorFile();
        melviDorFile.url = mQuestion.featureImage;
        mQuestionAnswersView.navigateToImageDisplayView(melviDorFile, mQuestion);
    }

    @Override
    public void onImageAnswerClicked(int position) {
        if (!rangeCheck(getIncomingPosition(position))) {
            return;
        }

        int pos = getIncomingPosition(position);
        Answer answer = mQuestion.answers.get(pos);
        MelviDorFile melviDorFile = new MelviDorFile();
        // The answer's own image is preferred; otherwise the image from its link preview is used.
        if (CommonUtil.isNotEmpty(answer.featureImage)) {
            melviDorFile.url = answer.featureImage;
        } else {
            melviDorFile.url = answer.linkInfo.image;
        }
        mQuestionAnswersView.navigateToImageDisplayView(melviDorFile, mQuestion);
    }

    @Override
    public void showShareBottomSheetDialog() {
        if (mQuestion != null) {
            mQuestionAnswersView.showShareDialog(mQuestion);
        }
    }

    @Override
    public IView getView() {
        return mQuestionAnswersView;
    }

    private String getJSONArray(String[] strings) {
        // Builds a JSON array of quoted strings by hand, so {a, b} becomes ["a","b"] and an empty
        // array becomes [].
        StringBuilder result = new StringBuilder();
        result.append("[");
        for (int i = 0; i < strings.length; ++i) {
            result.append("\"").append(strings[i]).append("\"");
            if (i + 1 < strings.length) {
                result.append(",");
            }
        }
        result.append("]");
        return result.toString();
    }

    private void sendToServer(Feedback feedback) {
        // Posts the current feedback for mQuestionId. The response is only logged and failures go
        // only to Crashlytics, so the user sees no result either way.
        CareServiceHelper.getCareServiceInstance()
                .sendFeedbackOnQuestion(mQuestionId, feedback)
                .a(this.<ad>bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new b_2<ad>() {
                    @Override
                    public void onNext(ad responseBodyWrapper) {
                        Bamboo.d(TAG, responseBodyWrapper.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Crashlytics.logException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onAnswerPosted(Answer answer) {
        // The new answer is appended to the end of the list.
        mQuestion.answers.add(answer);

        // Question has already been answered by user
        Config config = Config.getConfig();
        // When immediate answering is enabled, the question is not marked as answered by the user.
        boolean immediateAnswering = (config != null && config.enableImmediateAnswering);
        if (!immediateAnswering) {
            mQuestion.hasMyAnswer = true;
        }
    }

    /**
     * Returns the view row to scroll to. It is 0 when no answer id was given; otherwise it is the
     * answer's list index plus one, so an answer at index 2 maps to row 3.
     */
    private int getAnswerPositionFromId() {
        int pos = 0;
        if (CommonUtil.isNotEmpty(mAnswerId)) {
            pos = ModelUtil.findPositionById(mQuestion.answers, mAnswerId);
            return pos + 1; // offset for question header
        }
        return pos;
    }

    /**
     * Converts a view row to an answer index, so row 1 is answer 0.
     */
    private int getIncomingPosition(int position) {
        return position - 1;
    }

    /**
     * Inverse of getIncomingPosition: answer index 0 becomes row 1.
     */
    private int getOutgoingPosition(int position) {
        return position + 1;
    }
}

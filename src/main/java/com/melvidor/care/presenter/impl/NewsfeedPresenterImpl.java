/*
 * Drives the news feed screen. It loads pages of posts from the care API service into mFeedList
 * and reacts to taps on feed items by tracking analytics events, navigating through INewsfeedView,
 * and updating single items after like, follow, bookmark or poll actions. fetchFeed runs a small
 * state machine over mFeedState: a normal request reloads from the start, a load-more request
 * appends using mNextToken, and the end state stops further paging. Most navigation handlers
 * record the tapped list and carousel positions. onResume then uses them to choose between
 * reloading the whole feed and refetching only the tapped post through fetchPost. Responses that
 * arrive after the fragment is detached are dropped.
 */
package com.melvidor.care.presenter.impl;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melvidor.care.CareApplication;
import com.melvidor.care.R;
import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.api.ICareAPIService;
import com.melvidor.care.db.model.Album;
import com.melvidor.care.db.model.Answer;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.db.model.Contest;
import com.melvidor.care.db.model.Feature;
import com.melvidor.care.db.model.Poll;
import com.melvidor.care.db.model.PollResponse;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.PostResponse;
import com.melvidor.care.db.model.Promo;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.db.model.Share;
import com.melvidor.care.db.model.Submission;
import com.melvidor.care.db.model.Survey;
import com.melvidor.care.db.model.VideoPlay;
import com.melvidor.care.db.model.util.ModelUtil;
import com.melvidor.care.presenter.interfaces.INewsfeedPresenter;
import com.melvidor.care.util.Globals;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DateUtil;
import com.melvidor.care.util.toolbox.PostUtil;
import com.melvidor.care.util.toolbox.RateUtil;
import com.melvidor.care.view.interfaces.INewsfeedView;
import com.melvidor.care.view.interfaces.IView;
import com.b.a.a_2;

import io.b.h.b_2;
import io.b.q;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Presenter that owns the feed list and paging state for one INewsfeedView. The view only receives
 * lists and single items to draw.
 */
public class NewsfeedPresenterImpl extends BaseFragmentPresenter implements INewsfeedPresenter {

    /**
     * Passed to fetchFeed to reload from the first page. The limit is sized to cover the last
     * clicked item.
     */
    public static final int NORMAL_REQUEST = 0;
    /**
     * Passed to fetchFeed to append the next page, which is fetched with mNextToken and
     * configLimit.
     */
    public static final int LOAD_MORE_REQUEST = 1;
    /**
     * Set only inside fetchFeed's onNext, once a page signals the end of the feed. While it holds,
     * load-more requests return at once; only a NORMAL_REQUEST leaves it.
     */
    private static final int END_REQUEST = 2;
    private static final String TAG = "NewsfeedPresenterImpl";
    private final INewsfeedView mNewsfeedView;
    /**
     * Ceiling on the limit a full reload may request. It is five below the config's
     * maxLimitForNewsfeed, or 115 when no config exists.
     */
    private final int maxLimit;
    /**
     * Minimum age in milliseconds of the last full load before onResume may reload the whole feed
     * again.
     */
    private final int refreshFeedTimePeriod;
    /**
     * Page size for load-more requests and the unit that reload limits are rounded up to.
     */
    private Integer configLimit;
    private List<Post> mFeedList = new ArrayList<>();
    /**
     * Paging cursor returned by the server. It is cleared for a normal request, and a null value
     * after a response ends paging.
     */
    private String mNextToken;
    
    /**
     * Promos copied from the config by getPromos. They are looked up by list position in
     * onPromoClick.
     */
    private List<Promo> mPromoList;

    /**
     * Feed index of the item the user last opened. -1 means no load has completed yet, and a
     * successful load or post refresh resets it to 0.
     */
    private int mLastFeedClickedPosition = -1;
    /**
     * Index inside a carousel Feature's posts for the last carousel tap. -1 means none, which
     * makes fetchPost give up on Feature items.
     */
    private int mLastCarouselClickedPosition = -1;
    /**
     * Time of the last successful full load. It starts at construction time, so the first refresh
     * window counts from when the presenter was built.
     */
    private Date mLastFeedLoadDate;
    /**
     * True while a feed or post request is outstanding. onResume clears it because detached
     * callbacks return before resetting it.
     */
    private boolean mIsFeedLoading;
    /**
     * Current paging state, one of the three request constants. It is read again when a response
     * arrives, so it reflects the latest fetchFeed call.
     */
    private int mFeedState;

    public NewsfeedPresenterImpl(INewsfeedView mNewsfeedView) {
        this.mNewsfeedView = mNewsfeedView;
        mNextToken = "";
        mLastFeedLoadDate = new Date();
        // Config may be null, for example before it has been stored, so every derived limit has a
        // fallback.
        Config config = Config.getConfig();
        configLimit = config == null ? Globals.LIMIT : config.feedLimit;
        maxLimit = config == null ? 115 : config.maxLimitForNewsfeed - 5;
        refreshFeedTimePeriod =
                config == null ? 300000 : config.refreshFeedTimePeriod; // 5 mins
    }

    @Override
    public void onResume() {
        // A request that finished while the fragment was detached never cleared the loading flag.
        // Resetting it here stops the view from showing a load that is no longer tracked.
        super.onResume();
        if (isFeedLoading()) {
            mIsFeedLoading = false;
            mNewsfeedView.onFeedFinishedLoading();
        }
        // -1 means no load has ever succeeded, so the whole feed is fetched. After any successful
        // load the position is at least 0.
        if (mLastFeedClickedPosition == -1) {
            fetchFeed(NewsfeedPresenterImpl.NORMAL_REQUEST);
        } else {
            long currentTime = new Date().getTime();
            long lastLoadTime = mLastFeedLoadDate.getTime();
            long elapsedMilliSeconds = currentTime - lastLoadTime;
            // The whole feed is reloaded only when whole pages up to the clicked item stay within
            // maxLimit and the feed is old enough. With configLimit 20 and maxLimit 115, position
            // 99 (100 items) can reload, while position 100 (120 items) only refreshes that post.
            if (getLimitFromLastClickedPosition() <= maxLimit
                    && elapsedMilliSeconds >= refreshFeedTimePeriod) {
                fetchFeed(NewsfeedPresenterImpl.NORMAL_REQUEST);
            } else {
                fetchPost(mLastFeedClickedPosition);
            }
        }
    }

    @Override
    public void fetchFeed(final int feedState) {
        Bamboo.d(TAG, "Loading has started " + feedState + " " + mFeedState);
        // A load-more request must not leave END_REQUEST, or the presenter would keep requesting
        // pages past the end. A normal request always overrides the state.
        if (feedState == LOAD_MORE_REQUEST) {
            if (mFeedState != END_REQUEST) {
                mFeedState = feedState;
            }
        } else {
            mFeedState = feedState;
        }
        Integer limit = null;
        switch (mFeedState) {
            case END_REQUEST:
                // Paging has ended, so load-more calls do nothing and the loading flag stays
                // unchanged.
                return;
            case NORMAL_REQUEST:
                // Requests enough items to reach the last clicked position, so the user's place in
                // the list survives the reload.
                limit = getLimitFromLastClickedPosition();
                // Clearing the cursor makes the server return the first page.
                mNextToken = null;
                mNewsfeedView.showProgressBar();
                break;
            case LOAD_MORE_REQUEST:
                limit = configLimit;
                break;

        }
        Bamboo.d(TAG, mFeedState + " " + feedState);
        // Set before the request is issued so isFeedLoading reports true until a callback resets
        // it.
        mIsFeedLoading = true;
        fetchFeed(limit, mNextToken)
                .a(io.b.a.b.a_2.a())
                .c(new b_2<PostResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        // Nothing is updated once the fragment is detached, and onResume later
                        // clears the stale loading flag.
                        if (!mNewsfeedView.isFragmentAttached()){
                            return;
                        }
                        Bamboo.d(TAG, "Loading feed error");
                        mIsFeedLoading = false;
                        mNewsfeedView.hideProgressBar();
                        // The message receives the state the caller asked for, not the possibly
                        // unchanged mFeedState.
                        mNewsfeedView.showMessage(R.string.error_feed, -1, feedState);
                        a_2.e().c.a(e);
                        // Redraws the list as it stood before the failed request, without promos.
                        mNewsfeedView.showFeed(mFeedList, null);
                    }

                    @Override
                    public void onNext(PostResponse postResponse) {
                        if (!mNewsfeedView.isFragmentAttached()){
                            return;
                        }
                        List<Post> items = postResponse.posts;
                        // Stored before the end check so that a missing token ends paging.
                        mNextToken = postResponse.nextToken;
                        mIsFeedLoading = false;
                        Bamboo.d(TAG, "Loading is done");
                        switch (mFeedState) {
                            case NORMAL_REQUEST:
                                // A fresh list starts again from the top. A later onResume with no
                                // new tap therefore sizes its check from position 0.
                                mLastFeedClickedPosition = 0;
                                mLastCarouselClickedPosition = -1;
                                mLastFeedLoadDate = DateUtil.getCurrentDate();
                                mNewsfeedView.hideProgressBar();
                                mFeedList = items;
                                break;
                            case LOAD_MORE_REQUEST:
                                // An empty page adds nothing and falls through to the end check
                                // below.
                                if (CommonUtil.isEmpty(items)) {
                                    break;
                                }
                                mFeedList.addAll(items);
                                break;
                        }
                        // The test uses configLimit even for a NORMAL_REQUEST that asked for a
                        // larger limit. A short page of any kind, or no next token, ends paging.
                        if (CommonUtil.isEmpty(items) || items.size() < configLimit || mNextToken == null) {
                            mFeedState = END_REQUEST;
                        }
                        // Promos are reread from the config on every successful page.
                        mNewsfeedView.showFeed(mFeedList, getPromos());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Builds the feed request for the given limit and cursor and binds it to the presenter's
     * lifecycle. A null limit or cursor is passed to the service unchanged.
     */
    private q<PostResponse> fetchFeed(Integer limit, String nextToken) {
        return CareServiceHelper.getCareServiceInstance()
                .getFeed(limit, nextToken)
                .a(bindToLifecycle())
                .b(io.b.l.a_2.a())
                .a(io.b.a.b.a_2.a());
    }

    @Override
    public void onLikeClick(final int position, String likeType) {
        Post post = mFeedList.get(position);
        if (post instanceof Question) {
            Question question = (Question) post;
            post = question.answers.get(question.featuredAnswerIndex);
        }
        if (post instanceof Contest) {
            Contest contest = (Contest) post;
            post = contest.submissions.get(0);
        }
        PostUtil.PostAction action = new PostUtil.PostAction(post, likeType, position);
        // preCallback updates the item at the captured position or in its parent. postCallback
        // finds items again by id, because a reload may have replaced mFeedList in the meantime.
        action.mCallback = new PostUtil.Callback() {
            @Override
            public void preCallback(Post response) {
                if (response instanceof Answer) {
                    Answer answer = (Answer) response;
                    // Answers are located through their question's id. If the question is no
                    // longer in the list, the update is dropped.
                    int questionPosition = ModelUtil.findPositionById(mFeedList, answer.questionId);
                    if (questionPosition == -1) {
                        return;
                    }
                    Question question = (Question) mFeedList.get(questionPosition);
                    if (question != null) {
                        question.answers.set(question.featuredAnswerIndex, answer);
                    }
                    mFeedList.set(questionPosition, question);
                    mNewsfeedView.invalidateItem(questionPosition, question);
                } else if (response instanceof Submission) {
                    Submission submission = (Submission) response;
                    // Submissions are located through their contest's id and always replace the
                    // first submission, matching the one chosen before the like.
                    int contestPosition = ModelUtil.findPositionById(mFeedList, submission.contestId);
                    if (contestPosition == -1) {
                        return;
                    }
                    Contest contest = (Contest) mFeedList.get(contestPosition);
                    if (contest != null) {
                        contest.submissions.set(0, submission);
                    }
                    mFeedList.set(contestPosition, contest);
                    mNewsfeedView.invalidateItem(contestPosition, contest);
                } else {
                    mFeedList.set(position, response);
                    mNewsfeedView.invalidateItem(position, response);
                }
            }

            @Override
            public void postCallback(Post likeResponse) {
                if (likeResponse instanceof Answer) {
                    Answer answer = (Answer) likeResponse;
                    int questionPosition = ModelUtil.findPositionById(mFeedList, answer.questionId);
                    if (questionPosition == -1) {
                        return;
                    }
                    Question question = (Question) mFeedList.get(questionPosition);
                    if (question != null) {
                        // Changing the answers list updates the question already held in
                        // mFeedList, so only a redraw is needed.
                        question.answers.set(question.featuredAnswerIndex, answer);
                    }
                    mNewsfeedView.invalidateItem(questionPosition, question);
                } else {

                    // Shadows the method's position because the item is located again by
                    // remote_id.
                    int position = ModelUtil.findPositionById(mFeedList, likeResponse.remote_id);
                    if (position == -1) {
                        return;
                    }
                    mFeedList.set(position, likeResponse);
                    mNewsfeedView.invalidateItem(position, likeResponse);
                    // After a successful like the rating prompt may be due. Its counter is reset
                    // once the dialog is shown.
                    if (RateUtil.isEligibleToPublish("Liked Posts")) {

                        mNewsfeedView.showRateDialog("Liked Posts");
                        RateUtil.resetCounts("Liked Posts");
                    }

                }
            }
        };
        action.prepareLike();
    }

    @Override
    public void onFollowClick(final int position, String followType) {
        Post post = mFeedList.get(position);
        PostUtil.PostAction action = new PostUtil.PostAction(post, followType, position);
        action.mCallback = new PostUtil.Callback() {
            @Override
            public void preCallback(Post response) {
                Question followResponse = (Question) response;
                mFeedList.set(position, followResponse);
                mNewsfeedView.invalidateItem(position, followResponse);
            }

            @Override
            public void postCallback(Post followResponse) {
                Question question = (Question) followResponse;
                // Looked up by id for the same reason as in onLikeClick: the list may have been
                // reloaded.
                int position = ModelUtil.findPositionById(mFeedList, question.remote_id);
                if (position == -1) {
                    return;
                }
                mFeedList.set(position, followResponse);
                mNewsfeedView.invalidateItem(position, followResponse);
            }
        };
        action.prepareFollow();
    }

    @Override
    public void onAnswerButtonClick(int position) {

        // Recording the position lets onResume refresh this question after the answer screen
        // closes.
        mLastFeedClickedPosition = position;
        Question question = (Question) mFeedList.get(position);
        mNewsfeedView.navigateToWriteAnswerView(question, null);
    }

    @Override
    public void onAnswerButtonClick(Question question, int position, int carouselPosition) {

        mLastFeedClickedPosition = position;
        mLastCarouselClickedPosition = carouselPosition;
        Feature feature = (Feature) mFeedList.get(position);
        String screenTitle = feature.extras.screenTitle;
        // Analytics positions are 1-based, so a tap on list item 0, carousel slot 2, reports 1 and
        // 3.
        HashMap<String, Object> details = new EventProperty.Builder()
                .positionInList(position + 1)
                .positionInCarousel(carouselPosition + 1)
                .collectionName(screenTitle)
                .build();
        mNewsfeedView.navigateToWriteAnswerView(question, details);
    }


    @Override
    public void onFeatureItemClicked(int position) {
        Feature feature = (Feature) mFeedList.get(position);
        // Non-clickable features ignore taps entirely.
        if (!feature.isClickable) {
            return;
        }
        mNewsfeedView.openUrl(feature.deepLinkUrl, feature.extras);
    }


    @Override
    public void onFeatureArticleClicked(Article article, int position, int carouselPosition) {
        try {
            mLastFeedClickedPosition = position;
            mLastCarouselClickedPosition = carouselPosition;

            Feature feature = (Feature) mFeedList.get(position);
            String screenTitle = feature.extras.screenTitle;
            HashMap<String, Object> details = new EventProperty.Builder()
                    .title(article.title)
                    .id(article.remote_id)
                    .topics(article.topics)
                    .readingTime(article.readingTime)
                    .positionInList(position + 1)
                    .build();
            AnalyticsManager.trackEvent(Event.ARTICLE_SELECTED, "Feature", details);

            HashMap<String, Object> details1 = new EventProperty.Builder()
                    .positionInList(position + 1)
                    .positionInCarousel(carouselPosition + 1)
                    .collectionName(screenTitle)
                    .build();
            mNewsfeedView.navigateToArticleView(article, details1, null);
        } catch (Exception e) {
            a_2.e().c.a(e);
        }
    }

    @Override
    public void onFeatureQuestionClicked(Question question, int position, int carouselPosition) {
        try {
            mLastFeedClickedPosition = position;
            mLastCarouselClickedPosition = carouselPosition;

            HashMap<String, Object> details = new EventProperty.Builder()
                    .title(question.title)
                    .positionInList(position + 1)
                    .id(question.remote_id)
                    .build();
            AnalyticsManager.trackEvent(Event.QUESTION_SELECTED, "Feature", details);

            Feature feature = (Feature) mFeedList.get(position);
            String screenTitle = feature.extras.screenTitle;
            HashMap<String, Object> details1 = new EventProperty.Builder()
                    .positionInList(position + 1)
                    .positionInCarousel(carouselPosition + 1)
                    .collectionName(screenTitle)
                    .build();
            mNewsfeedView.navigateToQuestionAnswersView(question, details1);
        } catch (Exception e) {
            a_2.e().c.a(e);
        }
    }

    @Override
    public void onQuestionClicked(int itemPosition) {
        try {
            Question question = (Question) mFeedList.get(itemPosition);
            mLastFeedClickedPosition = itemPosition;
            HashMap<String, Object> details = new EventProperty.Builder()
                    .title(question.title)
                    .positionInList(itemPosition + 1)
                    .id(question.remote_id)
                    .build();
            super.trackEvent(Event.QUESTION_SELECTED, details);

            HashMap<String, Object> details1 = new EventProperty.Builder()
                    .positionInList(itemPosition + 1)
                    .build();
            mNewsfeedView.navigateToQuestionAnswersView(question, details1);
        } catch (Exception e) {
            a_2.e().c.a(e);
        }
    }

    @Override
    public void onArticleClicked(int itemPosition, View v) {
        try {
            Article article = (Article) mFeedList.get(itemPosition);
            mLastFeedClickedPosition = itemPosition;
            HashMap<String, Object> details = new EventProperty.Builder()
                    .title(article.title)
                    .id(article.remote_id)
                    .topics(article.topics)
                    .readingTime(article.readingTime)
                    .positionInList(itemPosition + 1)
                    .build();
            super.trackEvent(Event.ARTICLE_SELECTED, details);

            HashMap<String, Object> details1 = new EventProperty.Builder()
                    .positionInList(itemPosition + 1)
                    .build();
            mNewsfeedView.navigateToArticleView(article, details1, v);
        } catch (Exception e) {
            a_2.e().c.a(e);
        }
    }

    @Override
    public void onAlbumClicked(int itemPosition) {

        try {
            Album album = (Album) mFeedList.get(itemPosition);
            mLastFeedClickedPosition = itemPosition;
            HashMap<String, Object> details = new EventProperty.Builder()
                    .title(album.title)
                    .id(album.remote_id)
                    .positionInList(itemPosition + 1)
                    .build();
            super.trackEvent(Event.ALBUM_SELECTED, details);
            HashMap<String, Object> details1 = new EventProperty.Builder()
                    .positionInList(itemPosition + 1)
                    .build();
            mNewsfeedView.navigateToAlbumView(album, details1);
        } catch (Exception e) {
            a_2.e().c.a(e);
        }
    }

    @Override
    public void onPostShared(int position) {
        Post share = mFeedList.get(position);
        if (share instanceof Album) {
            Album album = (Album) share;
            mNewsfeedView.share(album);
        }
        if (share instanceof VideoPlay) {
            VideoPlay videoPlay = (VideoPlay) share;
            mNewsfeedView.showShareBottomDialog(videoPlay);
        }
        if (share instanceof Contest) {
            Contest contest = (Contest) share;
            mNewsfeedView.showShareBottomDialog(contest);
        }
    }

    @Override
    public void onContestClicked(int itemPosition) {
        try {
            Contest contest = (Contest) mFeedList.get(itemPosition);
            mLastFeedClickedPosition = itemPosition;
            HashMap<String, Object> details = new EventProperty.Builder()
                    .title(contest.title)
                    .id(contest.remote_id)
                    .positionInList(itemPosition + 1)
                    .build();
            super.trackEvent(Event.CONTEST_SELECTED, details);
            HashMap<String, Object> detail = new EventProperty.Builder()
                    .positionInList(itemPosition + 1)
                    .build();
            mNewsfeedView.navigateToContestActivity(contest, detail);
        } catch (Exception e) {
            a_2.e().c.a(e);
        }
    }

    @Override
    public void onShareClicked(int position, boolean hasImage) {
        Post post = mFeedList.get(position);
        if (post instanceof Share) {
            Share shareItem = (Share) post;
            mNewsfeedView.shareBitmap(shareItem, hasImage);
        }
    }

    @Override
    public void sendPollResponse(final PollResponse pollResponse) {
        CareServiceHelper.getCareServiceInstance()
                .sendPollResponse(pollResponse)
                .a(bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(io.b.a.b.a_2.a())
                .c(new b_2<Post>() {
                    @Override
                    public void onError(Throwable e) {
                        int position;
                        // A survey id takes precedence, because a survey item is stored under its
                        // own id rather than the id of the poll inside it.
                        if (CommonUtil.isNotEmpty(pollResponse.surveyId)) {
                                position = ModelUtil
                                        .findPositionById(mFeedList, pollResponse.surveyId);
                        } else {
                            position = ModelUtil.findPositionById(mFeedList, pollResponse.pollId);
                        }
                        if (position < 0) {
                            return;
                        }
                        // On failure the item is redrawn from the unchanged copy in mFeedList,
                        // which reverts any choice the view already showed.
                        mNewsfeedView.invalidateItem(position, mFeedList.get(position));
                        a_2.e().c.a(e);
                    }

                    @Override
                    public void onNext(Post response) {
                        if (response instanceof Poll) {
                            Poll pollResponse = (Poll) response;
                            int position = ModelUtil
                                    .findPositionById(mFeedList, pollResponse.remote_id);
                            if (position < 0) {
                                return;
                            }
                            mFeedList.set(position, pollResponse);
                            mNewsfeedView.invalidateItem(position, pollResponse);
                        } else if (response instanceof Survey) {
                            Survey surveyResponse = (Survey) response;
                            int position = ModelUtil
                                    .findPositionById(mFeedList, surveyResponse.remote_id);
                            if (position < 0) {
                                return;
                            }
                            mFeedList.set(position, surveyResponse);
                            mNewsfeedView.invalidateItem(position, surveyResponse);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public IView getView() {
        return mNewsfeedView;
    }

    @Override
    public boolean isFeedLoading() {
        return mIsFeedLoading;
    }

    @Override
    public void onMoreClick(int position) {
        Feature feature = (Feature) mFeedList.get(position);
        String deepURL = feature.deepLinkUrl;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepURL));
        intent.putExtra("ENDPOINT", feature.extras.endpoint);
        intent.putExtra("title", feature.extras.title);
        intent.putExtra("body", feature.extras.body);
        intent.putExtra("icon", feature.extras.icon);
        intent.putExtra("SCREEN_TITLE", feature.extras.screenTitle);
        intent.putExtra("FAB", feature.extras.fab);
        // Restricting the intent to the app's own package means only this app's activities can
        // handle the deep link.
        intent.setPackage(CareApplication.getAppContext().getPackageName());
        mNewsfeedView.startActivity(intent);
    }

    @Override
    public void onVideoClick(int position) {
        try {
            VideoPlay videoPlay = (VideoPlay) mFeedList.get(position);
            mLastFeedClickedPosition = position;
            HashMap<String, Object> details = new EventProperty.Builder()
                    .id(videoPlay.remote_id)
                    .title(videoPlay.title)
                    .positionInList(position + 1)
                    .build();
            super.trackEvent(Event.VIDEO_SELECTED, details);
            mNewsfeedView.navigateToVideoPlayView(videoPlay);
        } catch (Exception e) {
            a_2.e().c.a(e);
        }
    }

    @Override
    public void onProfileClick(int position) {
        Post post = mFeedList.get(position);
        if (post instanceof Question) {
            Question question = (Question) mFeedList.get(position);
            Answer answer = question.answers.get(question.featuredAnswerIndex);
            if (answer.author != null && CommonUtil.isNotEmpty(answer.author.remote_id)) {
                mNewsfeedView.navigateToUserProfile(answer.author);
            }
            mLastFeedClickedPosition = position;
        } else if (post instanceof Contest) {
            Contest contest = (Contest) mFeedList.get(position);
            Submission submission = contest.submissions.get(0);
            if (submission.author != null && CommonUtil.isNotEmpty(submission.author.remote_id)) {
                mNewsfeedView.navigateToUserProfile(submission.author);
            }
            mLastFeedClickedPosition = position;
        }
    }

    @Override
    public void onBookmarkClick(final int position, final String bookmarkType) {

        Post post = mFeedList.get(position);
        PostUtil.PostAction action = new PostUtil.PostAction(post, bookmarkType, position);
        action.mCallback = new PostUtil.Callback() {
            @Override
            public void preCallback(Post response) {
                if (response instanceof Article) {
                    Article bookmarkResponse = (Article) response;
                    mFeedList.set(position, bookmarkResponse);
                    mNewsfeedView.invalidateItem(position, bookmarkResponse);
                }
            }

            @Override
            public void postCallback(Post bookmarkResponse) {
                if (bookmarkResponse instanceof Article) {
                    Article bookmark = (Article) bookmarkResponse;
                    int position = ModelUtil.findPositionById(mFeedList, bookmark.remote_id);
                    if (position == -1) {
                        return;
                    }
                    mFeedList.set(position, bookmark);
                    mNewsfeedView.invalidateItem(position, bookmark);
                }
            }
        };
        action.prepareBookMark();
    }


    @Override
    public void onPromoClick(int position) {
        if (CommonUtil.isEmpty(mPromoList)) {
            return;
        }
        Promo selectedPromo = null;
        for (Promo promo : mPromoList) {
            if (promo.listName.equalsIgnoreCase("FEED") && promo.positionInList == position) {
                selectedPromo = promo;
                break;
            }
        }
        if (selectedPromo == null) {
            return;
        }
        // The promo opens before the tracking call, so a failure in the event builder cannot block
        // navigation.
        mNewsfeedView.openUrl(selectedPromo.url, null);
        HashMap<String, Object> details = new EventProperty.Builder()
                .list(selectedPromo.listName)
                .previewUrl(selectedPromo.previewUrl)
                .url(selectedPromo.url)
                .positionInList(position + 1)
                .promoCode(selectedPromo.promoCode)
                .isAd(selectedPromo.isAd)
                .build();
        super.trackEvent(Event.PROMO_SELECTED, details);
    }

    /**
     * Replaces mPromoList with a copy of the config's promos when the config has any. Otherwise it
     * keeps the previous list, which is null before any config promos were seen.
     */
    private List<Promo> getPromos() {
        Config config = Config.getConfig();
        if (config != null && !CommonUtil.isEmpty(config.promoList)) {
            mPromoList = new ArrayList<Promo>(config.promoList);
        }
        return mPromoList;
    }

    /**
     * Rounds the count of items up to the clicked one to whole pages of configLimit. For example,
     * with configLimit 20, position 44 gives 45 items, 3 pages and a limit of 60, and position 0
     * gives one page of 20.
     */
    private int getLimitFromLastClickedPosition() {
        int itemsToDisplay = mLastFeedClickedPosition + 1;
        int ceil = CommonUtil.getMathCeil(itemsToDisplay, configLimit);
        return configLimit * ceil;
    }

    /**
     * Refetches only the last opened post and redraws every place it appears: top-level items and
     * posts inside carousel Features with the same remote_id.
     */
    private void fetchPost(int position) {
        mNewsfeedView.showProgressBar();
        mIsFeedLoading = true;
        // The loading flag and progress bar are set first, so each early exit must undo both.
        if (position < 0 || position >= mFeedList.size()) {
            mIsFeedLoading = false;
            mNewsfeedView.hideProgressBar();
            return;
        }
        Post feed = mFeedList.get(position);
        if (feed instanceof Feature) {
            Feature featuredItem = (Feature) feed;

            // A Feature only identifies a post through a carousel tap. Without a valid carousel
            // index there is nothing to refetch.
            if (mLastCarouselClickedPosition < 0
                    || mLastCarouselClickedPosition >= featuredItem.posts.size()) {
                mIsFeedLoading = false;
                mNewsfeedView.hideProgressBar();
                return;
            }
            feed = featuredItem.posts.get(mLastCarouselClickedPosition);
        }
        q<Post> observable;
        final String feedItemId = feed.remote_id;
        HashMap<String, String> data = new HashMap<>();
        ICareAPIService careServiceInstance = CareServiceHelper.getCareServiceInstance();
        // Articles use the "articles" endpoint, and every other type uses "questions".
        if (feed instanceof Article) {
            observable = careServiceInstance.getPost("articles", feedItemId, data);
        } else {
            observable = careServiceInstance.getPost("questions", feedItemId, data);
        }
        observable
                .a(bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(io.b.a.b.a_2.a())
                .c(new b_2<Post>() {
                    @Override
                    public void onError(Throwable e) {
                        if (!mNewsfeedView.isFragmentAttached()){
                            return;
                        }
                        mNewsfeedView.hideProgressBar();
                        mIsFeedLoading = false;
                        a_2.e().c.a(e);
                    }

                    @Override
                    public void onNext(Post feedItem) {
                        if (!mNewsfeedView.isFragmentAttached()){
                            return;
                        }
                        mNewsfeedView.hideProgressBar();
                        mIsFeedLoading = false;
                        // Resets the click positions so the next onResume measures from the top
                        // again.
                        mLastFeedClickedPosition = 0;
                        mLastCarouselClickedPosition = -1;
                        if (mFeedList.isEmpty()) {
                            return;
                        }
                        for (int i = 0; i < mFeedList.size(); i++) {
                            Post post = mFeedList.get(i);
                            if (post != null && post instanceof Feature) {
                                Feature featuredItemPost = (Feature) post;
                                // Only carousel Features are searched. The whole Feature is
                                // redrawn for every matching carousel slot.
                                if (featuredItemPost.subType.equals("carousel")) {
                                    for (int j = 0; j < featuredItemPost.posts.size(); j++) {
                                        Post carouselFeedItem = featuredItemPost.posts.get(j);
                                        if (carouselFeedItem != null
                                                && carouselFeedItem.remote_id != null
                                                && carouselFeedItem.remote_id.equals(feedItem.remote_id)) {
                                            featuredItemPost.posts.set(j, feedItem);
                                            mNewsfeedView.refreshItem(i, featuredItemPost);
                                        }
                                    }

                                }
                            }
                            // Top-level items with the same id are redrawn with the fetched post.
                            // The scan continues, so every duplicate is refreshed.
                            if (post != null && post.remote_id != null
                                    && post.remote_id.equals(feedItem.remote_id)) {
                                mNewsfeedView.refreshItem(i, feedItem);

                            }

                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}

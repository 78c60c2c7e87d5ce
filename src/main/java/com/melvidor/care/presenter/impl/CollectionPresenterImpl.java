/*
 * Drives a paged list of posts for one collection screen: it fetches pages from the care service,
 * keeps them in mCollectionList and pushes them to the collection view. fetchFeed runs a small
 * state machine over NORMAL_REQUEST, LOAD_MORE_REQUEST and END_REQUEST. mIsFeedLoading blocks a
 * second request while one is in flight, and mNextToken carries the paging position between calls.
 * Click handlers record the tapped position, send analytics and navigate. Like, follow and
 * bookmark actions hand the post to PostUtil.PostAction and write the returned post back into the
 * list and the view. On resume, the recorded position and the time since the last full load decide
 * between refreshing only that post and reloading the whole feed.
 */
package com.melvidor.care.presenter.impl;

import com.melvidor.care.R;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.api.ICareAPIService;
import com.melvidor.care.db.model.Answer;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.db.model.Feature;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.PostResponse;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.db.model.util.ModelUtil;
import com.melvidor.care.presenter.impl.ICollectionPresenter;
import com.melvidor.care.util.Globals;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DateUtil;
import com.melvidor.care.util.toolbox.PostUtil;
import com.melvidor.care.util.toolbox.RateUtil;
import com.melvidor.care.view.interfaces.ICollectionView;
import com.melvidor.care.view.interfaces.IView;
import com.b.a.a_2;

import io.b.h.b_2;
import io.b.q;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CollectionPresenterImpl extends BasePresenter implements ICollectionPresenter {
    private static final String TAG = "CollectionPresenterImpl";

    public static final int NORMAL_REQUEST = 0;
    public static final int LOAD_MORE_REQUEST = 1;
    /**
     * Terminal state, set once the server stops returning full pages or a next token; only a
     * NORMAL_REQUEST leaves it.
     */
    private static final int END_REQUEST = 2;

    /**
     * Page size for load-more requests and the unit for sizing a full reload; it comes from Config
     * when present, else Globals.LIMIT.
     */
    private final Integer configLimit;
    private final ICollectionView mCollectionView;

    private boolean mIsFeedLoading;
    private List<Post> mCollectionList = new ArrayList<>();
    private Feature mHeaderGreeting;
    private String mEndpointUrl;
    /**
     * Paging token from the last response; a normal request resets it to null so paging starts
     * from the top.
     */
    private String mNextToken = "";
    /**
     * Current request state, one of the three constants; the response handler reads it to decide
     * whether to replace the list or append to it.
     */
    private int mFeedState;
    private final int maxLimit;
    private final int refreshFeedTimePeriod;
    /**
     * Time of the last completed normal load; onResume compares the elapsed milliseconds against
     * refreshFeedTimePeriod.
     */
    private Date mLastFeedLoadDate = new Date();
    /**
     * Index of the last tapped item in mCollectionList; it is -1 until an item is tapped or a
     * normal fetch starts, which sets it to 0.
     */
    private int mLastFeedClickedPosition = -1;

    /**
     * Reads Config once, so the limits stay fixed for the presenter's life. Without a config,
     * maxLimit is 115 and refreshFeedTimePeriod is 300000 ms, which is five minutes; with one,
     * maxLimit is the configured newsfeed maximum minus 5.
     */
    public CollectionPresenterImpl(ICollectionView collectionView) {
        mCollectionView = collectionView;
        Config config = Config.getConfig();

        configLimit = (config == null) ? Globals.LIMIT : config.feedLimit;
        maxLimit = (config == null) ? 115 : config.maxLimitForNewsfeed - 5;
        refreshFeedTimePeriod = (config == null) ? 300000 : config.refreshFeedTimePeriod;
    }

    @Override
    public void onResume() {
        super.onResume();
        // fetchFeed returns early while this flag is set, so clearing it lets the fetch below run
        // even if a request was still marked in flight.
        mIsFeedLoading = false;
        mCollectionView.hideProgressBar();
        // A value of -1 means no normal fetch has run and nothing was tapped, so a full load is
        // needed.
        if (mLastFeedClickedPosition == -1) {
            fetchFeed(NORMAL_REQUEST);
            return;
        }

        Date currDate = new Date();
        long diff = currDate.getTime() - mLastFeedLoadDate.getTime();
        // Refreshes just the tapped post if a reload large enough to include it would exceed
        // maxLimit, or if less than refreshFeedTimePeriod has passed; otherwise the feed reloads.
        // For example, with a five-minute period, returning after two minutes refreshes only the
        // post.
        if (getLimitFromLastClickedPosition() > maxLimit || diff < refreshFeedTimePeriod) {
            fetchPost(mLastFeedClickedPosition);
        } else {
            fetchFeed(NORMAL_REQUEST);
        }
    }

    @Override
    public IView getView() {
        return mCollectionView;
    }

    @Override
    public void onArticleClicked(int position) {
        // A position out of range or holding a non-Article item throws here and is handled in the
        // catch, so nothing is tracked or opened.
        try {
            Article item = (Article)mCollectionList.get(position);
            mLastFeedClickedPosition = position;
            // positionInList is one-based, so index 0 is reported as 1. The analytics properties
            // and the navigation properties are built separately, and only the latter carry the
            // collection name.
            HashMap<String, Object> eventProperties = new EventProperty.Builder()
                    .title(item.title)
                    .id(item.remote_id)
                    .topics(item.topics)
                    .readingTime(item.readingTime)
                    .positionInList(position + 1).build();
            super.trackEvent(Event.ARTICLE_SELECTED, eventProperties);
            HashMap<String, Object> prop = new EventProperty.Builder()
                    .positionInList(position + 1)
                    .collectionName(mCollectionView.getCollectionName()).build();
            mCollectionView.navigateToArticleView(item, prop);
        } catch (Exception e) {
            a_2.e().c.a(e);
        }
    }

    @Override
    public void onQuestionClicked(int position) {
        // Same flow as onArticleClicked, but for Question items and with no topics or reading time
        // in the event.
        try {
            Question question = (Question)mCollectionList.get(position);
            mLastFeedClickedPosition = position;
            HashMap<String, Object> eventProperties = new EventProperty.Builder()
                    .title(question.title)
                    .positionInList(position + 1)
                    .id(question.remote_id)
                    .build();
            super.trackEvent(Event.QUESTION_SELECTED, eventProperties);

            HashMap<String, Object> prop = new EventProperty.Builder()
                    .positionInList(position + 1)
                    .collectionName(mCollectionView.getCollectionName()).build();
            mCollectionView.navigateToQuestionAnswersView(question, prop);
        } catch (Exception e) {
            a_2.e().c.a(e);
        }
    }

    @Override
    public void onLikeClick(final int position, final String from) {
        Post post = mCollectionList.get(position);
        // For a question, the like applies to its featured answer, so the answer object goes to
        // PostAction in place of the question.
        if (post instanceof Question) {
            Question question = (Question)post;
            post = question.answers.get(question.featuredAnswerIndex);
        }
        PostUtil.PostAction postAction = new PostUtil.PostAction(post, from, position);
        postAction.mCallback = new PostUtil.Callback() {
            // Both callbacks write the returned post into the list and redraw that row; articles
            // use the clicked position directly.
            public void preCallback(Post post) {
                if (post instanceof Article) {
                    mCollectionList.set(position, (Article)post);
                    mCollectionView.invalidateItem(position, (Article)post);
                } else if (post instanceof Answer) {
                    // An answer is not itself a list entry, so its question is found by
                    // questionId; -1 means the question is no longer in the list, and nothing is
                    // updated.
                    int position = ModelUtil.findPositionById(mCollectionList, ((Answer)post).questionId);
                    if (position == -1) {
                        return;
                    }
                    Question question = (Question)mCollectionList.get(position);
                    if (question != null) {
                        question.answers.set(question.featuredAnswerIndex, (Answer)post);
                    }
                    mCollectionList.set(position, question);
                    mCollectionView.invalidateItem(position, question);
                }
            }

            public void postCallback(Post post) {
                if (post instanceof Article) {
                    mCollectionList.set(position, (Article)post);
                    mCollectionView.invalidateItem(position, (Article)post);
                    // Only this callback can show the rating prompt, and only when RateUtil
                    // reports the "Liked Posts" counter eligible.
                    if (RateUtil.isEligibleToPublish("Liked Posts")) {
                        mCollectionView.showRateDialog("Liked Posts");
                        RateUtil.resetCounts("Liked Posts");
                    }
                } else if (post instanceof Answer) {
                    int position = ModelUtil.findPositionById(mCollectionList, ((Answer)post).questionId);
                    if (position == -1) {
                        return;
                    }
                    Question question = (Question) mCollectionList.get(position);
                    if (question != null) {
                        question.answers.set(question.featuredAnswerIndex, (Answer) post);
                    }
                    mCollectionView.invalidateItem(position, question);
                }
            }
        };
        postAction.prepareLike();
    }

    @Override
    public void onFollowClick(final int position, String from) {
        Post post = mCollectionList.get(position);

        PostUtil.PostAction postAction = new PostUtil.PostAction(post, from, position);
        postAction.mCallback = new PostUtil.Callback() {
            // Both callbacks cast to Question, so this handler expects the tapped item to be a
            // question.
            public void preCallback(Post post) {
                Question question = (Question) post;
                mCollectionList.set(position, question);
                mCollectionView.invalidateItem(position, question);
            }

            public void postCallback(Post post) {
                Question question = (Question) post;
                mCollectionList.set(position, question);
                mCollectionView.invalidateItem(position, question);
            }
        };
        postAction.prepareFollow();
    }

    @Override
    public void onProfileClick(int position) {
        Post post = mCollectionList.get(position);
        // Only question rows have a profile to open: the featured answer's author, and only when
        // that author has a non-empty remote_id. The position is recorded even when no navigation
        // happens.
        if (post instanceof Question) {
            Question question = (Question) mCollectionList.get(position);
            Answer answer = question.answers.get(question.featuredAnswerIndex);
            if (answer.author != null && CommonUtil.isNotEmpty(answer.author.remote_id)) {
                mCollectionView.navigateToUserProfile(answer.author);
            }
            mLastFeedClickedPosition = position;
        }
    }


    @Override
    public void onBookmarkClick(final int position, String from) {
        final Post post = mCollectionList.get(position);
        PostUtil.PostAction postAction = new PostUtil.PostAction(post, from, position);
        postAction.mCallback = new PostUtil.Callback() {
            public void preCallback(Post post) {
                // Only Article results are written back; any other post type leaves the list and
                // the view as they were.
                if (post instanceof Article) {
                    mCollectionList.set(position, (Article)post);
                    mCollectionView.invalidateItem(position, (Article)post);
                }
            }

            public void postCallback(Post post) {
                if (post instanceof Article) {
                    mCollectionList.set(position, (Article)post);
                    mCollectionView.invalidateItem(position, (Article)post);
                }
            }
        };
        postAction.prepareBookMark();
    }

    @Override
    public void onAnswerButtonClick(int position) {
        // Assumes the row is a Question; recording the position lets the next onResume refresh
        // this question.
        Question question = (Question)mCollectionList.get(position);
        mLastFeedClickedPosition = position;

        HashMap<String, Object> eventProps = new EventProperty.Builder()
                .positionInList(position + 1)
                .collectionName(mCollectionView.getCollectionName()).build();
        mCollectionView.navigateToWriteAnswerView(question, eventProps);
    }

    @Override
    public void fetchFeed(final int endpoint) {
        // Only one feed request runs at a time; a call made while loading is dropped, not queued.
        // This also keeps mFeedState fixed until the response handler has read it.
        if (mIsFeedLoading) {
            return;
        }
        Bamboo.d("CollectionPresenterImpl", "Loading has started " +
                endpoint + " " + mFeedState);
        // A load-more request never leaves the end state
        if (endpoint == LOAD_MORE_REQUEST) {
            if (mFeedState != END_REQUEST) {
                mFeedState = endpoint;
            }
        } else {
            mFeedState = endpoint;
        }

        Integer limit = null;

        // NORMAL_REQUEST reloads from the top, LOAD_MORE_REQUEST asks for one page after
        // mNextToken, and END_REQUEST returns without any request.
        switch (mFeedState) {
            case NORMAL_REQUEST: {
                limit = getLimitFromLastClickedPosition();
                mNextToken = null;
                mCollectionView.showProgressBar();
                // A later reload then sizes itself from the first entry unless another item is
                // tapped.
                mLastFeedClickedPosition = 0;
                break;
            }
            case LOAD_MORE_REQUEST: {
                limit = configLimit;
                break;
            }
            case END_REQUEST: {
                mCollectionView.hideProgressBar();
                return;
            }
        }

        // Set only past the END_REQUEST return, so an end-state call leaves the flag clear.
        mIsFeedLoading = true;
        Bamboo.d("CollectionPresenterImpl",
                mFeedState + " " + endpoint);
        CareServiceHelper.getCareServiceInstance()
                .getCollectionFeed(mEndpointUrl, limit, mNextToken)
                .a(bindToLifecycle())
                .b(io.b.l.a_2.a())
                .a(io.b.a.b.a_2.a())
                .a(io.b.a.b.a_2.a())
                .c(new b_2<PostResponse>() {
                    @Override
                    public void onError(Throwable error) {
                        // mFeedState and mNextToken are left as they were, so a later load-more
                        // uses the same token. The current list is shown again so the view is not
                        // left empty.
                        mIsFeedLoading = false;
                        Bamboo.d("CollectionPresenterImpl", "Loading feed error");
                        mCollectionView.hideProgressBar();
                        mCollectionView.showMessage(R.string.error_feed, -1, endpoint);
                        a_2.e().c.a(error);
                        mCollectionView.showCollection(mCollectionList);
                    }

                    @Override
                    public void onNext(PostResponse postResponse) {
                        List<Post> list = postResponse.posts;
                        mNextToken = postResponse.nextToken;
                        mIsFeedLoading = false;
                        Bamboo.d("CollectionPresenterImpl", "Loading is done");

                        switch (mFeedState) {
                            case NORMAL_REQUEST: {
                                mLastFeedLoadDate = DateUtil.getCurrentDate();
                                mCollectionView.hideProgressBar();
                                // A normal load replaces the whole list with the response and
                                // inserts mHeaderGreeting at index 0, so posts start at index 1.
                                mCollectionList = list;
                                mCollectionList.add(0, mHeaderGreeting);
                                break;
                            }
                            case LOAD_MORE_REQUEST: {
                                if (!CommonUtil.isEmpty(list)) {
                                    mCollectionList.addAll(list);
                                }
                                break;
                            }
                        }

                        // An empty page, a page shorter than configLimit or a missing next token
                        // each ends paging. For example, with configLimit 20, a page of 12 posts
                        // moves to END_REQUEST, and later load-more calls return without a request
                        // until a normal reload.
                        if (CommonUtil.isEmpty(list) || list.size() < configLimit || !CommonUtil.isNotEmpty(mNextToken)) {
                            mFeedState = END_REQUEST;
                        }

                        mCollectionView.showCollection(mCollectionList);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void setHeaderGreeting(Feature headerGreeting) {
        // Stored here and inserted at index 0 on every completed normal load.
        mHeaderGreeting = headerGreeting;
    }

    @Override
    public void setEndpointUrl(String endpointUrl) {
        // Read on every feed request, so set it before the first fetchFeed.
        mEndpointUrl = endpointUrl;
    }

    @Override
    public boolean isFeedLoading() {
        // True from the start of a feed or single-post request until its response or error
        // arrives.
        return mIsFeedLoading;
    }

    // Reload enough whole pages to include the last clicked item
    private int getLimitFromLastClickedPosition() {
        // The result is always a multiple of configLimit; for example, with configLimit 20 and val
        // 2, the limit is 40.
        int val = CommonUtil.getMathCeil(mLastFeedClickedPosition + 1, configLimit);
        return configLimit * val;
    }

    private void fetchPost(int position) {
        // Shares mIsFeedLoading with fetchFeed, so a feed fetch started while a single post is
        // refreshing is dropped.
        mIsFeedLoading = true;
        mCollectionView.showProgressBar();
        // An index no longer inside the list, such as after a smaller reload, ends the refresh at
        // once.
        if (position < 0 || position >= mCollectionList.size()) {
            mIsFeedLoading = false;
            mCollectionView.hideProgressBar();
            return;
        }
        Post post = mCollectionList.get(position);
        final String postId = post.remote_id;
        HashMap<String, String> query = new HashMap<>();
        ICareAPIService service = CareServiceHelper.getCareServiceInstance();
        final q<Post> o;
        // Articles are fetched from the "articles" path and every other post type from
        // "questions", with an empty query map.
        if (post instanceof Article) {
            o = service.getPost("articles", postId, query);
        } else {
            o = service.getPost("questions", postId, query);
        }
        o.a(bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(io.b.a.b.a_2.a())
                .c(new b_2<Post>() {
                    @Override
                    public void onError(Throwable e) {
                        mIsFeedLoading = false;
                        mCollectionView.hideProgressBar();
                        a_2.e().c.a(e);
                    }

                    @Override
                    public void onNext(Post post) {
                        mIsFeedLoading = false;
                        mCollectionView.hideProgressBar();
                        mLastFeedClickedPosition = 0;
                        // Finds the row by remote_id in the current list instead of reusing the
                        // requested index, since the list can change while the request runs.
                        int position = ModelUtil.findPositionById(mCollectionList, post.remote_id);
                        mCollectionView.refreshItem(position, post);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

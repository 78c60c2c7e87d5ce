/*
 * Pages through the submission feed of one contest. fetchFeed either restarts the feed or asks for
 * the next page, sending mNextToken from the previous response as the cursor; onNext replaces or
 * extends mSubmissionList and moves mFeedState to END_REQUEST once a page comes back short or
 * without a next token, after which load-more calls only tell the view that loading has finished.
 * onResume reloads from the start, and prepareLikeClick hands a like on a listed submission to
 * PostUtil.PostAction, refreshing that row before and after the action.
 */
package com.melvidor.care.presenter.impl;

import com.melvidor.care.R;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.PostResponse;
import com.melvidor.care.db.model.Submission;
import com.melvidor.care.db.model.util.ModelUtil;
import com.melvidor.care.presenter.interfaces.IContestResponsesPresenter;
import com.melvidor.care.util.Globals;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.PostUtil;
import com.melvidor.care.view.interfaces.IContestResponsesView;
import com.melvidor.care.view.interfaces.IView;
import com.b.a.a_2;

import io.b.h.b_2;

import java.util.ArrayList;
import java.util.List;

public class ContestResponsePresenterImpl extends BaseFragmentPresenter
        implements IContestResponsesPresenter {

    /**
     * Set just before a request is sent and cleared in onNext and onError; isFeedLoading exposes
     * it to the view.
     */
    private boolean mIsFeedLoading;
    public static final int NORMAL_REQUEST = 0;
    public static final int LOAD_MORE_REQUEST = 1;
    private static final int END_REQUEST = 2;
    /**
     * Current request mode, one of the three constants above; onNext switches it to END_REQUEST
     * when a response shows there are no more pages.
     */
    private int mFeedState;

    private String mNextToken = "";
    /**
     * Feeds getLimitFromLastClickedPosition when a normal request restarts the feed; that request
     * then resets it to 0.
     */
    private int mLastFeedClickedPosition = -1;
    private String mContestId;

    private List<Submission> mSubmissionList = new ArrayList<>();

    private IContestResponsesView mContestResponseView;
    /**
     * Page size: feedLimit from the stored Config, or Globals.LIMIT when no Config is stored; it
     * is also the threshold onNext uses to spot the last page.
     */
    private Integer configLimit;

    public ContestResponsePresenterImpl(IContestResponsesView contestResponseView, String contestId) {
        mContestResponseView = contestResponseView;
        Config config = Config.getConfig();
        configLimit = (config == null) ? Globals.LIMIT : config.feedLimit;
        mContestId = contestId;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A request still marked as loading is closed out first, so the view's
        // onFeedFinishedLoading runs before the reload below marks loading again.
        if (isFeedLoading()) {
            mIsFeedLoading = false;
            mContestResponseView.onFeedFinishedLoading();
        }

        fetchFeed(NORMAL_REQUEST);

    }

    @Override
    public IView getView() {
        return mContestResponseView;
    }

    @Override
    public void fetchFeed(int feedState) {
        // A load-more request does not leave the end state
        if (feedState == LOAD_MORE_REQUEST) {
            if (mFeedState == END_REQUEST) {
            } else
                mFeedState = feedState;
        } else
            mFeedState = feedState;

        Integer limit = null;
        switch (mFeedState) {
            // A normal request restarts from the first page: the cursor is cleared, and the limit
            // is configLimit times a multiplier that CommonUtil.getMathCeil derives from the
            // stored position plus one.
            case NORMAL_REQUEST:
                limit = getLimitFromLastClickedPosition();
                mNextToken = null;
                mContestResponseView.showProgressBar();
                mLastFeedClickedPosition = 0;
                break;

            case LOAD_MORE_REQUEST:
                limit = configLimit;
                break;

            // In the end state no request is sent; the view is only told that loading has
            // finished.
            case END_REQUEST:
                mContestResponseView.onFeedFinishedLoading();
                return;
        }

        mIsFeedLoading = true;
        CareServiceHelper.getCareServiceInstance().getSubmissionFeed(mContestId, limit, mNextToken)
                .a(bindToLifecycle())
                .b(io.b.l.a_2.a())
                .a(io.b.a.b.a_2.a())
                .a(io.b.a.b.a_2.a())
                .c(new b_2<PostResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        mIsFeedLoading = false;
                        mContestResponseView.hideProgressBar();
                        mContestResponseView.showMessage(R.string.error_feed, -1, feedState);
                        a_2.e().c.a(e);
                        // The list held so far is shown again unchanged, so earlier pages stay
                        // visible after a failed request.
                        mContestResponseView.showSubmissions(mSubmissionList);
                    }

                    @Override
                    public void onNext(PostResponse postResponse) {

                        List<Post> postList = postResponse.posts;
                        // The cursor is stored before the state switch so the next load-more
                        // request continues from this page.
                        mNextToken = postResponse.nextToken;
                        mIsFeedLoading = false;
                        switch (mFeedState) {
                            case NORMAL_REQUEST:
                                mContestResponseView.hideProgressBar();
                                // A normal request replaces the whole list with the new page; the
                                // double cast reinterprets the List<Post> as List<Submission>
                                // without checking its elements.
                                mSubmissionList =
                                        (List<Submission>) (List<?>) postList; //Add all for first time

                                break;

                            case LOAD_MORE_REQUEST:
                                if (!CommonUtil.isEmpty(postList)) {
                                    mSubmissionList.addAll((List<Submission>) (List<?>) postList);
                                }
                                break;

                        }

                        // Example with configLimit 20: a page of 20 posts with a next token keeps
                        // the current state, while 12 posts, no posts or a missing token switch to
                        // END_REQUEST, so later load-more calls send nothing until a normal
                        // request resets the state.
                        if (CommonUtil.isEmpty(postList) || (postList.size() < configLimit) || (!CommonUtil
                                .isNotEmpty(mNextToken)))
                            mFeedState = END_REQUEST;

                        mContestResponseView.showSubmissions(mSubmissionList);

                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    @Override
    public void prepareLikeClick(final int position, String field) {

        // Positions outside the current list are ignored, so a stale index from the view cannot
        // reach mSubmissionList.get.
        if (!rangeCheck(position))
            return;

        Submission submission = mSubmissionList.get(position);

        PostUtil.PostAction postAction = new PostUtil.PostAction(submission, field, position);

        // preCallback refreshes the clicked row at once; postCallback looks the post up again by
        // remote_id, because fetchFeed may have replaced or extended the list while the action
        // ran, and refreshes whichever row now holds it.
        postAction.mCallback = new PostUtil.Callback() {
            @Override
            public void preCallback(Post post) {
                Submission submission1 = (Submission) post;
                mContestResponseView.invalidateLike(position, submission1);
            }

            @Override
            public void postCallback(Post post) {

                int position = ModelUtil.findPositionById(mSubmissionList, post.remote_id);

                mContestResponseView.invalidateLike(position, (Submission) post);
            }
        };

        postAction.prepareLike();
    }

    @Override
    public boolean isFeedLoading() {
        return mIsFeedLoading;
    }

    private int getLimitFromLastClickedPosition() {
        int multiplier = CommonUtil.getMathCeil((mLastFeedClickedPosition + 1), configLimit);
        return configLimit * multiplier;
    }

    private boolean rangeCheck(int position) {
        return (position >= 0) && (position < mSubmissionList.size());
    }

}

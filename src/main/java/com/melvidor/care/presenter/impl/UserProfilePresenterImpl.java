/*
 * Shows a user's profile and a paged feed of that user's answers, and handles follow, unfollow and
 * report actions. fetchUserAnswerFeed keeps a request state. A normal request reloads from the
 * first page with a limit big enough to reach the last clicked position. A load-more request
 * appends the page named by mNextToken. Once a response has no next token the state becomes
 * END_REQUEST, and later load-more calls do nothing. Follow and unfollow change the user and view
 * at once and undo the change if the request fails.
 */
package com.melvidor.care.presenter.impl;

import b.ad;

import com.melvidor.care.R;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.User;
import com.melvidor.care.db.model.UserActivityResponse;
import com.melvidor.care.presenter.interfaces.IUserProfilePresenter;
import com.melvidor.care.util.Globals;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.view.interfaces.IUserProfileView;
import com.melvidor.care.view.interfaces.IView;

import io.b.a.b.a_2;
import io.b.h.b_2;
import io.b.q;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserProfilePresenterImpl extends BasePresenter implements IUserProfilePresenter {

    private static final String TAG = "UserProfilePresenterImpl";

    /**
     * Request kinds for fetchUserAnswerFeed, also stored in mFeedState. END_REQUEST is set only
     * internally and means the service returned no further page.
     */
    public static final int NORMAL_REQUEST = 0;
    private static final int END_REQUEST = 2;
    public static final int LOAD_MORE_REQUEST = 1;

    private final IUserProfileView mUserProfileView;

    /**
     * Page size: config.feedLimit, or Globals.LIMIT when there is no config.
     */
    private Integer configLimit;
    private final int refreshFeedTimePeriod;
    private final int maxLimit;

    private boolean mIsFeedLoading;
    private int mFeedState;

    private List<Post> mFeedList;
    /**
     * -1 means no normal feed load has succeeded yet, and onResume keeps reloading while it stays
     * so. A successful normal load sets it to 0. It also drives the limit of a normal reload.
     */
    private int mLastFeedClickedPosition = -1;
    /**
     * Paging token for the next page. A normal request sets it to null, each response replaces it,
     * and a null token from the service ends paging.
     */
    private String mNextToken = "";
    private String mUserId;

    UserProfilePresenterImpl(IUserProfileView view, String userId) {

        mFeedList = new ArrayList<>();
        this.mUserProfileView = view;
        mUserId = userId;

        Config config = Config.getConfig();

        configLimit = config == null ? Globals.LIMIT : config.feedLimit;
        maxLimit = config == null ? 115 : config.maxLimitForNewsfeed - 5;
        refreshFeedTimePeriod = config == null ? 300000 : config.refreshFeedTimePeriod;
    }

    @Override
    public IView getView() {
        return mUserProfileView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A load still flagged as running when the screen resumes is marked finished and the view
        // is told. Without this the flag could stay set and the view could keep waiting.
        if (isFeedLoading()) {
            mIsFeedLoading = false;
            mUserProfileView.onFeedFinishedLoading();
        }

        if (mLastFeedClickedPosition == -1) {
            fetchUserAnswerFeed(NORMAL_REQUEST);
        }
    }

    @Override
    public boolean isFeedLoading() {
        return mIsFeedLoading;
    }

    @Override
    public void onFollowClicked(User user) {
        // Optimistic change: the flag and follower count flip and the view redraws before the
        // request. postFollow or postUnFollow reverses both if the request fails.
        if (!user.isFollowing) {
            user.isFollowing = true;
            user.followersCount++;
            mUserProfileView.invalidateFollow(user);

            postFollow(user);
        } else {
            user.isFollowing = false;
            user.followersCount--;
            mUserProfileView.invalidateFollow(user);

            postUnFollow(user);
        }
    }

    @Override
    public void fetchUserProfile(String userId) {
        CareServiceHelper.getCareServiceInstance().getUser(userId)
                .a(bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new b_2<User>() {
                    @Override
                    public void onNext(User user) {
                        mUserProfileView.setUserDetail(user);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Bamboo.d(TAG, "Loading profile error");
                        com.b.a.a_2.e().c.a(e);
                    }
                });
    }

    @Override
    public void fetchUserAnswerFeed(final int feedState) {

        Bamboo.d(TAG, "Loading has started " + feedState + " " + mFeedState);
        // A load-more request cannot leave END_REQUEST, so paging stays stopped after the last
        // page. Any other value, such as NORMAL_REQUEST, overrides the state and restarts paging
        // from the top.
        if (feedState == LOAD_MORE_REQUEST) {

            if (mFeedState != END_REQUEST) {
                mFeedState = feedState;
            }
        } else {
            mFeedState = feedState;
        }

        // limit stays null if mFeedState holds none of the three constants, and fetchFeed is then
        // called with a null limit.
        Integer limit = null;
        switch (mFeedState) {

            case NORMAL_REQUEST:
                limit = getLimitFromLastClickedPosition();
                // A null token makes the service start from the first page.
                mNextToken = null;
                mUserProfileView.showScreenProgressBar();
                break;
            case LOAD_MORE_REQUEST:
                limit = configLimit;
                break;
            case END_REQUEST:
                // Returns before mIsFeedLoading is set, so no request is made and the view is not
                // notified.
                return;
        }

        Bamboo.d(TAG, mFeedState + " " + feedState);

        // Set just before the request. onNext, onError and onResume are the places that clear it.
        mIsFeedLoading = true;
        fetchFeed(limit, mNextToken)
                .a(a_2.a())
                .c(new b_2<UserActivityResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        Bamboo.d(TAG, "Loading feed error");

                        mIsFeedLoading = false;

                        // The list held before the request is shown again after the error message,
                        // which also receives the request kind.
                        mUserProfileView.showMessage(R.string.error_activity, -1, feedState);
                        com.b.a.a_2.e().c.a(e);
                        mUserProfileView.showActivities(mFeedList);
                    }

                    @Override
                    public void onNext(UserActivityResponse responses) {

                        List<Post> feedResponses = responses.questions;
                        mNextToken = responses.nextToken;
                        mIsFeedLoading = false;
                        Bamboo.d(TAG, "Loading is done");

                        // Branches on mFeedState at response time, not on the feedState this
                        // request was made with. A call made before this response arrives can
                        // change which branch runs.
                        switch (mFeedState) {
                            case NORMAL_REQUEST:
                                mLastFeedClickedPosition = 0;
                                // A normal load replaces the list with the one from the response.
                                // Later load-more pages are appended to that same list object.
                                mFeedList = feedResponses;
                                break;
                            case LOAD_MORE_REQUEST:
                                if (!CommonUtil.isEmpty(feedResponses)) {
                                    mFeedList.addAll(feedResponses);
                                }
                                break;
                        }

                        // For example, a page whose nextToken is null moves the state to
                        // END_REQUEST, so the next LOAD_MORE_REQUEST returns early.
                        if (mNextToken == null) {
                            mFeedState = END_REQUEST;
                        }

                        mUserProfileView.showActivities(mFeedList);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void reportUser() {
        CareServiceHelper.getCareServiceInstance().reportUser(mUserId)
                .a(bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new b_2<ad>() {
                    @Override
                    public void onError(Throwable e) {
                        com.b.a.a_2.e().c.a(e);
                    }

                    @Override
                    public void onNext(ad responseBody) {

                        // The event id is the signed-in user's remote_id from
                        // CareServiceHelper.getUser(), not mUserId.
                        HashMap<String, Object> properties = new EventProperty.Builder()
                                .id(CareServiceHelper.getUser().remote_id)
                                .build();
                        trackEvent(Event.USER_REPORTED, properties);

                        mUserProfileView.showMessage(R.string.user_reported);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the request for one feed page of mUserId with the given limit and token. Callers
     * subscribe to the result.
     */
    private q<UserActivityResponse> fetchFeed(Integer limit, String nextToken) {
        return CareServiceHelper.getCareServiceInstance()
                .getAnswersFeed(mUserId, limit, nextToken)
                .a(bindToLifecycle())
                .b(io.b.l.a_2.a())
                .a(a_2.a());
    }

    private void postUnFollow(final User user) {

        // The user is picked by remote_id; the body sent is a new, empty User.
        CareServiceHelper.getCareServiceInstance().postUnfollow(user.remote_id, new User())
                .a(bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new b_2<ad>() {
                    @Override
                    public void onError(Throwable e) {
                        // Undoes the optimistic unfollow from onFollowClicked: following is set
                        // back to true and the count regains one.
                        user.isFollowing = true;
                        user.followersCount++;
                        mUserProfileView.invalidateFollow(user);
                    }

                    @Override
                    public void onNext(ad responseBody) {
                        user.isFollowing = false;

                        HashMap<String, Object> properties = new EventProperty.Builder()
                                .id(user.remote_id)
                                .build();
                        trackEvent(Event.USER_UNFOLLOWED, properties);

                        mUserProfileView.invalidateFollow(user);
                        mUserProfileView.showToast(R.string.unfollow);
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Rounds the last clicked position up to whole pages. For example, with configLimit 10 and
     * position 23, getMathCeil(24, 10) gives 3 if it rounds the quotient up, so the limit is 30.
     * Position -1 gives getMathCeil(0, 10).
     */
    private int getLimitFromLastClickedPosition() {
        int ceilValue = CommonUtil.getMathCeil(mLastFeedClickedPosition + 1, configLimit)
;
        int newLimit = configLimit * ceilValue;

        return newLimit;
    }

    private void postFollow(final User user) {

        CareServiceHelper.getCareServiceInstance().postFollow(user.remote_id, new User())
                .a(bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new b_2<ad>() {
                    @Override
                    public void onError(Throwable e) {

                        // Undoes the optimistic follow from onFollowClicked: following is set back
                        // to false and the count loses one.
                        user.isFollowing = false;
                        user.followersCount--;
                        mUserProfileView.invalidateFollow(user);
                    }

                    @Override
                    public void onNext(ad responseBody) {

                        user.isFollowing = true;

                        HashMap<String, Object> properties = new EventProperty.Builder()
                                .id(user.remote_id)
                                .build();
                        trackEvent(Event.USER_FOLLOWED, properties);

                        mUserProfileView.invalidateFollow(user);
                        mUserProfileView.showToast(R.string.followed);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

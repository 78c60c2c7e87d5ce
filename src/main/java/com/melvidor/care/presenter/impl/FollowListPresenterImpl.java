/*
 * Loads the followers of a user or the users they follow, and lets a row's follow state be
 * toggled. Both fetch methods hide the progress bar, store the returned list in mUserList and show
 * it. onFollowClick flips user.isFollowing and redraws the row at once, then posts a follow or
 * unfollow request. On success the user is written back into mUserList at the position found by
 * remote_id, an analytics event is recorded and the row is redrawn; on failure the flag is set
 * back and the row redrawn. mUserList is the state that all later position lookups read.
 */
package com.melvidor.care.presenter.impl;

import b.ad;

import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.User;
import com.melvidor.care.presenter.interfaces.IFollowListPresenter;
import com.melvidor.care.view.interfaces.IFollowListView;
import com.melvidor.care.view.interfaces.IView;

import io.b.a.b.a_2;
import io.b.h.b_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FollowListPresenterImpl extends BasePresenter implements IFollowListPresenter {

    private final IFollowListView mFollowListView;

    /**
     * Holds the list from the most recent fetch of either kind; it starts empty, so lookups made
     * before any fetch search an empty list.
     */
    private List<User> mUserList = new ArrayList<>();

    public FollowListPresenterImpl(IFollowListView view) {
        mFollowListView = view;
    }

    @Override
    public IView getView() {
        return mFollowListView;
    }

    @Override
    public void fetchFollowerList(final String userRemoteId) {
        CareServiceHelper.getCareServiceInstance()
                .getFollowers(userRemoteId, new HashMap<>())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .a(this.<List<User>>bindToLifecycle())
                .c(new b_2<List<User>>() {
                    @Override
                    public void onError(Throwable e) {
                        // The progress bar is hidden on failure as well as on success, then the
                        // view is put into its error state.
                        mFollowListView.hideProgressBar();
                        com.b.a.a_2.e().c.a(e);
                        mFollowListView.setError();
                    }

                    @Override
                    public void onNext(List<User> users) {
                        mFollowListView.hideProgressBar();
                        // The reference is replaced, not merged, so later follow callbacks look up
                        // positions in this new list.
                        mUserList = users;
                        mFollowListView.showFollow(users);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void fetchFollowingList(final String userId) {
        CareServiceHelper.getCareServiceInstance()
                .getFollowing(userId, new HashMap<>())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .a(this.<List<User>>bindToLifecycle())
                .c(new b_2<List<User>>() {
                    @Override
                    public void onError(Throwable e) {
                        mFollowListView.hideProgressBar();
                        com.b.a.a_2.e().c.a(e);
                        mFollowListView.setError();
                    }

                    @Override
                    public void onNext(List<User> users) {
                        mFollowListView.hideProgressBar();
                        mUserList = users;
                        mFollowListView.showFollow(users);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onFollowClick(int position, User user) {
        // Example: a row showing not followed becomes followed and is redrawn before postFollow
        // runs; if that request fails, postFollow's onError sets it back to false and redraws it.
        if (!user.isFollowing) {
            user.isFollowing = true;
            mFollowListView.invalidateFollow(position, user);
            postFollow(user);

        } else {
            user.isFollowing = false;
            mFollowListView.invalidateFollow(position, user);
            postUnFollow(user);

        }
    }

    private void postFollow(final User user) {

        // The request body is a freshly constructed User; only user.remote_id names the target.
        CareServiceHelper.getCareServiceInstance().
                postFollow(user.remote_id, new User()).
                a(bindToLifecycle()).
                b(io.b.l.a_2.b()).
                a(a_2.a()).c(new b_2<ad>() {
            @Override
            public void onError(Throwable e) {
                // The position is looked up again by remote_id instead of reusing the clicked one,
                // so the row is found in the current mUserList even if a fetch replaced it in the
                // meantime.
                int position = User.findPositionById(mUserList, user.remote_id);
                user.isFollowing = false;
                mFollowListView.invalidateFollow(position, user);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(ad result) {
                // Sets true again; the click handler already did this before the request.
                user.isFollowing = true;
                onFollowedInternal(user);
            }
        });
    }

    private void postUnFollow(final User user) {

        CareServiceHelper.getCareServiceInstance().
                postUnfollow(user.remote_id, new User()).
                a(bindToLifecycle()).
                b(io.b.l.a_2.b()).
                a(a_2.a()).c(new b_2<ad>() {
            @Override
            public void onError(Throwable e) {

                // Restores following, the state before the click.
                int position = User.findPositionById(mUserList, user.remote_id);
                user.isFollowing = true;
                mFollowListView.invalidateFollow(position, user);
            }

            @Override
            public void onNext(ad result) {
                user.isFollowing = false;
                onUnFollowedInternal(user);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void onFollowedInternal(final User user) {
        // Writes the user back at its position found by remote_id, records USER_FOLLOWED with that
        // id, then redraws that row.
        int position = User.findPositionById(mUserList, user.remote_id);
        mUserList.set(position, user);
        HashMap<String, Object> properties = new EventProperty.Builder()
                .id(user.remote_id)
                .build();
        super.trackEvent(Event.USER_FOLLOWED, properties);
        mFollowListView.invalidateFollow(position, user);

    }

    /**
     * Same steps as onFollowedInternal, but records USER_UNFOLLOWED.
     */
    private void onUnFollowedInternal(final User user) {
        int position = User.findPositionById(mUserList, user.remote_id);
        mUserList.set(position, user);
        HashMap<String, Object> properties = new EventProperty.Builder()
                .id(user.remote_id)
                .build();
        super.trackEvent(Event.USER_UNFOLLOWED, properties);

        mFollowListView.invalidateFollow(position, user);

    }
}

/*
 * Shows a user's profile and a paged list of their posts, driven by a presenter built from the
 * user id. onCreate resolves the id from a parcelled User or from a plain id extra and finishes at
 * once if there is none. It then builds the presenter, the adapter with its click listeners, and a
 * scroll listener that asks for more pages. onResume reloads the profile each time, and the
 * presenter reports back through the IUserProfileView callbacks, which update mUser, mPosts, the
 * adapter and the options menu. mPosts holds the same list as the adapter, so a click on a row can
 * be mapped back to its post.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.adapter.UserActivityListAdapter;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.db.model.Answer;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.db.model.User;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.impl.UserProfilePresenterImpl;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.presenter.interfaces.IUserProfilePresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.view.interfaces.IUserProfileView;
import com.melvidor.care.widget.FontTextView;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A user's public profile: a header with details and counts, then the questions the user answered,
 * paged as the list scrolls. Own profiles offer edit; other profiles offer follow and report.
 */
public class UserProfileActivity extends BaseActivity implements IUserProfileView {

    private static final String SCREEN_LABEL = "User Profile Activity";
    private static final String FROM_CHAT = "FROM_CHAT";
    private static final String HEADER = "HEADER";

    Toolbar mToolbar;
    FontTextView mToolbarTitle;
    ProgressBar mProgressBar;
    RecyclerView mRecyclerView;

    private IUserProfilePresenter mUserProfilePresenter;
    private UserActivityListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * This is the same list handed to the adapter in showActivities. getQuestion indexes into it,
     * so the two must stay in step.
     */
    private List<Post> mPosts = new ArrayList<>();
    /**
     * Stays null until setUserDetail runs when the screen was opened by id only, which is why the
     * listeners and the menu check it.
     */
    private User mUser;
    private String mUserId;
    private boolean mFromChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        mToolbar = ButterKnife.findById(this, R.id.toolbar);
        mToolbarTitle = ButterKnife.findById(this, R.id.title_toolbar);
        mProgressBar = ButterKnife.findById(this, R.id.progress_bar);
        mRecyclerView = ButterKnife.findById(this, R.id.user_activity_list);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The profile opens from a User object, or from a user id (links).
        Parcelable userParcel = getIntent().getParcelableExtra(User.USER_OBJ);
        if (userParcel != null) {
            mUser = Parcels.unwrap(userParcel);
            mUserId = mUser.remote_id;
        } else {
            mUserId = getIntent().getStringExtra(User.USER_ID);
        }
        // Returning here skips creating the presenter, so mUserProfilePresenter stays null; the
        // null check in onResume and getPresenter's result both follow from this path.
        if (!CommonUtil.isNotEmpty(mUserId)) {
            finish();
            return;
        }
        mFromChat = getIntent().getBooleanExtra(FROM_CHAT, false);

        // The presenter is created before initAdapter because the adapter receives it as a
        // constructor argument.
        mUserProfilePresenter = PresenterFactory.createUserProfilePresenter(this, mUserId);
        initAdapter();
        // When the screen is opened with only an id, the title stays blank until setUserDetail
        // fills it in.
        if (mUser != null) {
            mToolbarTitle.setText(mUser.name);
        }

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // The request fires only on downward scrolls and only while the presenter is not
            // already loading, which prevents duplicate page requests. For example, with 21 items
            // the request fires once position 20 is visible.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The next page is asked for when the last row comes into view.
                if (dy > 0 && !mUserProfilePresenter.isFeedLoading()
                        && mLayoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    // Shows the adapter's loading indicator before asking for the next page.
                    showUserActivityProgressBar();
                    mUserProfilePresenter.fetchUserAnswerFeed(UserProfilePresenterImpl.LOAD_MORE_REQUEST);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every return, so counts changed on the follow lists or the edit screen show.
        if (mUserProfilePresenter != null) {
            mUserProfilePresenter.fetchUserProfile(mUserId);
        }
    }

    private void initAdapter() {
        mAdapter = new UserActivityListAdapter(this, mUser, mUserProfilePresenter,
                new View.OnClickListener() { // question row
                    @Override
                    public void onClick(View v) {
                        // Returns null for rows that are not questions or that cannot be resolved,
                        // so those clicks do nothing.
                        Question question = getQuestion(v);
                        if (question != null) {
                            QuestionAnswersActivity.navigateTo(UserProfileActivity.this, question, getScreenName(), true, null);
                        }
                    }
                },
                new View.OnClickListener() { // author of the answer shown in a question row
                    @Override
                    public void onClick(View v) {
                        Question question = getQuestion(v);
                        if (question == null || CommonUtil.isEmpty(question.answers)) {
                            return;
                        }
                        Answer answer = question.answers.get(question.featuredAnswerIndex);
                        // Skips an author with no data, and skips the case where the author is the
                        // user this profile already shows, so tapping the name never opens a
                        // second copy of the same profile.
                        if (answer.author != null && !mUserId.equals(answer.author.remote_id)) {
                            navigateTo(UserProfileActivity.this, answer.author, getScreenName());
                        }
                    }
                },
                new View.OnClickListener() { // question count, shown on the own profile only
                    @Override
                    public void onClick(View v) {
                        MyQuestionsListActivity.navigateTo(UserProfileActivity.this);
                    }
                },
                new View.OnClickListener() { // answer count: the answers are the list below
                    @Override
                    public void onClick(View v) {
                        trackUserEvent(Event.USER_ANSWERS_CLICKED);
                        // getHeaderSize is the adapter position of the first post below the
                        // header, so this scrolls to the start of the answers.
                        mRecyclerView.smoothScrollToPosition(mAdapter.getHeaderSize());
                    }
                },
                new View.OnClickListener() { // followers count
                    @Override
                    public void onClick(View v) {
                        trackUserEvent(Event.USER_FOLLOWERS_CLICKED);
                        FollowListActivity.navigateTo(UserProfileActivity.this, mUserId, FollowListActivity.FOLLOWER);
                    }
                },
                new View.OnClickListener() { // following count
                    @Override
                    public void onClick(View v) {
                        trackUserEvent(Event.USER_FOLLOWINGS_CLICKED);
                        FollowListActivity.navigateTo(UserProfileActivity.this, mUserId, FollowListActivity.FOLLOWING);
                    }
                },
                new View.OnClickListener() { // share: the header is shared as a picture
                    @Override
                    public void onClick(View v) {
                        // The tapped view's containing row is captured as a bitmap for sharing.
                        // Sharing needs mUser loaded and a row that still exists.
                        View header = mRecyclerView.findContainingItemView(v);
                        if (mUser != null && header != null) {
                            ShareBottomSheetFragment.showDialog(UserProfileActivity.this, mUser,
                                    CommonUtil.getViewBitmap(header), getScreenName());
                        }
                    }
                },
                new View.OnClickListener() { // chat
                    @Override
                    public void onClick(View v) {
                        // Opened from the conversation itself: going back returns to it.
                        if (mFromChat) {
                            // Finishing returns the user to the conversation that opened this
                            // screen, instead of stacking a new conversation on top of it.
                            finish();
                        } else {
                            ConversationActivity.navigateWithUser(UserProfileActivity.this, mUser, getScreenName(), getScreenName());
                        }
                    }
                });
        // Adds a header entry ahead of the posts, so adapter positions differ from mPosts indexes;
        // getQuestion and the answer-count click rely on this.
        mAdapter.addHeader(HEADER);
    }

    private Question getQuestion(View v) {
        View row = mRecyclerView.findContainingItemView(v);
        if (row == null) {
            return null;
        }
        // getExactPosition turns the adapter position into an index into mPosts. A header row, or
        // the -1 that getChildAdapterPosition returns for a row being removed, can give an
        // out-of-range index, which the check below turns into null.
        int position = mAdapter.getExactPosition(mRecyclerView.getChildAdapterPosition(row));
        if (position < 0 || position >= mPosts.size() || !(mPosts.get(position) instanceof Question)) {
            return null;
        }
        return (Question) mPosts.get(position);
    }

    /**
     * Compares this profile's id with the signed-in user via CommonUtil.
     */
    private boolean isMyProfile() {
        return CommonUtil.isCurrentUser(mUserId);
    }

    /**
     * Every tracked event carries the profile's user id and whether it is the user's own profile.
     */
    private void trackUserEvent(Event event) {
        HashMap<String, Object> properties = new EventProperty.Builder()
                .id(mUserId)
                .isMyProfile(isMyProfile())
                .build();
        trackEvent(event, properties);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is rebuilt from scratch each time supportInvalidateOptionsMenu triggers this
        // method.
        menu.clear();
        if (isMyProfile()) {
            menu.add(Menu.NONE, R.id.edit, Menu.NONE, R.string.label_edit);
        } else if (mUser != null) {
            menu.add(Menu.NONE, R.id.follow, Menu.NONE,
                    mUser.isFollowing ? R.string.label_following : R.string.label_follow);
            getMenuInflater().inflate(R.menu.menu_report, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.edit) {
            trackUserEvent(Event.USER_EDIT_PROFILE_CLICKED);
            UserProfileEditActivity.navigateTo(this);
            return true;
        } else if (id == R.id.follow) {
            // The presenter changes the follow state, and the result comes back through
            // invalidateFollow, which relabels this item.
            mUserProfilePresenter.onFollowClicked(mUser);
            return true;
        } else if (id == R.id.report) {
            mUserProfilePresenter.reportUser();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showMessage(int resourceId) {
        Snackbar.make(mRecyclerView, resourceId, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(int messageId, int errorString, int feedState) {
        // Sent when a page of the feed failed; the list then stays as it was.
        hideScreenProgressBar();
        // Clears the adapter's loading indicator that showUserActivityProgressBar started.
        onFeedFinishedLoading();
        showMessage(messageId);
    }

    @Override
    public void showScreenProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideScreenProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showUserActivityProgressBar() {
        mAdapter.feedStartedLoading();
    }

    @Override
    public void setUserDetail(User user) {
        // The user is stored before the menu is invalidated, so onCreateOptionsMenu sees the fresh
        // follow state and can add the follow and report items.
        mUser = user;
        mToolbarTitle.setText(user.name);
        mAdapter.setUser(user);
        supportInvalidateOptionsMenu();
    }

    @Override
    public void showActivities(List<Post> posts) {
        hideScreenProgressBar();
        onFeedFinishedLoading();
        // A null list becomes an empty one, so the adapter and getQuestion's size check never
        // receive null. The list given here replaces both mPosts and the adapter's data.
        mPosts = posts == null ? new ArrayList<Post>() : posts;
        mAdapter.setData(mPosts);
    }

    @Override
    public void onFeedFinishedLoading() {
        mAdapter.feedFinishedLoading();
    }

    @Override
    public void invalidateFollow(User user) {
        // Same updates as setUserDetail minus the title, since only the follow state changed.
        mUser = user;
        mAdapter.setUser(user);
        supportInvalidateOptionsMenu();
    }

    @Override
    protected IPresenter getPresenter() {
        // Returns null if onCreate finished early for lack of an id.
        return mUserProfilePresenter;
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }

    public static void navigateTo(Activity activity, User user, String sourceScreen) {
        // Callers that are not in a conversation get fromChat set to false.
        navigateTo(activity, user, sourceScreen, false);
    }

    /**
     * fromChat: opened from a conversation with this user, so its chat button returns there.
     */
    public static void navigateTo(Activity activity, User user, String sourceScreen, boolean fromChat) {
        // A profile needs a user id to load.
        if (user == null || !CommonUtil.isNotEmpty(user.remote_id)) {
            return;
        }
        Intent intent = new Intent(activity, UserProfileActivity.class);
        // The whole user is parcelled so the opened screen can show the name at once, before the
        // profile request returns.
        intent.putExtra(User.USER_OBJ, Parcels.wrap(user));
        intent.putExtra(SOURCE_SCREEN, sourceScreen);
        intent.putExtra(FROM_CHAT, fromChat);
        ActivityCompat.startActivity(activity, intent, null);
    }
}

/*
 * Shows either the users a given user follows or the users following them, as chosen by the
 * FOLLOW_ACTION extra that navigateTo puts in the launching intent. onCreate reads the user id and
 * action, binds the views, sets up the recycler list with an empty-state view and creates the
 * follow-list presenter. onResume then sets the toolbar title and asks the presenter for the
 * matching list. The presenter answers through the IFollowListView methods: showFollow installs a
 * new adapter over the list, invalidateFollow replaces one row, and hideProgressBar or setError
 * switch the visible area. Tapping a row opens that user's profile and logs an event, while
 * tapping a row's inner follow control sends the row position and user back to the presenter.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.adapter.FollowListAdapter;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.db.model.User;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IFollowListPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DividerItemDecoration;
import com.melvidor.care.view.interfaces.IFollowListView;
import com.melvidor.care.widget.EmptyRecyclerView;
import com.melvidor.care.widget.FontTextView;

import java.util.HashMap;
import java.util.List;

public class FollowListActivity extends BaseActivity implements IFollowListView {
  private static final String TAG = FollowListActivity.class.getSimpleName();
  /**
   * Values of the FOLLOW_ACTION extra; showFollowList and getEmptySubText switch on exactly these
   * strings, so any other value leaves the title unset and fetches nothing.
   */
  public static final String FOLLOWING = "Following";
  public static final String FOLLOWER = "Follower";
  /**
   * Intent extra key written by navigateTo and read back in onCreate.
   */
  private static final String FOLLOW_ACTION = "FOLLOW_ACTION";
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.follow_list_view) LinearLayout mFollowListView;
  @BindView(R.id.progress_bar) ProgressBar mProgressBar;
  @BindView(R.id.follow_list) EmptyRecyclerView mRecyclerView;
  @BindView(R.id.empty_view) View emptyView;
  @BindView(R.id.title_toolbar) FontTextView toolbarTitle;
  private static final String SCREEN_LABEL = "Follow List Activity";
  private IFollowListPresenter mFollowListPresenter;
  private String mUserId;
  private FollowListAdapter mFollowListAdapter;
  private String mAction;//FOLLOWING or FOLLOWER

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both extras must be read before setContentView because the empty-state setup below already
    // depends on mAction.
    mUserId = getIntent().getExtras().getString("USER_ID");
    mAction = getIntent().getExtras().getString(FOLLOW_ACTION);
    // TextUtils.isEmpty covers both null and "", and returning here means no views are bound, so
    // nothing later in onCreate may run.
    if (TextUtils.isEmpty(mUserId)) {
      finish();
      return;
    }

    setContentView(R.layout.activity_follow_list);
    ButterKnife.bind(this);
    final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(layoutManager);

    mRecyclerView.setEmptyViewWithImage(emptyView, R.string.empty_following_list,
        R.drawable.img_no_following, getEmptySubText());

    mRecyclerView.addItemDecoration(
        new DividerItemDecoration(this, 1));
    ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    // The presenter is created here, and the first fetch happens in onResume, which runs after
    // onCreate, so the fetch always has a presenter.
    initPresenter();

    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // The list area stays hidden behind the progress bar until the presenter calls hideProgressBar
    // or setError.
    showProgressBar();
  }

  @Override protected void onResume() {
    super.onResume();
    // Runs on every resume, so coming back to this screen fetches the list again.
    showFollowList();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {

      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Builds a new adapter each time instead of updating the old one; both click listeners capture
   * this followList, so positions reported by the recycler view index into the list that was
   * handed to the adapter.
   */
  @Override public void showFollow(final List<User> followList) {

    mFollowListAdapter = new FollowListAdapter(this, followList, new View.OnClickListener() {
      @Override public void onClick(View view) {
        int position = mRecyclerView.getChildAdapterPosition(view);
        // NO_POSITION comes back for a view that is no longer tied to an adapter row, and it would
        // otherwise be used as a list index.
        if (position == android.support.v7.widget.RecyclerView.NO_POSITION) return;
        User user = followList.get(position);
        UserProfileActivity.navigateTo(FollowListActivity.this, user, getScreenName());
        HashMap<String, Object> params = new EventProperty.Builder().id(user.remote_id)
            .isMyProfile(CommonUtil.isCurrentUser(user.remote_id))
            .build();
        trackEvent(Event.USER_PROFILE_CLICKED, params);
      }
    }, new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The follow control sits inside the row, so its parent is the row view that the recycler
        // view can map to a position; this only works while the control is a direct child of the
        // row.
        View itemView = (View) view.getParent();

        int position = mRecyclerView.getChildAdapterPosition(itemView);
        if (position == android.support.v7.widget.RecyclerView.NO_POSITION) return;
        User user = followList.get(position);

        mFollowListPresenter.onFollowClick(position, user);
      }
    });
    mRecyclerView.setAdapter(mFollowListAdapter);
  }

  /**
   * Depends on showFollow having created mFollowListAdapter first; position is the row index taken
   * from the follow click.
   */
  @Override public void invalidateFollow(int position, User user) {
    mFollowListAdapter.setItem(position, user);
  }

  /**
   * Hides the list area, so only the toast tells the user that the load failed.
   */
  @Override public void setError() {
    mFollowListView.setVisibility(View.GONE);
    Toast.makeText(this, "Failed to fetch data from server.", Toast.LENGTH_LONG).show();
  }

  @Override public void hideProgressBar() {
    mProgressBar.setVisibility(View.GONE);
    mFollowListView.setVisibility(View.VISIBLE);
  }

  /**
   * Paired with hideProgressBar: together they always show exactly one of the progress bar and the
   * list area.
   */
  public void showProgressBar() {
    mProgressBar.setVisibility(View.VISIBLE);
    mFollowListView.setVisibility(View.GONE);
  }

  /**
   * The title and the fetch are both chosen from mAction; when mAction matches neither case,
   * neither happens.
   */
  private void showFollowList() {
    switch (mAction) {
      case FOLLOWING:
        toolbarTitle.setText(R.string.title_following);
        mFollowListPresenter.fetchFollowingList(mUserId);
        break;
      case FOLLOWER:
        toolbarTitle.setText(R.string.title_followers);
        mFollowListPresenter.fetchFollowerList(mUserId);
        break;
    }
  }

  private void initPresenter() {
    mFollowListPresenter = PresenterFactory.createFollowListPresenter(this);
  }

  /**
   * Returns null; this activity keeps its presenter in mFollowListPresenter instead.
   */
  @Override protected IPresenter getPresenter() {
    return null;
  }

  @Override public String getScreenName() {
    return SCREEN_LABEL;
  }

  /**
   * Returns a string resource id for the empty view's second line, or -1 when mAction matches
   * neither constant.
   */
  private int getEmptySubText() {
    switch (mAction) {
      case FOLLOWING:
        return R.string.empty_following_subtext;

      case FOLLOWER:
        return R.string.empty_followers_subtext;
      default:
        return -1;
    }
  }

  /**
   * A null user id is dropped here; an empty one still launches the screen, and onCreate then
   * finishes it at once. The action is passed through unchecked.
   */
  public static void navigateTo(Activity activity, String userId, String action) {
    if (userId == null) return;
    Intent i = new Intent(activity, FollowListActivity.class);
    i.putExtra("USER_ID", userId);
    i.putExtra(FOLLOW_ACTION, action);
    activity.startActivity(i);
  }

}

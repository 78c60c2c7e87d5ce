/*
 * Screen that lists blocked users and lets the user unblock them. onCreate binds the views, sets
 * up the toolbar, creates the presenter and asks it to fetch the list. The presenter answers
 * through showBlockedUsers, which installs an adapter. That adapter's click listener turns the
 * tapped row into an adapter position and passes it to the presenter's setUserUnBlocked. The
 * presenter then calls this activity's setUserUnBlocked, which shows a toast and updates that row.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.adapter.BlockedListAdapter;
import com.melvidor.care.db.model.User;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IBlockedListPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.view.interfaces.IBlockedListView;
import com.melvidor.care.widget.EmptyRecyclerView;
import com.melvidor.care.widget.FontTextView;

import java.util.List;

public class BlockedUsersActivity extends BaseActivity implements IBlockedListView {

    private static final String TAG = "BlockedUsersActivity";

    private static final String SCREEN_LABEL = "Blocked Users Activity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.title_toolbar)
    FontTextView toolbarTitle;

    @BindView(R.id.blocked_list)
    EmptyRecyclerView mRecyclerView;

    @BindView(R.id.empty_view)
    View emptyView;

    private IBlockedListPresenter mBlockedListPresenter;
    private BlockedListAdapter blockedListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked_users);
        // Binding must follow setContentView, because the generated binding looks the views up in
        // the window's decor view and fails when a required view is missing.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // getSupportActionBar only returns the toolbar after setSupportActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is shown in the custom toolbarTitle view, and the action bar's own title is
        // hidden.
        toolbarTitle.setText(R.string.title_blocked_users);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The presenter must exist before fetchBlockedList below; getPresenter returns null until
        // this runs.
        initPresenter();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setEmptyView(emptyView, R.string.empty_no_blocked_users, R.string.empty_string);

        // The fetch comes last, after the recycler is set up; the list arrives through
        // showBlockedUsers.
        mBlockedListPresenter.fetchBlockedList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow acts as back; it is handled here, so super is skipped.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected IPresenter getPresenter() {
        return mBlockedListPresenter;
    }

    private void initPresenter() {
        mBlockedListPresenter = PresenterFactory.createBlockedListPresenter(this);
    }

    public static void navigateTo(Activity activity) {
        // No options bundle is passed, so the default transition is used.
        android.support.v4.app.ActivityCompat.startActivity(activity, new Intent(activity, BlockedUsersActivity.class), null);
    }

    @Override
    public void showBlockedUsers(List<User> users) {
        // A new adapter is built each time a list is delivered, replacing any previous one.
        blockedListAdapter = new BlockedListAdapter(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click arrives on a view inside the row, so its parent is the row itself;
                // getChildAdapterPosition returns RecyclerView.NO_POSITION when that row is not
                // attached, and the presenter receives the value as is.
                int position = mRecyclerView.getChildAdapterPosition((View) v.getParent());
                mBlockedListPresenter.setUserUnBlocked(position);
            }
        }, users);
        mRecyclerView.setAdapter(blockedListAdapter);
    }

    @Override
    public void setUserUnBlocked(int position) {
        // This needs showBlockedUsers to have run first, because blockedListAdapter is only
        // assigned there.
        showToast(R.string.user_unblocked);
        blockedListAdapter.setUnBlockedClicked(position);
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }
}

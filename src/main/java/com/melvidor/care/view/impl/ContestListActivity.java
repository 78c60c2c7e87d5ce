/*
 * Lists the contests fetched by a presenter and opens the matching contest screen for a tapped
 * row. onCreate binds the views, attaches a layout manager and the adapter, and sets up a toolbar
 * whose title is a separate text view. onResume asks the presenter to fetch, and the presenter
 * answers through the progress, showContests and showError callbacks. showContests keeps the list
 * it is given, so the click handler can map an adapter position back to a contest. That contest's
 * start and end times decide which screen opens.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.adapter.ContestsListAdapter;
import com.melvidor.care.db.model.Contest;
import com.melvidor.care.db.model.ContestStatus;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IContestListPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.view.interfaces.IContestListView;
import com.melvidor.care.widget.FontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen listing all contests. An upcoming contest opens its preview, any other one the contest
 * screen with its tabs.
 */
public class ContestListActivity extends BaseActivity implements IContestListView {

    public static final String SCREEN_LABEL = "Contest List";
    /**
     * Passed to the contest screens it opens, so their Up button comes back to this list.
     */
    public static final int CONTEST_LIST_ACTIVITY = 10;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.contest_list)
    RecyclerView mContestList;
    @BindView(R.id.title_toolbar)
    FontTextView mTitleToolbar;

    private IContestListPresenter mContestListPresenter;
    private ContestsListAdapter mContestsListAdapter;
    /**
     * The same list the adapter shows, since the click listener looks rows up in it by position.
     */
    private List<Contest> mContests = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_list);
        ButterKnife.bind(this);
        mContestList.setLayoutManager(new LinearLayoutManager(this));
        mContestListPresenter = PresenterFactory.createContestListPresenter(this);
        initAdapter();
        setSupportActionBar(mToolbar);
        // The built-in title is turned off because the title shows in mTitleToolbar; the Up arrow
        // stays enabled.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mTitleToolbar.setText(R.string.menu_contests);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume, so a contest that started or ended meanwhile shows its new
        // status.
        mContestListPresenter.fetchContests();
    }

    @Override
    protected IPresenter getPresenter() {
        // Hands the base class the presenter created in onCreate.
        return mContestListPresenter;
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showContests(List<Contest> contests) {
        // Holding the same reference the adapter gets keeps the position lookups in the click
        // handler in step with what is displayed.
        mContests = contests;
        mContestsListAdapter.setData(mContests);
    }

    @Override
    public void showError(int error) {
        // error is a string resource id, and the message is anchored to the list view.
        Snackbar.make(mContestList, error, Snackbar.LENGTH_LONG).show();
    }

    private void initAdapter() {
        mContestsListAdapter = new ContestsListAdapter(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION comes back for a row that is no longer tied to an adapter item, for
                // example while it animates out, so such taps are ignored.
                int position = mContestList.getChildAdapterPosition(v);
                if (position == RecyclerView.NO_POSITION) return;
                Contest contest = mContests.get(position);
                // The status is worked out from the contest's start and end times when the row is
                // tapped, not when the list was fetched.
                if (CommonUtil.getContestStatus(contest.startAt, contest.endAt) == ContestStatus.UPCOMING) {
                    ContestPreviewActivity.navigateTo(ContestListActivity.this, contest, getScreenName(),
                            null, CONTEST_LIST_ACTIVITY);
                } else {
                    ContestActivity.navigateTo(ContestListActivity.this, contest, getScreenName(),
                            null, CONTEST_LIST_ACTIVITY, -1);
                }
            }
        });
        mContestList.setAdapter(mContestsListAdapter);
    }

    /**
     * Event properties are attached only when the map is not empty.
     */
    public static void navigateTo(Activity source, String sourceScreen, HashMap<String, Object> eventProperties) {
        Intent intent = new Intent(source, ContestListActivity.class);
        intent.putExtra("SOURCE_SCREEN", sourceScreen);
        if (!CommonUtil.isEmpty(eventProperties)) {
            intent.putExtra("SOURCE_PROPERTIES", eventProperties);
        }
        // Started through ActivityCompat with no options bundle, so the screen opens with the
        // default transition.
        android.support.v4.app.ActivityCompat.startActivity(source, intent, null);
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }
}

package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.care.R;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Contest;
import com.melvidor.care.db.model.ContestStatus;
import com.melvidor.care.db.model.Submission;
import com.melvidor.care.db.model.User;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IContestPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.view.interfaces.IContestView;
import com.melvidor.care.widget.FontTextView;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A running or finished contest in three tabs: info, entries and winners. The bottom bar lets the
 * user take part while the contest runs, or jump to their own entry once they have one.
 */
public class ContestActivity extends BaseActivity implements IContestView {

    private static final String SCREEN_LABEL = "Contest Activity";

    private static final int RESPONSES_TAB = 1;

    /**
     * Stored statically, as in ContestPreviewActivity; ContestListActivity.CONTEST_LIST_ACTIVITY
     * makes Up return to the list.
     */
    private static int flagActivity;

    @BindView(R.id.toolbar)
    Toolbar mToolbarView;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.title_toolbar)
    FontTextView toolbarTitle;
    @BindView(R.id.bottom_bar)
    FrameLayout mBottomBarView;
    @BindView(R.id.btn_bottom_bar)
    Button mBottomBar;

    private IContestPresenter mContestPresenter;
    private Contest mContest;
    private ContestInfoFragment mContestInfoFragment;
    private ContestResponsesFragment mContestResponsesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entries tab reads the same CONTEST_OBJ extra from this activity's intent.
        Parcelable contest = getIntent().getParcelableExtra("CONTEST_OBJ");
        mContest = contest == null ? null : Parcels.<Contest>unwrap(contest);
        if (mContest == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_contest);
        ButterKnife.bind(this);
        mContestPresenter = PresenterFactory.createContestPresenter(this);

        setupViewPager(mViewPager);
        mTabLayout.setupWithViewPager(mViewPager);
        // -1 means no tab was asked for, and the info tab stays selected.
        int fragmentIndex = getIntent().getIntExtra(ContestPreviewActivity.FRAGMENT_INDEX, -1);
        if (fragmentIndex >= 0 && fragmentIndex < mViewPager.getAdapter().getCount()) {
            mViewPager.setCurrentItem(fragmentIndex);
        }

        setSupportActionBar(mToolbarView);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText(mContest.title);
        invalidateBottomBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume, so the counts and the bottom bar follow a new or edited entry.
        mContestPresenter.fetchContest(mContest.remote_id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && flagActivity == ContestListActivity.CONTEST_LIST_ACTIVITY) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a first entry, the prize delivery address is asked for once, unless one is stored.
        if (requestCode == WriteSubmissionActivity.ADD_SUBMISSION && resultCode == RESULT_OK) {
            User user = CareServiceHelper.getUser();
            if (user != null && user.contestAddress == null) {
                AddressActivity.navigateTo(this, getScreenName());
            }
        }
    }

    @Override
    protected IPresenter getPresenter() {
        return mContestPresenter;
    }

    @Override
    public void populateContest(Contest contest) {
        mContest = contest;
        toolbarTitle.setText(mContest.title);
        invalidateBottomBar();
        mContestInfoFragment.setContest(mContest);
        // setContest on the entries tab needs its views, which exist only once it has been created.
        if (mContestResponsesFragment.getView() != null) {
            mContestResponsesFragment.setContest(mContest);
        }
    }

    /**
     * While the contest runs the bar offers to take part; with an own entry it leads to that entry.
     * A finished contest without an own entry has no bar.
     */
    private void invalidateBottomBar() {
        boolean isOngoing = CommonUtil.getContestStatus(mContest.startAt, mContest.endAt) == ContestStatus.ONGOING;
        if (mContest.hasMyPost) {
            mBottomBarView.setVisibility(View.VISIBLE);
            mBottomBar.setText(R.string.label_thank_you_for_taking_part);
        } else if (isOngoing) {
            mBottomBarView.setVisibility(View.VISIBLE);
            mBottomBar.setText(R.string.label_take_part);
        } else {
            mBottomBarView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.bottom_bar, R.id.btn_bottom_bar})
    void onBottomBarClicked() {
        if (mContest.hasMyPost) {
            mViewPager.setCurrentItem(RESPONSES_TAB);
            if (mContestResponsesFragment.getView() != null) {
                mContestResponsesFragment.scrollToMySubmission();
            }
        } else {
            // A new entry: position -1 makes WriteSubmissionActivity add rather than edit.
            Submission submission = new Submission();
            submission.contestId = mContest.remote_id;
            WriteSubmissionActivity.navigateTo(this, submission, -1, getScreenName(), null, true);
        }
    }

    /**
     * Tab order: info, entries, winners. All three stay alive, so a refetched contest reaches them.
     */
    private void setupViewPager(ViewPager viewPager) {
        Adapter adapter = new Adapter(getSupportFragmentManager());
        Bundle args = new Bundle();
        args.putParcelable("CONTEST_OBJ", Parcels.wrap(mContest));
        args.putBoolean(ContestPreviewActivity.SHOW_FEATURE_IMAGE, true);
        Fragment restoredInfo = findPagerFragment(viewPager, 0);
        if (restoredInfo instanceof ContestInfoFragment) {
            mContestInfoFragment = (ContestInfoFragment) restoredInfo;
        } else {
            mContestInfoFragment = new ContestInfoFragment();
            mContestInfoFragment.setArguments(args);
        }
        adapter.addFragment(mContestInfoFragment, "Info");
        Fragment restoredResponses = findPagerFragment(viewPager, RESPONSES_TAB);
        mContestResponsesFragment = restoredResponses instanceof ContestResponsesFragment
                ? (ContestResponsesFragment) restoredResponses
                : (ContestResponsesFragment) ContestResponsesFragment.instance();
        adapter.addFragment(mContestResponsesFragment, "Entries");
        adapter.addFragment(ContestWinnerFragment.instance(mContest.remote_id), "Winners");
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * The fragment that the pager adapter restored for a position after recreation, or null.
     */
    private Fragment findPagerFragment(ViewPager viewPager, int position) {
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
    }

    /**
     * Fragments and titles are kept in two parallel lists, so one index names the same page in each.
     */
    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }

    /**
     * fragmentIndex selects a tab (0 info, 1 entries, 2 winners); -1 keeps the first one.
     */
    public static void navigateTo(Activity activity, Contest contest, String sourceScreen,
            HashMap<String, Object> properties, int flagActivity, int fragmentIndex) {
        Intent intent = new Intent(activity, ContestActivity.class);
        intent.putExtra("CONTEST_OBJ", Parcels.wrap(contest));
        intent.putExtra("SOURCE_SCREEN", sourceScreen);
        intent.putExtra(ContestPreviewActivity.FRAGMENT_INDEX, fragmentIndex);
        ContestActivity.flagActivity = flagActivity;
        if (!CommonUtil.isEmpty(properties)) {
            intent.putExtra("SOURCE_PROPERTIES", properties);
        }
        android.support.v4.app.ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }
}

/*
 * Shows the user's doctors in a list and hands taps to a presenter. onCreate looks up the views,
 * creates the presenter, attaches an adapter that starts with an empty list and shows the progress
 * bar. onResume asks the presenter to query the doctors, and showDoctors hides the bar and fills
 * the adapter. A tapped position goes to the presenter, which answers through
 * navigateToDoctorProfile.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import com.melvidor.care.R;
import com.melvidor.care.adapter.DoctorsListAdapter;
import com.melvidor.care.db.model.User;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IDoctorsListPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.view.interfaces.IDoctorsListView;
import com.melvidor.care.widget.FontTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's doctors. A tap opens the doctor's profile, from where a chat can start.
 */
public class DoctorsListActivity extends BaseActivity implements IDoctorsListView {

    private static final String SCREEN_LABEL = "Doctors List";

    private Toolbar mToolbar;
    private FontTextView mTitleToolbar;
    private ProgressBar mProgressBar;
    private RecyclerView mDoctorsList;

    private IDoctorsListPresenter mDoctorsListPresenter;
    private DoctorsListAdapter mDoctorsListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctors_list);
        // This screen has no generated binding, so its views are looked up directly.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitleToolbar = (FontTextView) findViewById(R.id.title_toolbar);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mDoctorsList = (RecyclerView) findViewById(R.id.doctors_list);

        mDoctorsListPresenter = PresenterFactory.createDoctorsListPresenter(this);
        mDoctorsList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty so the list has one before the first query returns.
        mDoctorsListAdapter = new DoctorsListAdapter(this, new ArrayList<User>(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is passed on, so the presenter works out which doctor it is;
                // NO_POSITION, given for a row no longer tied to an item, is skipped.
                int position = mDoctorsList.getChildAdapterPosition(v);
                if (position != RecyclerView.NO_POSITION) {
                    mDoctorsListPresenter.onDoctorClicked(position);
                }
            }
        });
        mDoctorsList.setAdapter(mDoctorsListAdapter);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mTitleToolbar.setText(R.string.menu_doctors);
        // The bar is shown from creation until showDoctors is first called.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The doctors are queried on every resume, so the list is refreshed whenever the screen
        // comes back.
        mDoctorsListPresenter.queryDoctors();
    }

    @Override
    protected IPresenter getPresenter() {
        return mDoctorsListPresenter;
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showDoctors(List<User> users) {
        // The bar is hidden through the same method that the presenter can also call directly.
        hideProgressBar();
        // The adapter's setData sends no change notification of its own.
        mDoctorsListAdapter.setData(users);
        mDoctorsListAdapter.notifyDataSetChanged();
    }

    @Override
    public void navigateToDoctorProfile(User user) {
        UserProfileActivity.navigateTo(this, user, getScreenName());
    }

    /**
     * Starts the screen with no extras; the doctors are queried once it resumes.
     */
    public static void navigateTo(Activity activity) {
        Intent intent = new Intent(activity, DoctorsListActivity.class);
        android.support.v4.app.ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }
}

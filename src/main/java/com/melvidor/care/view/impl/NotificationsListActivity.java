/*
 * Shows the user's notifications in a list with an empty-state image and asks the presenter to
 * load them as soon as the screen is created. The presenter calls back through the view methods.
 * showProgressBar and hideProgressBar swap the spinner with the list, showError raises a snackbar,
 * and showNotifications builds the adapter and marks everything read. Tapping a row opens the
 * notification's URI with its extras and passes NOTIFICATION_SELECTED to trackEvent. The toolbar
 * has a settings item that opens NotificationPrefActivity and an up button with task-aware
 * navigation.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.adapter.NotificationsListAdapter;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.db.model.UserNotification;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.INotificationsListPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DividerItemDecoration;
import com.melvidor.care.view.interfaces.INotificationsListView;
import com.melvidor.care.widget.EmptyRecyclerView;
import com.melvidor.care.widget.FontTextView;

import java.util.HashMap;
import java.util.List;

/**
 * Activity to display the list of notifications sent to the user.
 */
public class NotificationsListActivity extends BaseActivity implements INotificationsListView {

    private static final String SCREEN_LABEL = "Notifications List Activity";

    /**
     * Passed to setEmptyViewWithImage along with the empty-state image and subtext.
     */
    private static final int EMPTY_NOTIFICATIONS = 0;

    private static final int NON_EMPTY_NOTIFICATIONS = 1;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.notifications_list)
    EmptyRecyclerView mRecyclerView;

    @BindView(R.id.empty_view)
    View emptyView;

    @BindView(R.id.title_toolbar)
    FontTextView toolbarTitle;

    /**
     * Created in initPresenter during onCreate and returned from getPresenter.
     */
    private INotificationsListPresenter mNotificationsListPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notifications);
        ButterKnife.bind(this);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setEmptyViewWithImage(emptyView, EMPTY_NOTIFICATIONS,
                R.drawable.ic_notifications_off_black_24dp,
                R.string.empty_notifications_subtext);
        // 1 = vertical dividers
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                1));

        initPresenter();

        setSupportActionBar(mToolbar);
        toolbarTitle.setText(R.string.title_notifications);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Replaces the default up arrow with a clear icon; tapping it still arrives as
        // android.R.id.home.
        mToolbar.setNavigationIcon(R.drawable.vector_clear);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_notification_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_settings: {
                // Handled here, so the super call below is skipped.
                NotificationPrefActivity.navigateTo(this);
                return true;
            }
            case android.R.id.home:
                // Null when no parent activity is declared for this one; in that case the code
                // simply goes back.
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                if (upIntent != null) {
                    if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                        // This activity is NOT part of this apps task, so create a new task
                        // when navigating up, with a synthesized back stack.
                        TaskStackBuilder.create((Context) this)
                                // Add all of this activity's parents to the back stack
                                .addNextIntentWithParentStack(upIntent)
                                        // Navigate up to the closest parent
                                .startActivities();
                        // After starting the rebuilt stack, it goes back from this activity as
                        // well.
                        onBackPressed();
                    } else {
                        // This activity is part of this app's task, so simply navigate up
                        // to the parent.
                        NavUtils.navigateUpFromSameTask(this);
                    }
                } else {
                    onBackPressed();
                }
                return true;
        }
        // Only unhandled items reach here and fall through to the super implementation.
        return super.onOptionsItemSelected(item);
    }

    private void initPresenter() {
        mNotificationsListPresenter = PresenterFactory.createNotificationsListPresenter(this);

        // Load the notifications
        mNotificationsListPresenter.queryNotifications();
    }

    @Override
    public void showNotifications(final List<UserNotification> userNotifications) {
        // The options menu is rebuilt only when at least one notification arrived; a null or empty
        // list skips this.
        if (userNotifications != null && userNotifications.size() > 0) {
            invalidateOptionsMenu();
        }

        // Mark all the notifications as read.
        mNotificationsListPresenter.markNotificationsAsRead();

        // The adapter gets the same list that the click handler indexes into, so positions match
        // rows.
        final NotificationsListAdapter notificationsListAdapter = new NotificationsListAdapter(
                this, userNotifications, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adapter position of the tapped row. It is NO_POSITION when the row is no longer
                // bound to an item, and then nothing happens.
                int position = mRecyclerView.getChildAdapterPosition(v);
                if (position == android.support.v7.widget.RecyclerView.NO_POSITION) {
                    return;
                }
                UserNotification notification = userNotifications.get(position);
                // Opens whatever app handles the notification's URI through ACTION_VIEW.
                Intent givenIntent
                        = new Intent(Intent.ACTION_VIEW, Uri.parse(notification.uri));

                // Copy the notification extras into the intent.
                if (notification.extras != null) {
                    for (String key : notification.extras.keySet()) {
                        // Each extra value is cast to String, so extras must hold strings or the
                        // cast throws ClassCastException.
                        givenIntent.putExtra(key, (String) notification.extras.get(key));
                    }
                }
                startActivity(givenIntent);

                // Track the event
                HashMap<String, Object> params = new EventProperty.Builder()
                        .title(notification.title)
                        .id(notification.remote_id)
                        .build();

                // Sent with the notification's title and remote_id as params, after the target
                // activity has been started.
                trackEvent(Event.NOTIFICATION_SELECTED, params);
            }
        });

        mRecyclerView.setAdapter(notificationsListAdapter);
    }

    @Override
    public void showProgressBar() {
        // Spinner and list are shown one at a time; hideProgressBar reverses both.
        mProgressBar.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(int messageResId) {
        // Duration 0 is Snackbar's long length.
        Snackbar.make(mRecyclerView, messageResId,
                0).show();
    }

    @Override
    protected IPresenter getPresenter() {
        return mNotificationsListPresenter;
    }

    public static void navigateTo(Activity activity) {
        CommonUtil.navigateToActivitySimple(activity, NotificationsListActivity.class);
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }

}

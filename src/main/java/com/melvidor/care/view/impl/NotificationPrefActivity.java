/*
 * Hosts the notification settings screen. It puts the title in a custom toolbar text view, hides
 * the default action-bar title and shows an up arrow. On first creation it adds a
 * NotificationPrefFragment to the container. The fragment does all the preference work; this
 * activity has no presenter of its own and only supplies navigation and a screen label.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.widget.FontTextView;

public class NotificationPrefActivity extends BaseActivity {

    private static final String TAG = NotificationPrefActivity.class.getSimpleName();

    private static final String SCREEN_LABEL = "Notification Pref Activity";

    @BindView(R.id.toolbar)
    Toolbar mToolbarView;
    @BindView(R.id.title_toolbar)
    FontTextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification_pref);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbarView);
        toolbarTitle.setText(R.string.title_notification_Settings);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Display the fragment as the main content.
        if (savedInstanceState == null) {
            // The fragment is added only when there is no saved state. After recreation the
            // fragment manager restores the existing fragment, so adding it again would stack a
            // second copy.
            getSupportFragmentManager().beginTransaction().add(R.id.container, new NotificationPrefFragment())
                    .commit();
        }
    }

    public static void navigateTo(Activity activity) {
        CommonUtil.navigateToActivitySimple(activity, NotificationPrefActivity.class);
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }
}

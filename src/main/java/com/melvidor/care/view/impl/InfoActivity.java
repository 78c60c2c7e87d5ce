package com.melvidor.care.view.impl;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.view.interfaces.IInfoView;
import com.melvidor.care.widget.FontTextView;

/**
 * Help and info screen opened from the drawer; InfoFragment holds its items (share, feedback,
 * support, rate, FAQ).
 */
public class InfoActivity extends BaseActivity implements IInfoView {

    private static final String SCREEN_LABEL = "Info Activity";

    @BindView(R.id.toolbar)
    Toolbar mToolbarView;
    @BindView(R.id.title_toolbar)
    FontTextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbarView);
        toolbarTitle.setText(R.string.menu_info);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // InfoFragment is a framework PreferenceFragment, so it goes through the framework
        // fragment manager. After recreation the manager restores it, so it is added only once.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new InfoFragment())
                    .commit();
        }
    }

    @Override
    protected IPresenter getPresenter() {
        // This screen has no presenter; InfoFragment holds all of its logic.
        return null;
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }
}

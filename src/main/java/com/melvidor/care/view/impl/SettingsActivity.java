package com.melvidor.care.view.impl;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.view.interfaces.ISettingsView;
import com.melvidor.care.widget.FontTextView;

/**
 * Settings hub opened from the drawer and the options menu; SettingsFragment holds its items.
 */
public class SettingsActivity extends BaseActivity implements ISettingsView {

    private static final String SCREEN_LABEL = "Settings Activity";

    @BindView(R.id.toolbar)
    Toolbar mToolbarView;
    @BindView(R.id.title_toolbar)
    FontTextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbarView);
        toolbarTitle.setText(R.string.menu_settings);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // SettingsFragment is a framework PreferenceFragment, so it goes through the framework
        // fragment manager. After recreation the manager restores it, so it is added only once.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    protected IPresenter getPresenter() {
        // This screen has no presenter; SettingsFragment holds all of its logic.
        return null;
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }
}

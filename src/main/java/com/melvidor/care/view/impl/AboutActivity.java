/*
 * Shows a static about screen with a toolbar, a custom title view and a version label, and lets
 * the up arrow leave through the back path.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.widget.FontTextView;

public class AboutActivity extends BaseActivity {
    private static final String SCREEN_LABEL = "About Activity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title_toolbar)
    FontTextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        toolbarTitle.setText(R.string.title_about);
        // Hides the built-in action bar title because the FontTextView inside the toolbar shows it
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FontTextView mVersion = (FontTextView) findViewById(R.id.version);
        // The label is built from a fixed literal, so it changes only when that literal is edited.
        mVersion.setText(new StringBuilder().append("Version: ").append("4.4.3").toString());
    }

    @Override
    protected IPresenter getPresenter() {
        // No presenter backs this screen.
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //handle menu item selection
        if (item.getItemId() == android.R.id.home) {
            // Delegates to onBackPressed so that up and back share one exit path.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void navigateTo(Activity activity) {
        // Started through CommonUtil with no extras.
        CommonUtil.navigateToActivitySimple(activity, AboutActivity.class);
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }
}

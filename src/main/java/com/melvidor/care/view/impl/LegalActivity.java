/*
 * A screen that lists legal documents, with a toolbar showing the legal title and an up arrow.
 * Four rows each open either a web page in WebviewActivity, chosen by a string key, or the
 * attributions screen. It has no presenter, so getPresenter returns null.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.care.R;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.widget.FontTextView;

public class LegalActivity extends BaseActivity {

    private static final String SCREEN_LABEL = "Legal Activity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title_toolbar)
    FontTextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal);

        ButterKnife.bind(this);
        // getSupportActionBar returns the toolbar only after this call. The built-in title is
        // hidden because toolbarTitle shows it instead.
        setSupportActionBar(toolbar);

        toolbarTitle.setText(R.string.title_legal_text);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like back and returns to the previous screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void navigateTo(Activity activity) {
        CommonUtil.navigateToActivitySimple(activity, LegalActivity.class);
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @OnClick({R.id.purchase_policy, R.id.privacy_policy, R.id.terms_conditions, R.id.attributions})
    public void onClick(View v) {

        // Each string key picks the page that WebviewActivity loads. An id not listed here does
        // nothing.
        switch (v.getId()) {
            case R.id.purchase_policy:
                WebviewActivity.navigateTo(this, "return-policy");
                break;
            case R.id.privacy_policy:
                WebviewActivity.navigateTo(this, "privacy");
                break;
            case R.id.terms_conditions:
                WebviewActivity.navigateTo(this, "terms-and-conditions");
                break;
            case R.id.attributions:
                AttributionsActivity.navigateTo(this);
                break;
        }
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }
}

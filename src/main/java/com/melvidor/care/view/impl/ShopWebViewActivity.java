/*
 * Browses a single URL passed in the "url" extra by navigateTo. The toolbar title follows the page
 * title, a horizontal bar shows progress, a menu item copies the link, and a view appears when
 * offline. Links followed inside the page load in the same WebView, and back walks its history
 * before closing the activity. WebView state is saved and restored across recreation, and a fresh
 * load happens only when there is no saved state. The connection is checked as each page starts,
 * and try-again reloads mUrl only once connected.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.care.R;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.NetworkUtil;
import com.melvidor.care.widget.FontTextView;

public class ShopWebViewActivity extends BaseActivity {
    public static final String SCREEN_LABEL = "Shop WebView Activity";
    /**
     * Extra key shared by navigateTo, which writes it, and onCreate, which reads it.
     */
    private static final String URL = "url";

    @BindView((R.id.toolbar))
    Toolbar toolbar;
    @BindView((R.id.progress_bar))
    ProgressBar mProgress;
    @BindView(R.id.no_internet_view)
    RelativeLayout noInternetView;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.title_toolbar)
    FontTextView toolbarTitle;

    private String mUrl;
    private String mScreenLabel;
    private ClipboardManager myClipboard;
    /**
     * Keeps the last clip made. A new one is built only when mUrl is non-empty.
     */
    private ClipData myClip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_webview);
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            // Looks up the same view that ButterKnife bound to mWebView and restores its history
            // before the client and settings are set.
            WebView wb = (WebView)findViewById(R.id.webview);
            wb.restoreState(savedInstanceState);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // mUrl stays null when the intent has no extras.
            mUrl = extras.getString(URL);
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The platform title is hidden because the page title is shown in toolbarTitle.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        mProgress.setVisibility(View.VISIBLE);
        // Determinate mode lets the setProgress values from 0 to 100 show as a filling bar.
        mProgress.setIndeterminate(false);
        mWebView.setWebViewClient(new CareWebViewClient());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCachePath(getCacheDir().getPath());
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Skipped on recreation so the restored history is not replaced by a fresh load of the
        // first URL.
        if (savedInstanceState == null) {
            mWebView.loadUrl(mUrl);
        }
        mWebView.setWebChromeClient(new WebChromeClient(){
            public void onProgressChanged(WebView view, int newProgress) {
                mProgress.setVisibility(View.VISIBLE);
                mProgress.setProgress(newProgress);
                if (newProgress == 100) {
                    mProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Empty titles are ignored, so the toolbar keeps the last non-empty title.
                if (CommonUtil.isNotEmpty(title)) {
                    mScreenLabel = title;
                    if (getSupportActionBar() == null) {
                        return;
                    }
                    toolbarTitle.setText(mScreenLabel);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_copy_link) {
            // Copies the URL from the intent, not the page currently shown, because mUrl is not
            // updated as the user navigates.
            if (!TextUtils.isEmpty(mUrl)) {
                myClip = ClipData.newPlainText("copy_link", mUrl);
            }
            myClipboard.setPrimaryClip(myClip);
            Toast.makeText(this, R.string.link_copied_message, Toast.LENGTH_SHORT)
                .show();
        }
        // Every item, copy-link included, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_shop_webview, menu);
        return true;
    }

    /**
     * Puts the URL under the shared key and starts this activity from the caller.
     */
    public static void navigateTo(final Activity activity, final String url) {
        Intent intent = new Intent(activity, ShopWebViewActivity.class);
        intent.putExtra(URL, url);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited in this WebView, then closes the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mWebView != null) {
            mWebView.destroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the back/forward list so onCreate and onRestoreInstanceState can rebuild it.
        mWebView.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mWebView.restoreState(savedInstanceState);
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }

    private class CareWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading in the same view records each page in its history, which onBackPressed
            // relies on.
            mWebView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Runs at each page start. This only shows the error view; onTryAgain is what hides
            // it.
            if (!NetworkUtil.isConnected(getApplicationContext())) {
                showNoInternetError();
            }
        }
    }

    @Override
    protected boolean trackScreenTime() {
        return true;
    }

    /**
     * Both the try_again and retry views call this method. While offline a tap does nothing.
     */
    @OnClick({(R.id.try_again), (R.id.retry)})
    void onTryAgain() {
        if (!NetworkUtil.isConnected(this)) {
            return;
        }
        hideNetworkError();
        // Reloads the original URL from the intent, not whichever page failed.
        mWebView.loadUrl(mUrl);
    }

    private void showNoInternetError() {
        noInternetView.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
    }

    private void hideNetworkError() {
        noInternetView.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
    }
}

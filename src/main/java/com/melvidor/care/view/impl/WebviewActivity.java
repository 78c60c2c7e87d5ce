/*
 * Shows one of a small set of fixed web pages inside an embedded WebView, chosen by the "urlType"
 * extra that navigateTo puts into the launching Intent. onCreate maps that type to a URL and a
 * screen label, reports the label to analytics, and loads the URL with "?embed" appended unless
 * the activity is being recreated from a Bundle. The WebView stays hidden behind a progress bar
 * until the chrome client reports progress 100. The web view client keeps link navigation inside
 * the view and sets the toolbar title when a page finishes. WebView history is saved to and
 * restored from the instance Bundle, so a recreated activity shows the same page.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.widget.FontTextView;

public class WebviewActivity extends BaseActivity {


    public static final String SCREEN_LABEL = "WebView Activity";

    @BindView(R.id.webview) WebView mWebView;

    @BindView(R.id.progress_bar) ProgressBar mProgress;

    @BindView(R.id.toolbar) Toolbar toolbar;

    @BindView(R.id.title_toolbar) FontTextView toolbarTitle;

    private String mScreenLabel;

    private String mUrl;


    @Override protected void onCreate(Bundle savedInstanceState) {
        // initialise progress bar
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        if (savedInstanceState != null) {
            ((WebView) findViewById(R.id.webview)).restoreState(savedInstanceState);
        }

        // extract url type from extras
        String urlType = getIntent().getExtras().getString("urlType");
        if (urlType != null) {
            // For example "faqs" gives the URL ending in /faqs with label "FAQs", while any other
            // non-null value falls through to the site root.
            switch (urlType) {
                case "faqs":
                    mUrl = "https://www.care-site.example/faqs";
                    mScreenLabel = "FAQs";
                    break;
                case "return-policy":
                    mUrl = "https://www.care-site.example/return-policy";
                    mScreenLabel = "Returns and Refunds Policy";
                    break;
                case "privacy":
                    mUrl = "https://www.care-site.example/privacy";
                    mScreenLabel = "Privacy Policy";
                    break;
                case "terms-and-conditions":
                    mUrl = "https://www.care-site.example/terms-and-conditions";
                    mScreenLabel = "Terms and Conditions";
                    break;
                default:
                    mUrl = "https://www.care-site.example/";
                    mScreenLabel = "Nestling";
            }
        }

        // set toolbar
        // hide default title and show up nav
        setSupportActionBar(toolbar);
        // The up arrow shown here reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // report screen view to ga
        AnalyticsManager.trackScreenView(mScreenLabel);

        // The page starts hidden and is only shown by the chrome client once loading reaches 100.
        mWebView.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);

        // open clicked links inside this web view
        mWebView.setWebViewClient(new CareWebViewClient());

        //Enable Javascript
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        // if not restored from saved state then load the page
        if (savedInstanceState == null) {
            // On recreation the page comes from restoreState, and loading here would replace it;
            // for "faqs" the request goes to the /faqs URL followed by "?embed".
            mWebView.loadUrl(mUrl + "?embed");
        }

        // show progress bar until the page has finished loading
        mWebView.setWebChromeClient(new WebChromeClient() {
            // Every progress callback hides the page again, so each new load, including a followed
            // link, shows the spinner until it reaches 100.
            @Override public void onProgressChanged(WebView view, int newProgress) {
                mProgress.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
                if (newProgress == 100) {
                    mProgress.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override protected IPresenter getPresenter() {
        return null;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources once the activity is gone.
        if (mWebView != null) mWebView.destroy();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Closes the screen first, then releases the WebView without waiting for onDestroy.
            onBackPressed();
            if (mWebView != null) mWebView.destroy();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the web view for the given page type.
     *
     * @param urlType one of faqs|return-policy|privacy|terms-and-conditions
     */
    public static void navigateTo(Activity activity, String urlType) {
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra("urlType", urlType);
        activity.startActivity(intent);
    }

    @Override public String getScreenName() {
        // With "privacy" this returns "WebView Activity: " followed by the privacy URL.
        if (CommonUtil.isNotEmpty(mUrl)) {
            return SCREEN_LABEL + ": " + mUrl;
        }
        return SCREEN_LABEL;
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the WebView history into the same Bundle that onCreate and onRestoreInstanceState
        // read back.
        mWebView.saveState(outState);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mWebView.restoreState(savedInstanceState);
    }

    private class CareWebViewClient extends WebViewClient {
        @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every followed link inside this
            // WebView rather than handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override public void onPageFinished(WebView view, String url) {
            // The title is only set when an action bar is installed.
            if (getSupportActionBar() == null) {
                return;
            }
            toolbarTitle.setText(mScreenLabel);
        }
    }
}

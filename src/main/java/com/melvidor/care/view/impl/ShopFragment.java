/*
 * Shows a shop web page in a WebView inside a swipe-to-refresh container, with the logged-in
 * user's remote_id appended as a query parameter. The base URL is Config's shopUrl when one is
 * set, or a default otherwise. A load starts on first visibility, on resume while visible, on
 * swipe refresh and on try-again. Each load first clears mErrorOccurred. The WebViewClient sets
 * that flag on main-frame errors, and onPageFinished uses it to switch between the WebView and the
 * no-internet view. Links followed inside the page open in ShopWebViewActivity, and loading
 * progress is shown through the refresh spinner.
 */
package com.melvidor.care.view.impl;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.care.R;
import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.NetworkUtil;

public class ShopFragment extends BaseFragment {
    private static final String TAG = "ShopFragment";
    private static final String SHOP_USER_ID_KEY = "?babygogoUserId=";
    private static final String SCREEN_LABEL = "Shop Fragment";

    @BindView(R.id.swipeRefreshContainer)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.no_internet_view)
    RelativeLayout noInternetView;
    @BindView(R.id.try_again_button)
    Button mTryAgain;
    @BindView(R.id.try_again)
    FrameLayout mBottomTryAgain;
    @BindView((R.id.webview))
    WebView mWebView;
    /**
     * Set in onCreateView. fetchUrl returns early while mWebView is still unbound, so it never
     * loads with mUrl unset.
     */
    private String mUrl;

    /**
     * isFirstTime lets fetchUrl load the page only the first time the tab becomes visible.
     * mErrorOccurred records a main-frame load error between a page's start and finish.
     */
    boolean isFirstTime = true;
    boolean mErrorOccurred = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_shop, container, false);
        ButterKnife.bind(this, view);
        /*
        ** Restoring the webview saved state
        */
        if (savedInstanceState != null) {
            // Restores the back/forward state before the settings and clients below are applied.
            mWebView.restoreState(savedInstanceState);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAppCachePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
        // File access is off, so pages cannot read local files through file URLs.
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the flag so an earlier failure does not keep the error view up after this
                // reload.
                mErrorOccurred = false;
                mWebView.loadUrl(mUrl + SHOP_USER_ID_KEY + CareServiceHelper.getUser().remote_id);
            }
        });
        mSwipeRefresh.setColorSchemeResources(R.color.accent);
        // Falls back to the default URL when the config is null or shopUrl is empty.
        mUrl = Config.getConfig() != null && CommonUtil.isNotEmpty(Config.getConfig().shopUrl) ? Config.getConfig().shopUrl : "https://store.example";

        if(!NetworkUtil.isConnected(getContext())) {
            // Checked only here, so once set, cached content is preferred until the fragment's
            // view is created again, even if the network returns.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        mWebView.setWebChromeClient(new WebChromeClient(){
            public void onProgressChanged(WebView view, int newProgress) {
                // Shows the spinner on every progress callback and hides it at 100, so a refresh
                // spinner started by a swipe also ends when the page completes.
                showProgressBar();
                if (newProgress == 100) {
                    hideProgressBar();
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation the page asks for opens in ShopWebViewActivity. Returning true
                // stops this WebView from loading it, so the tab stays on the shop landing page.
                ShopWebViewActivity.navigateTo(getActivity(), url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures count, so a failed image or script does not replace the
                // page with the error view.
                if (request.isForMainFrame()) {
                    mErrorOccurred = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The flag is read once the load ends. It stays set until the next load clears it.
                if (mErrorOccurred) {
                    showNoInternetError();
                } else {
                    hideNoInternetError();
                }
            }
        });
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume while the tab is visible, in addition to the one-time load in
        // fetchUrl.
        if (getUserVisibleHint()) {
            mErrorOccurred = false;
            mWebView.loadUrl(mUrl + SHOP_USER_ID_KEY + CareServiceHelper.getUser().remote_id);
        }
    }

    @Override
    public void onDestroy() {
        if(mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If this runs before the view is bound, fetchUrl returns without clearing isFirstTime, so
        // a later visible hint can still load. onResume also loads while the fragment is visible.
        if (isVisibleToUser) {
            fetchUrl();
            AnalyticsManager.trackScreenView(getScreenName(), getExtraProperties());
        }
    }

    public void fetchUrl () {
        if (mWebView == null) {
            return;
        }
        // isFirstTime is never set back to true, so later visibility changes do not reload the
        // page.
        if (isFirstTime) {
            mWebView.loadUrl(mUrl + SHOP_USER_ID_KEY + CareServiceHelper.getUser().remote_id);
            isFirstTime = false;
        }
    }

    public void showNoInternetError() {
        // Also hides the bottom try-again frame. hideNoInternetError does not show it again.
        mBottomTryAgain.setVisibility(View.GONE);
        noInternetView.setVisibility(View.VISIBLE);
        mTryAgain.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
    }

    public void hideNoInternetError() {
        noInternetView.setVisibility(View.GONE);
        mTryAgain.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
    }

    private void showProgressBar() {
        if(mSwipeRefresh == null) {
            return;
        }
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(true);
            // Switches from the single accent colour to three progress colours while a page loads.
            mSwipeRefresh.setColorSchemeResources(R.color.progress_yellow, R.color.progress_blue, R.color.progress_accent);
        }
    }

    private void hideProgressBar() {
        if(mSwipeRefresh == null) {
            return;
        }
        mSwipeRefresh.setRefreshing(false);
    }

    @OnClick(R.id.try_again_button)
    public void onTryAgainClicked() {
        mErrorOccurred = false;
        // Reloads the same user-specific URL that the refresh and resume paths use.
        mWebView.loadUrl(mUrl + SHOP_USER_ID_KEY + CareServiceHelper.getUser().remote_id);
    }

    @Override
    protected IPresenter getPresenter() {
        // No presenter is used; the fragment drives the WebView directly.
        return null;
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }
}

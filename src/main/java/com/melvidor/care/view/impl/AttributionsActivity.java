/*
 * Shows a bundled HTML licence page in a WebView under a toolbar with back navigation. On first
 * creation it loads the asset file; when recreated it restores the WebView from the saved bundle
 * instead of reloading. navigateTo opens it from any activity. It supplies no presenter, so
 * BaseActivity skips the presenter callbacks.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.widget.FontTextView;

public class AttributionsActivity extends BaseActivity {

	private static final String SCREEN_LABEL = "Attributions Activity";

	@BindView(R.id.webview)
	WebView mWebView;

	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@BindView(R.id.title_toolbar)
	FontTextView toolbarTitle;

	@Override
	protected IPresenter getPresenter() {
		// BaseActivity checks for null before calling onResume/onPause on the presenter, so
		// returning null is allowed.
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		// Binding must follow setContentView, because the views are looked up in the inflated
		// layout.
		ButterKnife.bind(this);
		// On recreation the WebView state saved in onSaveInstanceState is put back here.
		if (savedInstanceState != null) {
			final WebView attributionsWebView = (WebView) findViewById(R.id.webview);
			attributionsWebView.restoreState(savedInstanceState);
		}

		setSupportActionBar(toolbar);
		toolbarTitle.setText(R.string.title_activity_attributions);
		// The title is shown in toolbarTitle, so the action bar's own title is hidden.
		getSupportActionBar()
				.setDisplayShowTitleEnabled(false);
		getSupportActionBar()
				.setDisplayHomeAsUpEnabled(true);

		// The asset is loaded only on a fresh start; otherwise the restored page stays.
		if (savedInstanceState == null) {
			mWebView.loadUrl("file:///android_asset/licenses.html");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// saveState writes the WebView history into the bundle that restoreState reads later.
		mWebView.saveState(outState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home is handled here with onBackPressed instead of BaseActivity's up navigation; any
		// other item goes to super, which in BaseActivity returns true.
		boolean result = false;
		final int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			onBackPressed();
			result = true;
			break;
		default:
			break;
		}
		if (!result) {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mWebView.restoreState(savedInstanceState);
	}

	public static void navigateTo(Activity currentActivity) {
		final Intent intent = new Intent(currentActivity, AttributionsActivity.class);
		currentActivity.startActivity(intent);
	}

	@Override
	public String getScreenName() {
		// Returned to BaseActivity as the screen name for analytics events.
		return SCREEN_LABEL;
	}
}

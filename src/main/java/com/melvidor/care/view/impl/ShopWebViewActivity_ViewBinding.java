/*
 * Binds ShopWebViewActivity's five views by id with type checks, and wires both the try_again and
 * retry views to onTryAgain. Only those two views have listeners, so only they are kept for
 * unbind. unbind nulls the fields and detaches both listeners, and a second call throws
 * IllegalStateException.
 */
package com.melvidor.care.view.impl;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class ShopWebViewActivity_ViewBinding implements Unbinder {
  private ShopWebViewActivity target;

  private View view2131821129;

  private View view2131821128;

  public ShopWebViewActivity_ViewBinding(ShopWebViewActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    // Otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ShopWebViewActivity_ViewBinding(final ShopWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgress'", ProgressBar.class);
    target.noInternetView = Utils.findRequiredViewAsType(source, R.id.no_internet_view, "field 'noInternetView'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'toolbarTitle'", FontTextView.class);
    // Two separate views call the same retry method. Each is stored so unbind can clear both.
    view = Utils.findRequiredView(source, R.id.try_again, "method 'onTryAgain'");
    view2131821129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onTryAgain();
      }
    });
    view = Utils.findRequiredView(source, R.id.retry, "method 'onTryAgain'");
    view2131821128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onTryAgain();
      }
    });
  }

  @Override
  public void unbind() {
    ShopWebViewActivity target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mProgress = null;
    target.noInternetView = null;
    target.mWebView = null;
    target.toolbarTitle = null;

    view2131821129.setOnClickListener(null);
    view2131821129 = null;
    view2131821128.setOnClickListener(null);
    view2131821128 = null;
  }
}

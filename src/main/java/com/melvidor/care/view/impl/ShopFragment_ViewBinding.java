/*
 * Binds ShopFragment's five views by id, checking each one's type, and wires the try-again button
 * to onTryAgainClicked. That button is the only view with a listener, so it is the only one kept
 * for unbind. unbind nulls all five fields and detaches that listener. Calling it a second time
 * throws IllegalStateException.
 */
package com.melvidor.care.view.impl;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;

public class ShopFragment_ViewBinding implements Unbinder {
  private ShopFragment target;

  private View view2131821126;

  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshContainer, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.noInternetView = Utils.findRequiredViewAsType(source, R.id.no_internet_view, "field 'noInternetView'", RelativeLayout.class);
    // One lookup serves both the field and the click handler. The description names both, so the
    // error for a missing view mentions each use.
    View view = Utils.findRequiredView(source, R.id.try_again_button, "field 'mTryAgain' and method 'onTryAgainClicked'");
    target.mTryAgain = Utils.castView(view, R.id.try_again_button, "field 'mTryAgain'", Button.class);
    view2131821126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onTryAgainClicked();
      }
    });
    target.mBottomTryAgain = Utils.findRequiredViewAsType(source, R.id.try_again, "field 'mBottomTryAgain'", FrameLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    ShopFragment target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.noInternetView = null;
    target.mTryAgain = null;
    target.mBottomTryAgain = null;
    target.mWebView = null;

    // Detaches the listener so the button no longer calls into the cleared fragment.
    view2131821126.setOnClickListener(null);
    view2131821126 = null;
  }
}

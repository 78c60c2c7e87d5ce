/*
 * Finds the toolbar, WebView and title view of AttributionsActivity under a root view and stores
 * them in its fields; unbind() nulls them again and may run only once. No listeners or resources
 * are bound.
 */
package com.melvidor.care.view.impl;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class AttributionsActivity_ViewBinding implements Unbinder {
  private AttributionsActivity target;

  public AttributionsActivity_ViewBinding(AttributionsActivity target) {
    // Searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AttributionsActivity_ViewBinding(AttributionsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'toolbarTitle'", FontTextView.class);
  }

  @Override
  public void unbind() {
    AttributionsActivity target = this.target;
    // A second unbind() finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mWebView = null;
    target.toolbarTitle = null;
  }
}

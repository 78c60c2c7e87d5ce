/*
 * Binds the toolbar and the toolbar title view of ImageDisplayActivity, from the window's decor
 * view or from a given root, and nulls both fields on unbind. A missing id or a wrong view type
 * makes the lookup throw, and a second unbind throws IllegalStateException.
 */
package com.melvidor.care.view.impl;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class ImageDisplayActivity_ViewBinding implements Unbinder {
  private ImageDisplayActivity target;

  public ImageDisplayActivity_ViewBinding(ImageDisplayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageDisplayActivity_ViewBinding(ImageDisplayActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'toolbarTitle'", FontTextView.class);
  }

  @Override
  public void unbind() {
    ImageDisplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above catches any later call.
    this.target = null;

    target.mToolbar = null;
    target.toolbarTitle = null;
  }
}

/*
 * Binds InfoActivity's toolbar and toolbar title fields, looking them up under the window's decor
 * view unless a root view is supplied. Each lookup throws when the id is absent or the view is of
 * another type.
 */
package com.melvidor.care.view.impl;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  public InfoActivity_ViewBinding(InfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InfoActivity_ViewBinding(InfoActivity target, View source) {
    this.target = target;

    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'toolbarTitle'", FontTextView.class);
  }

  @Override
  public void unbind() {
    InfoActivity target = this.target;
    // Guards against a second unbind, since the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.toolbarTitle = null;
  }
}

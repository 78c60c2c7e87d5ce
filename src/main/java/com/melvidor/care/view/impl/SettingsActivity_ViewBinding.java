/*
 * Binds SettingsActivity's toolbar and toolbar title views from the given root, or from the
 * window's decor view in the one-argument constructor; unbind clears both fields and throws if it
 * is called twice.
 */
package com.melvidor.care.view.impl;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or its view is not of the requested type.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'toolbarTitle'", FontTextView.class);
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.toolbarTitle = null;
  }
}

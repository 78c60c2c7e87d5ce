/*
 * Binds the toolbar and its title view into the patients list activity and clears them again on
 * unbind. No click listeners are attached, so unbind() only nulls the two fields and refuses a
 * second call.
 */
package com.melvidor.care.view.impl;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class PatientsListActivity_ViewBinding implements Unbinder {
  private PatientsListActivity target;

  public PatientsListActivity_ViewBinding(PatientsListActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PatientsListActivity_ViewBinding(PatientsListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'toolbarTitle'", FontTextView.class);
  }

  @Override
  public void unbind() {
    PatientsListActivity target = this.target;
    // A second unbind() throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
  }
}

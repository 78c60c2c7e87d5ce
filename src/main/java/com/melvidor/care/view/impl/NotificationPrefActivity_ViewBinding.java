/*
 * Binds the activity's toolbar and title view fields from a view tree and clears them again on
 * unbind. The one-argument constructor searches the activity's window decor view. unbind may run
 * only once; a second call throws IllegalStateException because target is already null.
 */
package com.melvidor.care.view.impl;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class NotificationPrefActivity_ViewBinding implements Unbinder {
  private NotificationPrefActivity target;

  public NotificationPrefActivity_ViewBinding(NotificationPrefActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotificationPrefActivity_ViewBinding(NotificationPrefActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type, naming the field in the message.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'toolbarTitle'", FontTextView.class);
  }

  @Override
  public void unbind() {
    NotificationPrefActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.toolbarTitle = null;
  }
}

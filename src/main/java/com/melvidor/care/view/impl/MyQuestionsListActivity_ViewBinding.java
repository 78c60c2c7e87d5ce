/*
 * Connects MyQuestionsListActivity's annotated fields to views in its layout and sends debounced
 * taps on the fab view to onFabClick. The one-argument constructor looks up views under the
 * window's decor view, so it must run after setContentView. unbind clears every field and the
 * listener, and it throws if called a second time.
 */
package com.melvidor.care.view.impl;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.EmptyRecyclerView;
import com.melvidor.care.widget.FontTextView;

public class MyQuestionsListActivity_ViewBinding implements Unbinder {
  private MyQuestionsListActivity target;

  /**
   * Holds the fab view so that unbind can remove its click listener.
   */
  private View view2131362089;

  public MyQuestionsListActivity_ViewBinding(MyQuestionsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyQuestionsListActivity_ViewBinding(final MyQuestionsListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the view is missing or has the
    // wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_questions_list, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'toolbarTitle'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'onFabClick'");
    view2131362089 = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not open two ask
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyQuestionsListActivity target = this.target;
    // Guards against a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the bindings are
    // cleared.
    target.mToolbar = null;
    target.mProgressBar = null;
    target.mRecyclerView = null;
    target.emptyView = null;
    target.toolbarTitle = null;

    view2131362089.setOnClickListener(null);
    view2131362089 = null;
  }
}

/*
 * Connects MyArticleListActivity's annotated fields to views in its layout and routes taps on the
 * fab view to onWriteClick. The one-argument constructor uses the window's decor view as the root,
 * so it works only after setContentView has inflated the layout. unbind reverses everything and
 * may run only once.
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

public class MyArticleListActivity_ViewBinding implements Unbinder {
  private MyArticleListActivity target;

  /**
   * Holds the fab view so that unbind can detach its click listener.
   */
  private View view2131362089;

  public MyArticleListActivity_ViewBinding(MyArticleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyArticleListActivity_ViewBinding(final MyArticleListActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw an exception naming the field if the id is missing or
    // the view has the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mArticleList = Utils.findRequiredViewAsType(source, R.id.article_list, "field 'mArticleList'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.mTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTitleToolbar'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'onWriteClick'");
    view2131362089 = view;
    // The debouncing listener ignores repeated taps that arrive in quick succession, so a double
    // tap does not open two submission screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWriteClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyArticleListActivity target = this.target;
    // A second unbind call fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mToolbar = null;
    target.mProgressBar = null;
    target.mArticleList = null;
    target.emptyView = null;
    target.mTitleToolbar = null;

    view2131362089.setOnClickListener(null);
    view2131362089 = null;
  }
}

/*
 * Looks up seven views of ContactsListActivity's layout by id, assigns them to the activity's
 * fields, and nulls them all again in unbind. The one-argument constructor searches the activity
 * window's decor view, so the content view must already be set when it runs. unbind may be called
 * only once.
 */
package com.melvidor.care.view.impl;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.EmptyRecyclerView;
import com.melvidor.care.widget.FontTextView;

public class ContactsListActivity_ViewBinding implements Unbinder {
  private ContactsListActivity target;

  /**
   * Using the decor view as the search root covers the whole window, including the toolbar.
   */
  public ContactsListActivity_ViewBinding(ContactsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactsListActivity_ViewBinding(ContactsListActivity target, View source) {
    this.target = target;

    // Each lookup throws an error that names the field if the id is absent or the view is not of
    // the given type. The layout must therefore contain every one of these ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'toolbarTitle'", FontTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.contacts_list, "field 'mRecyclerView'", EmptyRecyclerView.class);
    // emptyView is bound as a plain View, so a widget of any type is accepted for this id.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.searchListLayout = Utils.findRequiredViewAsType(source, R.id.search_list_layout, "field 'searchListLayout'", LinearLayout.class);
    target.noResultFound = Utils.findRequiredViewAsType(source, R.id.no_result_found, "field 'noResultFound'", FontTextView.class);
  }

  @Override
  public void unbind() {
    ContactsListActivity target = this.target;
    // A second call throws rather than doing nothing, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mProgressBar = null;
    target.toolbarTitle = null;
    target.mRecyclerView = null;
    target.emptyView = null;
    target.searchListLayout = null;
    target.noResultFound = null;
  }
}

/*
 * Looks up each view SearchActivity needs by resource id, stores it in the activity's fields, and
 * wires two click handlers to the activity's dismiss and onAskQuestion methods. The one-argument
 * constructor searches the window's decor view, so the layout must already be attached or the
 * required lookups fail. The two-argument form searches any given root. unbind reverses the work:
 * it nulls every bound view field, detaches both listeners through the two saved view references,
 * and drops its target, so a second call throws.
 */
package com.melvidor.care.view.impl;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views; unbind sets it to null to mark the bindings as
   * cleared.
   */
  private SearchActivity target;

  /**
   * Kept so unbind can remove the dismiss listener from the back icon.
   */
  private View view2131362494;

  /**
   * Kept so unbind can remove the onAskQuestion listener; ask_question has no field on the
   * activity, so this is the only reference to it.
   */
  private View view2131361874;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.search_toolbar, "field 'toolbar'", FrameLayout.class);
    target.searchBackground = Utils.findRequiredView(source, R.id.search_background, "field 'searchBackground'");
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.searchResultsList = Utils.findRequiredViewAsType(source, R.id.search_results, "field 'searchResultsList'", RecyclerView.class);
    target.mFilterSpinner = Utils.findRequiredViewAsType(source, R.id.filter, "field 'mFilterSpinner'", Spinner.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    // Looked up untyped first so the same View can be cast for the field and also receive the
    // listener.
    view = Utils.findRequiredView(source, R.id.search_back_icon, "field 'searchBack' and method 'dismiss'");
    target.searchBack = Utils.castView(view, R.id.search_back_icon, "field 'searchBack'", ImageButton.class);
    view2131362494 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a rapid double
    // tap does not call dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    target.suggestionsCard = Utils.findRequiredViewAsType(source, R.id.suggestions_card, "field 'suggestionsCard'", CardView.class);
    target.searchBackContainer = Utils.findRequiredViewAsType(source, R.id.search_back_container, "field 'searchBackContainer'", ViewGroup.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", ViewGroup.class);
    target.suggestionsLayout = Utils.findRequiredViewAsType(source, R.id.suggestions_layout, "field 'suggestionsLayout'", LinearLayout.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    view = Utils.findRequiredView(source, R.id.ask_question, "method 'onAskQuestion'");
    view2131361874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAskQuestion();
      }
    });
    // The dimension is converted to whole pixels for the current display density; it is an int, so
    // unbind leaves it set.
    target.mSuggestionIconSize = source.getContext().getResources().getDimensionPixelSize(R.dimen.suggestion_icon_size);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Guards against a second unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.searchBackground = null;
    target.searchView = null;
    target.mProgressBar = null;
    target.searchResultsList = null;
    target.mFilterSpinner = null;
    target.emptyView = null;
    target.searchBack = null;
    target.suggestionsCard = null;
    target.searchBackContainer = null;
    target.searchContainer = null;
    target.suggestionsLayout = null;
    target.divider = null;

    // Removing the listeners drops their captured reference to the activity, so views that outlive
    // it do not hold on to it.
    view2131362494.setOnClickListener(null);
    view2131362494 = null;
    view2131361874.setOnClickListener(null);
    view2131361874 = null;
  }
}

/*
 * Connects ContestResponsesFragment's annotated view fields and its onTryAgain click handler to
 * the views of an inflated layout, and undoes this in unbind. The constructor looks up each view
 * by id with ButterKnife's required-view lookups and casts it to the field's type. The retry and
 * try_again views both get debouncing click listeners that call onTryAgain. These two views are
 * kept in fields so that unbind can remove their listeners. unbind nulls every bound field and the
 * target, and it may run only once.
 */
package com.melvidor.care.view.impl;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class ContestResponsesFragment_ViewBinding implements Unbinder {
  private ContestResponsesFragment target;

  /**
   * Holds the retry view so unbind can remove its click listener.
   */
  private View view2131362475;

  /**
   * Holds the try_again view, which has a click handler but no field in the fragment.
   */
  private View view2131362647;

  public ContestResponsesFragment_ViewBinding(final ContestResponsesFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshContainer, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mResponseList = Utils.findRequiredViewAsType(source, R.id.submission_list, "field 'mResponseList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", FontTextView.class);
    target.emptySubtext = Utils.findRequiredViewAsType(source, R.id.empty_subtext, "field 'emptySubtext'", FontTextView.class);
    target.noInternetView = Utils.findRequiredViewAsType(source, R.id.no_internet_view, "field 'noInternetView'", RelativeLayout.class);
    target.mArrowUp = Utils.findRequiredViewAsType(source, R.id.fab_up_arrow, "field 'mArrowUp'", FrameLayout.class);
    target.mArrowDown = Utils.findRequiredViewAsType(source, R.id.fab_down_down, "field 'mArrowDown'", FrameLayout.class);
    // The retry view serves as both a field and a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.retry, "field 'mRetryButton' and method 'onTryAgain'");
    target.mRetryButton = Utils.castView(view, R.id.retry, "field 'mRetryButton'", Button.class);
    view2131362475 = view;
    // The debouncing listener filters rapid repeated clicks before calling onTryAgain.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTryAgain();
      }
    });
    target.submissionViewContainer = Utils.findRequiredViewAsType(source, R.id.responses_layout, "field 'submissionViewContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.try_again, "method 'onTryAgain'");
    view2131362647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTryAgain();
      }
    });
  }

  @Override
  public void unbind() {
    ContestResponsesFragment target = this.target;
    // A second unbind fails here, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefresh = null;
    target.mResponseList = null;
    target.emptyView = null;
    target.emptyImage = null;
    target.emptyText = null;
    target.emptySubtext = null;
    target.noInternetView = null;
    target.mArrowUp = null;
    target.mArrowDown = null;
    target.mRetryButton = null;
    target.submissionViewContainer = null;

    // Removing the listeners stops these views from calling into the fragment after it is
    // released.
    view2131362475.setOnClickListener(null);
    view2131362475 = null;
    view2131362647.setOnClickListener(null);
    view2131362647 = null;

    this.target = null;
  }
}

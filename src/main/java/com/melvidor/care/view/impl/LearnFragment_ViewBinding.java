/*
 * Binds LearnFragment's progress bar, list, retry strip, no-internet view and retry button from
 * the inflated root, and sends retry taps through a debounced listener to onTryAgainClicked. The
 * fragment keeps this object as its Unbinder and calls unbind in onDestroyView, which nulls the
 * fields and removes the listener. A second unbind throws IllegalStateException.
 */
package com.melvidor.care.view.impl;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;

public class LearnFragment_ViewBinding implements Unbinder {
  private LearnFragment target;

  private View tryAgainButtonView;

  /**
   * Takes the fragment's inflated root as source, since a fragment has no window of its own to
   * search.
   */
  public LearnFragment_ViewBinding(final LearnFragment target, View source) {
    this.target = target;

    View view;
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.noInternetView = Utils.findRequiredViewAsType(source, R.id.no_internet_view, "field 'noInternetView'", RelativeLayout.class);
    target.mBottomTryAgain = Utils.findRequiredViewAsType(source, R.id.try_again, "field 'mBottomTryAgain'", FrameLayout.class);
    // The retry button is both a field and a click target, so it is looked up once, cast into the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.try_again_button, "field 'mTryAgain' and method 'onTryAgainClicked'");
    target.mTryAgain = Utils.castView(view, R.id.try_again_button, "field 'mTryAgain'", Button.class);
    tryAgainButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTryAgainClicked();
      }
    });
    target.mTopicList = Utils.findRequiredViewAsType(source, R.id.topic_list, "field 'mTopicList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LearnFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.noInternetView = null;
    target.mBottomTryAgain = null;
    target.mTryAgain = null;
    target.mTopicList = null;

    // Removing the listener drops the anonymous listener's reference to the fragment once its view
    // is destroyed.
    tryAgainButtonView.setOnClickListener(null);
    tryAgainButtonView = null;
  }
}

/*
 * Fills the feedback row holder's pager and indicator container from the inflated row and nulls
 * them on unbind. Both views are required, so a row missing either id fails in the constructor.
 */
package com.melvidor.care.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;

public class AnswersListAdapter$FeedbackViewHolder_ViewBinding implements Unbinder {
  private AnswersListAdapter.FeedbackViewHolder target;

  public AnswersListAdapter$FeedbackViewHolder_ViewBinding(AnswersListAdapter.FeedbackViewHolder target,
      View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.image_slides, "field 'viewPager'", ViewPager.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'indicatorView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AnswersListAdapter.FeedbackViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicatorView = null;
  }
}

/*
 * Wires the feature header's views into a TopicsListAdapter.FeatureViewHolder. The constructor
 * looks up the header container, the image pager and the indicator frame by id in the inflated
 * item view and stores them in the holder's fields. unbind nulls those fields again.
 */
package com.melvidor.care.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;

public class TopicsListAdapter$FeatureViewHolder_ViewBinding implements Unbinder {
  private TopicsListAdapter.FeatureViewHolder target;

  public TopicsListAdapter$FeatureViewHolder_ViewBinding(TopicsListAdapter.FeatureViewHolder target,
      View source) {
    this.target = target;

    target.mLearnHeaderContainer = Utils.findRequiredViewAsType(source, R.id.learn_header_container, "field 'mLearnHeaderContainer'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.image_slides, "field 'mViewPager'", ViewPager.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'indicatorView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TopicsListAdapter.FeatureViewHolder target = this.target;
    // A second unbind call fails here, because the first call already dropped the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLearnHeaderContainer = null;
    target.mViewPager = null;
    target.indicatorView = null;
  }
}

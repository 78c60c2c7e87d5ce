/*
 * Fills GrowthFragment's view fields from a given root view and wires two click handlers: the
 * update button to onUpdateButton and the view-chart button to onViewChartClick. Unlike the
 * activity bindings, it has only the constructor that takes the source view, because a fragment's
 * views live under its own root rather than the window. unbind must be called once; after that the
 * fields are null and both listeners are detached.
 */
package com.melvidor.care.view.impl;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class GrowthFragment_ViewBinding implements Unbinder {
  private GrowthFragment target;

  /**
   * Kept only so that unbind can remove the click listener from the view-chart button.
   */
  private View viewChartView;

  private View updateButtonView;

  /**
   * target is final because the click listeners below capture it and call the fragment directly,
   * which is why unbind must remove them.
   */
  public GrowthFragment_ViewBinding(final GrowthFragment target, View source) {
    this.target = target;

    View view;
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mFragmentView = Utils.findRequiredViewAsType(source, R.id.vital_fragment, "field 'mFragmentView'", LinearLayout.class);
    target.mCurrentVital = Utils.findRequiredViewAsType(source, R.id.currentVital, "field 'mCurrentVital'", FontTextView.class);
    target.mUnitText = Utils.findRequiredViewAsType(source, R.id.unit, "field 'mUnitText'", FontTextView.class);
    target.mRangeTitle = Utils.findRequiredViewAsType(source, R.id.range_title, "field 'mRangeTitle'", FontTextView.class);
    target.mRangeValue = Utils.findRequiredViewAsType(source, R.id.range_value, "field 'mRangeValue'", FontTextView.class);
    target.mIsIdealRangeInfo = Utils.findRequiredViewAsType(source, R.id.is_ideal_range, "field 'mIsIdealRangeInfo'", FontTextView.class);
    // The raw view is fetched first so that the same instance gets the listener and is cast into
    // the field. The description names both the field and the method, so a missing id reports
    // which binding failed.
    view = Utils.findRequiredView(source, R.id.update_button, "field 'mUpdateButton' and method 'onUpdateButton'");
    target.mUpdateButton = Utils.castView(view, R.id.update_button, "field 'mUpdateButton'", FontTextView.class);
    updateButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs again, so a fast
    // double tap calls onUpdateButton only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateButton();
      }
    });
    target.mLastUpdateInfo = Utils.findRequiredViewAsType(source, R.id.last_updated_info, "field 'mLastUpdateInfo'", FontTextView.class);
    target.mRecyclerVitalView = Utils.findRequiredViewAsType(source, R.id.vital_table, "field 'mRecyclerVitalView'", RecyclerView.class);
    target.mSummaryGrowthView = Utils.findRequiredViewAsType(source, R.id.summary_growth, "field 'mSummaryGrowthView'", FontTextView.class);
    target.mEmptySummaryImage = Utils.findRequiredViewAsType(source, R.id.empty_summary_image, "field 'mEmptySummaryImage'", ImageView.class);
    target.mEmptySummaryText = Utils.findRequiredViewAsType(source, R.id.empty_summary_text, "field 'mEmptySummaryText'", FontTextView.class);
    target.mSummaryGrowthExtraView = Utils.findRequiredViewAsType(source, R.id.summary_growth_extra, "field 'mSummaryGrowthExtraView'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.view_chart, "field 'mViewChartButton' and method 'onViewChartClick'");
    target.mViewChartButton = Utils.castView(view, R.id.view_chart, "field 'mViewChartButton'", FontTextView.class);
    viewChartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewChartClick();
      }
    });
    target.mSuggestedArticleCardView = Utils.findRequiredViewAsType(source, R.id.card_suggested_article, "field 'mSuggestedArticleCardView'", CardView.class);
    target.mRecentVitalsCardView = Utils.findRequiredViewAsType(source, R.id.card_vital_table, "field 'mRecentVitalsCardView'", CardView.class);
    // Bound as a plain View, so any view type under this id is accepted.
    target.mDividerSummary = Utils.findRequiredView(source, R.id.divider_second, "field 'mDividerSummary'");
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GrowthFragment target = this.target;
    // Throws on a second call, and the check comes before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mFragmentView = null;
    target.mCurrentVital = null;
    target.mUnitText = null;
    target.mRangeTitle = null;
    target.mRangeValue = null;
    target.mIsIdealRangeInfo = null;
    target.mUpdateButton = null;
    target.mLastUpdateInfo = null;
    target.mRecyclerVitalView = null;
    target.mSummaryGrowthView = null;
    target.mEmptySummaryImage = null;
    target.mEmptySummaryText = null;
    target.mSummaryGrowthExtraView = null;
    target.mViewChartButton = null;
    target.mSuggestedArticleCardView = null;
    target.mRecentVitalsCardView = null;
    target.mDividerSummary = null;
    target.linearLayout = null;

    // Detaching the listeners stops the saved views from calling into a fragment whose fields are
    // already null.
    viewChartView.setOnClickListener(null);
    viewChartView = null;
    updateButtonView.setOnClickListener(null);
    updateButtonView = null;
  }
}

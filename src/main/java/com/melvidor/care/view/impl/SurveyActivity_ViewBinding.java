/*
 * Assigns each of SurveyActivity's bound view fields from a root view, and unbind sets them all
 * back to null. No click listeners are attached here; SurveyActivity sets the submit and option
 * listeners in its own code. The one-argument constructor uses the activity's decor view as the
 * root, so it must run after the content view is set, as SurveyActivity.onCreate does by binding
 * right after setContentView. Each lookup throws with the field's name if the id is absent or the
 * view has another type.
 */
package com.melvidor.care.view.impl;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;

public class SurveyActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private SurveyActivity target;

  public SurveyActivity_ViewBinding(SurveyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SurveyActivity_ViewBinding(SurveyActivity target, View source) {
    this.target = target;

    // Lookups run in a fixed order, so the first missing view stops the constructor with an
    // exception and the fields after it stay unassigned.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mSurveyContainer = Utils.findRequiredViewAsType(source, R.id.root, "field 'mSurveyContainer'", RelativeLayout.class);
    target.mPollTitle = Utils.findRequiredViewAsType(source, R.id.poll_title, "field 'mPollTitle'", FontTextView.class);
    target.mFeatureImageView = Utils.findRequiredViewAsType(source, R.id.feature_image, "field 'mFeatureImageView'", ImageView.class);
    target.mAnswerBody = Utils.findRequiredViewAsType(source, R.id.answer_body, "field 'mAnswerBody'", FontEditTextView.class);
    target.mAnswerBodyContainer = Utils.findRequiredViewAsType(source, R.id.answer_body_container, "field 'mAnswerBodyContainer'", TextInputLayout.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", Button.class);
    target.mOptionList = Utils.findRequiredViewAsType(source, R.id.list_option, "field 'mOptionList'", LinearLayout.class);
    target.mCompletedText = Utils.findRequiredViewAsType(source, R.id.completed_text, "field 'mCompletedText'", LinearLayout.class);
    target.mBottomProgressBar = Utils.findRequiredViewAsType(source, R.id.bottom_progress_bar, "field 'mBottomProgressBar'", ProgressBar.class);
    target.mPollCount = Utils.findRequiredViewAsType(source, R.id.poll_count, "field 'mPollCount'", FontTextView.class);
    target.mTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTitleToolbar'", FontTextView.class);
  }

  @Override
  public void unbind() {
    SurveyActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views once bindings are
    // cleared.
    target.mToolbar = null;
    target.mProgressBar = null;
    target.mSurveyContainer = null;
    target.mPollTitle = null;
    target.mFeatureImageView = null;
    target.mAnswerBody = null;
    target.mAnswerBodyContainer = null;
    target.mSubmit = null;
    target.mOptionList = null;
    target.mCompletedText = null;
    target.mBottomProgressBar = null;
    target.mPollCount = null;
    target.mTitleToolbar = null;
  }
}

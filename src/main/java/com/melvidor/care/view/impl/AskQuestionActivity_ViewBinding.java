/*
 * Finds each view of AskQuestionActivity under a root view, checks its type and stores it in the
 * activity's fields. It wires four click targets to activity methods and reads one dimension and
 * one string resource into the activity. unbind() undoes this: it clears the fields, detaches the
 * listeners and drops the activity reference. The one-argument constructor searches the window's
 * decor view, so it must run after the layout is set, or the required lookups throw. A second
 * unbind() call throws IllegalStateException.
 */
package com.melvidor.care.view.impl;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.EmptyRecyclerView;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;

public class AskQuestionActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); null means the bindings are already cleared.
   */
  private AskQuestionActivity target;

  /**
   * Keeps the ask_new_question view so unbind() can remove its click listener; the next three
   * fields do the same for add_image, camera and image_close.
   */
  private View view2131361873;

  private View view2131361830;

  private View view2131361926;

  private View view2131362202;

  public AskQuestionActivity_ViewBinding(AskQuestionActivity target) {
    // Uses the whole window as the search root, so every id below must be inflated by the time
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AskQuestionActivity_ViewBinding(final AskQuestionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // message names the quoted field; every layout given to this activity must contain all of
    // these ids.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mQuestionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'mQuestionTitle'", FontEditTextView.class);
    target.mQuestionDetail = Utils.findRequiredViewAsType(source, R.id.question_detail, "field 'mQuestionDetail'", FontEditTextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mQuestionLayout = Utils.findRequiredViewAsType(source, R.id.question_layout, "field 'mQuestionLayout'", ScrollView.class);
    target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.question_image_container, "field 'mImageContainer'", RelativeLayout.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mSecurityInfo = Utils.findRequiredViewAsType(source, R.id.security_info, "field 'mSecurityInfo'", FontTextView.class);
    target.mUploadImageView = Utils.findRequiredViewAsType(source, R.id.upload_image_container, "field 'mUploadImageView'", LinearLayout.class);
    target.mAsdQuestionContainer = Utils.findRequiredViewAsType(source, R.id.ask_question_container, "field 'mAsdQuestionContainer'", RelativeLayout.class);
    target.writeQuestionLayout = Utils.findRequiredViewAsType(source, R.id.write_question_layout, "field 'writeQuestionLayout'", LinearLayout.class);
    target.searchQuestionLayout = Utils.findRequiredViewAsType(source, R.id.search_question_layout, "field 'searchQuestionLayout'", LinearLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'toolbarTitle'", FontTextView.class);
    target.searchSuggestionsList = Utils.findRequiredViewAsType(source, R.id.search_suggestions_list, "field 'searchSuggestionsList'", EmptyRecyclerView.class);
    // emptyView is typed as a plain View, so no type check is applied.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyTextView'", FontTextView.class);
    target.searchProgressBar = Utils.findRequiredViewAsType(source, R.id.search_progress_bar, "field 'searchProgressBar'", ProgressBar.class);
    target.searchQuestiontext = Utils.findRequiredViewAsType(source, R.id.search_question_text, "field 'searchQuestiontext'", FontEditTextView.class);
    // The description names both the field and the method, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.ask_new_question, "field 'askNewQuestion' and method 'onAddNewQuestion'");
    // castView checks that the view found above is a Button before it is stored.
    target.askNewQuestion = Utils.castView(view, R.id.ask_new_question, "field 'askNewQuestion'", Button.class);
    view2131361873 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a fast double tap calls onAddNewQuestion only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNewQuestion();
      }
    });
    // add_image gets only a listener and no field; the stored reference exists solely so unbind()
    // can detach it.
    view = Utils.findRequiredView(source, R.id.add_image, "method 'onAddImageClick'");
    view2131361830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera, "method 'onCameraClick'");
    view2131361926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_close, "method 'onCloseImage'");
    view2131362202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseImage();
      }
    });

    // Resources come from the root view's context. getDimensionPixelSize converts to whole pixels,
    // e.g. 200dp at density 2.0 gives 400.
    Resources res = source.getContext().getResources();
    target.questionImageHeight = res.getDimensionPixelSize(R.dimen.image_post_height);
    target.mErrorQuestionTitleString = res.getString(R.string.error_question_title);
  }

  @Override
  public void unbind() {
    AskQuestionActivity target = this.target;
    // Guards against a second unbind(); after the first call target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call fails the guard above.
    this.target = null;

    // Nulling the fields releases the activity's references to the views.
    target.mToolbar = null;
    target.mQuestionTitle = null;
    target.mQuestionDetail = null;
    target.mProgressBar = null;
    target.mQuestionLayout = null;
    target.mImageContainer = null;
    target.mImage = null;
    target.mSecurityInfo = null;
    target.mUploadImageView = null;
    target.mAsdQuestionContainer = null;
    target.writeQuestionLayout = null;
    target.searchQuestionLayout = null;
    target.toolbarTitle = null;
    target.searchSuggestionsList = null;
    target.emptyView = null;
    target.emptyTextView = null;
    target.searchProgressBar = null;
    target.searchQuestiontext = null;
    target.askNewQuestion = null;

    // The anonymous listeners hold the activity; removing them breaks the chain from the views
    // back to it.
    view2131361873.setOnClickListener(null);
    view2131361873 = null;
    view2131361830.setOnClickListener(null);
    view2131361830 = null;
    view2131361926.setOnClickListener(null);
    view2131361926 = null;
    view2131362202.setOnClickListener(null);
    view2131362202 = null;
  }
}

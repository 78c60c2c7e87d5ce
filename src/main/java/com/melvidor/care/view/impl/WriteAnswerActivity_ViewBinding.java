/*
 * Connects a WriteAnswerActivity to its layout. The constructor finds each required view by id,
 * casts it to the field's type and stores it on the activity. It then attaches debounced click
 * listeners that forward to the activity's handler methods, and copies dimension and string
 * resources into activity fields. The binder keeps its own references to the five clickable views
 * so that unbind can detach their listeners. unbind may run only once after binding; it nulls the
 * activity's view fields and the binder's references so the view tree can be released.
 */
package com.melvidor.care.view.impl;

import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;

public class WriteAnswerActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set in the constructor and cleared by unbind, which uses a null
   * value here to detect a second call.
   */
  private WriteAnswerActivity target;

  /**
   * Held only so unbind can remove the click listener; the other four View fields below follow the
   * same pattern.
   */
  private View anonymousTitleView;

  private View addImageView;

  private View cameraView;

  private View imageCloseView;

  private View editTextExtraView;

  public WriteAnswerActivity_ViewBinding(WriteAnswerActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public WriteAnswerActivity_ViewBinding(final WriteAnswerActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing or the view has another type;
    // the quoted text names the field in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAnswerEditLayout = Utils.findRequiredViewAsType(source, R.id.answer_edit_layout, "field 'mAnswerEditLayout'", TextInputLayout.class);
    target.mAnswerText = Utils.findRequiredViewAsType(source, R.id.answer, "field 'mAnswerText'", FontEditTextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mAnswerLayout = Utils.findRequiredViewAsType(source, R.id.answer_layout, "field 'mAnswerLayout'", ScrollView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'toolbarTitle'", FontTextView.class);
    target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.answer_image_container, "field 'mImageContainer'", RelativeLayout.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mUploadImageView = Utils.findRequiredViewAsType(source, R.id.upload_image_container, "field 'mUploadImageView'", LinearLayout.class);
    // The anonymous title is both a field and a click target, so it is found once, cast separately
    // for the field, and then kept for listener removal.
    view = Utils.findRequiredView(source, R.id.anonymous_title, "field 'mAnonymousView' and method 'onAnonymousViewClick'");
    target.mAnonymousView = Utils.castView(view, R.id.anonymous_title, "field 'mAnonymousView'", FontTextView.class);
    anonymousTitleView = view;
    // The debounced listener filters rapid repeat taps before calling doClick, so the handler is
    // not run twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAnonymousViewClick();
      }
    });
    // mLineDivider and mLineDividerText are plain View fields, so they need no cast.
    target.mLineDivider = Utils.findRequiredView(source, R.id.line_divider, "field 'mLineDivider'");
    target.authorBio = Utils.findRequiredViewAsType(source, R.id.author_bio, "field 'authorBio'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mLineDividerText = Utils.findRequiredView(source, R.id.line_divider_text, "field 'mLineDividerText'");
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.questionImage = Utils.findRequiredViewAsType(source, R.id.question_image, "field 'questionImage'", ImageView.class);
    target.mSeeMore = Utils.findRequiredViewAsType(source, R.id.see_more, "field 'mSeeMore'", FontTextView.class);
    // These four views are bound only for clicks; the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.add_image, "method 'onAddImageClick'");
    addImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera, "method 'onCameraClick'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_close, "method 'onCloseImage'");
    imageCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_text_extra_view, "method 'onExtraEditTextClick'");
    editTextExtraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExtraEditTextClick();
      }
    });
    // Resources come from the source view's context. getDimensionPixelSize converts each dimension
    // to whole pixels.
    Resources res = source.getContext().getResources();
    target.answerImageHeight = res.getDimensionPixelSize(R.dimen.image_post_height);
    target.questionImageHeight = res.getDimensionPixelSize(R.dimen.question_image_height);
    target.expandMoreSize = res.getDimensionPixelSize(R.dimen.suggestion_icon_size);
    target.mErrorAnswerString = res.getString(R.string.error_answer);
  }

  @Override
  public void unbind() {
    WriteAnswerActivity target = this.target;
    // A second unbind throws here rather than failing later on the already cleared listener
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released, even if a later step throws.
    this.target = null;

    target.mToolbar = null;
    target.mAnswerEditLayout = null;
    target.mAnswerText = null;
    target.mProgressBar = null;
    target.mAnswerLayout = null;
    target.toolbarTitle = null;
    target.mImageContainer = null;
    target.mImage = null;
    target.mUploadImageView = null;
    target.mAnonymousView = null;
    target.mLineDivider = null;
    target.authorBio = null;
    target.title = null;
    target.mLineDividerText = null;
    target.text = null;
    target.questionImage = null;
    target.mSeeMore = null;

    // Removing each listener drops the anonymous class's reference to the activity; the view
    // reference itself is released after that.
    anonymousTitleView.setOnClickListener(null);
    anonymousTitleView = null;
    addImageView.setOnClickListener(null);
    addImageView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    imageCloseView.setOnClickListener(null);
    imageCloseView = null;
    editTextExtraView.setOnClickListener(null);
    editTextExtraView = null;
  }
}

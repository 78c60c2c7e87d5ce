/*
 * Binds WriteSubmissionActivity to its layout. The constructor finds each required view by id,
 * casts it to the field's type and assigns it to the activity. It also hooks debounced click
 * listeners on four views to the activity's click handlers, and copies the image height and error
 * string from resources. The binder keeps its own references to those four views so unbind can
 * detach their listeners. unbind may run only once after binding; it nulls the activity's view
 * fields, removes the listeners and drops every reference it held.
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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;

public class WriteSubmissionActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor. A null value marks the binding as already released.
   */
  private WriteSubmissionActivity target;

  private View addImageView;

  private View cameraView;

  private View imageCloseView;

  private View editTextExtraView;

  public WriteSubmissionActivity_ViewBinding(WriteSubmissionActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WriteSubmissionActivity_ViewBinding(final WriteSubmissionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws on a missing id or a view of another type; the quoted text
    // names the field in that message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSubmissionEditLayout = Utils.findRequiredViewAsType(source, R.id.submission_edit_layout, "field 'mSubmissionEditLayout'", TextInputLayout.class);
    target.mSubmissionText = Utils.findRequiredViewAsType(source, R.id.submission, "field 'mSubmissionText'", FontEditTextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mSubmissionLayout = Utils.findRequiredViewAsType(source, R.id.submission_layout, "field 'mSubmissionLayout'", ScrollView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'toolbarTitle'", FontTextView.class);
    target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.submission_image_container, "field 'mImageContainer'", RelativeLayout.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mUploadImageView = Utils.findRequiredViewAsType(source, R.id.upload_image_container, "field 'mUploadImageView'", LinearLayout.class);
    // These views get no activity field. They are found only to attach click handlers and are kept
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.add_image, "method 'onAddImageClick'");
    addImageView = view;
    // The debounced listener filters rapid repeat taps before forwarding to onAddImageClick.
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
    // The dimension is converted to whole pixels. These values fill the fields the activity
    // declares with BindDimen and BindString.
    Resources res = source.getContext().getResources();
    target.submissionImageHeight = res.getDimensionPixelSize(R.dimen.image_post_height);
    target.mErrorSubmissionString = res.getString(R.string.error_submission);
  }

  @Override
  public void unbind() {
    WriteSubmissionActivity target = this.target;
    // A second unbind throws here instead of failing on the already cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSubmissionEditLayout = null;
    target.mSubmissionText = null;
    target.mProgressBar = null;
    target.mSubmissionLayout = null;
    target.toolbarTitle = null;
    target.mImageContainer = null;
    target.mImage = null;
    target.mUploadImageView = null;

    // Removing each listener drops its reference to the activity before the view reference is
    // cleared.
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

/*
 * Binds an AddDocumentActivity's view fields to views found under a root view, routes clicks on
 * the takePhoto button to onTakePicClick, and reads the thumbnail size from resources. The
 * constructor does all the lookups and wiring, and unbind() undoes them, clearing the activity's
 * fields and detaching the one click listener. Each required lookup throws if its id is missing or
 * the view has the wrong type, so the layout must contain every id used here.
 */
package com.melvidor.care.view.impl;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;

public class AddDocumentActivity_ViewBinding implements Unbinder {
  private AddDocumentActivity target;

  /**
   * Keeps the takePhoto view so unbind can detach its listener after target.mTakePhoto has been
   * cleared.
   */
  private View view2131362594;

  public AddDocumentActivity_ViewBinding(AddDocumentActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddDocumentActivity_ViewBinding(final AddDocumentActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", Toolbar.class);
    // One lookup serves both the mTakePhoto field and the click hook; the description string names
    // both, so a failure message says which binding broke.
    view = Utils.findRequiredView(source, R.id.takePhoto, "field 'mTakePhoto' and method 'onTakePicClick'");
    target.mTakePhoto = Utils.castView(view, R.id.takePhoto, "field 'mTakePhoto'", Button.class);
    view2131362594 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first is handled, so a
    // double tap calls onTakePicClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePicClick();
      }
    });
    target.mReportType = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mReportType'", RadioGroup.class);
    target.mDocumentName = Utils.findRequiredViewAsType(source, R.id.document_name, "field 'mDocumentName'", FontEditTextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", FontTextView.class);
    target.mPhotosRecyclerView = Utils.findRequiredViewAsType(source, R.id.files, "field 'mPhotosRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mRootView = Utils.findRequiredView(source, R.id.root, "field 'mRootView'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'toolbarTitle'", FontTextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Resolved once at bind time as whole pixels for the device density; unbind leaves this plain
    // int in place.
    target.mDocumentThumbnailSize = res.getDimensionPixelSize(R.dimen.document_thumbnail_size);
  }

  @Override
  public void unbind() {
    AddDocumentActivity target = this.target;
    // target is nulled just below, so a second unbind trips this guard instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mTakePhoto = null;
    target.mReportType = null;
    target.mDocumentName = null;
    target.mName = null;
    target.mPhotosRecyclerView = null;
    target.mProgressBar = null;
    target.mRootView = null;
    target.toolbarTitle = null;

    // The listener goes through the saved reference because target.mTakePhoto is already null by
    // this point.
    view2131362594.setOnClickListener(null);
    view2131362594 = null;
  }
}

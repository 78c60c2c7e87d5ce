/*
 * Binds nine views of ContestInfoFragment's layout to the fragment's fields by id and clears them
 * all in unbind. There is no one-argument constructor, so the caller must pass the fragment's
 * inflated view. All lookups run in the constructor, so that view must already contain every id.
 * unbind may run only once, and after it the fragment's view fields are null.
 */
package com.melvidor.care.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.util.toolbox.VideoEnabledWebView;
import com.melvidor.care.widget.FontTextView;

public class ContestInfoFragment_ViewBinding implements Unbinder {
  private ContestInfoFragment target;

  public ContestInfoFragment_ViewBinding(ContestInfoFragment target, View source) {
    this.target = target;

    // A missing id or wrong type stops binding with an error naming the field. Fields assigned
    // before the failure stay set, and later ones stay unassigned.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootLayout'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", FontTextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    // The view at the text id must be a VideoEnabledWebView or a subclass of it, or the cast check
    // fails.
    target.webViewText = Utils.findRequiredViewAsType(source, R.id.text, "field 'webViewText'", VideoEnabledWebView.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
    target.mDaysCount = Utils.findRequiredViewAsType(source, R.id.days_count, "field 'mDaysCount'", FontTextView.class);
    target.mDaysText = Utils.findRequiredViewAsType(source, R.id.days_text, "field 'mDaysText'", FontTextView.class);
    target.mParticipantsCount = Utils.findRequiredViewAsType(source, R.id.participants_count, "field 'mParticipantsCount'", FontTextView.class);
    target.mParticipantsText = Utils.findRequiredViewAsType(source, R.id.participants_text, "field 'mParticipantsText'", FontTextView.class);
  }

  @Override
  public void unbind() {
    ContestInfoFragment target = this.target;
    // Guards against a second unbind, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.mTitle = null;
    target.imageView = null;
    target.webViewText = null;
    target.videoLayout = null;
    target.mDaysCount = null;
    target.mDaysText = null;
    target.mParticipantsCount = null;
    target.mParticipantsText = null;
  }
}

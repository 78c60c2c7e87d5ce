package com.melvidor.care.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.melvidor.care.R;
import com.melvidor.care.util.toolbox.VideoEnabledWebView;
import com.melvidor.care.widget.FontTextView;

/**
 * There is no single-argument constructor here. The caller must pass the fragment's root view as
 * source, and every lookup below searches only under it.
 */
public class ContestInfoFragment_ViewBinding implements Unbinder {
  private ContestInfoFragment target;

  public ContestInfoFragment_ViewBinding(ContestInfoFragment target, View source) {
    this.target = target;

    target.rootLayout = c_2.a(source, R.id.root, "field 'rootLayout'", RelativeLayout.class);
    target.mTitle = c_2.a(source, R.id.title, "field 'mTitle'", FontTextView.class);
    target.imageView = c_2.a(source, R.id.image, "field 'imageView'", ImageView.class);
    target.webViewText = c_2.a(source, R.id.text, "field 'webViewText'", VideoEnabledWebView.class);
    target.videoLayout = c_2.a(source, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
    target.mDaysCount = c_2.a(source, R.id.days_count, "field 'mDaysCount'", FontTextView.class);
    target.mDaysText = c_2.a(source, R.id.days_text, "field 'mDaysText'", FontTextView.class);
    target.mParticipantsCount = c_2.a(source, R.id.participants_count, "field 'mParticipantsCount'", FontTextView.class);
    target.mParticipantsText = c_2.a(source, R.id.participants_text, "field 'mParticipantsText'", FontTextView.class);
  }

  @Override
  public void unbind() {
    ContestInfoFragment target = this.target;
    // Throws if already unbound. this.target is cleared before the fields, so repeated calls fail
    // fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this line every view field on the fragment is null, so code that runs after unbind
    // must not use them.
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

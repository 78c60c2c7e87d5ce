/*
 * Connects a ConversationActivity to the views of its layout, then copies four dimension resources
 * into it. The constructor finds each required view by id under the given root, casts it, and
 * stores it in an activity field. Five of those views get click listeners that call activity
 * methods, and each of these views is also kept here. unbind() later nulls the activity fields and
 * removes exactly those listeners, and it may run only once.
 */
package com.melvidor.care.view.impl;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  /**
   * Each of these fields keeps a view that was given a click listener, so that unbind() can remove
   * it.
   */
  private View view7f0a014a;

  private View view7f0a01b5;

  private View view7f0a012a;

  private View view7f0a02d9;

  private View view7f0a0086;

  public ConversationActivity_ViewBinding(ConversationActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public ConversationActivity_ViewBinding(final ConversationActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // This view is both a field and a click target, so one lookup serves both. The description
    // string names the field and method in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.input_edit_text, "field 'mInputText' and method 'onEditViewClicked'");
    target.mInputText = Utils.castView(view, R.id.input_edit_text, "field 'mInputText'", EditText.class);
    view7f0a01b5 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's debounce
    // resets, so a double tap runs onEditViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditViewClicked();
      }
    });
    target.mChatListView = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'mChatListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab_down_down, "field 'mArrowDown' and method 'onDownArrowClick'");
    target.mArrowDown = Utils.castView(view, R.id.fab_down_down, "field 'mArrowDown'", FrameLayout.class);
    view7f0a012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownArrowClick();
      }
    });
    target.mUnreadCountView = Utils.findRequiredViewAsType(source, R.id.unread_count, "field 'mUnreadCountView'", FontTextView.class);
    target.mBlockTextInfo = Utils.findRequiredViewAsType(source, R.id.block_text_info, "field 'mBlockTextInfo'", FontTextView.class);
    target.mBottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'mBottomContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sendButton, "method 'onSendButtonClicked'");
    view7f0a02d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera, "method 'onCameraClick'");
    view7f0a0086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.follow, "method 'onFollowClick'");
    view7f0a014a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowClick();
      }
    });

    // getDimensionPixelSize converts each dimension to whole pixels for the source view's display.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mBorderWidth = res.getDimensionPixelSize(R.dimen.profilePicBorderWidth);
    target.imageWidth = res.getDimensionPixelSize(R.dimen.image_message_width);
    target.imageHeight = res.getDimensionPixelSize(R.dimen.image_message_height);
    target.contactPicSize = res.getDimensionPixelSize(R.dimen.authorPicSize);
  }

  @Override
  public void unbind() {
    ConversationActivity target = this.target;
    // Clearing target first makes a second call fail here rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mInputText = null;
    target.mChatListView = null;
    target.mArrowDown = null;
    target.mUnreadCountView = null;
    target.mBlockTextInfo = null;
    target.mBottomContainer = null;

    // The anonymous listeners capture the activity. Detaching them keeps the views from holding
    // the activity after unbinding.
    view7f0a01b5.setOnClickListener(null);
    view7f0a01b5 = null;
    view7f0a012a.setOnClickListener(null);
    view7f0a012a = null;
    view7f0a02d9.setOnClickListener(null);
    view7f0a02d9 = null;
    view7f0a0086.setOnClickListener(null);
    view7f0a0086 = null;
    view7f0a014a.setOnClickListener(null);
    view7f0a014a = null;
  }
}

/*
 * Connects a ConversationsListFragment to its layout: six views go into fragment fields, and the
 * invite_layout view's clicks go to onInviteClick. The fragment creates this binding through
 * ButterKnife.bind in onCreateView. It calls unbind() in onDestroyView, which nulls those fields
 * and removes the listener, and unbind() may run only once.
 */
package com.melvidor.care.view.impl;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class ConversationsListFragment_ViewBinding implements Unbinder {
  private ConversationsListFragment target;

  /**
   * Keeps the invite layout view so that unbind() can remove its click listener.
   */
  private View view7f0a01b9;

  public ConversationsListFragment_ViewBinding(final ConversationsListFragment target, View source) {
    this.target = target;

    View view;
    target.mConversationsList = Utils.findRequiredViewAsType(source, R.id.conversations_list, "field 'mConversationsList'", RecyclerView.class);
    target.mParentsSuggestionsList = Utils.findRequiredViewAsType(source, R.id.parents_suggestions_list, "field 'mParentsSuggestionsList'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.inviteLayoutText = Utils.findRequiredViewAsType(source, R.id.invite_layout_text, "field 'inviteLayoutText'", FontTextView.class);
    target.inviteLayoutImage = Utils.findRequiredViewAsType(source, R.id.invite_layout_image, "field 'inviteLayoutImage'", ImageView.class);
    target.parentsSuggestionsText = Utils.findRequiredViewAsType(source, R.id.parents_suggestions, "field 'parentsSuggestionsText'", FontTextView.class);
    // invite_layout is looked up only for its click handler and is not stored in a fragment field.
    view = Utils.findRequiredView(source, R.id.invite_layout, "method 'onInviteClick'");
    view7f0a01b9 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap triggers a single
    // permission request or navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteClick();
      }
    });
  }

  @Override
  public void unbind() {
    ConversationsListFragment target = this.target;
    // Clearing target first makes a second unbind() fail here instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConversationsList = null;
    target.mParentsSuggestionsList = null;
    target.nestedScrollView = null;
    target.inviteLayoutText = null;
    target.inviteLayoutImage = null;
    target.parentsSuggestionsText = null;

    // The listener captures the fragment, so detaching it stops the view from holding the fragment
    // once the views are gone.
    view7f0a01b9.setOnClickListener(null);
    view7f0a01b9 = null;
  }
}

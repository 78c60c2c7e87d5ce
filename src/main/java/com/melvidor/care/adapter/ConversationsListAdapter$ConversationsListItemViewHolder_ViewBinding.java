/*
 * Fills the view fields of a ConversationsListAdapter.ConversationsListItemViewHolder from an
 * inflated conversation row, and clears them again on unbind. The constructor looks up eight views
 * by resource ID and reads the profile picture size in pixels from resources. unbind releases the
 * view references. unbind drops its own target reference first, so it works once per instance and
 * a second call throws IllegalStateException.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class ConversationsListAdapter$ConversationsListItemViewHolder_ViewBinding implements Unbinder {
  private ConversationsListAdapter.ConversationsListItemViewHolder target;

  public ConversationsListAdapter$ConversationsListItemViewHolder_ViewBinding(ConversationsListAdapter.ConversationsListItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the ID to exist in source with a view of the given type. The quoted
    // field description is what Utils names when the view is absent or of the wrong type, so a row
    // layout lacking one of these IDs fails here, when the row is created.
    target.profilePic = Utils.findRequiredViewAsType(source, R.id.profile_pic, "field 'profilePic'", ImageView.class);
    target.mBadge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'mBadge'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", FontTextView.class);
    target.latestMsg = Utils.findRequiredViewAsType(source, R.id.latest_msg, "field 'latestMsg'", FontTextView.class);
    target.latestTime = Utils.findRequiredViewAsType(source, R.id.latest_time, "field 'latestTime'", FontTextView.class);
    target.unreadCountLayout = Utils.findRequiredViewAsType(source, R.id.unread_count_layout, "field 'unreadCountLayout'", RelativeLayout.class);
    target.unreadCount = Utils.findRequiredViewAsType(source, R.id.unread_count, "field 'unreadCount'", FontTextView.class);
    target.mute = Utils.findRequiredViewAsType(source, R.id.mute, "field 'mute'", ImageView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize rounds the dimension to whole pixels. The adapter uses this one value
    // as both width and height of the avatar request.
    target.mProfileSize = res.getDimensionPixelSize(R.dimen.followListProfilePicSize);
  }

  @Override
  public void unbind() {
    ConversationsListAdapter.ConversationsListItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are cleared; mProfileSize is an int and keeps the value read at
    // bind time.
    target.profilePic = null;
    target.mBadge = null;
    target.name = null;
    target.latestMsg = null;
    target.latestTime = null;
    target.unreadCountLayout = null;
    target.unreadCount = null;
    target.mute = null;
  }
}

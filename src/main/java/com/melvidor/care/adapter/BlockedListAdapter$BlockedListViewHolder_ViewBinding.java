/*
 * Wires a BlockedListViewHolder to its item view. The constructor looks up the five required child
 * views by id, casting each to its expected type, and reads the profile picture size in pixels
 * from resources. unbind clears the view fields and drops the held holder, and it may run only
 * once; a second call throws.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class BlockedListAdapter$BlockedListViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind call is detected.
   */
  private BlockedListAdapter.BlockedListViewHolder target;

  public BlockedListAdapter$BlockedListViewHolder_ViewBinding(BlockedListAdapter.BlockedListViewHolder target,
                                                              View source) {
    this.target = target;

    // The description string names the target field in the error that ButterKnife raises when the
    // view is missing or has a different type.
    target.userProfilePic = Utils.findRequiredViewAsType(source, R.id.profile_pic, "field 'userProfilePic'", ImageView.class);
    target.mBadge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'mBadge'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", FontTextView.class);
    target.userBio = Utils.findRequiredViewAsType(source, R.id.user_bio, "field 'userBio'", FontTextView.class);
    target.userBlock = Utils.findRequiredViewAsType(source, R.id.user_unblock, "field 'userBlock'", FontTextView.class);

    Context context = source.getContext();
    Resources resources = context.getResources();
    // This pixel size is set once here, and unbind does not reset it.
    target.mProfileSize = resources.getDimensionPixelSize(R.dimen.user_detail);
  }

  @Override
  public void unbind() {
    BlockedListAdapter.BlockedListViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the view fields, so any later unbind call hits the exception above.
    this.target = null;

    target.userProfilePic = null;
    target.mBadge = null;
    target.userName = null;
    target.userBio = null;
    target.userBlock = null;
  }
}

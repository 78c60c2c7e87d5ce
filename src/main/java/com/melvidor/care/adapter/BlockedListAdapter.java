/*
 * Lists blocked users. Each row shows a name, bio, badge, profile picture and an unblock control,
 * and every row shares one click listener. ButterKnife injects the holder's views and profile size
 * when a row is created, and onBindViewHolder fills them from the User at that position.
 * setUnBlockedClicked removes a user from the shared list and animates the row away.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.User;
import com.melvidor.care.util.toolbox.CircleTransform;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.g;

import java.util.List;

/**
 * View adapter to show the list of users and name of the blocked users.
 */
public class BlockedListAdapter extends RecyclerView.Adapter<BlockedListAdapter.BlockedListViewHolder> {
  private final Context mContext;
  private final View.OnClickListener mOnUnBlockClickListener;
  /**
   * Held by reference, so removals in setUnBlockedClicked also change the list the caller passed
   * in.
   */
  private final List<User> blockedUsersList;

  public BlockedListAdapter(Context context, View.OnClickListener unBlockClickListener, List<User> list) {
    mContext = context;
    mOnUnBlockClickListener = unBlockClickListener;
    blockedUsersList = list;
  }

  @Override
  public BlockedListAdapter.BlockedListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_user_detail, parent, false);
    return new BlockedListViewHolder(view);
  }

  @Override
  public void onBindViewHolder(BlockedListAdapter.BlockedListViewHolder holder, int position) {
    User user = blockedUsersList.get(position);
    holder.userName.setText(user.name);
    holder.userBio.setText(user.bio);
    holder.userBlock.setVisibility(View.VISIBLE);
    // The same listener serves every row; no position or user is attached to the view here.
    holder.userBlock.setOnClickListener(mOnUnBlockClickListener);
    // Visibility first follows verifiedProfile and is then forced to GONE below when the badge is
    // empty, so a badge shows only for a verified user with a non-empty badge value.
    holder.mBadge.setVisibility(user.verifiedProfile ? View.VISIBLE : View.GONE);
    if (user != null) {
      if (CommonUtil.isNotEmpty(user.badge)) {
        holder.mBadge.setImageResource(user.getBadge());
      } else {
        holder.mBadge.setVisibility(View.GONE);
      }
    }
    // With a slideUrl, a profile-sized thumbnail uri is built and loaded with the user's
    // placeholder and a CircleTransform. Without one, any pending load on the view is cleared
    // before the placeholder is set, so a recycled row cannot later show another user's picture.
    if (!TextUtils.isEmpty(user.slideUrl)) {
      String uri = CommonUtil.getThumborUri(user.slideUrl, holder.mProfileSize, holder.mProfileSize);
      Context context = holder.userProfilePic.getContext();
      g_2.b(context)
        .a(uri)
        .a(user.getPlaceholder())
        .a(new g[]{new CircleTransform(0f, 0, mContext)})
        .a(holder.userProfilePic);

    } else {
      Glide.clear(holder.userProfilePic);
      holder.userProfilePic.setImageResource(user.getPlaceholder());
    }
  }

  @Override
  public int getItemCount() {
    return blockedUsersList.size();
  }

  /**
   * Removes the row with a removal animation, and also issues a full refresh when the list becomes
   * empty. For example, removing index 0 from a one-user list notifies removal of row 0 and then a
   * data set change.
   */
  public void setUnBlockedClicked(int position) {
    blockedUsersList.remove(position);
    notifyItemRemoved(position);
    if (blockedUsersList.size() == 0) {
      notifyDataSetChanged();
    }
  }

  public class BlockedListViewHolder extends RecyclerView.ViewHolder {

    /**
     * Pixel size of the profile picture, used as both width and height of the thumbnail request.
     */
    @BindDimen(R.dimen.user_detail)
    int mProfileSize;

    @BindView(R.id.user_unblock)
    FontTextView userBlock;

    @BindView(R.id.user_name)
    FontTextView userName;

    @BindView(R.id.user_bio)
    FontTextView userBio;

    @BindView(R.id.profile_pic)
    ImageView userProfilePic;

    @BindView(R.id.badge)
    ImageView mBadge;

    public BlockedListViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}

/*
 * Turns each User of the caller's list into one follow row and refreshes a single row when setItem
 * swaps its user. The row listener is attached once when a view is inflated, and the follow
 * listener on every bind. The same two listeners serve every row, so they can't know the user from
 * the listener alone; they have to work out the position from the clicked view. Every visible part
 * of a row is set on each bind, because RecyclerView reuses holders for other users.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvidor.care.R;
import com.melvidor.care.db.model.User;
import com.melvidor.care.util.toolbox.CircleTransform;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Lists followers or followed users: picture, badge, name, bio and a follow button. The row opens
 * the profile, and the button follows or unfollows. The list is kept by reference, so row
 * positions index the caller's list.
 */
public class FollowListAdapter extends RecyclerView.Adapter<FollowListAdapter.FollowListViewHolder> {
    /**
     * Used to resolve the follow button's colour and to build the circle transform.
     */
    private final Context mContext;
    /**
     * May be null; getItemCount then reports no rows.
     */
    private final List<User> mUsers;
    private final View.OnClickListener mOnItemClickListener;
    private final View.OnClickListener mOnFollowClickListener;

    public FollowListAdapter(Context context, List<User> users, View.OnClickListener onItemClickListener,
                             View.OnClickListener onFollowClickListener) {
        mContext = context;
        mUsers = users;
        mOnItemClickListener = onItemClickListener;
        mOnFollowClickListener = onFollowClickListener;
    }

    @Override
    public FollowListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params resolve, and attachToRoot is false
        // because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_follow_item, parent, false);
        // Set once per inflated view rather than per bind, since every row shares this listener.
        view.setOnClickListener(mOnItemClickListener);
        return new FollowListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FollowListViewHolder holder, int position) {
        User user = mUsers.get(position);
        holder.userName.setText(user.name);
        holder.userBio.setText(user.bio);

        // Both branches are needed: without GONE, a recycled row would keep the badge of the user
        // it showed before.
        if (CommonUtil.isNotEmpty(user.badge)) {
            holder.badge.setImageResource(user.getBadge());
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(user.slideUrl)) {
            // Width and height are both the holder's pixel size, so the square thumbnail fits the
            // circular picture view.
            String uri = CommonUtil.getThumborUri(user.slideUrl, holder.mProfileSize, holder.mProfileSize);
            Glide.with(holder.profilePic.getContext())
                    .load(uri)
                    .placeholder(user.getPlaceholder())
                    .transform(new CircleTransform(0f, 0, mContext))
                    .into(holder.profilePic);
        } else {
            // Cancels any load still pending on this reused view, so a late picture of the
            // previous user can't replace the placeholder.
            Glide.clear(holder.profilePic);
            holder.profilePic.setImageResource(user.getPlaceholder());
        }

        // The text, icon, colour and background all come from the User, so the button follows the
        // user's follow state on every bind.
        holder.follow.setText(user.getFollowText());
        holder.follow.setCompoundDrawablesWithIntrinsicBounds(user.getFollowDrawable(), 0, 0, 0);
        holder.follow.setTextColor(ContextCompat.getColor(mContext, user.getFollowColor()));
        holder.follow.setBackgroundResource(user.getFollowBackground());
        holder.follow.setOnClickListener(mOnFollowClickListener);
    }

    @Override
    public int getItemCount() {
        return mUsers == null ? 0 : mUsers.size();
    }

    /**
     * Replaces the user at this position, for example after a follow change, and redraws its row.
     */
    public void setItem(int position, User user) {
        // Writes through into the caller's list; List.set throws IndexOutOfBoundsException for a
        // position outside it.
        mUsers.set(position, user);
        notifyItemChanged(position);
    }

    /**
     * The follow button is a direct child of the row, so its parent maps to the adapter position.
     */
    static class FollowListViewHolder extends RecyclerView.ViewHolder {
        final ImageView profilePic;
        final ImageView badge;
        final FontTextView userName;
        final FontTextView userBio;
        final FontTextView follow;
        final int mProfileSize;

        FollowListViewHolder(View itemView) {
            super(itemView);
            profilePic = (ImageView) itemView.findViewById(R.id.profile_pic);
            badge = (ImageView) itemView.findViewById(R.id.badge);
            userName = (FontTextView) itemView.findViewById(R.id.user_name);
            userBio = (FontTextView) itemView.findViewById(R.id.user_bio);
            follow = (FontTextView) itemView.findViewById(R.id.follow);
            // Read once per holder; getDimensionPixelSize rounds the dimension to whole pixels.
            mProfileSize = itemView.getResources().getDimensionPixelSize(R.dimen.followListProfilePicSize);
        }
    }
}

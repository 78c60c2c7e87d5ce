/*
 * Shows the users of the given list in the shared user row layout, with the row's action button
 * hidden. Each bind sets the name, bio, badge and round profile picture. One click listener,
 * attached at inflation, serves every row, so it has to find the user from the clicked view.
 */
package com.melvidor.care.adapter;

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
 * Lists parents suggested for a chat, in the user row layout without its action button. The row
 * click starts the conversation.
 */
public class ParentsSuggestionsAdapter extends RecyclerView.Adapter<ParentsSuggestionsAdapter.SuggestionViewHolder> {
    /**
     * Shared by all rows; set once per inflated view.
     */
    private final View.OnClickListener mOnClickListener;
    /**
     * Kept by reference; null counts as no rows.
     */
    private final List<User> mUsers;

    public ParentsSuggestionsAdapter(View.OnClickListener onClickListener, List<User> users) {
        mOnClickListener = onClickListener;
        mUsers = users;
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params, and RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_user_detail, parent, false);
        view.setOnClickListener(mOnClickListener);
        return new SuggestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SuggestionViewHolder holder, int position) {
        User user = mUsers.get(position);
        holder.userName.setText(user.name);
        holder.userBio.setText(user.bio);
        // Hidden on every bind, so a reused row never shows the button.
        holder.action.setVisibility(View.GONE);

        // Both branches are needed so a reused row drops the badge of its previous user.
        if (CommonUtil.isNotEmpty(user.badge)) {
            holder.badge.setImageResource(user.getBadge());
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(user.slideUrl)) {
            String uri = CommonUtil.getThumborUri(user.slideUrl, holder.mProfileSize, holder.mProfileSize);
            Glide.with(holder.profilePic.getContext())
                    .load(uri)
                    .placeholder(user.getPlaceholder())
                    .transform(new CircleTransform(0f, 0, holder.profilePic.getContext()))
                    .into(holder.profilePic);
        } else {
            // Stops a pending load of the previous user's picture before the placeholder is shown.
            Glide.clear(holder.profilePic);
            holder.profilePic.setImageResource(user.getPlaceholder());
        }
    }

    @Override
    public int getItemCount() {
        return mUsers == null ? 0 : mUsers.size();
    }

    static class SuggestionViewHolder extends RecyclerView.ViewHolder {
        final ImageView profilePic;
        final ImageView badge;
        final FontTextView userName;
        final FontTextView userBio;
        final View action;
        final int mProfileSize;

        SuggestionViewHolder(View itemView) {
            super(itemView);
            profilePic = (ImageView) itemView.findViewById(R.id.profile_pic);
            badge = (ImageView) itemView.findViewById(R.id.badge);
            userName = (FontTextView) itemView.findViewById(R.id.user_name);
            userBio = (FontTextView) itemView.findViewById(R.id.user_bio);
            // The layout's unblock view; only its visibility is changed, so a plain View is
            // enough.
            action = itemView.findViewById(R.id.user_unblock);
            // The square picture size in pixels, from the user_detail dimension.
            mProfileSize = itemView.getResources().getDimensionPixelSize(R.dimen.user_detail);
        }
    }
}

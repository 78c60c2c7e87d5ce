/*
 * Binds a list of Conversation objects to RecyclerView rows showing name, avatar, badge,
 * last-message preview, time, unread count and mute icon. The adapter owns its own ArrayList;
 * setData copies the given entries into it and refreshes every row, so later changes to the
 * caller's list are not seen. One click listener and one long-click listener are shared by all
 * rows and attached to each row's root view when it is inflated. Each row's child views are
 * resolved in the view holder's constructor through ButterKnife.bind.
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
import android.widget.RelativeLayout;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.User;
import com.melvidor.care.db.model.chat.ConvMessage;
import com.melvidor.care.db.model.chat.Conversation;
import com.melvidor.care.util.toolbox.Asserts;
import com.melvidor.care.util.toolbox.CircleTransform;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DateUtil;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.g_2;

import java.util.ArrayList;
import java.util.List;

public class ConversationsListAdapter extends RecyclerView.Adapter<ConversationsListAdapter.ConversationsListItemViewHolder> {

    private final Context mContext;
    private final View.OnClickListener mOnClickListener;
    private final View.OnLongClickListener mOnLongClickListener;
    /**
     * This list is created in the constructor and only ever cleared and refilled, so it is never
     * null once construction finishes.
     */
    private final List<Conversation> mConversationsList;

    public ConversationsListAdapter(Context context, View.OnClickListener onClickListenerRes,
                                    View.OnLongClickListener onLongClickListener) {
        mOnLongClickListener = onLongClickListener;
        mConversationsList = new ArrayList<>();
        mContext = context;
        mOnClickListener = onClickListenerRes;
        // The list was created just above, so of the two values passed to Asserts only the context
        // can be null here.
        throwIfNotInitialized();
    }

    @Override
    public ConversationsListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.list_conversation_item, parent, false);


        // The long-click listener is attached only when a click listener was supplied. With a null
        // click listener neither is set, even if a long-click listener was given.
        if (mOnClickListener != null) {
            view.setOnClickListener(mOnClickListener);
            view.setOnLongClickListener(mOnLongClickListener);
        }
        return new ConversationsListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ConversationsListItemViewHolder holder, int position) {
        Conversation conversation = mConversationsList.get(position);
        // A null entry skips all binding, so the recycled row keeps whatever it showed for its
        // previous position.
        if (conversation != null) {
            holder.name.setText(conversation.getName());
            User senderUser = conversation.getUser();
            Context context = holder.profilePic.getContext();
            // A conversation without a user leaves the badge visibility as it was from the row's
            // previous binding.
            if (senderUser != null) {
                if (CommonUtil.isNotEmpty(senderUser.badge)) {
                    holder.mBadge.setImageResource(senderUser.getBadge());
                    holder.mBadge.setVisibility(View.VISIBLE);
                } else {
                    holder.mBadge.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(conversation.getPhotoUrl())) {
                // The holder's pixel size is passed as both width and height, giving a square
                // thumbnail request.
                String url = CommonUtil.getThumborUri(conversation.getPhotoUrl(), holder.mProfileSize, holder.mProfileSize);
                g_2.b(context)
                        .a(url)
                        .a(conversation.getPlaceholder())
                        .a(new CircleTransform(0f, 0, mContext))
                        .a(holder.profilePic);
            } else {
                // Glide.clear cancels any load still pending on this recycled view before the
                // placeholder is set. Without it, an earlier row's image could arrive later and
                // overwrite the placeholder.
                Glide.clear(holder.profilePic);
                holder.profilePic.setImageResource(conversation.getPlaceholder());
            }

            if (conversation.hasUnreadMsg()) {
                holder.unreadCountLayout.setVisibility(View.VISIBLE);
            } else {
                holder.unreadCountLayout.setVisibility(View.GONE);
            }

            // The count text is written on every bind, even when hasUnreadMsg is false and its
            // layout is hidden.
            String unreadCount = String.valueOf(conversation.unreadCount);

            holder.unreadCount.setText(unreadCount);
            holder.latestTime.setTextColor(ContextCompat.getColor(mContext, conversation.getLatestTimeColor()));
            holder.latestTime.setText(DateUtil.getLastMsgDate(conversation.lastMesgTimestamp()));

            // For an image message, the fixed image string stands in for the text. In both
            // branches, own_msg wraps the preview only when lastMessageFromSender is true, so sent
            // and received previews differ only by that wrapper.
            if (conversation.lastMesgContentType() == ConvMessage.ContentType.IMAGE.getCode()) {
                if (conversation.lastMessageFromSender()) {
                    holder.latestMsg.setText(mContext.getString(R.string.own_msg, mContext.getString(R.string.image)));
                } else {
                    holder.latestMsg.setText(mContext.getString(R.string.image));
                }
            } else {
                if (conversation.lastMessageFromSender()) {
                    holder.latestMsg.setText(mContext.getString(R.string.own_msg, conversation.lastMessageText()));
                } else {
                    holder.latestMsg.setText(conversation.lastMessageText());
                }
            }
            holder.latestMsg.setTextColor(ContextCompat.getColor(mContext, conversation.getLatestMsgColor()));
            // Passing 0 for top, right and bottom clears those drawables; only the left one comes
            // from the conversation.
            holder.latestMsg.setCompoundDrawablesWithIntrinsicBounds(conversation.getImageDrawable(), 0, 0, 0);
            holder.mute.setVisibility(conversation.isMute() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The list field is final and assigned in the constructor, so the null branch is not
        // reached here.
        return mConversationsList == null ? 0 : (mConversationsList.size());
    }

    public void setData(List<Conversation> list) {
        mConversationsList.clear();
        // addAll copies the entries. A null argument throws here, after the old entries have
        // already been cleared.
        mConversationsList.addAll(list);
        // notifyDataSetChanged rebinds every visible row, without per-item change animations.
        notifyDataSetChanged();
    }

    /**
     * These fields are filled by the matching _ViewBinding class when ButterKnife.bind runs in the
     * constructor.
     */
    static class ConversationsListItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.profile_pic)
        public ImageView profilePic;
        @BindView(R.id.mute)
        public ImageView mute;
        @BindView(R.id.name)
        public FontTextView name;
        @BindView(R.id.unread_count)
        public FontTextView unreadCount;
        @BindView(R.id.badge)
        ImageView mBadge;
        @BindView(R.id.latest_msg)
        FontTextView latestMsg;
        @BindView(R.id.latest_time)
        FontTextView latestTime;
        @BindView(R.id.unread_count_layout)
        RelativeLayout unreadCountLayout;
        /**
         * Read once per holder, in whole pixels, and used as the avatar request size.
         */
        @BindDimen(R.dimen.followListProfilePicSize)
        int mProfileSize;

        ConversationsListItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void throwIfNotInitialized() {
        Asserts.assertNotNull("Conversations/Context not initialized", mContext, mConversationsList);
    }
}

/*
 * Shows one row per UserNotification from the caller's list. Each bind sets the row's background
 * colour, joins the title and body into one text, turns the published time into relative text and
 * loads a round picture, falling back to a notification icon. One click listener is attached to
 * every row view when it is inflated, so it has to find the notification from the clicked view.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvidor.care.R;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.UserNotification;
import com.melvidor.care.util.toolbox.CircleTransform;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DateUtil;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.Glide;

import java.util.Date;
import java.util.List;

/**
 * Lists the user's notifications: picture, text and publishing time on the notification's
 * background colour. The list is kept by reference, so row positions index the caller's list.
 */
public class NotificationsListAdapter extends RecyclerView.Adapter<NotificationsListAdapter.NotificationViewHolder> {
    private final Context mContext;
    private final List<UserNotification> mNotifications;
    private final View.OnClickListener mOnClickListener;

    public NotificationsListAdapter(Context context, List<UserNotification> notifications,
                                    View.OnClickListener onClickListener) {
        mContext = context;
        mNotifications = notifications;
        mOnClickListener = onClickListener;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_notification_item, parent, false);
        // Attached once per inflated view, and shared by every row.
        view.setOnClickListener(mOnClickListener);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        UserNotification notification = mNotifications.get(position);
        // Set on every bind because the colour depends on the notification and holders are reused.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, notification.getBackgroundColor()));
        // The body, when there is one, goes on a second line under the title.
        holder.text.setText(CommonUtil.isNotEmpty(notification.body)
                ? notification.title + "\n" + notification.body : notification.title);
        // publishedAt is the server's text; the app's Gson reads it as a date.
        holder.time.setText(DateUtil.getRelativeTimeSpanString(CareServiceHelper.ensureGson().a(
                CareServiceHelper.ensureGson().a(notification.publishedAt), Date.class)));

        // Without a photo, the row shows the notification icon instead.
        if (CommonUtil.isNotEmpty(notification.photoUrl)) {
            // A square thumbnail at the holder's pixel size, which the transform then crops to a
            // circle.
            String uri = CommonUtil.getThumborUri(notification.photoUrl, holder.mPicSize, holder.mPicSize);
            Glide.with(holder.picture.getContext())
                    .load(uri)
                    .placeholder(R.drawable.ic_notification_24dp)
                    .transform(new CircleTransform(0f, 0, mContext))
                    .into(holder.picture);
        } else {
            // Cancels a load still pending for the previous notification before the icon is set.
            Glide.clear(holder.picture);
            holder.picture.setImageResource(R.drawable.ic_notification_24dp);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mNotifications == null ? 0 : mNotifications.size();
    }

    static class NotificationViewHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final FontTextView text;
        final FontTextView time;
        final int mPicSize;

        NotificationViewHolder(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.image);
            text = (FontTextView) itemView.findViewById(R.id.text);
            time = (FontTextView) itemView.findViewById(R.id.time);
            // Reads the authorPicSize dimension in whole pixels.
            mPicSize = itemView.getResources().getDimensionPixelSize(R.dimen.authorPicSize);
        }
    }
}

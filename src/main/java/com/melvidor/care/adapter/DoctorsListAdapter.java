/*
 * Shows a list of User records as doctor rows with name, bio, optional experience, answer count,
 * round photo and badge. The adapter keeps the list it is given by reference, not a copy. setData
 * swaps that reference without notifying the RecyclerView, so rows on screen keep their old
 * content until they are rebound. A single optional click listener is set on each row's root view.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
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

import java.util.ArrayList;
import java.util.List;

public class DoctorsListAdapter extends RecyclerView.Adapter<DoctorsListAdapter.DoctorsListItemViewHolder> {

    private final Context mContext;
    private final View.OnClickListener mOnItemClickListener;
    /**
     * getItemCount treats a null list as empty.
     */
    private List<User> mDoctors = new ArrayList<>();

    public DoctorsListAdapter(Context context, List<User> doctors, View.OnClickListener onItemClickListener) {
        mContext = context;
        if (mDoctors != null) {
            mDoctors = doctors;
        } else {
            mDoctors = new ArrayList<>();
        }
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * The caller's list is kept as is, and no notify call is made here.
     */
    public void setData(List<User> result) {
        mDoctors = result;
    }

    @Override
    public DoctorsListAdapter.DoctorsListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_doctor_item, parent, false);
        if (mOnItemClickListener != null) {
            view.setOnClickListener(mOnItemClickListener);
        }

        return new DoctorsListAdapter.DoctorsListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DoctorsListItemViewHolder holder, int position) {
        User user = mDoctors.get(position);
        holder.doctorName.setText(user.name);
        holder.qualifications.setText(user.bio);
        if (CommonUtil.isNotEmpty(user.experience)) {
            holder.experience.setText(user.experience);
            holder.experience.setVisibility(View.VISIBLE);
        } else {
            holder.experience.setVisibility(View.GONE);
        }

        // The number is printed as is, and getQuantityString picks the plural form for that same
        // count. In English, for example, 1 takes the one form of numberOfAnswers, while 0 or 5
        // take the other form.
        holder.mAnswersCount.setText(user.answerCount + " " + mContext.getResources().getQuantityString(R.plurals.numberOfAnswers, user.answerCount));

        // A photo is requested only when the user has a thumbnail file with a non-empty URL. The
        // placeholder is resolved to a Drawable here, while the else branch sets it by resource
        // ID.
        if (user.photoThumbFile != null && CommonUtil.isNotEmpty(user.photoThumbFile.url)) {
            String url = CommonUtil.getThumborUri(user.photoThumbFile.url, holder.mDoctorProfileSize, holder.mDoctorProfileSize);
            g_2.b(mContext)
                    .a(url)
                    .a(ContextCompat.getDrawable(mContext, user.getPlaceholder()))
                    .a(new CircleTransform(0f, 0, mContext))
                    .a(holder.profilePic);
        } else {
            // Cancels any request still pending on this recycled view, so another doctor's photo
            // cannot replace the placeholder later.
            Glide.clear(holder.profilePic);
            holder.profilePic.setImageResource(user.getPlaceholder());
        }

        if (user != null) {
            // An empty badge hides the view, so a recycled row does not keep the previous doctor's
            // badge.
            if (CommonUtil.isNotEmpty(user.badge)) {
                holder.mBadge.setImageResource(user.getBadge());
                holder.mBadge.setVisibility(View.VISIBLE);
            } else {
                holder.mBadge.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return mDoctors == null ? 0 : mDoctors.size();
    }

    static class DoctorsListItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.person_name)
        public FontTextView doctorName;
        @BindView(R.id.person_picture)
        public ImageView profilePic;
        @BindView(R.id.badge)
        public ImageView mBadge;
        @BindView(R.id.qualifications)
        FontTextView qualifications;
        @BindView(R.id.experience)
        FontTextView experience;
        @BindView(R.id.answers_count)
        FontTextView mAnswersCount;
        /**
         * Resolved to whole pixels when the holder's views are bound, and used as the square photo
         * request size.
         */
        @BindDimen(R.dimen.doctor_image_size)
        int mDoctorProfileSize;

        public DoctorsListItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

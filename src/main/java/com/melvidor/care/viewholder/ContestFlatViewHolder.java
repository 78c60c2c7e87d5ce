/*
 * Binds one Contest into a contest-list row: the title, the image or a placeholder, the
 * participant text and a status badge. The badge state comes from CommonUtil.getContestStatus
 * applied to the start and end times. Ongoing and upcoming contests get white text with their own
 * icon and background, and every other status gets the completed style. The constructor binds the
 * views and attaches the click listener once, so bindData can run again on recycled rows.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Contest;
import com.melvidor.care.db.model.ContestStatus;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DateUtil;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.Glide;

/**
 * Row of the contest list: square image, title, status badge and the number of participants.
 */
public class ContestFlatViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.contest_card) CardView mContestView;
    @BindView(R.id.image) ImageView mImage;
    @BindView(R.id.title_contest) FontTextView mTitle;
    @BindView(R.id.contest_status) FontTextView mContestStatus;
    @BindView(R.id.contest_participants) FontTextView mContestParticipants;

    /**
     * The image size in pixels, used for both dimensions, so the URL built in bindData asks for a
     * square image.
     */
    @BindDimen(R.dimen.contest_image_size) int mContestImageSize;

    /**
     * Used for Glide requests, colours and strings during each bind.
     */
    private Context mContext;

    /**
     * The click listener is attached once to the whole item view.
     */
    public ContestFlatViewHolder(View itemView, Context context, View.OnClickListener clickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = context;
        itemView.setOnClickListener(clickListener);
    }

    public void bindData(Contest contest) {
        mTitle.setText(contest.title);

        if (CommonUtil.isNotEmpty(contest.featureImage)) {
            // The URL asks for the image scaled to the square image size, and the placeholder
            // shows until the image arrives.
            String url = CommonUtil.getThumborUri(contest.featureImage, mContestImageSize, mContestImageSize);
            Glide.with(mContext).load(url).placeholder(R.drawable.img_recommended_article_placeholder).into(mImage);
        } else {
            // The placeholder replaces any image a recycled row still shows.
            Glide.with(mContext).load(R.drawable.img_recommended_article_placeholder).into(mImage);
        }

        // Before the start this is the number who joined, afterwards the number of responses.
        mContestParticipants.setText(contest.getParticipantsCount() + " " + contest.getParticipantsText(mContext));

        // Derived from the start and end times each time the row is bound, so a row bound later
        // can show a different status.
        ContestStatus contestStatus = CommonUtil.getContestStatus(contest.startAt, contest.endAt);
        if (contestStatus == ContestStatus.ONGOING) {
            mContestStatus.setText(R.string.contest_status_ongoing);
            mContestStatus.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mContestStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_ongoing_white_16dp, 0, 0, 0);
            mContestStatus.setBackgroundResource(R.drawable.background_ongoing_contest);
        } else if (contestStatus == ContestStatus.UPCOMING) {
            // The upcoming text puts the start date, formatted by DateUtil, into the string
            // resource.
            mContestStatus.setText(mContext.getString(R.string.upcoming_contest, DateUtil.contestDate(contest.startAt)));
            mContestStatus.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mContestStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_date_range_white_16dp, 0, 0, 0);
            mContestStatus.setBackgroundResource(R.drawable.background_upcoming_contest);
        } else {
            mContestStatus.setText(R.string.contest_status_completed);
            mContestStatus.setTextColor(ContextCompat.getColor(mContext, R.color.grey_700));
            mContestStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_tick_grey, 0, 0, 0);
            mContestStatus.setBackgroundResource(R.drawable.background_completed_contest);
        }
        // Set explicitly on every bind, whichever branch above ran.
        mContestStatus.setVisibility(View.VISIBLE);
    }
}

/*
 * Shows a contest's submissions in a RecyclerView below a header of day and participant counts,
 * with an optional loading row after the last submission. HeaderRecyclerViewAdapter calls the
 * custom* hooks and the header methods, and this class answers them from mSubmissionList, mContest
 * and showLoader. Callers replace the list with setData or one element with setItem, and bracket
 * each fetch with feedStartedLoading and feedFinishedLoading, which insert and remove the loader
 * row. SubmissionViewHolder.bindData fills each submission row and routes taps to the four
 * constructor listeners.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import com.melvidor.care.db.model.Config;
import com.melvidor.care.db.model.Contest;
import com.melvidor.care.db.model.Submission;
import com.melvidor.care.db.model.User;
import com.melvidor.care.util.toolbox.CircleTransform;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DateUtil;
import com.melvidor.care.util.toolbox.TextViewUtil;
import com.melvidor.care.viewholder.LoaderViewHolder;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.g;

import java.util.ArrayList;
import java.util.List;

public class SubmissionsListAdapter extends HeaderRecyclerViewAdapter {

    private final Context mContext;

    /**
     * Holds the caller's list object itself: setData assigns it without copying, so later changes
     * the caller makes to that list show up on the next bind.
     */
    private List<Submission> mSubmissionList;

    private final View.OnClickListener mOnLikeClickListener;
    private final View.OnClickListener mOnEditClickListener;
    private final View.OnClickListener mOnProfileClickListener;
    private final View.OnClickListener mOnImageAnswerClickListener;

    /**
     * Read by bindHeaderViewHolder each time the header binds, so it must be non-null by then.
     */
    private Contest mContest;

    public SubmissionsListAdapter(Context context, Contest contest, View.OnClickListener listener,
                                  View.OnClickListener editListener, View.OnClickListener profileListener,
                                  View.OnClickListener imageListener) {
        mContext = context;
        mSubmissionList = new ArrayList<>();
        mOnLikeClickListener = listener;
        mOnEditClickListener = editListener;
        mOnProfileClickListener = profileListener;
        mOnImageAnswerClickListener = imageListener;
        mContest = contest;
    }

    private static final int TYPE_LOADER = 1;
    private static final int TYPE_SUBMISSION = 2;

    /**
     * True while a page is loading; it adds one row to customGetItemCount and makes the last
     * position the loader.
     */
    private boolean showLoader = false;

    @Override
    public RecyclerView.ViewHolder customOnCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {

            case TYPE_LOADER:
                return new LoaderViewHolder(inflater.inflate(R.layout.infinite_loading, parent, false));

            case TYPE_SUBMISSION:
                return new SubmissionViewHolder(inflater.inflate(R.layout.list_submission_item, parent, false));

            default:
                return null;
        }
    }

    @Override
    public void customOnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_LOADER:
                ((LoaderViewHolder) holder).bindData(holder.getAdapterPosition(), showLoader);
                break;

            case TYPE_SUBMISSION:
                ((SubmissionViewHolder) holder).bindData(mSubmissionList.get(position));
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        if (getItemViewType(position) == TYPE_LOADER) {
            return -1L;
        }
        return super.getItemId(position);
    }

    @Override
    public int customGetItemCount() {
        // Counts data rows only; e.g. three submissions while loading give 3 + 1 = 4.
        return getDataItemCount() + (showLoader ? 1 : 0);
    }

    @Override
    public int customGetItemViewType(int position) {
        // With three submissions, positions 0 to 2 are submissions and position 3 is the loader,
        // as is any position when the list is empty.
        if (position < getDataItemCount() && getDataItemCount() > 0) {
            return TYPE_SUBMISSION;
        }
        return TYPE_LOADER;
    }

    @Override
    public HeaderViewHolder getHeaderViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        return new SubmissionHeaderViewHolder(inflater.inflate(R.layout.layout_response_header, parent, false));
    }

    public int getDataItemCount() {
        return mSubmissionList == null ? 0 : mSubmissionList.size();
    }

    public void setData(List<Submission> list) {
        mSubmissionList = list;
        notifyDataSetChanged();
    }

    public void setItem(int position, Submission model) {
        // Replaces the element in place; position is an index into mSubmissionList and is passed
        // as is to customNotifyItemChanged.
        mSubmissionList.set(position, model);
        customNotifyItemChanged(position);
    }

    public void feedStartedLoading() {
        // A second start while already loading returns here, so no second loader row is added.
        if (showLoader) return;
        // The flag must be set first: getLoaderPosition returns the new last row only once
        // showLoader is true, and -1 before.
        showLoader = true;
        notifyItemInserted(getLoaderPosition());
    }

    public void feedFinishedLoading() {
        if (!showLoader) return;
        // The position is read before the flag is cleared, because afterwards getLoaderPosition
        // would return -1 and the removal would name no row.
        int loaderPos = getLoaderPosition();
        showLoader = false;
        notifyItemRemoved(loaderPos);
    }

    private int getLoaderPosition() {
        // When shown, the loader is the final row: if getItemCount() is 5, it sits at 4.
        return showLoader ? getItemCount() - 1 : -1;  //Keeping it last
    }

    public void setContest(Contest contest) {
        mContest = contest;
        // Refreshes position 0, the top row, so the header rebinds with the new contest; header
        // rows come first, as getExactPosition subtracts getHeaderSize.
        notifyItemChanged(0);
    }

    @Override
    public void bindHeaderViewHolder(HeaderViewHolder holder) {
        // getHeaderViewHolder creates a SubmissionHeaderViewHolder, which is what this cast
        // expects.
        SubmissionHeaderViewHolder headerHolder = (SubmissionHeaderViewHolder) holder;

        headerHolder.mDaysText.setText(mContest.getDaysText());
        headerHolder.mDaysCount.setText(mContest.getDaysCount());

        headerHolder.mParticipantsText.setText(mContest.getParticipantsText(mContext));
        headerHolder.mParticipantsCount.setText(mContest.getParticipantsCount());
    }

    @Override
    public int getExactPosition(int position) {
        // Converts an adapter position to a data position: with one header row, position 3 maps to
        // 2.
        return position - getHeaderSize();
    }

    public class SubmissionHeaderViewHolder extends HeaderViewHolder {

        @BindView(R.id.days_count)
        FontTextView mDaysCount;

        @BindView(R.id.days_text)
        FontTextView mDaysText;

        @BindView(R.id.participants_count)
        FontTextView mParticipantsCount;

        @BindView(R.id.participants_text)
        FontTextView mParticipantsText;

        public SubmissionHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Inner, non-static class, because bindData reads the adapter's mContext and its click
     * listeners; ButterKnife.bind fills the seventeen views and three pixel sizes at construction.
     */
    public class SubmissionViewHolder extends RecyclerView.ViewHolder {

        @BindDimen(R.dimen.authorPicSize)
        int authorPicSize;

        @BindView(R.id.author_pic)
        ImageView authorPic;

        @BindView(R.id.badge)
        ImageView mBadge;

        @BindView(R.id.submission_relative_time)
        FontTextView relativeTime;

        @BindView(R.id.author)
        FontTextView author;

        @BindView(R.id.bio)
        FontTextView bio;

        @BindView(R.id.body)
        FontTextView body;

        @BindView(R.id.submission_image)
        ImageView submissionImage;

        @BindView(R.id.like)
        FontTextView like;

        @BindView(R.id.edit)
        FontTextView edit;

        @BindView(R.id.link_preview)
        RelativeLayout linkPreview;

        @BindView(R.id.link_hostname)
        FontTextView linkHostname;

        @BindView(R.id.link_title)
        FontTextView linkTitle;

        @BindView(R.id.link_description)
        FontTextView linkDescription;

        @BindView(R.id.link_image)
        ImageView linkImage;

        @BindView(R.id.play_image)
        ImageView playImage;

        @BindView(R.id.link_frame)
        RelativeLayout link_frame;

        @BindView(R.id.overlay_view)
        View overlay;

        @BindDimen(R.dimen.link_image_dimension)
        int linkImageSize;

        @BindDimen(R.dimen.answer_image_height)
        int answerImageHeight;

        public SubmissionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(final Submission submission) {
            // A null submission leaves every view as the recycled holder last had it.
            if (submission == null) {
                return;
            }

            // likesCount becomes text by string concatenation; getLikeDrawable supplies a drawable
            // resource for the left side only.
            like.setText(submission.likesCount + "");
            like.setCompoundDrawablesWithIntrinsicBounds(submission.getLikeDrawable(), 0, 0, 0);

            // HTML line breaks from the server are turned into the platform line separator
            String carriageReturn = System.getProperty("line.separator");
            // body must be non-null. Only the three lowercase forms match, e.g. "Hi<br/>there"
            // becomes "Hi\nthere" on Android, where the separator is a newline, while "<BR>" is
            // left alone.
            String newBody = submission.body.replaceAll("(<br />|<br>|<br/>)", carriageReturn);

            body.setText(newBody);
            body.setTextIsSelectable(true);
            body.setLinkTextColor(ContextCompat.getColor(mContext, R.color.link_color));
            TextViewUtil.linkifyURLs(body);

            final User user = submission.author;

            // Visibility is set on every bind because recycled holders keep the previous row's
            // state; the badge shows only for an author with a non-empty badge.
            if (user != null) {
                mBadge.setVisibility(View.VISIBLE);
                if (CommonUtil.isNotEmpty(user.badge)) {
                    mBadge.setImageResource(user.getBadge());
                } else {
                    mBadge.setVisibility(View.GONE);
                }
            } else {
                mBadge.setVisibility(View.GONE);
            }

            if (CommonUtil.isNotEmpty(submission.featureImage)) {
                submissionImage.setVisibility(View.VISIBLE);
                // The requested width is the window width less 80 dp in pixels and the height is
                // answerImageHeight; e.g. a 1080 px window with 80 dp at 240 px asks for 840 by
                // answerImageHeight.
                String thumborUri = CommonUtil.getThumborUri(submission.featureImage, CommonUtil.getWindowWidth(mContext) - CommonUtil.convertDpToPixel(80, mContext), answerImageHeight);
                g_2.b(mContext).a(thumborUri)
                        .a(submissionImage);
            } else {
                submissionImage.setVisibility(View.GONE);
            }
            submissionImage.setOnClickListener(mOnImageAnswerClickListener);

            like.setOnClickListener(mOnLikeClickListener);

            // Only the author's own posts show the edit action; the listener is removed otherwise
            // so a recycled row does not keep one from an earlier post.
            if (submission.isMyPost) {
                edit.setVisibility(View.VISIBLE);
                edit.setOnClickListener(mOnEditClickListener);
            } else {
                edit.setVisibility(View.GONE);
                edit.setOnClickListener(null);
            }

            if (submission.publishedAt != null) {
                relativeTime.setText(DateUtil.getRelativeTimeSpanString(submission.publishedAt));
            } else {
                // Cleared explicitly so a recycled row does not show the previous post's time.
                relativeTime.setText("");
            }

            if (submission.author != null) {
                author.setOnClickListener(mOnProfileClickListener);
                authorPic.setOnClickListener(mOnProfileClickListener);
                bio.setOnClickListener(mOnProfileClickListener);

                author.setText(submission.author.name);
                bio.setVisibility(View.VISIBLE);
                bio.setText(submission.author.bio);

                // A usable photo needs both a thumb file and a non-empty url; the request is sized
                // authorPicSize square and passes the author's placeholder and a CircleTransform.
                if (submission.author.photoThumbFile != null && CommonUtil.isNotEmpty(submission.author.photoThumbFile.url)) {
                    String thumborUri = CommonUtil.getThumborUri(submission.author.photoThumbFile.url, authorPicSize, authorPicSize);

                    g_2.b(mContext).a(thumborUri)
                            .a(submission.author.getPlaceholder())
                            .a(new g[]{new CircleTransform(0, 0, mContext)})
                            .a(authorPic);
                } else {
                    // Glide.clear cancels any load still pending for this recycled ImageView, so a
                    // picture requested for an earlier row cannot replace the placeholder set
                    // next.
                    Glide.clear(authorPic);
                    authorPic.setImageResource(submission.author.getPlaceholder());
                }
            } else {
                // Without an author the row shows the configured anonymous name, hides the bio and
                // shows the anonymous placeholder, again clearing Glide first.
                author.setText(Config.getAnonymousUserName());
                bio.setVisibility(View.GONE);
                Drawable dr = ContextCompat.getDrawable(mContext, User.getAnonymousPlaceholder());
                Glide.clear(authorPic);
                authorPic.setImageDrawable(dr);
            }

            // A feature image takes precedence: the link preview is used only when linkInfo exists
            // and there is no feature image.
            if (submission.linkInfo != null && !CommonUtil.isNotEmpty(submission.featureImage)) {

                // Link Preview Block

                linkPreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is read at tap time from the submission captured at bind time,
                        // and opened with an ACTION_VIEW intent started from mContext.
                        String url = submission.linkInfo.finalUrl;
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        mContext.startActivity(i);
                    }
                });
                // Every link view and submissionImage starts hidden, and the cases below re-show
                // only what this link has, so nothing carries over from a recycled row; a link
                // with no image, title or description stays fully hidden.
                linkPreview.setVisibility(View.GONE);
                linkHostname.setVisibility(View.GONE);
                link_frame.setVisibility(View.GONE);
                linkImage.setVisibility(View.GONE);
                playImage.setVisibility(View.GONE);
                linkTitle.setVisibility(View.GONE);
                linkDescription.setVisibility(View.GONE);
                submissionImage.setVisibility(View.GONE);
                overlay.setVisibility(View.GONE);

                // An image with no title or description shows as the large submission image, sized
                // like a feature image, not as a card, so a "video" link of this shape gets no
                // play icon.
                if (!TextUtils.isEmpty(submission.linkInfo.image)
                        && TextUtils.isEmpty(submission.linkInfo.title)
                        && TextUtils.isEmpty(submission.linkInfo.description)) {
                    // Here only Image Preview Comes
                    linkPreview.setVisibility(View.GONE);
                    submissionImage.setVisibility(View.VISIBLE);
                    String thumborUri = CommonUtil.getThumborUri(submission.linkInfo.image, CommonUtil.getWindowWidth(mContext) - CommonUtil.convertDpToPixel(80, mContext), answerImageHeight);
                    g_2.b(mContext).a(thumborUri)
                            .a(submissionImage);

                }

                // With a title or description the card shows, and host, title and description each
                // appear only when non-empty.
                if (!TextUtils.isEmpty(submission.linkInfo.title) || !TextUtils.isEmpty(submission.linkInfo.description)) {

                    // Here Image/title/description

                    linkPreview.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(submission.linkInfo.host)) {
                        linkHostname.setVisibility(View.VISIBLE);
                        linkHostname.setText(submission.linkInfo.host);
                    }

                    if (!TextUtils.isEmpty(submission.linkInfo.title)) {
                        linkTitle.setVisibility(View.VISIBLE);
                        linkTitle.setText(submission.linkInfo.title);
                    }

                    if (!TextUtils.isEmpty(submission.linkInfo.description)) {
                        linkDescription.setVisibility(View.VISIBLE);
                        linkDescription.setText(submission.linkInfo.description);
                    }

                    // For type "video" the frame, overlay, image view and play icon show even when
                    // image is empty, in which case no image is requested.
                    if (!TextUtils.isEmpty(submission.linkInfo.type) && submission.linkInfo.type.equals("video")) {
                        link_frame.setVisibility(View.VISIBLE);
                        overlay.setVisibility(View.VISIBLE);
                        linkImage.setVisibility(View.VISIBLE);
                        playImage.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(submission.linkInfo.image)) {
                            // Link thumbnails are requested square at linkImageSize.
                            String thumborUri = CommonUtil.getThumborUri(submission.linkInfo.image, linkImageSize, linkImageSize);
                            g_2.b(mContext).a(thumborUri)
                                    .a(linkImage);
                        }

                    } else if (!TextUtils.isEmpty(submission.linkInfo.image)) {
                        link_frame.setVisibility(View.VISIBLE);
                        linkImage.setVisibility(View.VISIBLE);
                        String thumborUri = CommonUtil.getThumborUri(submission.linkInfo.image, linkImageSize, linkImageSize);
                        g_2.b(mContext).a(thumborUri)
                                .a(linkImage);
                    }
                }
            } else {
                // Hides the card for a post with no link info or with a feature image.
                linkPreview.setVisibility(View.GONE);
            }

        }
    }

}

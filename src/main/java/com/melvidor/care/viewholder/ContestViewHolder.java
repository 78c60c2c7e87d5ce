/*
 * Renders a contest card as a PromoViewHolder subclass. The card shows a feature image, a view
 * count, a status badge and participant line chosen from the contest's start and end times, and a
 * panel for one submission. bindData attaches the card, share and like listeners on every call,
 * and the author listener only when the submission has an author. The first entry of
 * contest.submissions fills the submission panel with its like count, body text, attachment flag,
 * relative publish time and author. A missing author falls back to an anonymous name and
 * placeholder image. With no submissions, the panel is hidden.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindDimen;
import butterknife.BindView;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.db.model.Contest;
import com.melvidor.care.db.model.ContestStatus;
import com.melvidor.care.db.model.Submission;
import com.melvidor.care.db.model.User;
import com.melvidor.care.util.CareThumbor;
import com.melvidor.care.util.toolbox.CircleTransform;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DateUtil;
import com.melvidor.care.widget.FontTextView;
import com.b.a.a_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.g;
import com.d.a.b_2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class ContestViewHolder extends PromoViewHolder {

    @BindView(R.id.contest_card) CardView contestCard;
    @BindView(R.id.article_image) ImageView image;
    @BindView(R.id.submissionThumb) ImageView authorPic;
    @BindView(R.id.title) FontTextView body;
    @BindView(R.id.text) FontTextView author;
    @BindView(R.id.like) FontTextView like;
    @BindView(R.id.length) FontTextView totalViews;
    @BindView(R.id.share) FontTextView share;
    @BindView(R.id.bio) FontTextView bio;
    @BindView(R.id.submission_layout) RelativeLayout submissionLayout;
    @BindView(R.id.submission_relative_time) FontTextView submissionRelativeTime;
    @BindView(R.id.submission_attachment) FontTextView submissionAttachment;
    @BindView(R.id.participants) FontTextView mParticipantText;
    @BindView(R.id.contest_status) FontTextView mContestStatus;
    @BindView(R.id.badge_contest) ImageView mBadge;

    @BindDimen(R.dimen.authorPicSize) int authorPicSize;
    /**
     * Requested height for the feature image. The width comes from the window at bind time.
     */
    @BindDimen(R.dimen.newsfeed_article_image_height) int articleImageHeight;

    private Context mContext;

    public ContestViewHolder(View v) {
        super(v);
    }

    /**
     * Every listener here is passed in on each bind, and the author listener is used only when the
     * shown submission has an author.
     */
    public void bindData(final Contest contest, final Context context, View.OnClickListener contestClickListener,
            View.OnClickListener likeClickListener, View.OnClickListener shareClickListener, View.OnClickListener authorClickListener) {

        contestCard.setOnClickListener(contestClickListener);

        share.setOnClickListener(shareClickListener);


        if (CommonUtil.isNotEmpty(contest.featureImage)) {
            String url = "";
            try {
                // This builds the same kind of CareThumbor request as the article card: an encoded
                // URL, a window-width by articleImageHeight size and the WEBP format. Here the
                // size is set before the format.
                url = CareThumbor.getInstance()
                        .a(URLEncoder.encode(contest.featureImage, "UTF-8"))
                        .a(CommonUtil.getWindowWidth(context), articleImageHeight)
                        .a(b_2.a(b_2.c_2.WEBP))
                        .b();
            } catch (UnsupportedEncodingException e) {
                a_2.e().c.a(e);
            }
            g_2
                    .b(context)
                    .a(url)
                    .a(image);
        }

        // The plural word is chosen from totalViews, so the label agrees with the number in front
        // of it.
        String viewString = context.getResources().getQuantityString(R.plurals.numberOfViews, contest.totalViews);
        totalViews.setText(contest.totalViews + " " + viewString);

        // The status is worked out from startAt and endAt. The three separate checks below each
        // set the participant line and the status badge for one state.
        ContestStatus contestStatus = CommonUtil.getContestStatus(contest.startAt, contest.endAt);

        // For an ongoing contest the line counts responses. For example, a submissionCount of 5
        // gives "5" plus the plural word chosen for 5, with the response icon.
        if(contestStatus == ContestStatus.ONGOING) {
            mParticipantText.setText(Integer.toString(contest.submissionCount) + " " +
                    context.getResources().getQuantityString(R.plurals.numberOfResponses, contest.submissionCount));
            mParticipantText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_no_answer, 0, 0, 0);

            mContestStatus.setText(R.string.contest_status_ongoing);
            mContestStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_ongoing_white_16dp, 0, 0, 0);
            mContestStatus.setBackgroundResource(R.drawable.background_ongoing_contest);
            mContestStatus.setVisibility(View.VISIBLE);
        }

        // For an upcoming contest the line shows likesCount followed by the joined string. The
        // badge text is filled with the formatted start date.
        if(contestStatus == ContestStatus.UPCOMING) {
            mParticipantText.setText(Integer.toString(contest.likesCount) + " "
                    + context.getResources().getString(R.string.joined));
            mParticipantText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_whatshot_18, 0, 0, 0);

            mContestStatus.setText(context.getString(R.string.upcoming_contest, DateUtil.contestDate(contest.startAt)));
            mContestStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_date_range_white_16dp, 0, 0, 0);
            mContestStatus.setBackgroundResource(R.drawable.background_upcoming_contest);
            mContestStatus.setVisibility(View.VISIBLE);
        }

        // A completed contest shows the response count like an ongoing one, but the status badge
        // is hidden.
        if(contestStatus == ContestStatus.COMPLETED) {
            mParticipantText.setText(Integer.toString(contest.submissionCount) + " " +
                    context.getResources().getQuantityString(R.plurals.numberOfResponses, contest.submissionCount));
            mParticipantText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_no_answer, 0, 0, 0);

            mContestStatus.setVisibility(View.GONE);
        }

        like.setOnClickListener(likeClickListener);

        // Only the first element of contest.submissions is used. An empty or missing list leaves
        // this null, and the panel is hidden below.
        Submission currentUserSubmission = null;
        if(!CommonUtil.isEmpty(contest.submissions)) {
            currentUserSubmission = contest.submissions.get(0);
        }

        if(currentUserSubmission != null) {
            //Show badge
            if(currentUserSubmission.author != null){
                // The badge appears only when there is an author with a non-empty badge. Both
                // other cases hide it, so a reused card drops the old badge.
                if(CommonUtil.isNotEmpty(currentUserSubmission.author.badge)){
                    mBadge.setVisibility(View.VISIBLE);
                    mBadge.setImageResource(currentUserSubmission.author.getBadge());
                }
                else {
                    mBadge.setVisibility(View.GONE);
                }
            } else {
                mBadge.setVisibility(View.GONE);
            }

            submissionLayout.setVisibility(View.VISIBLE);

            // The like count is formatted as a plain integer in the default locale.
            like.setText(String.format(Locale.getDefault(), "%d", currentUserSubmission.likesCount));
            like.setCompoundDrawablesWithIntrinsicBounds(currentUserSubmission.getLikeDrawable(), 0, 0, 0);

            String separator = System.getProperty("line.separator");
            // body must be non-null here, since replaceAll is called on it directly. Each of the
            // three <br> spellings becomes the platform line separator: "a<br/>b" becomes a, a
            // line break, then b.
            String description = currentUserSubmission.body.replaceAll("(<br />|<br>|<br/>)", separator);
            body.setText(description);

            // The attachment marker only signals that the submission has a feature image. That
            // image is not loaded here.
            if (CommonUtil.isNotEmpty(currentUserSubmission.featureImage)) {
                submissionAttachment.setVisibility(View.VISIBLE);

            } else {
                submissionAttachment.setVisibility(View.GONE);
            }


            // Without a publish time, the relative-time text is cleared.
            if(currentUserSubmission.publishedAt != null) {
                submissionRelativeTime.setText(DateUtil.getRelativeTimeSpanString(currentUserSubmission.publishedAt));
            } else {
                submissionRelativeTime.setText("");
            }

            // Author clicks are wired to the picture, name and bio only when an author exists.
            if (currentUserSubmission.author != null) {

                authorPic.setOnClickListener(authorClickListener);
                author.setOnClickListener(authorClickListener);
                bio.setOnClickListener(authorClickListener);

                author.setText(currentUserSubmission.author.name);
                bio.setText(currentUserSubmission.author.bio);
                bio.setVisibility(View.VISIBLE);

                if (currentUserSubmission.author.photoThumbFile != null
                        && CommonUtil.isNotEmpty(currentUserSubmission.author.photoThumbFile.url)) {
                    // The author thumbnail is requested as an authorPicSize square, shown with the
                    // author's placeholder while loading, and cropped by CircleTransform.
                    String pic = CommonUtil.getThumborUri(currentUserSubmission.author.photoThumbFile.url,
                            authorPicSize, authorPicSize);
                    g_2
                            .b(context)
                            .a(pic)
                            .a(currentUserSubmission.author.getPlaceholder())
                            .a(new g[]{new CircleTransform(0, 0, context)})
                            .a(authorPic);
                } else {
                    // Glide.clear cancels any earlier load into authorPic, so a request started
                    // for a previous row cannot replace the placeholder set next.
                    Glide.clear(authorPic);
                    authorPic.setImageResource(currentUserSubmission.author.getPlaceholder());
                }
            } else {
                // Without an author, the name comes from Config, the bio is hidden and a pending
                // image load is cancelled before the anonymous placeholder is shown.
                author.setText(Config.getAnonymousUserName());
                bio.setVisibility(View.GONE);
                Glide.clear(authorPic);
                authorPic.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context, User.getAnonymousPlaceholder()));
            }
        }
        else {
            // With no submission to show, the whole submission panel is hidden.
            submissionLayout.setVisibility(View.GONE);
        }
    }
}

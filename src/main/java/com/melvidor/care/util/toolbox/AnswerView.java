/*
 * Shows one answer: the author's picture, name, bio and badge, the body text, an attachment marker
 * and a relative publish time. The constructor inflates answer_layout into this view and binds its
 * children, and setAnswer then fills them from an Answer or hides the whole view for null.
 * setClickListener and setExpandLine work on those bound children. An answer with no author shows
 * a configured anonymous name, no bio and a fixed placeholder picture.
 */
package com.melvidor.care.util.toolbox;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Answer;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.db.model.User;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.Glide;

/**
 * Displays answers of question
 */
public class AnswerView extends RelativeLayout {

    @BindView(R.id.author_pic)
    ImageView authorPic;
    @BindView(R.id.badge)
    ImageView mBadge;
    @BindView(R.id.answer_relative_time)
    FontTextView answerRelativeTime;
    @BindView(R.id.author)
    FontTextView author;
    @BindView(R.id.bio)
    FontTextView bio;
    @BindView(R.id.body)
    FontTextView body;
    @BindView(R.id.answer_attachment)
    FontTextView answerAttachment;

    @BindDimen(R.dimen.authorPicSize)
    int authorPicSize;

    /**
     * Stored by setAnswer; no other method shown here reads it.
     */
    private Answer mAnswer;
    private Context mContext;
    View rootView;

    /**
     * Kept so that the same listener is attached to the picture, the name and the bio.
     */
    OnClickListener mProfileClickListener;

    /**
     * Instantiates a new Answer view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public AnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    /**
     * Sets answer.
     *
     * @param answer the answer
     */
    public void setAnswer(Answer answer) {
        mAnswer = answer;
        addView(answer);
    }

    private void addView(Answer answer) {
        if (answer != null) {
            User user = answer.author;
            if (user != null) {
                // The badge shows only when the author has one.
                mBadge.setVisibility(View.VISIBLE);
                if (CommonUtil.isNotEmpty(user.badge)) {
                    mBadge.setImageResource(user.getBadge());
                } else {
                    mBadge.setVisibility(View.GONE);
                }
            } else {
                mBadge.setVisibility(View.GONE);
            }
            // rootView is this view itself, so this undoes a GONE set by an earlier null answer.
            rootView.setVisibility(View.VISIBLE);
            String sep = System.getProperty("line.separator");
            // Each HTML line break written as <br />, <br> or <br/> becomes the platform line
            // separator; for example, "Hi<br>there" shows on two lines. Other markup is left as it
            // is.
            String body_text = answer.body.replaceAll("(<br />|<br>|<br/>)", sep);
            body.setText(body_text);

            // Only a marker is shown for an attached image; the image itself is not loaded here.
            if (CommonUtil.isNotEmpty(answer.featureImage)) {
                answerAttachment.setVisibility(View.VISIBLE);
            } else {
                answerAttachment.setVisibility(View.GONE);
            }

            // With no publish date, the time field keeps whatever text it already had.
            if (answer.publishedAt != null) {
                answerRelativeTime.setText(DateUtil.getRelativeTimeSpanString(answer.publishedAt));
            }
            if (answer.author != null) {
                author.setText(answer.author.name);
                bio.setText(answer.author.bio);
                bio.setVisibility(VISIBLE);

                if (answer.author.photoThumbFile != null
                        && CommonUtil.isNotEmpty(answer.author.photoThumbFile.url)) {
                    // The thumbnail URL is built from the stored url with authorPicSize, the bound
                    // pixel size, for both width and height. The author's placeholder shows while
                    // the image loads.
                    String url = CommonUtil.getThumborUri(answer.author
                            .photoThumbFile.url, authorPicSize, authorPicSize);
                    Glide.with(mContext).load(url).placeholder
                            (answer.author.getPlaceholder())
                            .transform(new CircleTransform(0, 0, mContext)).into
                            (authorPic);
                } else {
                    // Without a thumbnail URL, the author's placeholder image is shown directly.
                    authorPic.setImageResource(answer.author.getPlaceholder());
                }
            } else {
                author.setText(Config.getAnonymousUserName());
                bio.setVisibility(GONE);
                authorPic.setImageDrawable(ContextCompat.getDrawable(mContext,
                        User.getAnonymousPlaceholder()));
            }
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Initialises the view by inflating it
     *
     * @param context the context
     */
    private void init(Context context) {

        // Inflating with this view as the root attaches the layout's children to it and returns
        // this view, which ButterKnife then binds.
        rootView = inflate(context, R.layout.answer_layout, this);
        ButterKnife.bind(this, rootView);
    }

    /**
     * Sets click listener.
     *
     * @param profileClickListener the profile click listener
     */
    public void setClickListener(OnClickListener profileClickListener) {
        this.mProfileClickListener = profileClickListener;
        authorPic.setOnClickListener(this.mProfileClickListener);
        author.setOnClickListener(this.mProfileClickListener);
        bio.setOnClickListener(this.mProfileClickListener);
    }

    /**
     * Sets expand line.
     *
     * @param isExpanded the is expanded
     */
    public void setExpandLine(boolean isExpanded) {
        // Passing false lifts the body's line limit; passing true leaves the current limit
        // unchanged rather than restoring one.
        if (!isExpanded) {
            body.setMaxLines(Integer.MAX_VALUE);
        }
    }
}

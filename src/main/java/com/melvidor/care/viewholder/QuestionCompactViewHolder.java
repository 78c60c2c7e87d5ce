/*
 * Fills a compact question card with the title, author bio and answer count, plus a preview of one
 * featured answer with its author's name, bio, badge and photo. The two click listeners and
 * mContext come from the constructor; the listeners are reattached on each bind, and bindData uses
 * mContext for strings, drawables and image loading. With no answers the card shows a prompt and
 * the answer button and hides the answer preview.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Answer;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.db.model.User;
import com.melvidor.care.util.toolbox.CircleTransform;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.g;

public class QuestionCompactViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.answer_button)
    Button answerButton;
    @BindView(R.id.answer_layout)
    RelativeLayout answerLayout;
    @BindView(R.id.answers)
    FontTextView answers;
    private final View.OnClickListener mAnswerButtonClickListener;
    @BindView(R.id.author)
    FontTextView author;
    /**
     * Pixel size of the author photo, used for both dimensions of the requested thumbnail.
     */
    @BindDimen(R.dimen.authorPicSize)
    int authorPicSize;
    @BindView(R.id.author_bio)
    FontTextView authorBio;
    @BindView(R.id.author_pic)
    ImageView authorPic;
    @BindView(R.id.bio)
    FontTextView bio;
    @BindView(R.id.body)
    FontTextView body;
    @BindView(R.id.badge)
    ImageView mBadge;
    private Context mContext;
    @BindView(R.id.question_card)
    CardView mQuestionView;
    private final View.OnClickListener mQuestionClickListener;
    @BindView(R.id.title)
    FontTextView title;

    public QuestionCompactViewHolder(View itemView, Context context, View.OnClickListener questionClickListener, View.OnClickListener answerButtonClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.mContext = context;
        this.mAnswerButtonClickListener = answerButtonClickListener;
        this.mQuestionClickListener = questionClickListener;
    }

    /**
     * Precondition: when answers is non-empty, featuredAnswerIndex must be a valid index into it
     * or get throws, and the chosen answer's body must be non-null for the line-break replacement.
     */
    public void bindData(Question item) {
        this.mQuestionView.setOnClickListener(this.mQuestionClickListener);
        this.answerButton.setOnClickListener(this.mAnswerButtonClickListener);
        this.title.setText(item.title);
        // A null or empty bio becomes an empty string, so a recycled card shows no bio from its
        // former question.
        String bioText = TextUtils.isEmpty(item.authorBio) ? "" : item.authorBio;
        this.authorBio.setText(bioText);
        this.answers.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_no_answer, 0, 0, 0);
        if (!CommonUtil.isEmpty(item.answers)) {
            this.answerButton.setVisibility(View.GONE);
            // Count and plural word share the list size, e.g. 1 selects the singular and 3 the
            // plural form of numberOfAnswers.
            this.answers.setText(item.answers.size() + " " + this.mContext.getResources().getQuantityString(R.plurals.numberOfAnswers, item.answers.size()));
            this.answers.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_no_answer, 0, 0, 0);
        } else {
            this.answers.setText("Be first one to answer");
            this.answerButton.setVisibility(View.VISIBLE);
        }
        if (!CommonUtil.isEmpty(item.answers)) {
            final Answer mainAnswer = item.answers.get(item.featuredAnswerIndex);
            // A null entry hides the preview, while the answer button stays hidden from the step
            // above.
            if (mainAnswer != null) {
                User answerAuthor = mainAnswer.author;
                if (answerAuthor != null) {
                    // The badge shows only for an author with a non-empty badge value; a missing
                    // author or empty badge hides it, so a recycled card drops the old badge.
                    if (CommonUtil.isNotEmpty(answerAuthor.badge)) {
                        this.mBadge.setImageResource(answerAuthor.getBadge());
                        this.mBadge.setVisibility(View.VISIBLE);
                    } else {
                        this.mBadge.setVisibility(View.GONE);
                    }
                } else {
                    this.mBadge.setVisibility(View.GONE);
                }
                this.answerButton.setVisibility(View.GONE);
                this.answerLayout.setVisibility(View.VISIBLE);
                // Turn HTML line breaks into plain line separators
                String newLine = System.getProperty("line.separator");
                // Each of the three break spellings becomes the platform line separator, e.g.
                // "a<br/>b" shows a and b on two lines.
                this.body.setText(mainAnswer.body.replaceAll("(<br />|<br>|<br/>)", newLine));
                // An answer without an author shows the configured anonymous name, an empty bio
                // and the anonymous placeholder; Glide.clear cancels any pending photo load for
                // this recycled view so it cannot replace the placeholder.
                if (mainAnswer.author == null) {
                    this.author.setText(Config.getAnonymousUserName());
                    this.bio.setText("");
                    Glide.clear(this.authorPic);
                    this.authorPic.setImageDrawable(ContextCompat.getDrawable(this.mContext, User.getAnonymousPlaceholder()));
                } else {
                    this.author.setText(mainAnswer.author.name + ", ");
                    this.bio.setText(mainAnswer.author.bio);
                    // Authors without a thumbnail URL get their own placeholder; otherwise the
                    // thumbnail is requested at authorPicSize square with that placeholder and
                    // CircleTransform.
                    if (mainAnswer.author.photoThumbFile == null || !CommonUtil.isNotEmpty(mainAnswer.author.photoThumbFile.url)) {
                        Glide.clear(this.authorPic);
                        this.authorPic.setImageResource(mainAnswer.author.getPlaceholder());
                    } else {
                        g_2.b(this.mContext).a(CommonUtil.getThumborUri(mainAnswer.author.photoThumbFile.url, this.authorPicSize, this.authorPicSize)).a(mainAnswer.author.getPlaceholder()).a(new g[]{new CircleTransform(0.0f, 0, this.mContext)}).a(this.authorPic);
                    }
                }
            } else {
                this.answerLayout.setVisibility(View.GONE);
            }
        } else {
            this.answerLayout.setVisibility(View.GONE);
            this.answerButton.setVisibility(View.VISIBLE);
        }
    }
}

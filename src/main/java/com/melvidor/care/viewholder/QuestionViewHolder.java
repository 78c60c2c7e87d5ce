/*
 * Binds a Question into a full feed card: title, HTML body, attachment marker, author bio, follow
 * button, answer count, answer button, and a featured answer with its like button. Every listener
 * comes in through bindData and is reattached on each call, since the holder stores none of them.
 * Each bind inflates a fresh follow tooltip, which is added to the root layout only after a
 * first-time check and removed when tapped. Views are bound through
 * QuestionViewHolder_ViewBinding, which also fills the PromoViewHolder fields.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Answer;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.util.toolbox.AnswerView;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DateUtil;
import com.melvidor.care.util.toolbox.ShowcaseManager;
import com.melvidor.care.widget.FontTextView;

public class QuestionViewHolder extends PromoViewHolder {
  @BindView(R.id.question_card)
  CardView questionCard;

  @BindView(R.id.root)
  RelativeLayout rootLayout;

  @BindView(R.id.relative_time)
  FontTextView relativeTime;

  @BindView(R.id.author_bio)
  FontTextView authorBio;

  @BindView(R.id.title)
  FontTextView title;

  @BindView(R.id.answer_layout)
  RelativeLayout mAnswerLayout;

  @BindView(R.id.description)
  FontTextView description;

  @BindView(R.id.question_attachment)
  FontTextView questionAttachment;

  @BindView(R.id.answers)
  FontTextView answers;

  @BindView(R.id.follow)
  FontTextView follow;

  @BindView(R.id.answer_wrap)
  RelativeLayout answerButton;

  @BindView(R.id.answer_view)
  AnswerView mAnswerView;

  @BindView(R.id.like)
  FontTextView like;

  public QuestionViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void bindData(Question question, Context context, View.OnClickListener onCardClickListener,
                       View.OnClickListener onFollowClickListener, View.OnClickListener onAnswerClickListener,
                       View.OnClickListener onLikeClickListener, View.OnClickListener onAnswerViewClickListener) {

    // Follow tooltip, placed next to the follow button and dismissed on tap
    final View tooltipView = LayoutInflater.from(context).inflate(R.layout.layout_tooltip_follow, null);
    // The tooltip is pinned to the root's right edge with its bottom aligned to follow_wrap.
    // Margins are 10 dp on the right and 25 dp at the bottom, converted to pixels for this
    // context.
    final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.follow_wrap);
    params.setMargins(0, 0, CommonUtil.convertDpToPixel(10, context), CommonUtil.convertDpToPixel(25, context));

    tooltipView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The anonymous listener captures both tooltipView and rootLayout, so a tap detaches
        // exactly the tooltip inflated in this bind.
        rootLayout.removeView(tooltipView);
      }
    });

    questionCard.setOnClickListener(onCardClickListener);
    title.setText(question.title);
    if (TextUtils.isEmpty(question.body)) {
      description.setVisibility(View.GONE);
    } else {
      description.setVisibility(View.VISIBLE);
      description.setText(Html.fromHtml(question.body));
    }

    if (CommonUtil.isEmpty(question.answers)) {
      answerButton.setVisibility(View.VISIBLE);
    } else {
      answerButton.setVisibility(View.GONE);
    }

    // The attachment marker has three states. With a feature image it is VISIBLE, right-aligned
    // when there are no answers and left-aligned otherwise. Without one it is INVISIBLE, keeping
    // its space, when there are no answers, and GONE when there are. The params are cast to
    // LinearLayout.LayoutParams, so the marker's parent must be a LinearLayout.
    if (CommonUtil.isNotEmpty(question.featureImage)) {
      LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) questionAttachment.getLayoutParams();
      if (CommonUtil.isEmpty(question.answers)) {
        lp.gravity = Gravity.RIGHT;
      } else {
        lp.gravity = Gravity.LEFT;
      }

      questionAttachment.setLayoutParams(lp);
      questionAttachment.setVisibility(View.VISIBLE);
    }

    if (!CommonUtil.isNotEmpty(question.featureImage) && CommonUtil.isEmpty(question.answers)) {
      questionAttachment.setVisibility(View.INVISIBLE);
    }

    if (!CommonUtil.isNotEmpty(question.featureImage) && !CommonUtil.isEmpty(question.answers)) {
      questionAttachment.setVisibility(View.GONE);
    }

    // A null or empty bio becomes an empty string, which also clears text left on a recycled card.
    String authorAbout = TextUtils.isEmpty(question.authorBio) ? "" : question.authorBio;
    authorBio.setText(authorAbout);
    follow.setText(question.getFollowText());
    follow.setCompoundDrawablesWithIntrinsicBounds(question.getFollowDrawable(), 0, 0, 0);
    follow.setTextColor(ContextCompat.getColor(context, question.getFollowColor()));
    follow.setBackgroundResource(question.getFollowBackgroundNewsFeed());
    follow.setOnClickListener(onFollowClickListener);

    // The tooltip is added only when ShowcaseManager.visible is false and ensureFirstTime accepts
    // the key FOLLOW_TOOLTIP. Otherwise any view with id tooltip_layout under the root is removed,
    // so a recycled card drops an earlier tooltip.
    if (!ShowcaseManager.visible && CommonUtil.ensureFirstTime("FOLLOW_TOOLTIP")) {
      rootLayout.addView(tooltipView, params);
    } else if (rootLayout.findViewById(R.id.tooltip_layout) != null) {
      rootLayout.removeView(rootLayout.findViewById(R.id.tooltip_layout));
    }

    relativeTime.setText(DateUtil.getRelativeTimeSpanString(question.publishedAt));
    answers.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_no_answer, 0, 0, 0);
    // This text is chosen by answerCount, not by the answers list. 0 gives the empty subtext, and
    // 2 gives "2 " plus the quantity string for 2.
    if (question.answerCount == 0) {
      answers.setText(R.string.empty_answers_subtext);
    } else {
      answers.setText(question.answerCount + " " +
          context.getResources().getQuantityString(R.plurals.numberOfAnswers, question.answerCount));

    }

    answerButton.setOnClickListener(onAnswerClickListener);

    // A null entry at featuredAnswerIndex hides the block, as in the flat holder.
    if (!CommonUtil.isEmpty(question.answers) && question.answers.get(question.featuredAnswerIndex) != null) {
      mAnswerLayout.setVisibility(View.VISIBLE);
      Answer answer = question.answers.get(question.featuredAnswerIndex);
      mAnswerView.setAnswer(answer);
      like.setOnClickListener(onLikeClickListener);
      // Appending an empty string turns the int into text, for example 12 becomes "12".
      like.setText(answer.likesCount + "");
      like.setCompoundDrawablesWithIntrinsicBounds(answer.getLikeDrawable(), 0, 0, 0);
      like.setOnClickListener(onLikeClickListener);
    } else {
      mAnswerLayout.setVisibility(View.GONE);
    }

    // The answer view gets its listener even when the answer block is hidden.
    mAnswerView.setClickListener(onAnswerViewClickListener);
  }
}

/*
 * Fills a question row from a Question: title, an attachment marker, an author line, relative
 * publish time, an answer count and, when present, one featured answer. The constructor binds the
 * views through ButterKnife and puts the card click listener on the whole item view. It keeps the
 * profile listener to hand to the answer view later. The one- and two-argument bindData overloads
 * delegate to the three-argument one. They take any missing flag from the two public getDefault
 * methods, which a subclass can override.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Answer;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.util.toolbox.AnswerView;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DateUtil;
import com.melvidor.care.widget.FontTextView;

public class QuestionFlatViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.relative_time)
  FontTextView relativeTime;

  @BindView(R.id.author_action)
  FontTextView authorAction;

  @BindView(R.id.question_title)
  FontTextView questionTitle;

  @BindView(R.id.answer_view)
  AnswerView mAnswerView;

  @BindView(R.id.answers_count)
  FontTextView answersCount;

  @BindView(R.id.answer_layout)
  RelativeLayout answerLayout;

  @BindView(R.id.tip_card)
  CardView cardView;

  @BindView(R.id.question_attachment)
  FontTextView questionAttachment;

  private Context mContext;

  private final View.OnClickListener mOnProfileClickListener;

  public QuestionFlatViewHolder(View itemView, Context context, View.OnClickListener onCardClickListener,
                                View.OnClickListener onProfileClickListener) {

    super(itemView);
    ButterKnife.bind(this, itemView);
    mContext = context;
    itemView.setOnClickListener(onCardClickListener);
    mOnProfileClickListener = onProfileClickListener;
  }

  public void bindData(Question question) {
    // With the defaults the relative time is shown and the author line shows authorBio rather than
    // activityLabel.
    bindData(question, getDefaultRelativeTimeVisibility(), getDefaultUserProfileVisibility());
  }

  public void bindData(Question question, boolean isVisualRefreshEnabled) {
    bindData(question, isVisualRefreshEnabled, getDefaultUserProfileVisibility());
  }

  public void bindData(Question question, boolean isVisualRefreshEnabled, boolean isUserProfileVisisble) {
    questionTitle.setText(question.title);
    if (CommonUtil.isNotEmpty(question.featureImage)) {
      questionAttachment.setVisibility(View.VISIBLE);
    } else {
      questionAttachment.setVisibility(View.GONE);
    }

    authorAction.setText(isUserProfileVisisble ? question.activityLabel : question.authorBio);

    relativeTime.setVisibility(isVisualRefreshEnabled ? View.VISIBLE : View.GONE);
    // The text is set even when the view is GONE, so it is current if a later bind shows it.
    relativeTime.setText(DateUtil.getRelativeTimeSpanString(question.publishedAt));

    answersCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_no_answer, 0, 0, 0);
    // The branch depends on whether the answers list is empty, but the number shown is
    // answerCount. For answerCount 3 the text is "3 " followed by the quantity string for 3.
    if (!CommonUtil.isEmpty(question.answers)) {
      answersCount.setText(question.answerCount + " " +
          mContext.getResources().getQuantityString(R.plurals.numberOfAnswers, question.answerCount));
      answersCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_no_answer, 0, 0, 0);

    } else {
      answersCount.setText(mContext.getResources().getString(R.string.empty_answers_text));
    }

    // The answer block appears only for a non-empty list on a question whose isAskedQuestion is
    // false. Every other case hides it, which also hides a block left visible on a recycled row.
    if (!CommonUtil.isEmpty(question.answers) && !question.isAskedQuestion) {
      answerLayout.setVisibility(View.VISIBLE);
      mAnswerView.setClickListener(mOnProfileClickListener);
      // featuredAnswerIndex is used as a list index without a range check, and a null entry at
      // that index hides the block that was just made visible.
      Answer answer = question.answers.get(question.featuredAnswerIndex);
      if (answer != null) {
        mAnswerView.setAnswer(answer);
      } else {
        answerLayout.setVisibility(View.GONE);
      }
    } else {
      answerLayout.setVisibility(View.GONE);
    }
  }

  public boolean getDefaultRelativeTimeVisibility() {
    return true;
  }

  public boolean getDefaultUserProfileVisibility() {
    return false;
  }
}

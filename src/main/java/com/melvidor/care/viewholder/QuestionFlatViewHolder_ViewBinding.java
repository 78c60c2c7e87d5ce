/*
 * Binder that ButterKnife locates by name for QuestionFlatViewHolder. Its constructor looks up
 * each bound view by id in the source view and stores it in the holder's package-private fields.
 * unbind sets those fields back to null. It holds the holder from the ButterKnife.bind call until
 * unbind.
 */
package com.melvidor.care.viewholder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.util.toolbox.AnswerView;
import com.melvidor.care.widget.FontTextView;

public class QuestionFlatViewHolder_ViewBinding implements Unbinder {
  private QuestionFlatViewHolder target;

  public QuestionFlatViewHolder_ViewBinding(QuestionFlatViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.tip_card, "field 'cardView'", CardView.class);
    target.relativeTime = Utils.findRequiredViewAsType(source, R.id.relative_time, "field 'relativeTime'", FontTextView.class);
    target.authorAction = Utils.findRequiredViewAsType(source, R.id.author_action, "field 'authorAction'", FontTextView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitle'", FontTextView.class);
    target.mAnswerView = Utils.findRequiredViewAsType(source, R.id.answer_view, "field 'mAnswerView'", AnswerView.class);
    target.answersCount = Utils.findRequiredViewAsType(source, R.id.answers_count, "field 'answersCount'", FontTextView.class);
    target.answerLayout = Utils.findRequiredViewAsType(source, R.id.answer_layout, "field 'answerLayout'", RelativeLayout.class);
    target.questionAttachment = Utils.findRequiredViewAsType(source, R.id.question_attachment, "field 'questionAttachment'", FontTextView.class);
  }

  @Override
  public void unbind() {
    QuestionFlatViewHolder target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.relativeTime = null;
    target.authorAction = null;
    target.questionTitle = null;
    target.mAnswerView = null;
    target.answersCount = null;
    target.answerLayout = null;
    target.questionAttachment = null;
  }
}

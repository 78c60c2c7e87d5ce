/*
 * Binder for QuestionViewHolder, layered on PromoViewHolder_ViewBinding. The constructor lets the
 * parent binder fill the inherited fields first, then looks up each of this holder's views by id
 * and stores it in the matching field. unbind clears these fields and then hands over to the
 * parent so it clears the inherited ones. A missing id or a view of the wrong type makes the
 * constructor throw.
 */
package com.melvidor.care.viewholder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.util.toolbox.AnswerView;
import com.melvidor.care.widget.FontTextView;

public class QuestionViewHolder_ViewBinding extends PromoViewHolder_ViewBinding {
  private QuestionViewHolder target;

  public QuestionViewHolder_ViewBinding(QuestionViewHolder target, View source) {
    // The parent binding runs before this.target is set, so the inherited fields are in place
    // before any of this class's lookups.
    super(target, source);

    this.target = target;

    target.questionCard = Utils.findRequiredViewAsType(source, R.id.question_card, "field 'questionCard'", CardView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootLayout'", RelativeLayout.class);
    target.relativeTime = Utils.findRequiredViewAsType(source, R.id.relative_time, "field 'relativeTime'", FontTextView.class);
    target.authorBio = Utils.findRequiredViewAsType(source, R.id.author_bio, "field 'authorBio'", FontTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", FontTextView.class);
    target.mAnswerLayout = Utils.findRequiredViewAsType(source, R.id.answer_layout, "field 'mAnswerLayout'", RelativeLayout.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", FontTextView.class);
    target.questionAttachment = Utils.findRequiredViewAsType(source, R.id.question_attachment, "field 'questionAttachment'", FontTextView.class);
    target.answers = Utils.findRequiredViewAsType(source, R.id.answers, "field 'answers'", FontTextView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", FontTextView.class);
    target.answerButton = Utils.findRequiredViewAsType(source, R.id.answer_wrap, "field 'answerButton'", RelativeLayout.class);
    target.mAnswerView = Utils.findRequiredViewAsType(source, R.id.answer_view, "field 'mAnswerView'", AnswerView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", FontTextView.class);
  }

  @Override
  public void unbind() {
    QuestionViewHolder target = this.target;
    // A second unbind throws here before reaching the parent, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.questionCard = null;
    target.rootLayout = null;
    target.relativeTime = null;
    target.authorBio = null;
    target.title = null;
    target.mAnswerLayout = null;
    target.description = null;
    target.questionAttachment = null;
    target.answers = null;
    target.follow = null;
    target.answerButton = null;
    target.mAnswerView = null;
    target.like = null;

    // Calling the parent last lets it clear the inherited fields; without this call they would
    // stay set.
    super.unbind();
  }
}

/*
 * Binds the eleven view fields of QuestionCompactViewHolder by resource id, reads authorPicSize
 * from resources, and clears the view fields on unbind. Each lookup fails the constructor when its
 * view is missing or of another type. unbind sets target to null first, so a second call throws.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class QuestionCompactViewHolder_ViewBinding implements Unbinder {
  private QuestionCompactViewHolder target;

  public QuestionCompactViewHolder_ViewBinding(QuestionCompactViewHolder target, View source) {
    this.target = target;

    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.question_card, "field 'mQuestionView'", CardView.class);
    target.authorBio = Utils.findRequiredViewAsType(source, R.id.author_bio, "field 'authorBio'", FontTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", FontTextView.class);
    target.answers = Utils.findRequiredViewAsType(source, R.id.answers, "field 'answers'", FontTextView.class);
    target.authorPic = Utils.findRequiredViewAsType(source, R.id.author_pic, "field 'authorPic'", ImageView.class);
    target.mBadge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'mBadge'", ImageView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", FontTextView.class);
    target.bio = Utils.findRequiredViewAsType(source, R.id.bio, "field 'bio'", FontTextView.class);
    target.answerLayout = Utils.findRequiredViewAsType(source, R.id.answer_layout, "field 'answerLayout'", RelativeLayout.class);
    target.answerButton = Utils.findRequiredViewAsType(source, R.id.answer_button, "field 'answerButton'", Button.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", FontTextView.class);
    // authorPicSize is read as a pixel size from the dimension resource through the row view's
    // context, so it follows that view's display metrics.
    Context context = source.getContext();
    target.authorPicSize = context.getResources().getDimensionPixelSize(R.dimen.authorPicSize);
  }

  @Override
  public void unbind() {
    QuestionCompactViewHolder target = this.target;
    // authorPicSize is a primitive and keeps its value after unbind; only the view references are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuestionView = null;
    target.authorBio = null;
    target.title = null;
    target.answers = null;
    target.authorPic = null;
    target.mBadge = null;
    target.author = null;
    target.bio = null;
    target.answerLayout = null;
    target.answerButton = null;
    target.body = null;
  }
}

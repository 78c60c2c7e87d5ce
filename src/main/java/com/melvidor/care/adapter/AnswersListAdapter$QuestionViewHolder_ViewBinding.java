/*
 * Fills the question header holder's eight text, image and action views from its inflated row, and
 * reads the question image height in pixels from a dimension resource. Construction fails if any
 * id is absent or its view has another type. Unbind clears only the view fields and may run once.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;

public class AnswersListAdapter$QuestionViewHolder_ViewBinding implements Unbinder {
  private AnswersListAdapter.QuestionViewHolder target;

  public AnswersListAdapter$QuestionViewHolder_ViewBinding(AnswersListAdapter.QuestionViewHolder target,
      View source) {
    this.target = target;

    target.relativeTime = Utils.findRequiredViewAsType(source, R.id.relative_time, "field 'relativeTime'", TextView.class);
    target.authorBio = Utils.findRequiredViewAsType(source, R.id.author_bio, "field 'authorBio'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.questionImage = Utils.findRequiredViewAsType(source, R.id.question_image, "field 'questionImage'", ImageView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", TextView.class);
    target.answers = Utils.findRequiredViewAsType(source, R.id.answers, "field 'answers'", TextView.class);
    target.follows = Utils.findRequiredViewAsType(source, R.id.follows, "field 'follows'", TextView.class);

    // The height is resolved through the row's context. The holder later uses it as the requested
    // image height.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.questionImageHeight = res.getDimensionPixelSize(R.dimen.question_image_height);
  }

  @Override
  public void unbind() {
    AnswersListAdapter.QuestionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeTime = null;
    target.authorBio = null;
    target.title = null;
    target.text = null;
    target.questionImage = null;
    target.edit = null;
    target.answers = null;
    target.follows = null;
  }
}

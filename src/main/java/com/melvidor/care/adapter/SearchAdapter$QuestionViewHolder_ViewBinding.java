/*
 * Wires the eight views of a question search row into the matching fields of its view holder, and
 * drops them on unbind. Each lookup is by resource id on the row view and needs the view to exist
 * with the stated type; the field-name string goes into the error raised when it does not. unbind
 * clears its holder reference first, so a second call throws.
 */
package com.melvidor.care.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class SearchAdapter$QuestionViewHolder_ViewBinding implements Unbinder {
    private SearchAdapter.QuestionViewHolder target;

    public SearchAdapter$QuestionViewHolder_ViewBinding(SearchAdapter.QuestionViewHolder target, View source) {
        this.target = target;

        // Each field is set on its own from the same source view, so the lookups do not depend on
        // one another's order.
        target.authorBio = Utils.findRequiredViewAsType(source, R.id.author_bio, "field 'authorBio'", FontTextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", FontTextView.class);
        target.answers = Utils.findRequiredViewAsType(source, R.id.answers, "field 'answers'", FontTextView.class);
        target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", FontTextView.class);
        target.answerLayout = Utils.findRequiredViewAsType(source, R.id.answer_layout, "field 'answerLayout'", RelativeLayout.class);
        target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", FontTextView.class);
        target.questionAttachment = Utils.findRequiredViewAsType(source, R.id.question_attachment, "field 'questionAttachment'", FontTextView.class);
        target.answerAttachment = Utils.findRequiredViewAsType(source, R.id.answer_attachment, "field 'answerAttachment'", FontTextView.class);
    }

    @Override
    public void unbind() {
        SearchAdapter.QuestionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so that a repeated unbind fails at the check above.
        this.target = null;

        target.authorBio = null;
        target.title = null;
        target.answers = null;
        target.author = null;
        target.answerLayout = null;
        target.body = null;
        target.questionAttachment = null;
        target.answerAttachment = null;
    }
}

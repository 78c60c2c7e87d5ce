/*
 * Binds the suggestion row's text view and its two bottom views onto the view holder, and clears
 * them on unbind. The text view is looked up with its type; the two bottom views are fetched as
 * plain Views to match their fields. The target is cleared first, so a second unbind throws.
 */
package com.melvidor.care.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class SearchSuggestionsAdapter$SearchSuggestionViewHolder_ViewBinding implements Unbinder {
    private SearchSuggestionsAdapter.SearchSuggestionViewHolder target;

    public SearchSuggestionsAdapter$SearchSuggestionViewHolder_ViewBinding(SearchSuggestionsAdapter.SearchSuggestionViewHolder target, View source) {
        this.target = target;

        target.suggestionText = Utils.findRequiredViewAsType(source, R.id.suggestion_text, "field 'suggestionText'", FontTextView.class);
        target.bottomSpace = Utils.findRequiredView(source, R.id.bottom_space, "field 'bottomSpace'");
        target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    }

    @Override
    public void unbind() {
        SearchSuggestionsAdapter.SearchSuggestionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.suggestionText = null;
        target.bottomSpace = null;
        target.bottomLine = null;
    }
}

/*
 * Lists search suggestions as text rows of one view type, one row per post. setData replaces the
 * list and redraws every row. Each row shows the post's trimmed title, and only the last row shows
 * the bottom spacer and line.
 */
package com.melvidor.care.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.widget.FontTextView;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so getItemCount works before setData; setData then stores the caller's list as
     * is.
     */
    private List<Post> mQuestionList = new ArrayList<>();
    private final View.OnClickListener mOnSuggestionItemClick;

    public SearchSuggestionsAdapter(final View.OnClickListener onSuggestionItemClick) {
        mOnSuggestionItemClick = onSuggestionItemClick;
    }

    public void setData(List<Post> data) {
        mQuestionList = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_question_search_suggestion_item, parent, false);

        // A null listener leaves the rows without a click handler; a listener set here stays with
        // the view across reuse.
        if (mOnSuggestionItemClick != null) {
            view.setOnClickListener(mOnSuggestionItemClick);
        }

        return new SearchSuggestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SearchSuggestionViewHolder) holder).bindData(mQuestionList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return CommonUtil.isEmpty(mQuestionList) ? 0 : mQuestionList.size();
    }

    class SearchSuggestionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.suggestion_text)
        FontTextView suggestionText;

        @BindView(R.id.bottom_space)
        View bottomSpace;

        @BindView(R.id.bottom_line)
        View bottomLine;

        SearchSuggestionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(Post questions, int position) {
            // An empty title clears the previous text of a reused row.
            if (CommonUtil.isNotEmpty(questions.title)) {
                suggestionText.setText(questions.title.trim());
            } else {
                suggestionText.setText("");
            }
            // getItemCount is the enclosing adapter's, reachable because the holder is an inner
            // class; with 5 items only position 4 shows the spacer and the line.
            bottomSpace.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);

            bottomLine.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);
        }
    }
}

package com.melvidor.care.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.viewholder.QuestionFlatViewHolder;

import java.util.List;

/**
 * Lists the questions the user asked with the compact question layout. The list is kept by
 * reference, so row positions index the caller's list.
 */
public class MyQuestionsListAdapter extends RecyclerView.Adapter<QuestionFlatViewHolder> {

    private final Context mContext;
    private final View.OnClickListener mOnItemClickListener;
    private final List<Question> mQuestions;

    public MyQuestionsListAdapter(Context context, List<Question> questions,
                                  View.OnClickListener onItemClickListener) {
        mContext = context;
        mQuestions = questions;
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public QuestionFlatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_question_compact_item, parent, false);
        // The featured answer's author is not clickable here.
        return new QuestionFlatViewHolder(itemView, mContext, mOnItemClickListener, null);
    }

    @Override
    public void onBindViewHolder(QuestionFlatViewHolder holder, int position) {
        holder.bindData(mQuestions.get(position));
    }

    @Override
    public int getItemCount() {
        return mQuestions == null ? 0 : mQuestions.size();
    }
}

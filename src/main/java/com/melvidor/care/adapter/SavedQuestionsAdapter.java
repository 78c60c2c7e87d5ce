/*
 * Lists saved questions as flat rows of one view type, each built from the same layout with the
 * item and profile click listeners. The constructor and setSavedQuestions both copy the given
 * list, so the adapter's contents change only through those two calls.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.viewholder.QuestionFlatViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SavedQuestionsAdapter extends RecyclerView.Adapter<QuestionFlatViewHolder> {

    private final Context mContext;
    private final View.OnClickListener mOnItemClickListener;
    private final View.OnClickListener mOnProfileClickListener;
    /**
     * Private copy of the posts; every element is cast to Question when bound, so the list must
     * hold only questions.
     */
    private ArrayList<Post> mSavedQuestions;

    public SavedQuestionsAdapter(Context context, List<Post> savedQuestions,
                                 View.OnClickListener onItemClickListener,
                                 View.OnClickListener onProfileClickListener) {
        mContext = context;
        mOnItemClickListener = onItemClickListener;
        mOnProfileClickListener = onProfileClickListener;
        mSavedQuestions = new ArrayList<>(savedQuestions);
    }


    @Override
    public QuestionFlatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_question_compact_item, parent, false);
        return new QuestionFlatViewHolder(itemView, mContext, mOnItemClickListener,
                mOnProfileClickListener);
    }

    @Override
    public void onBindViewHolder(QuestionFlatViewHolder holder, int position) {
        holder.bindData((Question) mSavedQuestions.get(position), false);
    }

    @Override
    public int getItemCount() {
        return mSavedQuestions.size();
    }

    public void setSavedQuestions(List<Post> savedQuestions) {
        // Copies the list, so later edits by the caller do not reach the adapter.
        mSavedQuestions = new ArrayList<>(savedQuestions);
    }
}

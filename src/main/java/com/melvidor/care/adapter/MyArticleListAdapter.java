/*
 * Shows a list of articles, leaving the binding and the click handling to MyArticleFlatViewHolder.
 * The adapter starts with an empty list, so it shows no rows until setData hands it one.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.viewholder.MyArticleFlatViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's own articles with their status, one MyArticleFlatViewHolder per row.
 */
public class MyArticleListAdapter extends RecyclerView.Adapter<MyArticleFlatViewHolder> {

    private final Context mContext;
    private final View.OnClickListener mOnClickListener;
    /**
     * Not final because setData replaces it.
     */
    private List<Article> mArticleList;

    public MyArticleListAdapter(Context context, View.OnClickListener onClickListener) {
        mContext = context;
        mArticleList = new ArrayList<>();
        mOnClickListener = onClickListener;
    }

    @Override
    public MyArticleFlatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_my_article_item,
                parent, false);
        return new MyArticleFlatViewHolder(itemView, mContext, mOnClickListener);
    }

    @Override
    public void onBindViewHolder(MyArticleFlatViewHolder holder, int position) {
        Article article = mArticleList.get(position);
        // A null entry is skipped, so its row keeps whatever it showed last.
        if (article != null) {
            holder.bindData(article);
        }
    }

    @Override
    public int getItemCount() {
        return mArticleList == null ? 0 : mArticleList.size();
    }

    /**
     * Kept by reference, so row positions index the caller's list.
     */
    public void setData(List<Article> articles) {
        mArticleList = articles;
        // The whole list may have changed, so every row is redrawn.
        notifyDataSetChanged();
    }
}

/*
 * Shows one article as a compact list row with a title and a feature image. The constructor binds
 * the views and attaches one click listener to the whole row. bindData then fills the row each
 * time it is reused for an article. Empty fields hide or clear their views, so a recycled row
 * shows nothing left over from the previous article.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.bumptech.glide.g_2;

public class ArticleCompactViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.article_image) ImageView article_image;
    @BindView(R.id.article_title) TextView title;

    @BindDimen(R.dimen.authorPicSize) int authorPicSize;

    private Context mContext;
    private final View.OnClickListener mArticleClickListener;

    public ArticleCompactViewHolder(View itemView, Context context,
            View.OnClickListener articleClickListener) {
        super(itemView);
        // Binding must happen before any field is used, because bindData reads title and
        // article_image directly.
        ButterKnife.bind(this, itemView);

        this.mContext = context;
        this.mArticleClickListener = articleClickListener;
        // The listener is attached once per holder, not per bind, so the same listener serves
        // every article this row later shows.
        itemView.setOnClickListener(mArticleClickListener);
    }

    public void bindData(final Article article) {

        // An empty title hides the view, so a reused row does not keep the previous article's
        // text.
        if (CommonUtil.isNotEmpty(article.title)) {
            title.setText(article.title);
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }

        if (CommonUtil.isNotEmpty(article.featureImage)) {
            g_2.b(mContext).a(article.featureImage).b().a().a(article_image);
        } else {
            // With no feature image, the drawable is cleared so the previous article's picture
            // does not stay in a recycled row.
            article_image.setImageDrawable(null);
        }
    }
}

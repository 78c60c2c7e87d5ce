/*
 * Fills a flat article row with a thumbnail, title, plain-text summary, like and bookmark
 * controls, and a likes count. The constructor binds the views and attaches the row, like and
 * bookmark listeners once. bindData is then called for each article the row displays. It uses
 * drawables and labels from the Article itself, and always replaces the thumbnail, loading a
 * placeholder when there is no image.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.g_2;

public class ArticleFlatViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.thumbpic) ImageView mThumbpic;
    @BindView(R.id.bookmark) FontTextView mBookmark;
    @BindView(R.id.title_article) TextView mTitle;
    @BindView(R.id.summary_article) TextView mBody;
    @BindView(R.id.like) FontTextView mLike;
    @BindView(R.id.likes_count) FontTextView mLikesCount;
    /**
     * Kept from the constructor so bindData can convert dp to pixels and start image loads.
     */
    Context mContext;

    public ArticleFlatViewHolder(View itemView, final Context context,
            View.OnClickListener itemListener,
            View.OnClickListener likeClickListener,
            View.OnClickListener bookmarkClickListener) {
        super(itemView);
        // The views must be bound before the listeners below are attached to mLike and mBookmark.
        ButterKnife.bind(this, itemView);

        mContext = context;
        itemView.setOnClickListener(itemListener);
        mLike.setOnClickListener(likeClickListener);
        mBookmark.setOnClickListener(bookmarkClickListener);
    }

    public void bindData(Article article) {
        mTitle.setText(article.title);

        // The HTML body is parsed and then reduced to plain text with toString. trim removes
        // leading and trailing whitespace, such as newlines left by block tags.
        Spanned spanned = Html.fromHtml(article.body);
        mBody.setText(spanned.toString().trim());

        mLike.setCompoundDrawablesWithIntrinsicBounds(article.getLikeDrawable(), 0, 0, 0);
        mBookmark.setCompoundDrawablesWithIntrinsicBounds(article.getBookmarkDrawable(), 0, 0, 0);

        // The label is built without plural handling: likesCount 1 gives "1 Likes" and 3 gives "3
        // Likes".
        mLikesCount.setText(article.likesCount + " Likes");
        mLike.setText(article.getLikeText());
        mBookmark.setText(article.getSaveText());

        if (CommonUtil.isNotEmpty(article.thumbImage)) {
            // The thumbnail is requested at 120 by 100 dp, converted to pixels for this screen, so
            // the image URI asks for the size the view shows.
            int width = CommonUtil.convertDpToPixel(120, mContext);
            int height = CommonUtil.convertDpToPixel(100, mContext);
            String url = CommonUtil.getThumborUri(article.thumbImage, width, height);
            g_2.b(mContext).a(url).a(mThumbpic);
        } else {
            // Loading the placeholder through the same g_2 chain replaces any earlier thumbnail in
            // a reused row.
            g_2.b(mContext)
                    .a(Integer.valueOf(R.drawable.img_recommended_article_placeholder))
                    .a(mThumbpic);
        }
    }
}

/*
 * Shows an article as a fixed-height card in a collection, with its width scaled to the feature
 * image's aspect ratio. The constructor binds views and sizes and wires item, like and bookmark
 * listeners once; bindData fills title, image, scrim, like and bookmark icons and counts from an
 * Article.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.ScrimUtil;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.g_2;

public class ArticleCollectionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    ImageView article_image;
    @BindView(R.id.card_view)
    CardView mArticleCard;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.like)
    FontTextView like;
    @BindView(R.id.bookmark)
    FontTextView bookmark;

    @BindDimen(R.dimen.authorPicSize)
    int authorPicSize;

    /**
     * Fixed card image height in pixels; the card width is derived from it.
     */
    @BindDimen(R.dimen.card_article_collection_item_height)
    int mArticleImageHeight;

    @BindView(R.id.scrim_view)
    View mScrimView;

    @BindView(R.id.likes_views_count)
    FontTextView likesViewsCount;

    Context mContext;

    /**
     * Listeners are attached once, so they serve each article this holder shows later.
     */
    public ArticleCollectionViewHolder(View itemView, Context context, View.OnClickListener onClickListener, View.OnClickListener likeListener, View.OnClickListener bookmarkListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = context;
        itemView.setOnClickListener(onClickListener);
        like.setOnClickListener(likeListener);
        bookmark.setOnClickListener(bookmarkListener);
    }

    /**
     * @param article contains data to be populated
     */
    public void bindData(Article article) {
        // Both branches set visibility, so a recycled card does not keep an old title.
        if (CommonUtil.isNotEmpty(article.title)) {
            title.setVisibility(View.VISIBLE);
            title.setText(article.title);
        } else {
            title.setVisibility(View.GONE);
        }
        // Width = featureImageWidth / featureImageHeight × mArticleImageHeight, so an 800 by 400
        // image with a 200-pixel height gives 2.0 × 200 = 400; a zero or negative image height
        // falls back to mArticleImageHeight.
        int articleImageWidth = article.featureImageHeight > 0 ? (int) (((float) article.featureImageWidth / article.featureImageHeight) * mArticleImageHeight) : mArticleImageHeight;
        // The card itself takes this width through its layout params.
        mArticleCard.getLayoutParams().width = articleImageWidth;
        if (CommonUtil.isNotEmpty(article.featureImage)) {
            g_2.b(mContext).a(article.featureImage).b().a().a(article_image);
        } else {
            // Without a feature image the old drawable is cleared rather than left over from a
            // recycled row.
            article_image.setImageDrawable(null);
        }
        mScrimView.setBackground(ScrimUtil.makeCubicGradientScrimDrawable(
                0xaa000000, 8, Gravity.BOTTOM));
        // The scrim follows the title check and appears only with a title.
        if (CommonUtil.isNotEmpty(article.title)) {
            title.setText(article.title);
            mScrimView.setVisibility(View.VISIBLE);
        } else {
            mScrimView.setVisibility(View.GONE);
        }

        // Icons are taken from getLikeDrawable and getBookmarkDrawable on the article.
        like.setCompoundDrawablesWithIntrinsicBounds(article.getLikeDrawable(), 0, 0, 0);
        bookmark.setCompoundDrawablesWithIntrinsicBounds(article.getBookmarkDrawable(), 0, 0, 0);

        String likesText = mContext.getResources().getQuantityString(R.plurals.numberOfLikes, article.likesCount);
        String viewText = mContext.getResources().getQuantityString(R.plurals.numberOfViews, article.totalViews);
        likesViewsCount.setText(Integer.toString(article.likesCount) + " " + likesText + " " + "\u2022" + " " + CommonUtil.getRoundedMetricFormat(article.totalViews) + " " + viewText);
    }
}

/*
 * Renders a full-width article card as a PromoViewHolder subclass. The card has a feature image
 * behind a bottom scrim, a title, a reading time, a combined likes-and-views line, and like and
 * bookmark controls. Unlike the flat holders, every click listener is attached again inside
 * bindData, so callers pass them in on each bind. The feature image URL is percent-encoded, and a
 * CareThumbor builder turns it into a WEBP request sized to the window width and
 * articleImageHeight.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.util.CareThumbor;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.ScrimUtil;
import com.melvidor.care.widget.FontTextView;
import com.b.a.a_2;
import com.bumptech.glide.g_2;
import com.d.a.b_2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ArticleViewHolder extends PromoViewHolder {

    @BindView(R.id.article_card) CardView articleCard;
    @BindView(R.id.article_image) ImageView image;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.text) FontTextView text;
    @BindView(R.id.length) FontTextView length;
    @BindView(R.id.like) FontTextView like;
    @BindView(R.id.likes_views_count) FontTextView likesViewsCount;
    @BindView(R.id.share) FontTextView share;
    @BindView(R.id.scrim_view) View mScrimView;
    @BindView(R.id.bookmark) FontTextView bookmark;

    @BindDimen(R.dimen.authorPicSize) int authorPicSize;
    /**
     * Pixel height used as the requested image height in bindData, so the loaded image matches the
     * card's image area.
     */
    @BindDimen(R.dimen.newsfeed_article_image_height) int articleImageHeight;

    public ArticleViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    @SuppressWarnings("ConstantConditions")
    public void bindData(final Article article, final Context context,
            View.OnClickListener articleClickListener,
            View.OnClickListener likeClickListener,
            View.OnClickListener bookmarkClickListener) {

        // Listeners are set on every bind, so a reused card always routes clicks with the current
        // caller's listeners.
        articleCard.setOnClickListener(articleClickListener);

        // The scrim drawable is rebuilt on every bind. 0xaa000000 is black with alpha 0xaa in
        // ARGB, fading toward the bottom gravity.
        mScrimView.setBackground(ScrimUtil.makeCubicGradientScrimDrawable(0xaa000000, 8, Gravity.BOTTOM));
        // The scrim appears only when there is a title, and title text is cleared otherwise so a
        // recycled card shows nothing stale.
        if (CommonUtil.isNotEmpty(article.title)) {
            title.setText(article.title);
            mScrimView.setVisibility(View.VISIBLE);
        } else {
            title.setText(null);
            mScrimView.setVisibility(View.GONE);
        }

        length.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_query_builder_white, 0, 0, 0);
        bookmark.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_bookmark_pink_18dp, 0, 0, 0);

        // getQuantityString picks the plural form for each count, so the word matches the number
        // used in countMessage.
        String likeString = context.getResources().getQuantityString(R.plurals.numberOfLikes, article.likesCount);
        String viewString = context.getResources().getQuantityString(R.plurals.numberOfViews, article.totalViews);

        String countMessage = Integer.toString(article.likesCount) + " " + likeString + " \u2022 "
                + CommonUtil.getRoundedMetricFormat(article.totalViews) + " " + viewString;
        likesViewsCount.setText(countMessage);

        like.setText(article.getLikeText());
        bookmark.setText(article.getSaveText());
        like.setCompoundDrawablesWithIntrinsicBounds(article.getLikeDrawable(), 0, 0, 0);
        like.setOnClickListener(likeClickListener);
        bookmark.setCompoundDrawablesWithIntrinsicBounds(article.getBookmarkDrawable(), 0, 0, 0);
        bookmark.setOnClickListener(bookmarkClickListener);

        length.setText(article.getReadingTime());

        if (CommonUtil.isNotEmpty(article.featureImage)) {
            String url = "";
            try {
                // The feature image URL is percent-encoded as UTF-8 before it goes into the
                // CareThumbor builder. The request is then given the WEBP format and a size of
                // window width by articleImageHeight, and b() yields the final URL.
                url = CareThumbor.getInstance()
                        .a(URLEncoder.encode(article.featureImage, "UTF-8"))
                        .a(b_2.a(b_2.c_2.WEBP))
                        .a(CommonUtil.getWindowWidth(context), articleImageHeight)
                        .b();
            } catch (UnsupportedEncodingException e) {
                // On an encoding failure the exception goes to a_2.e().c.a, and url keeps its
                // initial empty value for the load below.
                a_2.e().c.a(e);
            }
            g_2
                    .b(context)
                    .a(url)
                    .a(image);
        } else {
            // With no feature image the old drawable is removed, so a reused card does not show
            // another article's picture.
            image.setImageDrawable(null);
        }

    }
}

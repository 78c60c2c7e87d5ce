/*
 * Extends the PromoViewHolder bindings with the ten views and two dimensions specific to
 * ArticleViewHolder. The constructor lets the parent binding run first, then looks up this
 * holder's views by id and reads the pixel dimensions. unbind clears these fields, then hands off
 * to the parent so its own bindings are cleared as well.
 */
package com.melvidor.care.viewholder;

import android.content.res.Resources;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class ArticleViewHolder_ViewBinding extends PromoViewHolder_ViewBinding {
    private ArticleViewHolder target;

    public ArticleViewHolder_ViewBinding(ArticleViewHolder target, View source) {
        // The parent binding must run first so the inherited fields are set before this class
        // fills in its own.
        super(target, source);
        this.target = target;

        target.articleCard = Utils.findRequiredViewAsType(source, R.id.article_card, "field 'articleCard'", CardView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.article_image, "field 'image'", ImageView.class);
        // Here the title is bound from R.id.title, while the compact and collection holders use
        // R.id.article_title. The layouts for the different holders therefore use different ids.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", FontTextView.class);
        target.length = Utils.findRequiredViewAsType(source, R.id.length, "field 'length'", FontTextView.class);
        target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", FontTextView.class);
        target.likesViewsCount = Utils.findRequiredViewAsType(source, R.id.likes_views_count, "field 'likesViewsCount'", FontTextView.class);
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", FontTextView.class);
        target.mScrimView = Utils.findRequiredView(source, R.id.scrim_view, "field 'mScrimView'");
        target.bookmark = Utils.findRequiredViewAsType(source, R.id.bookmark, "field 'bookmark'", FontTextView.class);

        // Both dimensions come back as pixel sizes for the current density.
        Resources res = source.getContext().getResources();
        target.authorPicSize = res.getDimensionPixelSize(R.dimen.authorPicSize);
        target.articleImageHeight = res.getDimensionPixelSize(R.dimen.newsfeed_article_image_height);
    }

    @Override
    public void unbind() {
        ArticleViewHolder target = this.target;
        // This class keeps its own target, separate from the parent's, so a repeated unbind fails
        // here before the parent is reached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.articleCard = null;
        target.image = null;
        target.title = null;
        target.text = null;
        target.length = null;
        target.like = null;
        target.likesViewsCount = null;
        target.share = null;
        target.mScrimView = null;
        target.bookmark = null;

        // The parent's unbind runs last and clears the inherited fields, after this class's fields
        // are already null.
        super.unbind();
    }
}

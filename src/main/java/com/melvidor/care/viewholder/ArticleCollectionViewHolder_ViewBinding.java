/*
 * Wires an ArticleCollectionViewHolder to the views inside its item layout and later detaches
 * them. The constructor finds each required child view by id in the source view and stores it in
 * the holder's fields. It also reads two dimensions as pixel sizes. unbind clears the view fields
 * and can run only once, because it nulls its own target first.
 */
package com.melvidor.care.viewholder;

import android.content.res.Resources;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class ArticleCollectionViewHolder_ViewBinding implements Unbinder {
    private ArticleCollectionViewHolder target;

    public ArticleCollectionViewHolder_ViewBinding(ArticleCollectionViewHolder target, View source) {
        this.target = target;

        // Each lookup is strict: Utils.findRequiredViewAsType fails if the id is missing or the
        // view is not of the given class. The quoted text names the field in that failure message.
        target.mArticleCard = Utils.findRequiredViewAsType(source, R.id.article_card, "field 'mArticleCard'", CardView.class);
        target.article_image = Utils.findRequiredViewAsType(source, R.id.article_image, "field 'article_image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'title'", TextView.class);
        // The scrim is stored as a plain View, so only findRequiredView is used and no type check
        // is made.
        target.mScrimView = Utils.findRequiredView(source, R.id.scrim_view, "field 'mScrimView'");
        target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", FontTextView.class);
        target.bookmark = Utils.findRequiredViewAsType(source, R.id.bookmark, "field 'bookmark'", FontTextView.class);
        target.likesViewsCount = Utils.findRequiredViewAsType(source, R.id.likes_views_count, "field 'likesViewsCount'", FontTextView.class);

        // Dimensions are read through the source view's context, so the values are pixel sizes for
        // the current screen density. They are ints, so unbind leaves them alone.
        Resources res = source.getContext().getResources();
        target.authorPicSize = res.getDimensionPixelSize(R.dimen.authorPicSize);
        target.mArticleImageHeight = res.getDimensionPixelSize(R.dimen.card_topic_article_item_height);
    }

    @Override
    public void unbind() {
        ArticleCollectionViewHolder target = this.target;
        // A null target means unbind has already run, so a second call fails here before any field
        // is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mArticleCard = null;
        target.article_image = null;
        target.title = null;
        target.mScrimView = null;
        target.like = null;
        target.bookmark = null;
        target.likesViewsCount = null;
    }
}

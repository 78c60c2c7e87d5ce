/*
 * Attaches the six views of an ArticleFlatViewHolder from its item view, then nulls them again in
 * unbind. No dimensions are read here. unbind works once, since it clears its target before
 * resetting the holder's fields.
 */
package com.melvidor.care.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class ArticleFlatViewHolder_ViewBinding implements Unbinder {
    private ArticleFlatViewHolder target;

    public ArticleFlatViewHolder_ViewBinding(ArticleFlatViewHolder target, View source) {
        this.target = target;

        // Every lookup is required and typed: a missing id or the wrong view class fails at
        // construction. The string names the field for that error.
        target.mThumbpic = Utils.findRequiredViewAsType(source, R.id.thumbpic, "field 'mThumbpic'", ImageView.class);
        target.mBookmark = Utils.findRequiredViewAsType(source, R.id.bookmark, "field 'mBookmark'", FontTextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_article, "field 'mTitle'", TextView.class);
        target.mBody = Utils.findRequiredViewAsType(source, R.id.summary_article, "field 'mBody'", TextView.class);
        target.mLike = Utils.findRequiredViewAsType(source, R.id.like, "field 'mLike'", FontTextView.class);
        target.mLikesCount = Utils.findRequiredViewAsType(source, R.id.likes_count, "field 'mLikesCount'", FontTextView.class);
    }

    @Override
    public void unbind() {
        ArticleFlatViewHolder target = this.target;
        // A cleared target shows that unbind already ran, so repeating it throws instead of
        // touching the holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mThumbpic = null;
        target.mBookmark = null;
        target.mTitle = null;
        target.mBody = null;
        target.mLike = null;
        target.mLikesCount = null;
    }
}

/*
 * Binds the article search row's views and image sizes onto the view holder's fields, and clears
 * the view fields again on unbind. The constructor looks up each view by id on the row view and
 * reads both dimensions as whole pixel sizes. unbind may run only once; a second call throws.
 */
package com.melvidor.care.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class SearchAdapter$ArticleViewHolder_ViewBinding implements Unbinder {
    private SearchAdapter.ArticleViewHolder target;

    public SearchAdapter$ArticleViewHolder_ViewBinding(SearchAdapter.ArticleViewHolder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", FontTextView.class);
        target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", FontTextView.class);

        Resources res = source.getContext().getResources();
        target.searchImageWidth = res.getDimensionPixelSize(R.dimen.article_search_image_width);
        target.searchImageheight = res.getDimensionPixelSize(R.dimen.article_search_image_height);
    }

    @Override
    public void unbind() {
        SearchAdapter.ArticleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated unbind fails at the check above.
        this.target = null;

        // Only the view references are dropped; the two int size fields keep their values.
        target.image = null;
        target.title = null;
        target.body = null;
    }
}

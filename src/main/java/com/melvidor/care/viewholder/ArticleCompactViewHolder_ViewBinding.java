/*
 * Attaches the title and image views of an ArticleCompactViewHolder and reads one dimension from
 * resources. unbind nulls the two view fields and may be called only once.
 */
package com.melvidor.care.viewholder;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;

public class ArticleCompactViewHolder_ViewBinding implements Unbinder {
    private ArticleCompactViewHolder target;

    public ArticleCompactViewHolder_ViewBinding(ArticleCompactViewHolder target, View source) {
        this.target = target;

        // Both lookups throw if the id is absent or the view has the wrong class. The quoted text
        // is the field name used in that error.
        target.article_image = Utils.findRequiredViewAsType(source, R.id.article_image, "field 'article_image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'title'", TextView.class);

        // authorPicSize is read in pixels for the device, and unbind does not reset it.
        Resources res = source.getContext().getResources();
        target.authorPicSize = res.getDimensionPixelSize(R.dimen.authorPicSize);
    }

    @Override
    public void unbind() {
        ArticleCompactViewHolder target = this.target;
        // Once target is null, any further unbind fails immediately.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.article_image = null;
        target.title = null;
    }
}

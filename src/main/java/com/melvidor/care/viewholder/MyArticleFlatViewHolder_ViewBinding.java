/*
 * Binds the four views of a MyArticleFlatViewHolder and its article image size when constructed,
 * and clears the view fields in unbind. It implements Unbinder directly, so no parent binding runs
 * before or after.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class MyArticleFlatViewHolder_ViewBinding implements Unbinder {
  private MyArticleFlatViewHolder target;

  public MyArticleFlatViewHolder_ViewBinding(MyArticleFlatViewHolder target, View source) {
    this.target = target;

    target.mArticleView = Utils.findRequiredViewAsType(source, R.id.article_card, "field 'mArticleView'", CardView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_article, "field 'mTitle'", FontTextView.class);
    target.mArticleStatus = Utils.findRequiredViewAsType(source, R.id.article_status, "field 'mArticleStatus'", FontTextView.class);
    target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.article_comment, "field 'mCommentCount'", FontTextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Read as pixels; being a primitive, it is not reset in unbind.
    target.mArticleImageSize = res.getDimensionPixelSize(R.dimen.contest_image_size);
  }

  @Override
  public void unbind() {
    MyArticleFlatViewHolder target = this.target;
    // Once unbind has nulled target, another call throws instead of touching the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArticleView = null;
    target.mTitle = null;
    target.mArticleStatus = null;
    target.mCommentCount = null;
  }
}

/*
 * Fills a GreetingViewHolder's view and dimension fields from its item view after the
 * PromoViewHolder binding has run. unbind clears the view fields, only once, before handing over
 * to the parent unbind.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class GreetingViewHolder_ViewBinding extends PromoViewHolder_ViewBinding {
  private GreetingViewHolder target;

  public GreetingViewHolder_ViewBinding(GreetingViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.mGreetingCard = Utils.findRequiredViewAsType(source, R.id.greeting_card, "field 'mGreetingCard'", CardView.class);
    target.mLargeIcon = Utils.findRequiredViewAsType(source, R.id.large_icon, "field 'mLargeIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.greeting_item_title, "field 'mTitle'", FontTextView.class);
    target.mBody = Utils.findRequiredViewAsType(source, R.id.greeting_item_body, "field 'mBody'", FontTextView.class);
    // The lookup is confined to source, so each item layout supplies its own R.id.image view even
    // though other holders use the same id.
    target.mFeatureImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mFeatureImageView'", ImageView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Both dimensions are read once here as pixel sizes, so bindData works in pixels without
    // touching resources.
    target.mFeatureImageHeight = res.getDimensionPixelSize(R.dimen.newsfeed_article_image_height);
    target.mGreetingHeight = res.getDimensionPixelSize(R.dimen.greeting_icon_height);
  }

  @Override
  public void unbind() {
    GreetingViewHolder target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGreetingCard = null;
    target.mLargeIcon = null;
    target.mTitle = null;
    target.mBody = null;
    target.mFeatureImageView = null;

    super.unbind();
  }
}

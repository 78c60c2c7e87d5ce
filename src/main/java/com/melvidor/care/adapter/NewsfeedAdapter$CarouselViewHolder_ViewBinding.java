/*
 * Binds a carousel row's view fields to the views in its inflated layout, on top of the promo
 * bindings of the parent binding, and clears them again later. The constructor first lets the
 * parent bind its own fields. It then looks up six required views by id, each cast to its declared
 * type, and reads the greeting icon height from resources as whole pixels. unbind clears these
 * fields and only then lets the parent clear its own.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.viewholder.PromoViewHolder_ViewBinding;
import com.melvidor.care.widget.FontTextView;

public class NewsfeedAdapter$CarouselViewHolder_ViewBinding extends PromoViewHolder_ViewBinding {
    private NewsfeedAdapter.CarouselViewHolder target;

    public NewsfeedAdapter$CarouselViewHolder_ViewBinding(NewsfeedAdapter.CarouselViewHolder target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails here, quoting the field name, if the id is absent from the layout or
        // the view has another type.
        target.mFeatureCard = Utils.findRequiredViewAsType(source, R.id.feature_card, "field 'mFeatureCard'", CardView.class);
        target.mLargeIcon = Utils.findRequiredViewAsType(source, R.id.large_icon, "field 'mLargeIcon'", ImageView.class);
        target.mFeatureItemTitle = Utils.findRequiredViewAsType(source, R.id.featured_item_title, "field 'mFeatureItemTitle'", FontTextView.class);
        target.mFeatureItemBody = Utils.findRequiredViewAsType(source, R.id.featured_item_body, "field 'mFeatureItemBody'", FontTextView.class);
        target.mCarouselListView = Utils.findRequiredViewAsType(source, R.id.carousel_items_list, "field 'mCarouselListView'", RecyclerView.class);
        target.mButtonMore = Utils.findRequiredViewAsType(source, R.id.button_more, "field 'mButtonMore'", FontTextView.class);

        Context context = source.getContext();
        target.mGreetingHeight = context.getResources().getDimensionPixelSize(R.dimen.greeting_icon_height);
    }

    @Override
    public void unbind() {
        NewsfeedAdapter.CarouselViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFeatureCard = null;
        target.mLargeIcon = null;
        target.mFeatureItemTitle = null;
        target.mFeatureItemBody = null;
        target.mCarouselListView = null;
        target.mButtonMore = null;

        super.unbind();
    }
}

/*
 * Holds the views of a greeting card in a feed list and fills them from a Feature. ButterKnife
 * binds the views and two pixel dimensions in the constructor. bindData shows or hides the icon,
 * title, body and feature image depending on whether the matching Feature field is non-empty, and
 * loads the images with Glide. The card's click listener is set again on every bind.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Feature;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.Glide;

public class GreetingViewHolder extends PromoViewHolder {
    @BindView(R.id.greeting_card)
    CardView mGreetingCard;
    @BindView(R.id.large_icon)
    ImageView mLargeIcon;
    @BindView(R.id.greeting_item_title)
    FontTextView mTitle;
    @BindView(R.id.greeting_item_body)
    FontTextView mBody;
    @BindView(R.id.image)
    ImageView mFeatureImageView;
    @BindDimen(R.dimen.newsfeed_article_image_height)
    int mFeatureImageHeight;
    @BindDimen(R.dimen.greeting_icon_height)
    int mGreetingHeight;

    public GreetingViewHolder(View itemView) {
        super(itemView);
        // Binds the annotated fields after super has run; the matching generated binding class
        // runs the PromoViewHolder binding before its own lookups.
        ButterKnife.bind(this, itemView);

    }

    /**
     * Each section is set explicitly to VISIBLE or GONE rather than only hidden, because a
     * recycled holder may still carry the visibility left by a previous item.
     */
    public void bindData(Feature feature, Context context, View.OnClickListener listener) {
        if (CommonUtil.isNotEmpty(feature.icon)) {
            mLargeIcon.setVisibility(View.VISIBLE);
            final String largeIcon = feature.icon;
            Glide.with(context).load(largeIcon).into(mLargeIcon);
        } else {
            mLargeIcon.setVisibility(View.GONE);
        }

        if (CommonUtil.isNotEmpty(feature.title)) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(feature.title);
        } else {
            mTitle.setVisibility(View.GONE);
        }

        if (CommonUtil.isNotEmpty(feature.body)) {
            mBody.setVisibility(View.VISIBLE);
            mBody.setText(feature.body);
        } else {
            mBody.setVisibility(View.GONE);
        }

        if (CommonUtil.isNotEmpty(feature.featureImage)) {
            mFeatureImageView.setVisibility(View.VISIBLE);
            // The image is requested from getThumborUri at the window width and the fixed article
            // image height, e.g. a 1080-pixel-wide window asks for 1080 by mFeatureImageHeight
            // pixels.
            String featureImageUrl = CommonUtil.getThumborUri(feature.featureImage, CommonUtil.getWindowWidth(context), mFeatureImageHeight);
            Glide.with(context).load(featureImageUrl).into(mFeatureImageView);
        } else {
            mFeatureImageView.setVisibility(View.GONE);
        }
        // Reassigned on every bind so a recycled holder reports card taps to the listener passed
        // for its current item.
        mGreetingCard.setOnClickListener(listener);
    }
}

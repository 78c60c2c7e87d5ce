/*
 * Displays a full-width feature image inside a clickable card, deriving the view height from the
 * image's own proportions so the picture keeps its shape across the window width.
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
import com.bumptech.glide.Glide;

public class ImageViewHolder extends PromoViewHolder {

    @BindView(R.id.image_card)
    CardView mImageCard;
    @BindView(R.id.image)
    ImageView imageView;
    @BindDimen(R.dimen.newsfeed_article_image_height)
    int imageHeight;

    public ImageViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void bindData(Feature feature, Context context, final View.OnClickListener listener){
        // scale the image's aspect ratio to the full window width
        int height = (int)(((float)feature.featureImageHeight/feature.featureImageWidth)* CommonUtil.getWindowWidth(context));
        imageView.getLayoutParams().height = height;
        if (CommonUtil.isNotEmpty(feature.featureImage)) {
            // The URL asks for exactly the computed window width by height, so the downloaded
            // image matches the box the view was just given.
            String featureImageUrl = CommonUtil.getThumborUriWithUpscale(feature.featureImage, CommonUtil.getWindowWidth(context), height);
            Glide.with(context).load(featureImageUrl).into(imageView);
        }
        mImageCard.setOnClickListener(listener);
    }
}

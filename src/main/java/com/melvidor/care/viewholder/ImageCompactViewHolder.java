/*
 * Shows a single tappable feature image in a compact list row. The image view is sized to a
 * caller-given height, its width follows the image's aspect ratio, and an upscaled URL is loaded
 * with Glide.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Feature;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.bumptech.glide.Glide;

public class ImageCompactViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image_card)
    CardView mImageCard;
    @BindView(R.id.image)
    ImageView imageView;

     public ImageCompactViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    /**
     * height is in pixels. Example: a 1200x800 image at height 300 gives width (1200/800)*300 =
     * 450. A featureImageHeight of 0 makes the float division infinite or NaN, which the int cast
     * turns into Integer.MAX_VALUE or 0.
     */
    public void bindData(Feature feature, Context context, final View.OnClickListener listener, int height){
           imageView.getLayoutParams().height = height;
           // keep the image's aspect ratio at the given height
           imageView.getLayoutParams().width = (int) ((float)feature.featureImageWidth/feature.featureImageHeight * height);

           // With an empty featureImage no load is started, but the view has still been resized
           // above.
           if (CommonUtil.isNotEmpty(feature.featureImage)) {
               String featureImageUrl = CommonUtil.getThumborUriWithUpscale(feature.featureImage, CommonUtil.getWindowWidth(context), height);
               Glide.with(context).load(featureImageUrl).into(imageView);
           }
       mImageCard.setOnClickListener(listener);
    }

}

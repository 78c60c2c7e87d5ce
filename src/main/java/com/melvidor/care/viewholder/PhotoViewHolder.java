/*
 * Shows a photo thumbnail in a clickable container. It loads a 68 dp square thumbnail of the photo
 * URL, or a placeholder drawable when the URL is empty.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Photo;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.bumptech.glide.Glide;

public class PhotoViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.image_container)
  RelativeLayout mImageContainer;

  @BindView(R.id.image)
  ImageView mImage;

  private Context mContext;

  public PhotoViewHolder(View itemView, Context context, View.OnClickListener clickListener) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    mContext = context;
    mImageContainer.setOnClickListener(clickListener);
  }

  public void bindData(Photo photo) {

    if(CommonUtil.isNotEmpty(photo.url)) {
      // Width and height are the same 68 dp converted to pixels, so the requested thumbnail is
      // square.
      int width = CommonUtil.convertDpToPixel(68f, mContext);
      int height = CommonUtil.convertDpToPixel(68f, mContext);
      String thumborUri = CommonUtil.getThumborUri(photo.url, width, height);
      Glide.with(mContext).load(thumborUri).into(mImage);
    } else {
      // The placeholder goes through Glide rather than being set directly, so it replaces any
      // earlier request still attached to the recycled view.
      Glide.with(mContext).load(R.drawable.img_recommended_article_placeholder).into(mImage);
    }

  }
}

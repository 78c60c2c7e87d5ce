/*
 * Shows an album as a flat RecyclerView row with thumbnail, title, optional body, photo count and
 * like and view counts. The constructor binds views and sizes and wires item, like and share
 * listeners once; bindData then fills each field from an Album, issuing up to two image requests
 * into the same thumbnail view.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Album;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.g_2;

public class AlbumFlatViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.thumbpic)
    ImageView mThumbpic;

    @BindView(R.id.title_album)
    FontTextView mTitle;

    @BindView(R.id.body_album)
    FontTextView mBody;

    @BindView(R.id.photo_count)
    FontTextView photoCountText;

    @BindView(R.id.like)
    FontTextView mLike;

    @BindView(R.id.share)
    FontTextView mShare;

    @BindView(R.id.likes_view_count)
    FontTextView mLikesViewsCount;

    /**
     * Pixel width used for the feature image URL; imageHeight is its height.
     */
    @BindDimen(R.dimen.document_thumbnail_size)
    int imageWidth;

    @BindDimen(R.dimen.doctor_thumb_size)
    int imageHeight;

    Context mContext;

    /**
     * Listeners are set once per holder, so they serve every album later bound here.
     */
    public AlbumFlatViewHolder(View itemView, Context context, View.OnClickListener onClickListener, View.OnClickListener likeListener, View.OnClickListener shareListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = context;
        itemView.setOnClickListener(onClickListener);
        mLike.setOnClickListener(likeListener);
        mShare.setOnClickListener(shareListener);
    }

    public void bindData(Album album) {
        // The title is set without an emptiness check, unlike the body below.
        mTitle.setText(album.title);
        if (CommonUtil.isNotEmpty(album.body)) {
            mBody.setVisibility(View.VISIBLE);
            mBody.setText(album.body);
        } else {
            mBody.setVisibility(View.GONE);
        }
        // The plural form follows the photo count, for example 1 versus 5 photos.
        String photosText = mContext.getResources().getQuantityString(R.plurals.numberOfPhotos, album.photos.size());
        photoCountText.setText(album.photos.size() + " " + photosText);
        mLike.setCompoundDrawablesWithIntrinsicBounds(album.getLikeDrawable(), 0, 0, 0);
        String likesText = mContext.getResources().getQuantityString(R.plurals.numberOfLikes, album.likesCount);
        String viewText = mContext.getResources().getQuantityString(R.plurals.numberOfViews, album.totalViews);
        mLikesViewsCount.setText(Integer.toString(album.likesCount) + " " + likesText + " " + "\u2022" + " " + CommonUtil.getRoundedMetricFormat(album.totalViews) + " " + viewText);
        mLike.setText(album.getLikeText());
        // With a feature image set, a request goes to mThumbpic here and a second one to the same
        // view just below.
        if (CommonUtil.isNotEmpty(album.featureImage)) {
            String resizeUrl = CommonUtil.getThumborUriWithUpscale(album.featureImage, imageWidth, imageHeight);
            g_2.b(mContext).a(resizeUrl).a(mThumbpic);
        }
        if (CommonUtil.isNotEmpty(album.thumbImage)) {
            // The thumbnail size is 120 by 100 dp, converted to pixels for this context.
            int imgWidth = CommonUtil.convertDpToPixel(120, mContext);
            int imgHeight = CommonUtil.convertDpToPixel(100, mContext);
            String thumborUri = CommonUtil.getThumborUriWithoutSmart(album.thumbImage, imgWidth, imgHeight);
            g_2.b(mContext).a(thumborUri).a(mThumbpic);
        } else {
            // Without a thumbImage the placeholder drawable is requested instead, for the same
            // view.
            g_2.b(mContext).a(R.drawable.img_recommended_article_placeholder).a(mThumbpic);
        }
    }
}

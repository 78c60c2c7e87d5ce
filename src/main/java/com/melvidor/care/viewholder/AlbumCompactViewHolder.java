/*
 * Shows an album as a compact RecyclerView card: the constructor binds views and sizes and wires
 * item, like and share listeners once; bindData fills title, image, photo count, scrim and counts,
 * setting both branches so a recycled holder drops the last album's state.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Album;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.ScrimUtil;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.g_2;

public class AlbumCompactViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.album_image)
    ImageView albumImage;

    @BindView(R.id.album_title)
    TextView title;

    @BindView(R.id.scrim_view)
    View mScrimView;

    @BindView(R.id.like)
    FontTextView like;

    @BindView(R.id.share_album)
    FontTextView mShare;

    @BindView(R.id.likes_views_count)
    FontTextView likesViewsCount;

    @BindView(R.id.photo_count)
    FontTextView mPhotoCount;

    @BindDimen(R.dimen.authorPicSize)
    int authorPicSize;

    /**
     * Height in pixels requested when building the feature image URL; it is paired with
     * albumWidth.
     */
    @BindDimen(R.dimen.card_topic_article_item_height)
    int albumHeight;

    @BindDimen(R.dimen.card_suggested_question_item_width)
    int albumWidth;

    Context mContext;

    /**
     * Listeners are attached once per holder, not in bindData, so the same listener objects serve
     * each album this holder later shows.
     */
    public AlbumCompactViewHolder(View itemView, Context context, View.OnClickListener onClickListener, View.OnClickListener likeListener, View.OnClickListener shareListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = context;
        itemView.setOnClickListener(onClickListener);
        like.setOnClickListener(likeListener);
        mShare.setOnClickListener(shareListener);
    }

    /**
     * @param album containing data to be populated
     */
    public void bindData(final Album album) {
        if (CommonUtil.isNotEmpty(album.title)) {
            title.setVisibility(View.VISIBLE);
            title.setText(album.title);
        } else {
            title.setVisibility(View.GONE);
        }
        mPhotoCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_album_icon,0,0,0);
        if(CommonUtil.isNotEmpty(album.featureImage)) {
            // The URL is built from featureImage and the bound albumWidth and albumHeight sizes.
            final String albumImageUrl=CommonUtil.getThumborUriWithoutSmart(album.featureImage,albumWidth,albumHeight);
            g_2.b(mContext).a(albumImageUrl).a(albumImage);
        } else {
            albumImage.setImageDrawable(null);
        }
        // getQuantityString picks the plural form by count, so 1 photo and 3 photos can get
        // different words; the number itself is prefixed separately.
        String photoCountTxt = mContext.getResources().getQuantityString(R.plurals.numberOfPhotos, album.photos.size());
        mPhotoCount.setText(album.photos.size() + " " + photoCountTxt);
        mScrimView.setBackground(ScrimUtil.makeCubicGradientScrimDrawable(
                0xaa000000, 8, Gravity.BOTTOM));
        // The scrim's visibility follows the same title check as above, so an untitled album shows
        // neither.
        if (CommonUtil.isNotEmpty(album.title)) {
            title.setText(album.title);
            mScrimView.setVisibility(View.VISIBLE);
        } else {
            mScrimView.setVisibility(View.GONE);
        }
        like.setCompoundDrawablesWithIntrinsicBounds(album.getLikeDrawable(),0,0,0);
        String likesText = mContext.getResources().getQuantityString(R.plurals.numberOfLikes, album.likesCount);
        String viewText = mContext.getResources().getQuantityString(R.plurals.numberOfViews, album.totalViews);
        likesViewsCount.setText(Integer.toString(album.likesCount) + " " + likesText + " " + "\u2022" + " " + CommonUtil.getRoundedMetricFormat(album.totalViews) + " " + viewText);
    }
}

/*
 * Shows an album as a full-width card whose height is scaled to the feature image's aspect ratio.
 * Unlike the other album holders, the constructor only binds views; bindData receives the context
 * and all three listeners on each call, fills title, scrim, counts and like state, then sizes and
 * loads the image.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class AlbumViewHolder extends PromoViewHolder {

    @BindView(R.id.album_card)
    CardView albumCard;

    @BindView(R.id.image_album)
    ImageView imageAlbum;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.photo_count)
    FontTextView photoCountText;

    @BindView(R.id.like)
    FontTextView like;

    @BindView(R.id.likes_views_count)
    FontTextView likesViewsCount;

    @BindView(R.id.share_album)
    FontTextView shareAlbum;

    @BindView(R.id.scrim_view)
    View mScrimView;

    @BindView(R.id.image)
    RelativeLayout imageContainer;

    @BindDimen(R.dimen.authorPicSize)
    int authorPicSize;

    /**
     * No context or listeners are kept here; bindData supplies them every time.
     */
    public AlbumViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * @param album contains album data
     * @param context used for resources, window width and image loading
     * @param onClickListener    to handle album image click on UI
     * @param likeOnClickListener   to handle album like click on UI
     * @param shareOnClickListener to handle album share click on UI
     */
    public void bindData(final Album album, Context context, View.OnClickListener onClickListener, View.OnClickListener likeOnClickListener, View.OnClickListener shareOnClickListener) {

        // Only the card gets the item click, not the whole item view.
        albumCard.setOnClickListener(onClickListener);
        mScrimView.setBackground(ScrimUtil.makeCubicGradientScrimDrawable(
                0xaa000000, 8, Gravity.BOTTOM));
        // Title and scrim are shown or hidden together, so a recycled card keeps no old title.
        if (CommonUtil.isNotEmpty(album.title)) {
            title.setText(album.title);
            title.setVisibility(View.VISIBLE);
            mScrimView.setVisibility(View.VISIBLE);
        } else {
            mScrimView.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
        }
        photoCountText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_album_icon, 0, 0, 0);
        String likesText = context.getResources().getQuantityString(R.plurals.numberOfLikes, album.likesCount);
        String viewText = context.getResources().getQuantityString(R.plurals.numberOfViews, album.totalViews);
        likesViewsCount.setText(Integer.toString(album.likesCount) + " " + likesText + " " + "\u2022" + " " + CommonUtil.getRoundedMetricFormat(album
                .totalViews) + " " + viewText);
        like.setText(album.getLikeText());
        like.setCompoundDrawablesWithIntrinsicBounds(album.getLikeDrawable(), 0, 0, 0);
        like.setOnClickListener(likeOnClickListener);
        shareAlbum.setOnClickListener(shareOnClickListener);
        // For example, 4 photos gives '4 ' plus the plural string chosen for 4.
        String photosText = context.getResources().getQuantityString(R.plurals.numberOfPhotos, album.photos.size());
        photoCountText.setText(album.photos.size() + " " + photosText);
        // The window width is taken as the card's image width.
        float feedWidth = CommonUtil.getWindowWidth(context);
        // Height = featureImageHeight / featureImageWidth × window width; the float cast avoids
        // integer division, so an image 800 wide and 600 high on a 1080-pixel window gives 0.75 ×
        // 1080 = 810.
        int albumImageHeight = (int) ((album.featureImageHeight / (float) album.featureImageWidth) * feedWidth);
        // The container's height is set before the image branch, so it applies whether or not a
        // feature image exists.
        imageContainer.getLayoutParams().height = albumImageHeight;
        if (CommonUtil.isNotEmpty(album.featureImage)) {
            // The URL asks for the window width and the computed height, matching the container.
            String albumImageUrl = CommonUtil.getThumborUriWithUpscale(album.featureImage, CommonUtil.getWindowWidth(context), albumImageHeight);
            g_2.b(context).a(albumImageUrl).a(imageAlbum);
        } else {
            // A null model replaces any earlier request on this view and leaves it without an image.
            g_2.b(context).a((String) null).a(imageAlbum);
        }
    }
}

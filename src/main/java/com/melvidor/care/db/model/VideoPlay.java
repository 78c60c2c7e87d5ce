/*
 * Holds a video post, adding video length, like state and count, feature image size, video id and
 * view count to the fields of Post. The like state picks the icon and label shown to the user, and
 * the like count is changed one step at a time.
 */
package com.melvidor.care.db.model;

import com.melvidor.care.R;

public class VideoPlay extends Post {
    public static final String VIDEP_PLAY_ID = "VIDEO_PLAY_ID";
    public static final String VIDEO_PLAY_OBJ = "VIDEO_PLAY_OBJ";
    public static final String URL_PATH_STRING =  "videos";

    public String videoLength;

    public int likesCount;
    public boolean isLiked;

    public String shortUrl;
    public int featureImageWidth;
    public int featureImageHeight;


    public String videoId;
    public int totalViews;

    public int getLikeDrawable() {
        // Filled icon when liked, border icon otherwise.
        return isLiked?R.drawable.vector_like:R.drawable.ic_icon_like_border_18dp;
    }

    public String getLikeText() {
        return isLiked?"Liked":"Like";
    }

    public int getLikesCount() {
        return likesCount;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public boolean getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public void incrementLikesCount() {
        // The count is not clamped, so calling decrementLikesCount at zero gives -1.
        likesCount = likesCount + 1;
    }

    public void decrementLikesCount() {
        likesCount = likesCount - 1;
    }

    @Override
    public String getURLPathString() {
        // Supplies the "videos" path segment for this post type.
        return URL_PATH_STRING;
    }
}

/*
 * A Post subtype that keeps its own like count and liked flag, and reports "comments" as its URL
 * path segment.
 */
package com.melvidor.care.db.model.util;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Post;

public class Comment extends Post {
    public static final String URL_PATH_STRING = "comments";

    public int likesCount;
    public String articleId;
    public boolean isLiked = false;
    public boolean isMyPost = false;

    /**
     * Returns the filled like icon when isLiked is set, otherwise the bordered one.
     */
    public int getLikeDrawable() {
        return isLiked ? R.drawable.vector_like : R.drawable.ic_icon_like_border_18dp;
    }

    @Override
    public boolean getIsLiked() {
        return isLiked;
    }

    @Override
    public void setIsLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    /**
     * Only changes likesCount by one; isLiked is updated separately through setIsLiked.
     */
    @Override
    public void incrementLikesCount() {
        this.likesCount++;
    }

    @Override
    public void decrementLikesCount() {
        likesCount--;
    }

    @Override
    public String getURLPathString() {
        return URL_PATH_STRING;
    }

}

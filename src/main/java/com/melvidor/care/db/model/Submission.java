/*
 * Submission is a Post subtype that adds a like count, a like flag, an own-post flag and a contest
 * id. It overrides Post's like accessors and counters to act on these fields, and getLikeDrawable
 * picks the filled or outlined like icon from isLiked.
 */
package com.melvidor.care.db.model;

import com.melvidor.care.R;

public class Submission extends Post {

    public static final String URL_PATH_STRING = "submissions";
    public static final String SUBMISSION_OBJ = "SUBMISSION_OBJ";
    public static final String SUBMISSION_ID = "SUBMISSION_ID";

    public int likesCount;
    public boolean isLiked = false;
    public String contestId;
    public boolean isMyPost = false;

    @Override
    public boolean getIsLiked() {
        return this.isLiked;
    }

    @Override
    public void setIsLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    @Override
    public void incrementLikesCount() {
        likesCount = likesCount + 1;
    }

    @Override
    public void decrementLikesCount() {
        // There is no lower bound, so decrementing at 0 gives -1.
        likesCount = likesCount - 1;
    }

    @Override
    public String getURLPathString() {
        return URL_PATH_STRING;
    }

    public int getLikeDrawable() {
        return isLiked ? R.drawable.vector_like : R.drawable.ic_icon_like_border_18dp;
    }
}

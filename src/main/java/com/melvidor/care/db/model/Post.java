/*
 * Content item base class that extends Model with link info, bookmark state, author, topics, text
 * and match positions, and images. It picks bookmark icons from isBookmarked, and its like-related
 * methods keep no state.
 */
package com.melvidor.care.db.model;

import com.melvidor.care.R;

import java.util.ArrayList;
import java.util.Date;

public class Post extends Model {

    public static final String FEED_OBJ = "FEED_OBJ";

    public LinkInfo linkInfo;

    public boolean isBookmarked;
    public Date publishedAt;
    public User author;
    public ArrayList<String> topics;
    public String language;
    public String type;
    public String title;
    public String body;
    public String authorId;
    public String thumbImage;
    public ArrayList<Integer> bodyMatches;
    public ArrayList<Integer> titleMatches;
    public String featureImage;

    public Post() {
    }

    /**
     * Returns an empty path in this class.
     */
    public String getURLPathString() {
        return "";
    }

    /**
     * The filled icon is used when bookmarked and the border icon otherwise;
     * getBookmarkActivityDrawable picks the 24dp white variants instead of the 18dp ones.
     */
    public int getBookmarkDrawable() {
        return (isBookmarked)
                ? R.drawable.vector_bookmark_pink_18dp
                : R.drawable.vector_bookmark_boarder_18dp;
    }

    public int getBookmarkActivityDrawable() {
        return (isBookmarked)
                ? R.drawable.vector_bookmark_white_24dp
                : R.drawable.vector_bookmark_boarder_24dp;
    }


    /**
     * This class keeps no like data: this always returns false, getLikesCount always returns 0,
     * and the setter and the counter methods change nothing.
     */
    public boolean getIsLiked() {
        return false;
    }


    public void setIsLiked(boolean isLiked) {

    }


    public int getLikesCount() {
        return 0;
    }


    public void incrementLikesCount() {

    }


    public void decrementLikesCount() {

    }


}

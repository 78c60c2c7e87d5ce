/*
 * Holds an article's content and feed state on top of Post and derives display values from it:
 * like and save labels, like icons and a reading-time label. Like state and count are exposed
 * through overridden methods so code that handles any post can toggle likes. When no reading time
 * is stored, one is estimated from the body and then cached in readingTime.
 */
package com.melvidor.care.db.model;

import android.text.Html;

import com.melvidor.care.R;
import com.melvidor.care.db.model.util.Comment;

import java.util.ArrayList;

public class Article extends Post {

    public static final String ARTICLE_ID = "ARTICLE_ID";
    public static final String ARTICLE_OBJ = "ARTICLE_OBJ";
    public static final String URL_PATH_STRING = "articles";

    // words per minute
    private static final int AVG_HUMAN_READING_SPEED = 275;
    private static final int MIN_READING_TIME = 1;

    public String summary;
    /**
     * Starts as an empty list, but becomes null after reading a parcel that recorded a null list.
     */
    public ArrayList<Comment> comments = new ArrayList<>();
    public String shortUrl;
    public boolean isLiked;
    public int likesCount;
    /**
     * A value of 0 or less means unknown; getReadingTime then computes one and stores it here.
     */
    public int readingTime;
    public int featureImageWidth ;
    public int featureImageHeight;
    public ArrayList<Article> relatedArticles;
    public int commentsCount;
    public boolean isThreadClosed;
    public boolean isUserCreated = true;
    public int totalViews;
    public boolean showComments = true;
    public String status;

    public int getLikeDrawable() {
        return isLiked?R.drawable.vector_like: R.drawable.ic_icon_like_border_18dp;
    }

    public int getLikeActivityDrawable() {
        return isLiked?R.drawable.vector_favorite:R.drawable.vector_favorite_border;
    }

    public String getLikeText() {
        return isLiked?"Liked":"Like";
    }

    @Override
    public int getLikesCount() {
        return likesCount;
    }

    @Override
    public boolean getIsLiked() {
        return isLiked;
    }

    @Override
    public void setIsLiked(boolean liked) {
        isLiked = liked;
    }

    @Override
    public void incrementLikesCount() {
        likesCount++;
    }

    @Override
    public void decrementLikesCount() {
        likesCount--;
    }
    public String getSaveText(){ return isBookmarked?"Saved":"Save";}



    /**
     * Uses the stored value when it is 1 or more; otherwise it estimates one. Either way the label
     * is "<n> mins read", even when n is 1.
     */
    public String getReadingTime() {
        String readingText = readingTime < 1
                ? calculateReadingTime() + " mins read"
                : readingTime + " mins read";
        return readingText;
    }

    /**
     * Strips HTML from body, splits on single spaces and divides the word count by 275, rounding
     * down, with anything below 1 raised to 1. For example, 600 words gives 2 and 200 words gives
     * 1. The result is written back to readingTime, so later calls use it directly.
     */
    private int calculateReadingTime(){
        String[] reading = Html.fromHtml(body).toString().split(" ");
        readingTime=reading.length/AVG_HUMAN_READING_SPEED >=1?reading.length/AVG_HUMAN_READING_SPEED : MIN_READING_TIME;
        return readingTime;
    }

    @Override
    public String getURLPathString() {
        return URL_PATH_STRING;
    }

}

/*
 * Question is a Post subtype that adds follow state, answers, similar posts and flags about the
 * current user's relation to the question. The follow getters turn isFollowed into a drawable, a
 * colour, a background and label text for the follow control.
 */
package com.melvidor.care.db.model;

import com.melvidor.care.R;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Question extends Post {

    public static final String URL_PATH_STRING = "questions";
    public static final String QUESTION_OBJ = "QUESTION_OBJ";
    public static final String QUESTION_ID = "QUESTION_ID";

    public String activityLabel;

    /**
     * Gson fills this field from the JSON key likesCount.
     */
    @SerializedName(value = "likesCount")
    public int followsCount;

    public String shortUrl;
    public int answerCount;

    public List<Post> similarItems;

    /**
     * Gson fills this from the JSON key isLiked. The follow getters below unbox it, so it must be
     * non-null when they run; it starts as false.
     */
    @SerializedName(value = "isLiked")
    public Boolean isFollowed = false;
    public ArrayList<Answer> answers = new ArrayList<>();
    public int featuredAnswerIndex;

    public String authorBio;

    public boolean isMyPost = false;
    public boolean hasMyAnswer = false;
    public boolean isAskedQuestion = false;
    public boolean showFeedback = false;

    @Override
    public String getURLPathString() {
        return URL_PATH_STRING;
    }

    public int getFollowDrawable() {
        // Returns 0 rather than a drawable id when the question is followed.
        return isFollowed ? 0 : R.drawable.vector_add_grey_18dp;
    }

    public int getFollowColor() {
        return isFollowed ? R.color.white : R.color.text_grey;
    }

    public int getFollowBackground() {
        return isFollowed ? R.drawable.background_follow : R.drawable.background_unfollow;
    }

    public int getFollowBackgroundNewsFeed() {
        return isFollowed ? R.drawable.background_follow : R.drawable.background_unfollow_newsfeed;
    }

    /**
     * Example: when followed with followsCount 12, this returns " Following | 12", which has a
     * leading space; when not followed, it returns "Follow | 12".
     */
    public String getFollowText() {
        return (isFollowed ? " Following | " : "Follow | ") + followsCount;
    }
}

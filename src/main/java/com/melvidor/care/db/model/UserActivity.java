/*
 * Holds a user's profile and activity data, including counts, questions and permission flags. The
 * follow getters turn isFollowing into button text and resource ids.
 */
package com.melvidor.care.db.model;

import com.melvidor.care.R;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserActivity extends Model {

    public String name;
    public String bio;
    public Gender gender;

    public int followersCount;
    public int followingCount;
    public int questionsCount;
    public int answersCount;

    public List<Question> questions;

    public boolean isFollowing;
    /**
     * The JSON key "slideFile" fills this field.
     */
    public @SerializedName(value = "slideFile")
    MelviDorFile photoSlideFile;
    public String userProfileUrl;

    public boolean isBlocked;
    /**
     * These three flags start as true unless something overwrites them.
     */
    public boolean isBlockable = true;
    public boolean isChatable = true;
    public boolean isMutable = true;

    public String getFollowText() {
        // The followed label carries a leading and a trailing space; the other has none.
        return isFollowing ? " Following " : "Follow";
    }

    public int getFollowDrawable() {
        // Returns 0 instead of a drawable id while following.
        return isFollowing ? 0 : R.drawable.vector_add_grey_18dp;
    }

    public int getFollowColor() {
        return isFollowing ? R.color.white : R.color.text_grey;
    }

    public int getFollowBackground() {
        return isFollowing ? R.drawable.background_follow : R.drawable.background_unfollow_newsfeed;
    }
}

/*
 * A user account model on DBFlow's BaseModel. Gson SerializedName maps the JSON keys "id",
 * "username", "thumbFile" and "slideFile" onto differently named fields. A second constructor
 * copies a subset of a UserActivity. Instance helpers turn gender, follow state and badge into
 * drawable, color and text values for display. Static helpers fetch the current user from
 * CareServiceHelper and find a user's index in a list by remote id. The string constants cover key
 * names, the badge values that getBadge recognizes, and the table name used to build CONTENT_URI.
 */
package com.melvidor.care.db.model;

import android.net.Uri;

import com.melvidor.care.R;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.converter.types.Location;
import com.melvidor.care.db.model.util.Address;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class User extends BaseModel {

    /**
     * The server's "id" is stored here, and findPositionById matches on it.
     */
    @SerializedName(value = "id") public String remote_id;
    public String name;
    public Location location;
    public String bio;
    /**
     * The JSON "username" value is stored in mobile.
     */
    @SerializedName(value = "username") public String mobile;
    public Gender gender;
    public Date createdAt;
    public Date updatedAt;
    public boolean isLinked;

    public ArrayList<Doctor> doctors;
    public String slideUrl;
    public String thumbUrl;
    public boolean isParent;
    public Address contestAddress;
    public boolean isFollowing;
    public boolean isBlocked;

    public boolean verifiedProfile;
    public boolean unverifiedDoctor;
    public boolean isBanned;
    public boolean navdrawerUpdate;
    /**
     * These three default to true, so they stay true unless a source sets them otherwise; Gson
     * keeps the initializers because a no-arg constructor exists.
     */
    public boolean isBlockable = true;
    public boolean isChatable = true;
    public boolean isMutable = true;
    /**
     * Boxed Booleans allow a third, null state, which the parcel form keeps through its -1 marker.
     */
    public Boolean isMe;
    public Boolean isOnboarded;
    public Boolean mobileVerified;
    public float balance;
    public int unreadNotificationsCount;
    public int questionCount;
    public int answerCount;
    public int answerViews;
    public String userProfileUrl;
    public String sponsor;
    public String authProvider;
    public int followersCount;
    public int followingCount;
    public String experience;
    public String email;
    public String badge;
    /**
     * Values may be null Integers; the parcel form writes a presence flag for each one.
     */
    public HashMap<String, Integer> navdrawer;
    @SerializedName(value = "thumbFile") public MelviDorFile photoThumbFile;
    @SerializedName(value = "slideFile") public MelviDorFile photoSlideFile;

    public static final String USER_ID = "USER_ID";
    public static final String USER_OBJ = "USER_OBJ";
    public static final String VERIFIED_BADGE = "verified";
    public static final String SILVER_BADGE = "silver";
    public static final String GOLD_BADGE = "gold";
    public static final String BRONZE_BADGE = "bronze";

    public User() {

    }

    /**
     * Copies only the listed fields; all others keep their defaults, for example isLinked false
     * and doctors null. slideUrl comes from the activity's slide file url, or null when there is
     * no file.
     */
    public User(UserActivity userActivity) {
        remote_id = userActivity.remote_id;
        name = userActivity.name;
        bio = userActivity.bio;
        gender = userActivity.gender;
        createdAt = userActivity.createdAt;
        updatedAt = userActivity.updatedAt;
        isChatable = userActivity.isChatable;
        isMutable = userActivity.isMutable;
        isBlockable = userActivity.isBlockable;
        isBlocked = userActivity.isBlocked;
        slideUrl = userActivity.photoSlideFile != null ? userActivity.photoSlideFile.url : null;
        isFollowing = userActivity.isFollowing;
    }

    public static User getCurrentUser() {
        // Returns whatever user CareServiceHelper currently holds.
        return CareServiceHelper.getUser();
    }

    public static int getAnonymousPlaceholder() {
        return R.drawable.vector_anonymous_user_24dp;
    }

    public int getPlaceholder() {
        // Any gender other than MALE, including null, gets the female drawable.
        return gender == Gender.MALE ? R.drawable.vector_user_male : R.drawable.vector_user_female;
    }

    public int getEditPlaceholder() {
        return gender == Gender.MALE ? R.drawable.vector_user_male_edit : R.drawable.vector_user_female_edit;
    }

    public Doctor getLastLinkedDoctor() {
        // Returns the last Doctor in the list, treated as the most recently linked, or null when
        // CommonUtil.isEmpty reports the list empty.
        return CommonUtil.isEmpty(doctors) ? null : doctors.get(doctors.size() - 1);
    }

    public String getFollowText() {
        return isFollowing ? " Following " : "Follow";
    }

    public int getFollowDrawable() {
        // 0 stands for no drawable once the user is followed.
        return isFollowing ? 0 : R.drawable.vector_add_grey_18dp;
    }

    public int getFollowColor() {
        return isFollowing ? R.color.white : R.color.text_grey;
    }

    public int getFollowBackground() {
        return isFollowing ? R.drawable.background_follow : R.drawable.background_unfollow;
    }

    /**
     * Matches badge against the four badge constants; any other string returns 0, meaning no badge
     * drawable.
     */
    public int getBadge() {
        switch (badge) {
            case SILVER_BADGE:
                return R.drawable.vector_badge_silver;
            case VERIFIED_BADGE:
                return R.drawable.vector_badge_verified;
            case GOLD_BADGE:
                return R.drawable.vector_badge_gold;
            case BRONZE_BADGE:
                return R.drawable.vector_badge_bronze;
            default:
                return 0;
        }
    }

    /**
     * Scans the list from the front, skips null entries and returns the first index whose
     * remote_id equals remoteId; it returns -1 when the list is empty or there is no match, for
     * example [null, u1] with u1's id gives 1.
     */
    public static <T extends Model> int findPositionById(List<User> users, String remoteId) {
        if (CommonUtil.isEmpty(users)) return -1;
        for (int index = 0; index < users.size(); index++) {
            User user = users.get(index);
            if (user != null && user.remote_id.equals(remoteId)) return index;
        }
        return -1;
    }

    public static final String TABLE = "Users";

    /**
     * The content URI is built from the fixed authority string plus the table name "Users".
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUriWithAuthority("com.melvidor.care.contentprovider", TABLE);
}

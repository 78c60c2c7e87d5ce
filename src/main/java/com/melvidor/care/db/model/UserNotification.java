/*
 * Holds notification data. getBackgroundColor picks white when isRead is set and the unread color
 * otherwise, so a row's look follows its read state.
 */
package com.melvidor.care.db.model;

import com.melvidor.care.R;

import java.util.HashMap;

public class UserNotification extends Model {
    public String title;
    public String body;
    public boolean isRead;
    public String uri;
    public boolean verifiedProfile;
    public String publishedAt;
    public String photoUrl;
    public HashMap<String, Object> extras;

    public int getBackgroundColor() {
        return isRead ? R.color.white : R.color.unread_color;
    }
}

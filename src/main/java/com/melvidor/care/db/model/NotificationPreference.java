/*
 * Plain holder for an id and four boolean notification flags, all false by default.
 */
package com.melvidor.care.db.model;

public class NotificationPreference {

    public String id;

    public boolean questionAsked;

    public boolean questionFollowed;

    public boolean likesNotification;

    public boolean newUserFollow;

}

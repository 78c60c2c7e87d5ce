/*
 * Plain holder for a user id, a new-user flag and a User object.
 */
package com.melvidor.care.db.model;

public class AccessToken extends Model {

    public String userId;
    public Boolean isNewUser;
    public User user;
}

/*
 * Holds a User, set in the constructor and returned by getUser.
 */
package com.melvidor.care.event;

import com.melvidor.care.db.model.User;

public class UserUpdatedEvent {

    private User mUser;

    public UserUpdatedEvent(User user) {
        this.mUser = user;
    }

    public User getUser() {
        return mUser;
    }
}

/*
 * Builds a custom event tagged with the current user's id and name when a user exists, and
 * optionally with the user's balance. The balance variant reads the user that getCustomEvent has
 * just stored in the shared static field.
 */
package com.melvidor.care.analytics;

import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.User;
import com.b.a.a.k;

public class AnswersHelper {

    public static k getCustomEvent(String name) {
        k customEvent = null;
        mUser = CareServiceHelper.getUser();
        if (mUser != null) {
            customEvent =  new k(name).a("User", mUser.remote_id)
                    .a("Username", mUser.name);
        } else {
            customEvent =  new k(name);
        }
        return customEvent;
    }

    public static k getCustomEventWithBalance(String name) {
        k customEvent = getCustomEvent(name);
        if (mUser == null) return customEvent;
        return customEvent.a("Balance", mUser.balance);
    }
    
    private static User mUser;
    
}

/*
 * Holds the notification type names and picks one based on which screen is showing.
 */
package com.melvidor.care.push;

import com.melvidor.care.view.impl.BaseActivity;
import com.melvidor.care.view.impl.VaccinesListActivity;

public class NotificationType {
    public static final String GENERIC_NOTIFICATION = "generic";
    public static final String BASIC = "basic";
    public static final String PLAYSTORE = "playstore";
    public static final String CALL_ENDED = "call.ended";
    public static final String BALANCE_UPDATED = "balance.updated";
    public static final String CALL_DOCTOR = "call.doctor";
    public static final String VACCINE_REMINDER = "vaccine.reminder";

    /**
     * Only a VaccinesListActivity yields "vaccine.reminder". Any other activity yields "generic",
     * and so does null, since instanceof is false for null.
     */
    public static String getNotificationType(BaseActivity activity) {
        if (activity instanceof VaccinesListActivity) {
            return VACCINE_REMINDER;
        } else {
            return GENERIC_NOTIFICATION;
        }
    }
}

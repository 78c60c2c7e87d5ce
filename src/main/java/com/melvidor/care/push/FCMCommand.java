/*
 * Base for push commands; each subclass handles one message action.
 */
package com.melvidor.care.push;

import android.content.Context;

public abstract class FCMCommand {

    public abstract void execute(Context context, String notificationId, String action, String data);

}

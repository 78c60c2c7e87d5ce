/*
 * Turns connectivity broadcasts into NetworkChangedEvent posts on the error event bus. The event
 * carries true when NetworkUtil reports a connection at the moment of receipt, and false
 * otherwise.
 */
package com.melvidor.care.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvidor.care.event.NetworkChangedEvent;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.NetworkUtil;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (NetworkUtil.isConnected(context)) {
            Bamboo.d("NetworkReceiver", "The network is available");
            // The post is skipped when nothing observes the bus, so no event is created for
            // subscribers that arrive later.
            if (ErrorEventBus.getInstance().hasObservers()) {
                ErrorEventBus.getInstance().post(new NetworkChangedEvent(true));
            }
        } else {
            if (ErrorEventBus.getInstance().hasObservers()) {
                ErrorEventBus.getInstance().post(new NetworkChangedEvent(false));
            }
            Bamboo.d("NetworkReceiver", "The network connection is lost");
        }
    }
}

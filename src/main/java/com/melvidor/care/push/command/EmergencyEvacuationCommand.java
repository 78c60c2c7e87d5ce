/*
 * Handles a logout push by checking a secret carried in its payload. When the secret matches, it
 * tells evacuation listeners and logs the user out.
 */
package com.melvidor.care.push.command;

import android.content.Context;

import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.event.EmergencyEvacuationEvent;
import com.melvidor.care.push.FCMCommand;
import com.melvidor.care.util.EvacuationBus;
import com.b.a.a_2;

public class EmergencyEvacuationCommand extends FCMCommand {

    @Override
    public void execute(Context context, String notificationId, String action, String command) {
        // Any action other than exactly "logout" is ignored; the comparison is case-sensitive.
        if (action == null || !action.equals("logout")) {
            return;
        }
        EmergencyEvacuationCommandModel evac = CareServiceHelper.ensureGson().a(command, EmergencyEvacuationCommandModel.class);
        // A missing or non-matching secret is reported as a SecurityException through a_2.e().c.a,
        // and the method returns without logging out.
        if (evac.secret == null || !evac.secret.equals("YOUR_EVACUATION_SECRET")) {
            a_2.e().c.a(new SecurityException("Somebody forgot the secret mantra!"));
            return;
        }
        // The event is posted only when the bus has observers, but logout(true) runs in both
        // cases.
        if(EvacuationBus.getInstance().hasObservers()) {
            EvacuationBus.getInstance().post(new EmergencyEvacuationEvent());
        }
        CareServiceHelper.logout(true);
    }

    static class EmergencyEvacuationCommandModel {
        /**
         * Filled by name from the parsed payload; it is the only field read from it.
         */
        String secret;
    }
}

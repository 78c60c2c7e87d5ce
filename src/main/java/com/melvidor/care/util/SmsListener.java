/*
 * Receives incoming SMS broadcasts and decodes each PDU in the intent's pdus extra into an
 * SmsMessage. Each message's sender address and body are posted as an SmsReceivedEvent, so a
 * message split into several parts yields one event per part. Any error while decoding is logged
 * and reported to Crashlytics instead of propagating out of onReceive.
 */
package com.melvidor.care.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.melvidor.care.event.SmsReceivedEvent;
import com.melvidor.care.util.toolbox.Bamboo;
import com.crashlytics.android.Crashlytics;

/**
 * Posts each received SMS part as SmsReceivedEvent(sender, body) on MelviDorBus.
 */
public class SmsListener extends BroadcastReceiver {
    private SharedPreferences preferences;

    @Override
    public void onReceive(Context context, Intent intent) {

        //retrieve the SMS message received
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                try {
                    // If the pdus extra is missing, reading its length throws, and the catch below
                    // handles it.
                    Object[] pdus = (Object[]) bundle.get("pdus");
                    SmsMessage[] msgs = new SmsMessage[pdus.length];
                    for (int i = 0; i < msgs.length; i++) {
                        msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

                        String address = msgs[i].getOriginatingAddress();
                        String messageBody = msgs[i].getMessageBody();

                        // Parts that arrive while the bus has no observers are discarded.
                        if (MelviDorBus.getInstance().hasObservers()) {
                            MelviDorBus.getInstance().post(new SmsReceivedEvent(address, messageBody));
                        }
                    }
                } catch (Exception e) {
                    // An exception ends the loop, so parts after the failing one are not posted.
                    Bamboo.d("Exception caught", e.getMessage());
                    Crashlytics.getInstance().core.logException(e);
                }
            }
        }
    }
}

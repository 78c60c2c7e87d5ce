// Stand-in for Firebase messaging (com.google.firebase.messaging.FirebaseMessaging, obfuscated as
// com.google.firebase.messaging.a_2): the push service is outside; topic subscriptions are taken and do nothing else.
package com.google.firebase.messaging;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    /** getInstance() */
    public static a_2 a() {
        return INSTANCE;
    }

    /** subscribeToTopic(String) */
    public void a(String topic) {
    }
}

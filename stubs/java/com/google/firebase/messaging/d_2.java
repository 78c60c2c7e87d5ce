// Stand-in for Firebase's RemoteMessage (com.google.firebase.messaging.RemoteMessage, obfuscated as
// com.google.firebase.messaging.d_2): holds the message's data payload.
package com.google.firebase.messaging;

import java.util.Map;

public class d_2 {

    private final Map<String, String> data;

    public d_2(Map<String, String> data) {
        this.data = data;
    }

    /** getData() */
    public Map<String, String> a() {
        return data;
    }
}

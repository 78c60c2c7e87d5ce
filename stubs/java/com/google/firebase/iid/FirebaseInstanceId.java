// Stand-in for Firebase instance id (com.google.firebase.iid.FirebaseInstanceId): the push service is outside, so no
// token is issued; the token answer is null until one is set.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private volatile String token;

    /** getInstance() */
    public static FirebaseInstanceId a() {
        return INSTANCE;
    }

    /** getToken(String authorizedEntity, String scope) */
    public String a(String authorizedEntity, String scope) {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

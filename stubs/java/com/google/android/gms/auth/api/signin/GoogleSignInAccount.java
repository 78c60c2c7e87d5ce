// Stand-in for Play services' GoogleSignInAccount (com.google.android.gms.auth.api.signin.GoogleSignInAccount): holds
// the account id and the server auth code.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String id;
    private final String serverAuthCode;

    public GoogleSignInAccount(String id, String serverAuthCode) {
        this.id = id;
        this.serverAuthCode = serverAuthCode;
    }

    public String getId() {
        return id;
    }

    /** getServerAuthCode() */
    public String i() {
        return serverAuthCode;
    }
}

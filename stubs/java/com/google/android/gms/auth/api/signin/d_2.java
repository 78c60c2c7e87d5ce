// Stand-in for Play services' GoogleSignInResult under its obfuscated name
// (com.google.android.gms.auth.api.signin.d_2): holds the signed-in account, or null. The real-named
// GoogleSignInResult extends it.
package com.google.android.gms.auth.api.signin;

public class d_2 {

    private final GoogleSignInAccount account;

    public d_2(GoogleSignInAccount account) {
        this.account = account;
    }

    /** getSignInAccount() */
    public GoogleSignInAccount a() {
        return account;
    }
}

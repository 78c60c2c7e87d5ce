// Stand-in for the Facebook SDK's LoginResult under its obfuscated name (com.facebook.e.o): holds the access token.
// The real-named com.facebook.login.LoginResult extends it.
package com.facebook.e;

import com.facebook.a_2;

public class o {

    private final a_2 accessToken;

    public o(a_2 accessToken) {
        this.accessToken = accessToken;
    }

    /** getAccessToken() */
    public a_2 a() {
        return accessToken;
    }
}

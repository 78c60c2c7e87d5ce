// Stand-in for the Facebook SDK's AccessToken (com.facebook.AccessToken; the obfuscated name would be com.facebook.a,
// which is also a package, hence a_2): holds the token string.
package com.facebook;

public class a_2 {

    private final String token;

    public a_2(String token) {
        this.token = token;
    }

    /** getToken() */
    public String b() {
        return token;
    }
}

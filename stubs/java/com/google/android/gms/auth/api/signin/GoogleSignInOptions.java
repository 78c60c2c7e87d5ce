// Stand-in for Play services' GoogleSignInOptions (com.google.android.gms.auth.api.signin.GoogleSignInOptions): the
// sign-in options; the builder takes the requests and keeps nothing, as sign-in never happens here.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static class Builder {

        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        public Builder requestServerAuthCode(String serverClientId) {
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public Builder requestProfile() {
            return this;
        }

        public Builder requestScopes(Scope scope) {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}

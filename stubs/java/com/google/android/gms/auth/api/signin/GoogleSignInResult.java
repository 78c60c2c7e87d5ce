// Stand-in for Play services' GoogleSignInResult (com.google.android.gms.auth.api.signin.GoogleSignInResult): a success
// only when it holds an account. It extends the obfuscated GoogleSignInResult (d_2) that
// IAppIntroPresenter.onGooglePlusLoginSuccess takes.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult extends d_2 {

    public GoogleSignInResult(GoogleSignInAccount account) {
        super(account);
    }

    public boolean isSuccess() {
        return a() != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return a();
    }
}

// Stand-in for the Facebook SDK's LoginResult (com.facebook.login.LoginResult). It extends the obfuscated LoginResult
// (com.facebook.e.o) that IAppIntroPresenter.onFbLoginSuccess takes.
package com.facebook.login;

import com.facebook.a_2;
import com.facebook.e.o;

public class LoginResult extends o {

    public LoginResult(a_2 accessToken) {
        super(accessToken);
    }
}

/*
 * Exposes two success callbacks, taking one object from the com.facebook package and one from the
 * Google sign-in package.
 */
package com.melvidor.care.presenter.interfaces;

import com.facebook.e.o;
import com.google.android.gms.auth.api.signin.d_2;

public interface IAppIntroPresenter extends IPresenter {

    void onFbLoginSuccess(o loginResult);

    void onGooglePlusLoginSuccess(d_2 acct);
}

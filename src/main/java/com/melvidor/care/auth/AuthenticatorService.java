/*
 * Android bound service that creates one CareAuthenticator in onCreate and returns that
 * authenticator's binder from each bind.
 */
package com.melvidor.care.auth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticatorService extends Service {

    private CareAuthenticator mAuthenticator;

    @Override
    public void onCreate() {
        mAuthenticator = new CareAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mAuthenticator.getIBinder();
    }
}

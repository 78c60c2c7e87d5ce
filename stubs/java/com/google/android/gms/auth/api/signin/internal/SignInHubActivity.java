// Stand-in for Play services' sign-in screen (com.google.android.gms.auth.api.signin.internal.SignInHubActivity):
// Google sign-in is an outside service, so the screen ends at once with RESULT_CANCELED.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

public class SignInHubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}

// Stand-in for Play services' GoogleSignInApi (com.google.android.gms.auth.api.signin.GoogleSignInApi): Google sign-in
// is an outside service. The sign-in intent opens a screen that ends at once, cancelled, and every result is
// "not signed in".
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(client.getContext(), SignInHubActivity.class);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return new GoogleSignInResult(null);
    }
}

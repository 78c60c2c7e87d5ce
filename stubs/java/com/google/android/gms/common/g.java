// Stand-in for Play services' GoogleApiAvailability (com.google.android.gms.common.GoogleApiAvailability, obfuscated
// as com.google.android.gms.common.g): answers that the services are available (0, SUCCESS), so no error is resolved.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class g {

    private static final g INSTANCE = new g();

    /** getInstance() */
    public static g a() {
        return INSTANCE;
    }

    /** isGooglePlayServicesAvailable(Context) */
    public int a(Context context) {
        return 0;
    }

    /** isUserResolvableError(int) */
    public boolean a(int errorCode) {
        return false;
    }

    /** getErrorDialog(Activity, int, int) */
    public Dialog a(Activity activity, int errorCode, int requestCode) {
        return new Dialog(activity);
    }
}

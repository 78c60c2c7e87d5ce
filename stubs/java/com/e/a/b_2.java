package com.e.a;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import io.b.q;
import io.reactivex.Observable;

import java.util.concurrent.Callable;

/**
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions, not served) under its
 * obfuscated name. It asks the platform at subscribe time and emits one Boolean, then completes.
 * It does not show the system permission dialog.
 */
public class b_2 {

    private final Activity activity;

    public b_2(Activity activity) {
        this.activity = activity;
    }

    /** request: true when every permission is granted */
    public q<Boolean> b(final String... permissions) {
        return q.adapt(Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
                return true;
            }
        }));
    }

    /** shouldShowRequestPermissionRationale: true when the platform asks for a rationale for any permission */
    public q<Boolean> a(final Activity activity, final String... permissions) {
        return q.adapt(Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String permission : permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        return true;
                    }
                }
                return false;
            }
        }));
    }
}

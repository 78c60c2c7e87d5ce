package com.melvidor.care;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.melvidor.care.util.toolbox.RateUtil;

import java.util.Date;

/**
 * Tracks whether any screen of the app is visible. Chat answers user-status requests with
 * IS_APP_IN_FOREGROUND, and each return to the app after a stop counts toward the rate dialog's
 * session count.
 */
public class LifecycleHandler implements Application.ActivityLifecycleCallbacks {
    public static boolean IS_APP_IN_FOREGROUND = false;

    private int mStartedActivities;
    private Date mLastStoppedTime;

    @Override
    public void onActivityStarted(Activity activity) {
        if (mStartedActivities++ == 0) {
            IS_APP_IN_FOREGROUND = true;
            RateUtil.updateSessionCount(new Date(), mLastStoppedTime);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (mStartedActivities > 0 && --mStartedActivities == 0) {
            IS_APP_IN_FOREGROUND = false;
            mLastStoppedTime = new Date();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

/*
 * Routes the app at launch. A user who is logged in and onboarded goes to MainActivity; one who is
 * logged in but not onboarded goes to onboarding. Anyone else sees a full-screen intro layout for
 * SPLASH_LENGTH, then AppIntro. The app open is tracked before any routing.
 */
package com.melvidor.care.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.melvidor.care.R;
import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.api.CareServiceHelper;

public class SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds passed to postDelayed, so the intro shows for 2 seconds.
     */
    private static final int SPLASH_LENGTH = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsManager.trackAppOpen(this);
        if (CareServiceHelper.isUserLoggedIn() && CareServiceHelper.isUserOnboarded()) {
            navigateToMainView();
            return;
        } else if (CareServiceHelper.isUserLoggedIn()) {
            // Unlike the main-view branch, this branch does not call finish.
            OnboardingActivity.navigateTo(this);
            return;
        }

        // Window features must be requested before setContentView, and the logged-in routes return
        // before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_intro_core_0);
        // Runs on the main thread after the delay and calls navigateToAppIntro with animate false,
        // so no fade transition is applied.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                navigateToAppIntro(false);
            }
        }, SPLASH_LENGTH);
    }

    private void navigateToAppIntro(boolean animate) {
        AppIntro.navigateTo(this);
        // The fade is applied only when a caller passes true.
        if (animate) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        finish();
    }

    private void navigateToMainView() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}

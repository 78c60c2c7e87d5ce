/*
 * Gives every screen the same routing of outgoing intents, error snackbars, toasts and analytics.
 * Subscriptions to ErrorEventBus and EvacuationBus are made in onResume and dropped in onPause, so
 * only the visible activity reacts to errors and evacuation commands. Subclasses supply
 * getPresenter, which may return null, and getScreenName. They can override trackScreenTime,
 * shouldTrackScreen, checkForLogin and getExtraPropertiesToTrack. A screen view is sent once from
 * onCreate, or, when trackScreenTime is true, timed from onResume and sent from onPause.
 */
package com.melvidor.care.view.impl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.animation.SnowFlakeView;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.db.model.User;
import com.melvidor.care.event.EmergencyEvacuationEvent;
import com.melvidor.care.event.Http4xxEvent;
import com.melvidor.care.event.HttpUnauthorizedEvent;
import com.melvidor.care.event.NetworkChangedEvent;
import com.melvidor.care.event.NetworkRequestError;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.push.NotificationType;
import com.melvidor.care.util.ErrorEventBus;
import com.melvidor.care.util.EvacuationBus;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.view.interfaces.IView;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity implements IView {

    /**
     * Intent extra keys: the calling screen passes its name and a serializable HashMap of
     * properties, which onCreate reads into mPreviousScreen and mPreviousScreenProperties.
     */
    public static final String SOURCE_PROPERTIES = "SOURCE_PROPERTIES";
    public static final String SOURCE_SCREEN = "SOURCE_SCREEN";

    /**
     * A single Toast is reused, so repeated showToast calls replace the text instead of queueing
     * new toasts.
     */
    private Toast mToast;
    private FailureHandler mFailureHandler;
    private EvacuationHandler mEvacuationHandler;
    /**
     * Created lazily for network errors and reused; hideNetworkError dismisses it when the network
     * returns.
     */
    private Snackbar mSnackbar;
    private String mPreviousScreen;
    private HashMap<String, Object> mPreviousScreenProperties;

    private void hideNetworkError() {
        if ((mSnackbar != null) && mSnackbar.isShown()) {
            mSnackbar.dismiss();
        }
    }

    void showNetworkError() {
        // If the content view is missing, no snackbar is shown, but the error is still logged.
        final View view = getWindow().getDecorView().findViewById(android.R.id.content);
        if (view != null) {
            if (mSnackbar == null) {
                mSnackbar = Snackbar.make(view, R.string.snackbar_network_error, Snackbar.LENGTH_LONG);
            }
            // A snackbar already on screen is not shown again, so repeated errors do not restart
            // it.
            if (!mSnackbar.isShown()) {
                mSnackbar.show();
            }
        }
        Bamboo.d("Error", "Network error");
    }

    protected abstract IPresenter getPresenter();

    /**
     * The snowflake view is optional; it is visible only when a Config exists and its isSnowing
     * flag is set.
     */
    private void startSnowing() {
        final SnowFlakeView snowFlakeView =  (SnowFlakeView) ButterKnife.findById(this, R.id.snowflakes);
        if(snowFlakeView == null) {
            return;
        }
        if(Config.getConfig() != null && Config.getConfig().isSnowing) {
            snowFlakeView.setVisibility(View.VISIBLE);
        } else {
            snowFlakeView.setVisibility(View.GONE);
        }
    }

    private void stopSnowing() {
        final SnowFlakeView snowFlakeView =  (SnowFlakeView) ButterKnife.findById(this, R.id.snowflakes);
        if(snowFlakeView == null) {
            return;
        }
        if(Config.getConfig() != null && Config.getConfig().isSnowing) {
            snowFlakeView.setVisibility(View.GONE);
        } else {
            snowFlakeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        if(intent == null) {
            return;
        }
        boolean shouldOpenChromeTab = false;
        // A VIEW intent whose data matches the web URL pattern never reaches the plain super call
        // below: it goes to DeepLinkActivity, the shop web view, video playback or a browser tab.
        if(TextUtils.equals(intent.getAction(), Intent.ACTION_VIEW)) {
            final Uri uri = Uri.parse(intent.getDataString());
            if (CommonUtil.matchesWebsiteURLPattern(intent.getDataString())) {
                shouldOpenChromeTab = true;
                if (CommonUtil.isBabygogoLink(uri)) {
                    // The same intent is retargeted, so its data and extras reach
                    // DeepLinkActivity.
                    intent.setClass(this, DeepLinkActivity.class);
                    super.startActivity(intent);
                    return;
                } else if (CommonUtil.isShopLink(uri)) {
                    // open shop web view
                    ShopWebViewActivity.navigateTo(this, uri.toString());
                    return;
                } else {
                    // A link with a video id is passed through only if it explicitly targets the
                    // YouTube app package and that app is installed; otherwise the video plays in
                    // VideoPlayActivity with this screen as the source.
                    final String youtubeId = CommonUtil.getYoutubeId(uri.toString());
                    if(CommonUtil.isNotEmpty(youtubeId)) {
                        if(CommonUtil.isNotEmpty(intent.getPackage())
                                && intent.getPackage().equalsIgnoreCase("com.google.android.youtube")
                                && CommonUtil.isAppInstalled(this, "com.google.android.youtube")) {
                            super.startActivity(intent);
                            return;
                        } else {
                            VideoPlayActivity.navigateTo(this, youtubeId, "", getScreenName(), "", "");
                            return;
                        }
                    }
                }
                // Every other web link opens through CommonUtil.openChromeTab.
                CommonUtil.openChromeTab(this, uri);
            }
        }
        if(!shouldOpenChromeTab) {
            // A share intent aimed at an installed package that resolves is sent directly;
            // otherwise the package is cleared and a "Share via" chooser lists all targets.
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_SEND)) {
                if (intent.getPackage() != null &&
                        CommonUtil.isAppInstalled(this, intent.getPackage()) &&
                        intent.resolveActivity(getPackageManager()) != null) {
                    super.startActivity(intent);
                } else {
                    intent.setPackage(null);
                    super.startActivity(Intent.createChooser(intent, "Share via"));
                }
            } else {
                super.startActivity(intent);
            }
        }
    }

    /**
     * Unlike the network error, each 4xx message gets a new snackbar.
     */
    private void showHttp4xxError(String errorMessage) {
        final View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        if (contentView != null) {
            Snackbar.make(contentView, errorMessage, Snackbar.LENGTH_LONG).show();
        }
        Bamboo.d("Error", errorMessage);
    }

    public void showToast(int resId) {
        final String toast = getString(resId);
        if (mToast == null) {
            mToast = Toast.makeText(this, toast, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(toast);
        }
        mToast.show();
    }

    public void showToast(String toast) {
        if (mToast == null) {
            mToast = Toast.makeText(this, toast, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(toast);
        }
        mToast.show();
    }

    protected String getNotificationType() {
        return NotificationType.getNotificationType(this);
    }

    /**
     * Records the logout, logs out through CareServiceHelper, opens AppIntro, then finishes so the
     * screen is not left on the back stack.
     */
    public void logoutAndGotoLogin() {
        trackEvent(Event.USER_LOG_OUT, null);
        CareServiceHelper.logout(true);
        AppIntro.navigateTo(this);
        finish();
    }

    @Override
    public void trackEvent(Event event, Map<String, Object> additionalProperties) {
        AnalyticsManager.trackEvent(event, getScreenName(), additionalProperties);
    }

    public void setSource(String referrer) {
        // do nothing
    }

    /**
     * An empty previous screen name is returned as null.
     */
    public String getPreviousScreenName() {
        if(CommonUtil.isNotEmpty(mPreviousScreen)) {
            return mPreviousScreen;
        }
        return null;
    }

    /**
     * Screens require login by default; a subclass returns false to skip the check in onResume.
     */
    public boolean checkForLogin() {
        return true;
    }

    /**
     * Runs only when the intent carried a non-empty notificationId; the Answers event is sent only
     * when a current user exists.
     */
    private void logEventToAnalytics(String notificationId) {
        if(CommonUtil.isNotEmpty(notificationId)) {
            final HashMap<String, Object> properties = new EventProperty.Builder()
                    .id(notificationId)
                    .type(getNotificationType())
                    .build();
            trackEvent(Event.PUSH_NOTIFICATION_CLICKED, properties);
            final User currentUser = User.getCurrentUser();
            if (currentUser != null) {
                Answers.getInstance().logCustom(new CustomEvent("Push Notification")
                        .putCustomAttribute("User", currentUser.remote_id)
                        .putCustomAttribute("Action", "clicked")
                        .putCustomAttribute("Notification Type", getNotificationType())
                        .putCustomAttribute("Notification ID", notificationId));
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Without a declared parent, up acts as back. If the parent must be rebuilt in a new task, the
     * parent stack is started and this screen then backs out. Every item returns true, including
     * unhandled ones.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                final Intent upIntent = NavUtils.getParentActivityIntent(this);
                if (upIntent != null) {
                    if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                        TaskStackBuilder.create(this).addNextIntent(upIntent).startActivities();
                        onBackPressed();
                    } else {
                        NavUtils.navigateUpFromSameTask(this);
                    }
                } else {
                    onBackPressed();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Later getIntent calls see the newest intent; the onCreate extras logic does not run
        // again.
        setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Extras are read only when the intent has extras, so mPreviousScreen and
        // mPreviousScreenProperties stay null otherwise.
        if(getIntent() != null && getIntent().getExtras() != null) {
            logEventToAnalytics(getIntent().getExtras().getString("notificationId"));
            mPreviousScreen = getIntent().getStringExtra(SOURCE_SCREEN);
            mPreviousScreenProperties = (HashMap<String, Object>) getIntent().getSerializableExtra(SOURCE_PROPERTIES);
        }
        // Example: trackScreenTime false and shouldTrackScreen true gives one screen view here at
        // creation; with trackScreenTime true it is sent from onPause instead.
        if(!trackScreenTime() && shouldTrackScreen()) {
            Map<String, Object> map = getExtraPropertiesToTrack();
            // The caller's properties are merged last, so on a duplicate key the caller's value
            // wins.
            if(!CommonUtil.isEmpty(mPreviousScreenProperties)) {
                map.putAll(mPreviousScreenProperties);
            }
            AnalyticsManager.trackScreenView(getScreenName(), getPreviousScreenName(), map);
        }
    }

    /**
     * A new map is built on each call, so the putAll in onCreate and onPause never piles up
     * entries.
     */
    protected Map<String, Object> getExtraPropertiesToTrack() {
        final Map<String, Object> map = new HashMap<>();
        return map;
    }

    public boolean shouldTrackScreen() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The login check runs on every resume; a logged-out user goes through logoutAndGotoLogin
        // and this screen finishes.
        if(checkForLogin()) {
            if (!CareServiceHelper.isUserLoggedIn()) {
                logoutAndGotoLogin();
            }
        }
        startSnowing();
        // A new handler and new subscriptions on each resume, registered under this activity and
        // removed in onPause.
        mFailureHandler = new FailureHandler();
        ErrorEventBus.getInstance().register(this).add(
                ErrorEventBus.getInstance()
                        .toObserveable()
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // Each type is checked on its own, so an object matching several
                                // types reaches each matching handler.
                                if(o instanceof HttpUnauthorizedEvent) {
                                    mFailureHandler.onAuthFailure((HttpUnauthorizedEvent) o);
                                }
                                if(o instanceof NetworkChangedEvent) {
                                    mFailureHandler.onNetworkChanged((NetworkChangedEvent) o);
                                }
                                if(o instanceof NetworkRequestError) {
                                    mFailureHandler.onNetworkRequestError((NetworkRequestError) o);
                                }
                                if(o instanceof Http4xxEvent) {
                                    mFailureHandler.onHttp4xxError((Http4xxEvent) o);
                                }
                            }
                        }));

        mEvacuationHandler = new EvacuationHandler();
        EvacuationBus.getInstance().register(this).add(
                EvacuationBus.getInstance()
                        .toObserveable()
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                if(o instanceof EmergencyEvacuationEvent) {
                                    mEvacuationHandler.onEvacuationCommand((EmergencyEvacuationEvent) o);
                                }
                            }
                        }));
        if (getPresenter() != null) {
            getPresenter().onResume();
        }
        // Starts timing for the screen view that onPause sends when trackScreenTime is true.
        if (trackScreenTime()) {
            AnalyticsManager.timeScreenView(getScreenName());
        }
    }

    @Override
    protected void onPause() {
        stopSnowing();
        if (getPresenter() != null) {
            getPresenter().onPause();
        }
        if (trackScreenTime() && shouldTrackScreen()) {
            Map<String, Object> map = getExtraPropertiesToTrack();
            if(!CommonUtil.isEmpty(mPreviousScreenProperties)) {
                map.putAll(mPreviousScreenProperties);
            }
            AnalyticsManager.trackScreenView(getScreenName(), getPreviousScreenName(),  map);
        }
        // A failed unregister is reported to Crashlytics instead of thrown, so super.onPause still
        // runs.
        try {
            ErrorEventBus.getInstance().unregister(this);
            EvacuationBus.getInstance().unregister(this);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
        super.onPause();
    }

    protected boolean trackScreenTime() {
        return false;
    }

    private class FailureHandler {

        public void onAuthFailure(HttpUnauthorizedEvent  e) {
            // A 401 is only reported to Crashlytics; it does not log the user out.
            Crashlytics.logException(new IllegalStateException(e.toString()));
        }

        public void onNetworkChanged(NetworkChangedEvent event) {
            // network has come back up, so we can stop showing the general network error
            if(event.isNetworkAvailable()) {
                hideNetworkError();
            }
        }
        public void onNetworkRequestError(NetworkRequestError e) {
            // A null event is ignored; any other request error shows the shared network snackbar.
            if(e == null) {
                return;
            }
            showNetworkError();
            Bamboo.d("Base Activity", "Show network error");
        }

        public void onHttp4xxError(Http4xxEvent error) {
            // 4xx events without a message show nothing.
            if(error.getErrorMessage() != null) {
                showHttp4xxError(error.getErrorMessage());
            }
        }
    }

    private class EvacuationHandler {

        public void onEvacuationCommand(EmergencyEvacuationEvent emergencyEvacuationEvent) {
            if(emergencyEvacuationEvent != null) {
                // Posting to the main looper runs the logout and navigation on the main thread,
                // whatever thread the bus delivers on.
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        logoutAndGotoLogin();
                    }
                });
            }
        }
    }
}

/*
 * Base fragment that forwards the attach, resume, pause and detach callbacks to a presenter
 * supplied by each subclass through getPresenter(). When a subclass opts in through
 * trackScreenTime(), it also starts an analytics screen timer in onResume and records the screen
 * view in onPause. It keeps one Toast for showToast and reroutes outgoing intents in
 * startActivity. Web links go to an in-app deep-link screen, a shop web view or a Chrome tab, and
 * share intents fall back to a chooser.
 */
package com.melvidor.care.view.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.view.interfaces.IView;

import java.util.Map;

public abstract class BaseFragment extends Fragment implements IView {

    /**
     * One Toast is kept and reused, so repeated showToast calls change the text of the same toast
     * instead of creating a new one each time.
     */
    private Toast mToast;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base Fragment supplies no view here, so subclasses that show a layout must override
        // this method.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is a global AppCompat flag that lets vector drawables load from resources; it is
        // set again each time a fragment is created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter may be null, so every lifecycle hook checks it before forwarding.
        if (getPresenter() != null) {
            getPresenter().onResume();
        }

        // timeScreenView starts timing here, and trackScreenView in onPause closes that timing
        // with the screen name and extra properties.
        if (trackScreenTime()) {
            AnalyticsManager.timeScreenView(getScreenName());
        }
    }

    @Override
    public void onPause() {
        // The presenter is paused and the screen view recorded before super.onPause runs.
        if (getPresenter() != null) {
            getPresenter().onPause();
        }

        if (trackScreenTime()) {
            AnalyticsManager.trackScreenView(getScreenName(), getExtraProperties());
        }
        super.onPause();
    }

    @Override
    public void trackEvent(Event event, Map<String, Object> properties) {
        // Every event is tagged with this screen's name.
        AnalyticsManager.trackEvent(event, getScreenName(), properties);
    }

    public void showToast(int msgResId) {
        String msg = getString(msgResId);
        if (mToast == null) {
            // The toast is created with the context current on the first call; later calls only
            // replace its text.
            mToast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }

    @Override
    public void startActivity(Intent intent) {
        boolean intentStarted = false;
        // Only ACTION_VIEW intents whose data string matches the website pattern are rerouted: app
        // deep links, shop links, or else a Chrome tab.
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_VIEW)) {
            Uri data = Uri.parse(intent.getDataString());
            if (CommonUtil.matchesWebsiteURLPattern(intent.getDataString())) {
                if (CommonUtil.isBabygogoLink(data)) {
                    // setClass retargets the intent to DeepLinkActivity while keeping its action
                    // and data.
                    intent.setClass(getActivity(), DeepLinkActivity.class);
                    super.startActivity(intent);
                } else if (CommonUtil.isShopLink(data)) {
                    ShopWebViewActivity.navigateTo(getActivity(), data.toString());
                } else {
                    CommonUtil.openChromeTab(getActivity(), data);
                }
                // The flag is set in all three branches, so the fallback below is skipped.
                intentStarted = true;
            }
        }
        if (!intentStarted) {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_SEND)) {
                // A share intent goes straight to its package only when that package is installed;
                // otherwise a chooser is shown.
                if (intent.getPackage() != null && CommonUtil.isAppInstalled(getActivity(), intent.getPackage())) {
                    super.startActivity(intent);
                } else {
                    // The package is cleared so the chooser can list every app that handles the
                    // send.
                    intent.setPackage(null);
                    super.startActivity(Intent.createChooser(intent, "Share via"));
                }
            } else {
                // All other intents, including VIEW intents that are not website links, are
                // started unchanged.
                super.startActivity(intent);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is notified after the base attach and detach steps run.
        if (getPresenter() != null) {
            getPresenter().onAttach();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (getPresenter() != null) {
            getPresenter().onDetach();
        }
    }

    /**
     * The result may be null; every caller in this class checks for that.
     */
    protected abstract IPresenter getPresenter();

    /**
     * Returns false by default, so no screen timing or screen view is sent unless a subclass
     * overrides this.
     */
    protected boolean trackScreenTime() {
        return false;
    }

    protected Map<String, Object> getExtraProperties() {
        // By default no extra properties are passed to trackScreenView.
        return null;
    }
}

package com.melvidor.care.presenter.interfaces;

import com.melvidor.care.analytics.Event;
import com.melvidor.care.view.interfaces.IView;

import java.util.Map;

/**
 * Base of every presenter: the lifecycle callbacks the screens forward, event tracking and the
 * view the presenter drives.
 */
public interface IPresenter {

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onAttach();

    void onDetach();

    void trackEvent(Event event, Map<String, Object> properties);

    IView getView();
}

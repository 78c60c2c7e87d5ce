package com.melvidor.care.presenter.impl;

import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.view.interfaces.IView;
import com.f.a.a.b_2;
import com.f.a.a.c_2;
import com.f.a.d_2;

import io.b.m.a_2;

import java.util.Map;

/**
 * Fragment-side base presenter. The on* callbacks feed a subject of lifecycle events that the bind
 * methods use to end subscriptions. Unlike BasePresenter, it also emits attach and detach.
 */
abstract class BaseFragmentPresenter implements IPresenter {
    private final a_2<b_2> lifecycleSubject = a_2.a();

    /**
     * Used for unsubscribing from the subscriptions from a Fragment after onPause, onStop, and onDestroy
     */
    public final <T> com.f.a.b_2<T> bindToLifecycle() {
        return c_2.b(lifecycleSubject);
    }

    /**
     * Used for unsubscribing from the subscriptions from a Fragment after onDestroy
     */
    public final <T> com.f.a.b_2<T> bindUntilDestroy() {
        return d_2.a(lifecycleSubject, com.f.a.a.b_2.DESTROY);
    }

    /**
     * Used for unsubscribing from the subscriptions from a Fragment after onStop
     */
    public final <T> com.f.a.b_2<T> bindUntilStop() {
        return d_2.a(lifecycleSubject, com.f.a.a.b_2.STOP);
    }

    /**
     * Used for unsubscribing from the subscriptions from a Fragment after onPause
     */
    public final <T> com.f.a.b_2<T> bindUntilPause() {
        return d_2.a(lifecycleSubject, com.f.a.a.b_2.PAUSE);
    }

    @Override
    public void onCreate() {
        // The bind methods see only the events passed in through these callbacks, so the hosting
        // fragment has to forward each one.
        lifecycleSubject.onNext(com.f.a.a.b_2.CREATE);
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(com.f.a.a.b_2.DESTROY);
    }

    @Override
    public void onStart() {
        lifecycleSubject.onNext(com.f.a.a.b_2.START);
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(com.f.a.a.b_2.STOP);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(com.f.a.a.b_2.PAUSE);
    }

    @Override
    public void onResume() {
        lifecycleSubject.onNext(com.f.a.a.b_2.RESUME);
    }
    @Override
    public void onAttach() {
        lifecycleSubject.onNext(com.f.a.a.b_2.ATTACH);
    }
    @Override
    public void onDetach() {
        lifecycleSubject.onNext(com.f.a.a.b_2.DETACH);
    }

    @Override
    public void trackEvent(Event event, Map<String, Object> properties) {
        // The event is still tracked when there is no view, with a null screen name.
        IView view = getView();
        AnalyticsManager.trackEvent(event, view != null ? view.getScreenName() : null, properties);
    }
}

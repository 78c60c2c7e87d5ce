package com.melvidor.care.presenter.impl;

import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.view.interfaces.IView;
import com.f.a.a.c_2;
import com.f.a.d_2;

import io.b.m.a_2;

import java.util.Map;

/**
 * Base for screen presenters. The on* callbacks feed a lifecycle subject that bindToLifecycle and
 * the bindUntil methods read to end subscriptions. Subclasses supply getView for trackEvent.
 */
abstract class BasePresenter implements IPresenter {
    private final a_2<com.f.a.a.a_2> lifecycleSubject = a_2.a();

    /**
     * Used for unsubscribing from the subscriptions from a Presenter after onPause, onStop, and onDestroy
     */
    public final <T> com.f.a.b_2<T> bindToLifecycle() {
        return c_2.a(lifecycleSubject);
    }

    /**
     * Used for unsubscribing from the subscriptions from a Presenter after onDestroy
     */
    public final <T> com.f.a.b_2<T> bindUntilDestroy() {
        return d_2.a(lifecycleSubject, com.f.a.a.a_2.DESTROY);
    }

    /**
     * Used for unsubscribing from the subscriptions from a Presenter after onStop
     */
    public final <T> com.f.a.b_2<T> bindUntilStop() {
        return d_2.a(lifecycleSubject, com.f.a.a.a_2.STOP);
    }

    /**
     * Used for unsubscribing from the subscriptions from a Presenter after onPause
     */
    public final <T> com.f.a.b_2<T> bindUntilPause() {
        return d_2.a(lifecycleSubject, com.f.a.a.a_2.PAUSE);
    }

    @Override
    public void onCreate() {
        lifecycleSubject.onNext(com.f.a.a.a_2.CREATE);
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(com.f.a.a.a_2.DESTROY);
    }

    @Override
    public void onStart() {
        lifecycleSubject.onNext(com.f.a.a.a_2.START);
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(com.f.a.a.a_2.STOP);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(com.f.a.a.a_2.PAUSE);
    }

    @Override
    public void onResume() {
        lifecycleSubject.onNext(com.f.a.a.a_2.RESUME);
    }

    /**
     * Attach and detach emit nothing here, unlike the fragment base, so no stream ends on them.
     */
    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void trackEvent(Event event, Map<String, Object> properties) {
        // A null view still records the event, with a null screen name.
        IView view = getView();
        AnalyticsManager.trackEvent(event, view != null ? view.getScreenName() : null, properties);
    }
}

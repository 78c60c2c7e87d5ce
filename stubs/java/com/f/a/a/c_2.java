/*
 * Maps each activity or fragment event to the event that ends a stream bound at it, then wraps
 * RxLifecycle.bind. RxLifecycleAndroid also has CREATE_VIEW and DESTROY_VIEW and ends a STOP-bound
 * fragment stream at DESTROY_VIEW; here that stream runs to DESTROY.
 */
package com.f.a.a;

import com.trello.rxlifecycle2.OutsideLifecycleException;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Stands for com.trello.rxlifecycle2.android.RxLifecycleAndroid under its obfuscated name. It pairs
 * each of the app's lifecycle events (a_2, b_2) with the event that ends a stream bound after it, and
 * hands the binding on to the served RxLifecycle.bind.
 */
public final class c_2 {

    private static final Function<a_2, a_2> ACTIVITY_END = new Function<a_2, a_2>() {
        @Override
        public a_2 apply(a_2 event) {
            switch (event) {
                case CREATE:
                    return a_2.DESTROY;
                case START:
                    return a_2.STOP;
                case RESUME:
                    return a_2.PAUSE;
                case PAUSE:
                    return a_2.STOP;
                case STOP:
                    return a_2.DESTROY;
                default:
                    throw new OutsideLifecycleException("Bound after the activity lifecycle ended: " + event);
            }
        }
    };

    private static final Function<b_2, b_2> FRAGMENT_END = new Function<b_2, b_2>() {
        @Override
        public b_2 apply(b_2 event) {
            switch (event) {
                case ATTACH:
                    return b_2.DETACH;
                case CREATE:
                    return b_2.DESTROY;
                case START:
                    return b_2.STOP;
                case RESUME:
                    return b_2.PAUSE;
                case PAUSE:
                    return b_2.STOP;
                case STOP:
                    return b_2.DESTROY;
                case DESTROY:
                    return b_2.DETACH;
                default:
                    throw new OutsideLifecycleException("Bound after the fragment lifecycle ended: " + event);
            }
        }
    };

    private c_2() {
    }

    /** bindActivity */
    public static <T> com.f.a.b_2<T> a(Observable<a_2> lifecycle) {
        return new com.f.a.b_2<T>(RxLifecycle.<T, a_2>bind(lifecycle, ACTIVITY_END));
    }

    /** bindFragment */
    public static <T> com.f.a.b_2<T> b(Observable<b_2> lifecycle) {
        return new com.f.a.b_2<T>(RxLifecycle.<T, b_2>bind(lifecycle, FRAGMENT_END));
    }
}

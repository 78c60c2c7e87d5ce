package com.f.a;

import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;

/** Adapter for com.trello.rxlifecycle2.RxLifecycle (RxLifecycle 2.1.0) under its obfuscated name. */
public final class d_2 {

    private d_2() {
    }

    /** bindUntilEvent */
    public static <T, R> b_2<T> a(Observable<R> lifecycle, R event) {
        return new b_2<T>(RxLifecycle.<T, R>bindUntilEvent(lifecycle, event));
    }
}

package com.f.a;

import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

/**
 * Adapter for com.trello.rxlifecycle2.LifecycleTransformer (RxLifecycle 2.1.0, a final class) under
 * its obfuscated name: an Observable and Single transformer that hands on to the real one.
 */
public final class b_2<T> implements ObservableTransformer<T, T>, SingleTransformer<T, T> {

    private final LifecycleTransformer<T> real;

    public b_2(LifecycleTransformer<T> real) {
        this.real = real;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return real.apply(upstream);
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return real.apply(upstream);
    }
}

package io.b.m;

import io.b.q;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

/**
 * Adapter for io.reactivex.subjects.PublishSubject (RxJava 2, a final class) under its obfuscated
 * name: a q and an Observer that hands every call on to a real PublishSubject.
 */
public final class b_2<T> extends q<T> implements Observer<T> {

    private final PublishSubject<T> real = PublishSubject.create();

    private b_2() {
    }

    /** create */
    public static <T> b_2<T> a() {
        return new b_2<T>();
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        real.subscribe(observer);
    }

    @Override
    public void onSubscribe(Disposable d) {
        real.onSubscribe(d);
    }

    @Override
    public void onNext(T value) {
        real.onNext(value);
    }

    @Override
    public void onError(Throwable e) {
        real.onError(e);
    }

    @Override
    public void onComplete() {
        real.onComplete();
    }

    /** hasObservers */
    public boolean b() {
        return real.hasObservers();
    }
}

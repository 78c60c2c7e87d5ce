package io.b.m;

import io.b.q;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Adapter for io.reactivex.subjects.BehaviorSubject (RxJava 2, a final class) under its obfuscated
 * name: a q and an Observer that hands every call on to a real BehaviorSubject.
 */
public final class a_2<T> extends q<T> implements Observer<T> {

    private final BehaviorSubject<T> real = BehaviorSubject.create();

    private a_2() {
    }

    /** create */
    public static <T> a_2<T> a() {
        return new a_2<T>();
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
}

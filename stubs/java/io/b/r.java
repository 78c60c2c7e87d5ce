package io.b;

import io.reactivex.ObservableEmitter;

/**
 * Adapter for io.reactivex.ObservableEmitter (RxJava 2) under its obfuscated name: a(value) = onNext,
 * a(Throwable) = onError, a() = onComplete. The app only receives it, in s.subscribe(r).
 */
public interface r<T> extends ObservableEmitter<T> {

    /** onNext; declared on Object because the app's decompiled code emits a value typed apart from T */
    void a(Object value);

    /** onError */
    void a(Throwable error);

    /** onComplete */
    void a();
}

package io.b.h;

import io.reactivex.observers.DisposableObserver;

/**
 * Adapter for io.reactivex.observers.DisposableObserver (RxJava 2) under its obfuscated name. It is
 * also an io.b.b.b_2, which the app casts the result of subscribeWith to.
 */
public abstract class b_2<T> extends DisposableObserver<T> implements io.b.b.b_2 {
}

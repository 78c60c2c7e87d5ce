package io.b.h;

import io.reactivex.observers.DisposableSingleObserver;

/** Adapter for io.reactivex.observers.DisposableSingleObserver (RxJava 2) under its obfuscated name. */
public abstract class c_2<T> extends DisposableSingleObserver<T> {
}

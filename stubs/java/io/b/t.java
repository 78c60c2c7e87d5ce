package io.b;

import io.reactivex.ObservableSource;

/** Adapter for io.reactivex.ObservableSource (RxJava 2) under its obfuscated name; q implements it. */
public interface t<T> extends ObservableSource<T> {
}

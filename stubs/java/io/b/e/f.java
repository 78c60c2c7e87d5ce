package io.b.e;

/** Adapter for io.reactivex.functions.Consumer (RxJava 2) under its obfuscated name. */
public interface f<T> extends io.reactivex.functions.Consumer<T> {
}

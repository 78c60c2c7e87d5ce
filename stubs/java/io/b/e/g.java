package io.b.e;

/** Adapter for io.reactivex.functions.Function (RxJava 2) under its obfuscated name. */
public interface g<T, R> extends io.reactivex.functions.Function<T, R> {
}

package io.b.e;

/** Adapter for io.reactivex.functions.BiFunction (RxJava 2) under its obfuscated name. */
public interface c_2<T1, T2, R> extends io.reactivex.functions.BiFunction<T1, T2, R> {
}

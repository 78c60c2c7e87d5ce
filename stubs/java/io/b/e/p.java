package io.b.e;

/** Adapter for io.reactivex.functions.Predicate (RxJava 2) under its obfuscated name. */
public interface p<T> extends io.reactivex.functions.Predicate<T> {
}

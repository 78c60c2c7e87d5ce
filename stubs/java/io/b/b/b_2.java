package io.b.b;

import io.reactivex.disposables.Disposable;

/** Adapter for io.reactivex.disposables.Disposable (RxJava 2) under its obfuscated name. */
public interface b_2 extends Disposable {
}

package io.b.b;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Adapter for io.reactivex.disposables.CompositeDisposable (RxJava 2, a final class) under its
 * obfuscated name: a Disposable that hands every call on to a real CompositeDisposable.
 */
public class a_2 implements b_2 {

    private final CompositeDisposable real = new CompositeDisposable();

    /** add */
    public boolean a(Disposable d) {
        return real.add(d);
    }

    public boolean add(Disposable d) {
        return real.add(d);
    }

    /** clear */
    public void a() {
        real.clear();
    }

    /** size */
    public int b() {
        return real.size();
    }

    @Override
    public void dispose() {
        real.dispose();
    }

    @Override
    public boolean isDisposed() {
        return real.isDisposed();
    }
}

package io.b;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

/**
 * Adapter for io.reactivex.ObservableOnSubscribe (RxJava 2) under its obfuscated name. The app
 * overrides subscribe(r); the real subscribe(ObservableEmitter) hands it the real emitter as an r.
 */
public abstract class s<T> implements ObservableOnSubscribe<T> {

    public abstract void subscribe(r<T> emitter) throws Exception;

    @Override
    public final void subscribe(final ObservableEmitter<T> e) throws Exception {
        subscribe(new r<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public void a(Object value) {
                e.onNext((T) value);
            }

            @Override
            public void a(Throwable error) {
                e.onError(error);
            }

            @Override
            public void a() {
                e.onComplete();
            }

            @Override
            public void onNext(T value) {
                e.onNext(value);
            }

            @Override
            public void onError(Throwable error) {
                e.onError(error);
            }

            @Override
            public void onComplete() {
                e.onComplete();
            }

            @Override
            public void setDisposable(Disposable d) {
                e.setDisposable(d);
            }

            @Override
            public void setCancellable(Cancellable c) {
                e.setCancellable(c);
            }

            @Override
            public boolean isDisposed() {
                return e.isDisposed();
            }

            @Override
            public ObservableEmitter<T> serialize() {
                return e.serialize();
            }

            @Override
            public boolean tryOnError(Throwable t) {
                return e.tryOnError(t);
            }
        });
    }
}

package io.b;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

/**
 * Adapter for io.reactivex.Single (RxJava 2) under its obfuscated name. It is a real Single; each
 * member hands on to the real operator and returns the result as an x.
 */
public abstract class x<T> extends Single<T> {

    /** Returns the real Single as an x (itself when it already is one). */
    public static <T> x<T> adapt(final SingleSource<T> source) {
        if (source instanceof x) {
            return (x<T>) source;
        }
        return new x<T>() {
            @Override
            protected void subscribeActual(SingleObserver<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }

    /** compose */
    public final <R> x<R> a(SingleTransformer<? super T, ? extends R> transformer) {
        return adapt(this.<R>compose(transformer));
    }

    /** subscribeOn */
    public final x<T> b(Scheduler scheduler) {
        return adapt(subscribeOn(scheduler));
    }

    /** observeOn */
    public final x<T> a(Scheduler scheduler) {
        return adapt(observeOn(scheduler));
    }

    /** subscribeWith */
    public final <E extends SingleObserver<? super T>> E a(E observer) {
        return subscribeWith(observer);
    }
}

/*
 * Lets code that uses short names build and run RxJava 2 Observable chains. Factories and
 * operators call the matching Observable method, and adapt turns the result into a q by wrapping
 * it in a pass-through layer. retryWhen and doOnSubscribe hand their callbacks a q and a b_2
 * instead of RxJava's own types.
 */
package io.b;

import io.b.b.b_2;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Adapter for io.reactivex.Observable (RxJava 2) under its obfuscated name. It is a real Observable;
 * each member hands on to the real operator and returns the result as a q.
 */
public abstract class q<T> extends Observable<T> implements t<T> {

    /** Returns the real Observable as a q (itself when it already is one). */
    public static <T> q<T> adapt(final ObservableSource<T> source) {
        if (source instanceof q) {
            return (q<T>) source;
        }
        return new q<T>() {
            @Override
            protected void subscribeActual(Observer<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }

    /** just */
    public static <T> q<T> a(T item) {
        return adapt(Observable.just(item));
    }

    /** defer */
    public static <T> q<T> a(Callable<? extends ObservableSource<? extends T>> supplier) {
        return adapt(Observable.<T>defer(supplier));
    }

    /** create */
    public static <T> q<T> a(s<T> source) {
        return adapt(Observable.create(source));
    }

    /** error */
    public static <T> q<T> a(Throwable error) {
        return adapt(Observable.<T>error(error));
    }

    /** timer */
    public static q<Long> a(long delay, TimeUnit unit) {
        return adapt(Observable.timer(delay, unit));
    }

    /** combineLatest */
    public static <T1, T2, R> q<R> a(ObservableSource<? extends T1> source1, ObservableSource<? extends T2> source2,
                                     BiFunction<? super T1, ? super T2, ? extends R> combiner) {
        return adapt(Observable.<T1, T2, R>combineLatest(source1, source2, combiner));
    }

    /** zip */
    public static <T1, T2, R> q<R> b(ObservableSource<? extends T1> source1, ObservableSource<? extends T2> source2,
                                     BiFunction<? super T1, ? super T2, ? extends R> zipper) {
        return adapt(Observable.<T1, T2, R>zip(source1, source2, zipper));
    }

    /** empty */
    public static <T> q<T> d() {
        return adapt(Observable.<T>empty());
    }

    /** subscribeOn */
    public final q<T> b(Scheduler scheduler) {
        return adapt(subscribeOn(scheduler));
    }

    /** observeOn */
    public final q<T> a(Scheduler scheduler) {
        return adapt(observeOn(scheduler));
    }

    /** compose */
    public final <R> q<R> a(ObservableTransformer<? super T, ? extends R> composer) {
        return adapt(this.<R>compose(composer));
    }

    /** flatMap */
    public final <R> q<R> a(Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        return adapt(this.<R>flatMap(mapper));
    }

    /** map */
    public final <R> q<R> b(Function<? super T, ? extends R> mapper) {
        return adapt(this.<R>map(mapper));
    }

    /** retryWhen; the handler sees the errors as a q */
    public final q<T> d(final Function<? super q<Throwable>, ? extends ObservableSource<?>> handler) {
        return adapt(retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> errors) throws Exception {
                return handler.apply(adapt(errors));
            }
        }));
    }

    /** onErrorResumeNext */
    public final q<T> e(Function<? super Throwable, ? extends ObservableSource<? extends T>> resumeFunction) {
        return adapt(onErrorResumeNext(resumeFunction));
    }

    /** filter */
    public final q<T> a(Predicate<? super T> predicate) {
        return adapt(filter(predicate));
    }

    /** debounce */
    public final q<T> b(long timeout, TimeUnit unit) {
        return adapt(debounce(timeout, unit));
    }

    /** delay */
    public final q<T> c(long delay, TimeUnit unit) {
        return adapt(delay(delay, unit));
    }

    /** mergeWith */
    public final q<T> c(ObservableSource<? extends T> other) {
        return adapt(mergeWith(other));
    }

    /** cache */
    public final q<T> f() {
        return adapt(cache());
    }

    /** subscribe(Observer) */
    public final void c(Observer<? super T> observer) {
        subscribe(observer);
    }

    /** subscribeWith */
    public final <E extends Observer<? super T>> E d(E observer) {
        return subscribeWith(observer);
    }

    /** subscribe(Consumer) */
    public final Disposable c(Consumer<? super T> onNext) {
        return subscribe(onNext);
    }

    /** The app's one call of this form expects its chain to run: a plain subscribe(onNext), not a blocking one. */
    public final void a(Consumer<? super T> onNext) {
        subscribe(onNext);
    }

    /** subscribe(Consumer, Consumer) */
    public final Disposable a(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return subscribe(onNext, onError);
    }

    /** subscribe() */
    public final Disposable m() {
        return subscribe();
    }

    /** doOnSubscribe; the consumer sees the Disposable as a b_2 */
    public final q<T> b(final Consumer<? super b_2> onSubscribe) {
        return adapt(doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable d) throws Exception {
                onSubscribe.accept(asB(d));
            }
        }));
    }

    /**
     * A Disposable that already is a b_2 passes as it is. Any other gets a new wrapper, so the
     * consumer sees a different object than RxJava's doOnSubscribe would give it, though disposing
     * the wrapper still disposes the upstream Disposable.
     */
    private static b_2 asB(final Disposable d) {
        if (d instanceof b_2) {
            return (b_2) d;
        }
        return new b_2() {
            @Override
            public void dispose() {
                d.dispose();
            }

            @Override
            public boolean isDisposed() {
                return d.isDisposed();
            }
        };
    }
}

package io.b.l;

import io.b.w;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

/** Adapter for io.reactivex.schedulers.Schedulers (RxJava 2) under its obfuscated name. */
public final class a_2 {

    private a_2() {
    }

    /** computation */
    public static Scheduler a() {
        return Schedulers.computation();
    }

    /** io */
    public static Scheduler b() {
        return Schedulers.io();
    }

    /** from(Executor), as a w */
    public static w a(Executor executor) {
        return w.adapt(Schedulers.from(executor));
    }
}

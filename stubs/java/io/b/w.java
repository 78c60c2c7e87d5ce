package io.b;

import io.reactivex.Scheduler;

import java.util.concurrent.TimeUnit;

/**
 * Adapter for io.reactivex.Scheduler (RxJava 2) under its obfuscated name: a Scheduler that hands
 * every call on to a real one (io.b.l.a_2.a(Executor) makes it).
 */
public abstract class w extends Scheduler {

    /** Returns the real scheduler as a w. */
    public static w adapt(final Scheduler real) {
        if (real instanceof w) {
            return (w) real;
        }
        return new w() {
            @Override
            public Worker createWorker() {
                return real.createWorker();
            }

            @Override
            public long now(TimeUnit unit) {
                return real.now(unit);
            }

            @Override
            public void start() {
                real.start();
            }

            @Override
            public void shutdown() {
                real.shutdown();
            }
        };
    }
}

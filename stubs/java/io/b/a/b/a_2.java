package io.b.a.b;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** Adapter for io.reactivex.android.schedulers.AndroidSchedulers (RxAndroid 2) under its obfuscated name. */
public final class a_2 {

    private a_2() {
    }

    /** mainThread */
    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}

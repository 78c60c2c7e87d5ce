package com.f.a.a;

/** Stands for com.trello.rxlifecycle2.android.ActivityEvent (RxLifecycle 2.1.0) under its obfuscated name. */
public enum a_2 {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}

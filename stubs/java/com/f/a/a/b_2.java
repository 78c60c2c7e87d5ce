package com.f.a.a;

/**
 * Stands for com.trello.rxlifecycle2.android.FragmentEvent (RxLifecycle 2.1.0) under its obfuscated
 * name, with the events the app emits.
 */
public enum b_2 {
    ATTACH,
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY,
    DETACH
}

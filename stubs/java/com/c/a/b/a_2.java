package com.c.a.b;

import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.b.q;

/** Adapter for com.jakewharton.rxbinding2.widget.RxTextView (RxBinding 2.0.0) under its obfuscated name. */
public final class a_2 {

    private a_2() {
    }

    /** textChanges, as a q */
    public static q<CharSequence> a(TextView view) {
        return q.adapt(RxTextView.textChanges(view));
    }
}

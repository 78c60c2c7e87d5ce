// Stand-in for Play services' Scope (com.google.android.gms.common.api.Scope): holds the scope name.
package com.google.android.gms.common.api;

public class Scope {

    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }
}

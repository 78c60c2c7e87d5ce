// Stands for com.google.gson.JsonNull (obfuscated name com.google.a.n); holds JsonNull.INSTANCE.
package com.google.a;

import com.google.gson.JsonNull;

public final class n extends l {
    /** JsonNull.INSTANCE */
    public static final n a = new n();

    private n() {
        super(JsonNull.INSTANCE);
    }
}

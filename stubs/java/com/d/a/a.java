// Adapter: obfuscated name of Pollexor's com.squareup.pollexor.Thumbor (served pollexor 2.0.4, a final class), so
// this holds one and hands on.
package com.d.a;

import com.squareup.pollexor.Thumbor;

public final class a {
    private final Thumbor thumbor;

    private a(Thumbor thumbor) {
        this.thumbor = thumbor;
    }

    public static a b(String host) {
        return new a(Thumbor.create(host));
    }

    public b_2 a(String image) {
        return new b_2(thumbor.buildImage(image));
    }
}

// Stands for okhttp3.Request (obfuscated name b.aa) and its Builder (b.aa.a_2); hands on to the served OkHttp 3.
package b;

import okhttp3.Request;

public final class aa {
    final Request real;

    aa(Request real) {
        this.real = real;
    }

    /** newBuilder() */
    public a_2 e() {
        return new a_2(real.newBuilder());
    }

    public static final class a_2 {
        private final Request.Builder real;

        a_2(Request.Builder real) {
            this.real = real;
        }

        /** header(name, value) */
        public a_2 a(String name, String value) {
            real.header(name, value);
            return this;
        }

        /** addHeader(name, value) */
        public a_2 b(String name, String value) {
            real.addHeader(name, value);
            return this;
        }

        /** build() */
        public aa a() {
            return new aa(real.build());
        }
    }
}

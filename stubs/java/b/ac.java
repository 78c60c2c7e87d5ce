// Stands for okhttp3.Response (obfuscated name b.ac) and its Builder (b.ac.a_2); hands on to the served OkHttp 3.
package b;

import okhttp3.Response;

public final class ac {
    final Response real;

    ac(Response real) {
        this.real = real;
    }

    /** code() */
    public int c() {
        return real.code();
    }

    /** body() */
    public ad h() {
        return real.body() == null ? null : ad.wrap(real.body());
    }

    /** peekBody(long) */
    public ad a(long byteCount) throws java.io.IOException {
        return ad.wrap(real.peekBody(byteCount));
    }

    public static final class a_2 {
        private final Response.Builder real = new Response.Builder();

        /** build() */
        public ac a() {
            return new ac(real.build());
        }
    }
}

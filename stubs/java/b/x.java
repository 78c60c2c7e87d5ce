// Stands for okhttp3.OkHttpClient (obfuscated name b.x) and its Builder (b.x.a_2); hands on to the served OkHttp 3.
package b;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class x {
    private final OkHttpClient real;

    x(OkHttpClient real) {
        this.real = real;
    }

    /** The real client, for the Retrofit builder adapter (d.n.a_2). */
    public OkHttpClient unwrap() {
        return real;
    }

    public static final class a_2 {
        private final OkHttpClient.Builder real = new OkHttpClient.Builder();

        /** cache(Cache) */
        public a_2 a(c_2 cache) {
            real.cache(cache.real);
            return this;
        }

        /** connectTimeout(long, TimeUnit) */
        public a_2 a(long timeout, TimeUnit unit) {
            real.connectTimeout(timeout, unit);
            return this;
        }

        /** addInterceptor(Interceptor) */
        public a_2 a(u interceptor) {
            real.addInterceptor(interceptor);
            return this;
        }

        /** build() */
        public x a() {
            return new x(real.build());
        }
    }
}

// Stands for retrofit2.Retrofit (obfuscated name d.n) and its Builder (d.n.a_2); hands on to the served Retrofit 2.
package d;

import b.x;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class n {
    private final Retrofit real;

    n(Retrofit real) {
        this.real = real;
    }

    /** create(Class) */
    public <T> T a(Class<T> service) {
        return real.create(service);
    }

    public static final class a_2 {
        private final Retrofit.Builder real = new Retrofit.Builder();

        /** baseUrl(String) */
        public a_2 a(String baseUrl) {
            real.baseUrl(baseUrl);
            return this;
        }

        /** addConverterFactory(Converter.Factory) */
        public a_2 a(Converter.Factory factory) {
            real.addConverterFactory(factory);
            return this;
        }

        /** addCallAdapterFactory(CallAdapter.Factory) */
        public a_2 a(CallAdapter.Factory factory) {
            real.addCallAdapterFactory(factory);
            return this;
        }

        /** client(OkHttpClient) */
        public a_2 a(x client) {
            real.client(client.unwrap());
            return this;
        }

        /** build() */
        public n a() {
            return new n(real.build());
        }
    }
}

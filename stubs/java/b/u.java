// Stands for okhttp3.Interceptor (obfuscated name b.u) and Interceptor.Chain (b.u.a_2); a real Interceptor of the served
// OkHttp 3 whose intercept(Chain) hands on to the obfuscated intercept(u.a_2).
package b;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public abstract class u implements Interceptor {

    public abstract ac intercept(a_2 chain) throws IOException;

    @Override
    public final Response intercept(Chain chain) throws IOException {
        ac response = intercept(new a_2(chain));
        return response == null ? null : response.real;
    }

    public static final class a_2 {
        private final Interceptor.Chain real;

        a_2(Interceptor.Chain real) {
            this.real = real;
        }

        /** request() */
        public aa a() {
            return new aa(real.request());
        }

        /** proceed(Request) */
        public ac a(aa request) throws IOException {
            return new ac(real.proceed(request.real));
        }
    }
}

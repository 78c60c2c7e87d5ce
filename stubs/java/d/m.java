// Stands for retrofit2.Response (obfuscated name d.m); holds a real Response of the served Retrofit 2.
package d;

import retrofit2.Response;

public final class m<T> {
    private final Response<T> real;

    public m(Response<T> real) {
        this.real = real;
    }

    /** body() */
    public T d() {
        return real.body();
    }
}

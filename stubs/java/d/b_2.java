// Stands for retrofit2.Call (obfuscated name d.b_2); a real Call of the served Retrofit 2 (the call adapter d.a.a.h
// hands these out).
package d;

import java.io.IOException;

import retrofit2.Call;

public interface b_2<T> extends Call<T> {

    /** execute() */
    m<T> a() throws IOException;
}

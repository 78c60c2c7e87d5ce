// Stands for okhttp3.Cache (obfuscated name b.c_2); holds a real Cache of the served OkHttp 3.
package b;

import java.io.File;

import okhttp3.Cache;

public final class c_2 {
    final Cache real;

    public c_2(File directory, long maxSize) {
        real = new Cache(directory, maxSize);
    }
}

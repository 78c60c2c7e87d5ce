// Stands for okhttp3.MediaType (obfuscated name b.v); holds a real MediaType of the served OkHttp 3.
package b;

import okhttp3.MediaType;

public final class v {
    final MediaType real;

    private v(MediaType real) {
        this.real = real;
    }

    /** MediaType.parse(String) */
    public static v a(String string) {
        return new v(MediaType.parse(string));
    }
}

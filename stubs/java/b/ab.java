// Stands for okhttp3.RequestBody (obfuscated name b.ab); its objects are real RequestBody objects from the served OkHttp 3.
package b;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public abstract class ab extends RequestBody {

    /** RequestBody.create(MediaType, File) */
    public static ab a(v contentType, File file) {
        // In both overloads a null contentType throws NullPointerException here, unlike OkHttp 3's
        // create, which accepts a null MediaType.
        return wrap(RequestBody.create(contentType.real, file));
    }

    /** RequestBody.create(MediaType, String) */
    public static ab a(v contentType, String content) {
        return wrap(RequestBody.create(contentType.real, content));
    }

    private static ab wrap(final RequestBody body) {
        return new ab() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                body.writeTo(sink);
            }
        };
    }
}

// Stands for okhttp3.ResponseBody (obfuscated name b.ad); its objects are real ResponseBody objects from the served
// OkHttp 3, wrapping the body that OkHttp or Retrofit produced.
package b;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public abstract class ad extends ResponseBody {

    /** Hands out a real body under this type (used by the Retrofit converter adapter and b.ac). */
    public static ad wrap(final ResponseBody body) {
        return new ad() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return body.contentLength();
            }

            @Override
            public BufferedSource source() {
                return body.source();
            }

            @Override
            public void close() {
                body.close();
            }
        };
    }
}

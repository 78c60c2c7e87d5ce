// Stands for retrofit2.converter.gson.GsonConverterFactory (obfuscated name d.b.a.a_2); hands on to the served
// converter-gson with the app's Gson, and passes b.ad (ResponseBody) results through unconverted.
package d.b.a;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import b.ad;
import com.google.a.f;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class a_2 extends Converter.Factory {
    private final GsonConverterFactory real;

    private a_2(GsonConverterFactory real) {
        this.real = real;
    }

    /** create(Gson) */
    public static a_2 a(f gson) {
        return new a_2(GsonConverterFactory.create(gson.unwrap()));
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == ad.class) {
            // Retrofit's own ResponseBody converter (buffering, or streaming for @Streaming) does the work.
            final Converter<ResponseBody, ResponseBody> body =
                    retrofit.responseBodyConverter(ResponseBody.class, annotations);
            return new Converter<ResponseBody, ad>() {
                @Override
                public ad convert(ResponseBody value) throws IOException {
                    return ad.wrap(body.convert(value));
                }
            };
        }
        return real.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        return real.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}

// Stands for retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory (obfuscated name d.a.a.h); hands on to the served
// adapter-rxjava2 and gives the service methods the app's types: io.b.q for Observable, d.b_2 for Call.
package d.a.a;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import d.b_2;
import d.m;
import io.b.q;
import io.reactivex.Observable;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class h extends CallAdapter.Factory {
    private final RxJava2CallAdapterFactory real = RxJava2CallAdapterFactory.create();

    private h() {
    }

    /** create() */
    public static h a() {
        return new h();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = getRawType(returnType);
        if (rawType == q.class) {
            Type observableType = returnType instanceof ParameterizedType
                    ? new ObservableOf((ParameterizedType) returnType) : Observable.class;
            @SuppressWarnings("unchecked")
            final CallAdapter<Object, Object> inner =
                    (CallAdapter<Object, Object>) real.get(observableType, annotations, retrofit);
            return new CallAdapter<Object, q<Object>>() {
                @Override
                public Type responseType() {
                    return inner.responseType();
                }

                @Override
                @SuppressWarnings("unchecked")
                public q<Object> adapt(Call<Object> call) {
                    return q.adapt((Observable<Object>) inner.adapt(call));
                }
            };
        }
        // RxJava2CallAdapterFactory itself gives null for any return type that is not an RxJava
        // type, so Retrofit falls back to its default Call adapter; here a b_2 return type is
        // served directly by wrapping the Call, and its response type comes from the first type
        // argument.
        if (rawType == b_2.class) {
            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, b_2<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public b_2<Object> adapt(Call<Object> call) {
                    return new CallWrapper<>(call);
                }
            };
        }
        return real.get(returnType, annotations, retrofit);
    }

    /** io.reactivex.Observable with the type arguments of an io.b.q return type. */
    private static final class ObservableOf implements ParameterizedType {
        private final ParameterizedType type;

        ObservableOf(ParameterizedType type) {
            this.type = type;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return type.getActualTypeArguments();
        }

        @Override
        public Type getRawType() {
            return Observable.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }

    private static final class CallWrapper<T> implements b_2<T> {
        private final Call<T> call;

        CallWrapper(Call<T> call) {
            this.call = call;
        }

        @Override
        public m<T> a() throws IOException {
            return new m<>(call.execute());
        }

        @Override
        public Response<T> execute() throws IOException {
            return call.execute();
        }

        @Override
        public void enqueue(Callback<T> callback) {
            call.enqueue(callback);
        }

        @Override
        public boolean isExecuted() {
            return call.isExecuted();
        }

        @Override
        public void cancel() {
            call.cancel();
        }

        @Override
        public boolean isCanceled() {
            return call.isCanceled();
        }

        @Override
        public b_2<T> clone() {
            return new CallWrapper<>(call.clone());
        }

        @Override
        public Request request() {
            return call.request();
        }
    }
}

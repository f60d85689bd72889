// Stand-in for the REST client (Retrofit) under its short name: a(service) gives a proxy of the
// service interface whose methods post their @c_2 form fields to base URL + the @o path through
// the OkHttp client, parse the body into the method's result type with the converter, and call
// back on the main thread.
package d;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class m {

    /** Builder. */
    public static final class a_2 {
        private String baseUrl;
        private d.a.a.a_2 converter;
        private b.x client;

        /** The base URL. */
        public a_2 a(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /** The converter. */
        public a_2 a(d.a.a.a_2 converter) {
            this.converter = converter;
            return this;
        }

        /** The HTTP client. */
        public a_2 a(b.x client) {
            this.client = client;
            return this;
        }

        public m a() {
            return new m(baseUrl, converter, client);
        }
    }

    private final String baseUrl;
    private final d.a.a.a_2 converter;
    private final b.x client;

    private m(String baseUrl, d.a.a.a_2 converter, b.x client) {
        this.baseUrl = baseUrl;
        this.converter = converter;
        this.client = client;
    }

    /** A proxy of the service interface. */
    @SuppressWarnings("unchecked")
    public <T> T a(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                FormBody.Builder form = new FormBody.Builder();
                Annotation[][] annotations = method.getParameterAnnotations();
                for (int index = 0; index < annotations.length; index++) {
                    for (Annotation annotation : annotations[index]) {
                        // a null value sends no field
                        if (annotation instanceof d.b.c_2 && args[index] != null) {
                            form.add(((d.b.c_2) annotation).a(), String.valueOf(args[index]));
                        }
                    }
                }
                Request request = new Request.Builder()
                        .url(baseUrl + method.getAnnotation(d.b.o.class).a())
                        .post(form.build())
                        .build();
                Type resultType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
                return new HttpCall<>(request, resultType);
            }
        });
    }

    private final class HttpCall<T> implements b_2<T> {
        private final Request request;
        private final Type resultType;

        HttpCall(Request request, Type resultType) {
            this.request = request;
            this.resultType = resultType;
        }

        @Override
        public void a(final d_2<T> callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            client.client().newCall(request).enqueue(new Callback() {
                @Override
                @SuppressWarnings("unchecked")
                public void onResponse(Call call, Response response) {
                    try (Response closing = response) {
                        String text = response.body().string();
                        final l<T> result = response.isSuccessful()
                                ? new l<>(response.code(), (T) converter.convert(text, resultType), null)
                                : new l<T>(response.code(), null,
                                        new b.ad(ResponseBody.create(text, response.body().contentType())));
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.a(HttpCall.this, result);
                            }
                        });
                    } catch (final IOException | RuntimeException e) {
                        fail(main, callback, e);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    fail(main, callback, e);
                }
            });
        }

        private void fail(Handler main, final d_2<T> callback, final Throwable t) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.a(HttpCall.this, t);
                }
            });
        }

        @Override
        public String toString() {
            return request.method() + " " + request.url();
        }
    }
}

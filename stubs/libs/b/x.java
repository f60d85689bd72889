// Stand-in for OkHttp's OkHttpClient under its short name: hands on to the real client.
package b;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public final class x {

    /** Builder. */
    public static final class a_2 {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        /** Adds an interceptor. */
        public a_2 a(final u interceptor) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(final Chain chain) throws IOException {
                    return interceptor.a(new u.a_2() {
                        @Override
                        public aa a() {
                            return new aa(chain.request());
                        }

                        @Override
                        public ac a(aa request) throws IOException {
                            return new ac(chain.proceed(request.request));
                        }
                    }).response;
                }
            });
            return this;
        }

        /** Builds the client. */
        public x a() {
            return new x(builder.build());
        }
    }

    private final OkHttpClient client;

    private x(OkHttpClient client) {
        this.client = client;
    }

    public OkHttpClient client() {
        return client;
    }
}

// Stand-in for OkHttp's Request under its short name: hands on to the real request.
package b;

import okhttp3.Request;
import okhttp3.RequestBody;

public final class aa {

    /** Builder. */
    public static final class a_2 {
        private final Request.Builder builder;

        a_2(Request.Builder builder) {
            this.builder = builder;
        }

        /** Sets a header. */
        public a_2 a(String name, String value) {
            builder.header(name, value);
            return this;
        }

        /** Sets the method and body. */
        public a_2 a(String method, RequestBody body) {
            builder.method(method, body);
            return this;
        }

        /** Builds the request. */
        public aa a() {
            return new aa(builder.build());
        }
    }

    final Request request;

    aa(Request request) {
        this.request = request;
    }

    /** A builder from this request. */
    public a_2 e() {
        return new a_2(request.newBuilder());
    }

    /** The method. */
    public String b() {
        return request.method();
    }

    /** The body. */
    public RequestBody d() {
        return request.body();
    }
}

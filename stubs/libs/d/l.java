// Stand-in for the REST client's Response: code, success, parsed body and error body.
package d;

import b.ad;

public final class l<T> {

    private final int code;
    private final T body;
    private final ad errorBody;

    l(int code, T body, ad errorBody) {
        this.code = code;
        this.body = body;
        this.errorBody = errorBody;
    }

    /** The HTTP status code. */
    public int a() {
        return code;
    }

    /** Whether the code is 2xx. */
    public boolean b() {
        return code >= 200 && code < 300;
    }

    /** The parsed body of a successful response. */
    public T c() {
        return body;
    }

    /** The body of an unsuccessful response. */
    public ad d() {
        return errorBody;
    }
}

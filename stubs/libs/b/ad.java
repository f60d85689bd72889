// Stand-in for OkHttp's ResponseBody under its short name: hands on to the real body.
package b;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class ad {

    private final ResponseBody body;

    public ad(ResponseBody body) {
        this.body = body;
    }

    /** The body as text. */
    public String f() throws IOException {
        return body.string();
    }
}

// Stand-in for OkHttp's Response under its short name: holds the real response.
package b;

import okhttp3.Response;

public final class ac {

    final Response response;

    ac(Response response) {
        this.response = response;
    }
}

// Stand-in for OkHttp's Interceptor under its short name.
package b;

import java.io.IOException;

public interface u {

    /** The chain an interceptor works on. */
    interface a_2 {
        /** The request. */
        aa a();

        /** Proceeds with a request. */
        ac a(aa request) throws IOException;
    }

    ac a(a_2 chain) throws IOException;
}

// Stand-in for the REST client's Call: one request, sent with a(callback).
package d;

public interface b_2<T> {

    /** Sends the request; the callback hears the outcome on the main thread. */
    void a(d_2<T> callback);
}

// Stand-in for the REST client's Callback.
package d;

public interface d_2<T> {

    /** A response arrived. */
    void a(b_2<T> call, l<T> response);

    /** The request failed, or its body could not be read. */
    void a(b_2<T> call, Throwable t);
}

// Stand-in for the support library's Fragment: the same class as android.support.v4.b.o, under
// the name some of the app's fragments use.
package android.support.v4.app;

public class Fragment extends android.support.v4.b.o {
}

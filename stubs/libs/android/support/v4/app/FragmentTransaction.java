// Stand-in for the support library's FragmentTransaction, acting on the framework's own transaction.
package android.support.v4.app;

import android.support.v4.b.o;

public class FragmentTransaction {

    public static final int TRANSIT_FRAGMENT_OPEN = android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN;

    private final android.app.FragmentTransaction transaction;

    public FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Adds a fragment to a container. */
    public FragmentTransaction a(int containerId, o fragment) {
        transaction.add(containerId, fragment);
        return this;
    }

    public FragmentTransaction a(int containerId, o fragment, String tag) {
        transaction.add(containerId, fragment, tag);
        return this;
    }

    /** Replaces the container's fragment. */
    public FragmentTransaction b(int containerId, o fragment) {
        transaction.replace(containerId, fragment);
        return this;
    }

    /** Adds the transaction to the back stack. */
    public FragmentTransaction a(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    /** Sets the transition. */
    public FragmentTransaction a(int transit) {
        transaction.setTransition(transit);
        return this;
    }

    /** Commits. */
    public int a() {
        return transaction.commit();
    }
}

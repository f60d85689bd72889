// Stand-in for the support library's FragmentManager, acting on the framework's own manager.
package android.support.v4.b;

import android.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class t {

    /** Back stack listener. */
    public interface b_2 {
        void a();
    }

    private final FragmentManager manager;

    public t(FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public FragmentTransaction a() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    /** The fragment in the container with this id. */
    public o a(int id) {
        return (o) manager.findFragmentById(id);
    }

    /** The fragment with this tag. */
    public o a(String tag) {
        return (o) manager.findFragmentByTag(tag);
    }

    /** Pops the back stack. */
    public void b() {
        manager.popBackStack();
    }

    /** The back stack's entry count. */
    public int d() {
        return manager.getBackStackEntryCount();
    }

    /** Adds a back stack listener. */
    public void a(final b_2 listener) {
        manager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                listener.a();
            }
        });
    }
}

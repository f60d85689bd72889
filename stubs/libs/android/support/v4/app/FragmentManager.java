// Stand-in for the support library's FragmentManager, acting on the framework's own manager, in
// which each Fragment stands as its Host.
package android.support.v4.app;

public class FragmentManager {

    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }

    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    /** The fragment in the container with this id. */
    public Fragment findFragmentById(int id) {
        return fragmentOf(manager.findFragmentById(id));
    }

    public Fragment findFragmentByTag(String tag) {
        return fragmentOf(manager.findFragmentByTag(tag));
    }

    private static Fragment fragmentOf(android.app.Fragment host) {
        return host instanceof Fragment.Host ? ((Fragment.Host) host).fragment : null;
    }

    public void popBackStack() {
        manager.popBackStack();
    }

    public int getBackStackEntryCount() {
        return manager.getBackStackEntryCount();
    }

    public void addOnBackStackChangedListener(final OnBackStackChangedListener listener) {
        manager.addOnBackStackChangedListener(new android.app.FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                listener.onBackStackChanged();
            }
        });
    }
}

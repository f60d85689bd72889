// Stand-in for the support library's FragmentActivity, on the framework's own Activity: the
// support fragment manager, back that pops the fragment back stack first, and the options menu
// refresh.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }

    /** Pops the fragment back stack; only when it is empty does back reach the activity. */
    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    public void supportInvalidateOptionsMenu() {
        invalidateOptionsMenu();
    }
}

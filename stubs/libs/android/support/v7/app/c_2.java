// Stand-in for the support library's AppCompatActivity, on the framework's own Activity: the
// fragment manager, back that pops the fragment back stack first, the toolbar as action bar and the
// options menu refresh.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.b.t;
import android.widget.Toolbar;

public class c_2 extends Activity {

    /** The fragment manager. */
    public t e() {
        return new t(getFragmentManager());
    }

    /** Pops the fragment back stack; only when it is empty does back reach the activity. */
    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** Refreshes the options menu. */
    public void c() {
        invalidateOptionsMenu();
    }
}

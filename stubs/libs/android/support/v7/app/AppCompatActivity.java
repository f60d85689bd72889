// Stand-in for the support library's AppCompatActivity, on the FragmentActivity stand-in: the
// toolbar as action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}

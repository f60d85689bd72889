/*
 * Hosts the search screens in one fragment container inside a drawer layout and hands any launch
 * URI to DeepLinkHandler. On a fresh start it adds SearchMainFragment; after recreation the
 * fragment manager restores whatever was showing. A back-stack listener sets the status bar tint,
 * the root padding through MainScreenHelper and the END drawer lock to match the fragment now in
 * the container. On the search results screen, back first closes an open END drawer before
 * leaving.
 */
package com.evvimex.lite.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import com.evvimex.lite.R;
import com.evvimex.lite.fragment.ProductGroupFragment;
import com.evvimex.lite.fragment.SearchFragment;
import com.evvimex.lite.fragment.SearchMainFragment;
import com.evvimex.lite.fragment.SearchResultFragment;
import com.evvimex.lite.ui.DeepLinkHandler;
import com.evvimex.lite.ui.Logger;
import com.evvimex.lite.ui.MainScreenHelper;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class MainPzLiteActivity extends AppCompatActivity  {
    private SystemBarTintManager statusBarTint;
    private SearchMainFragment searchFragment;
    /**
     * Found in setupViews. The back-stack listener and onBackPressed both use it, so setupViews
     * must run before either can fire.
     */
    private DrawerLayout drawerLayout;
    private MainScreenHelper sideMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pzlite);

        // Only on a fresh start. After recreation the restored fragment is already in the
        // container, and adding it again would stack a second one; searchFragment then stays null.
        if (savedInstanceState == null) {
            searchFragment = SearchMainFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.containerMainPzLite, searchFragment, "SearchMain")
                    .commit();
        }

        // Runs on every creation, recreation included, so the intent's URI is passed to
        // DeepLinkHandler again each time.
        setupViews();
        sideMenu = new MainScreenHelper(this);

        statusBarTint = new SystemBarTintManager(this);
        statusBarTint.setStatusBarTintEnabled(true);
        statusBarTint.setStatusBarAlpha(50.0F);
        statusBarTint.setStatusBarTintResource(R.drawable.statusbar_white50);



        // Adjust status bar, drawer lock and padding whenever the back stack changes
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Logger.info("Activity", "BackStackChange");
                // Reads the container after the change is applied, so this is the fragment the
                // user now sees.
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.containerMainPzLite);

                // SearchResultFragment is the only case that uses the orange status bar and unlocks
                // the END drawer. Every other case locks it closed.
                if(currentFragment instanceof SearchResultFragment){
                    statusBarTint.setStatusBarTintResource(R.drawable.statusbar_orange);
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
                    sideMenu.setRootPadding(0);
                }else if(currentFragment instanceof SearchFragment ){
                    statusBarTint.setStatusBarTintResource(R.drawable.statusbar_white50);
                    // Search is the only screen with a non-zero root padding; every other case
                    // sets it back to 0.
                    sideMenu.setRootPadding(7);
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
                }else if(currentFragment instanceof ProductGroupFragment ){
                    sideMenu.setRootPadding(0);
                    statusBarTint.setStatusBarTintResource(R.drawable.statusbar_white50);
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
                }else{
                    // Reached for SearchMainFragment, for any other fragment, and for an empty
                    // container, since instanceof is false for null.
                    sideMenu.setRootPadding(0);
                    statusBarTint.setStatusBarTintResource(R.drawable.statusbar_white50);
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
                }
            }
        });

    }


    private void setupViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        // The overload without a gravity locks every drawer closed at start. Only the listener
        // unlocks END, and only for the results screen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Null when the activity is started without data, as the organic paths in SplashActivity
        // do.
        Uri uri = getIntent().getData();

        DeepLinkHandler deepLinkHandler = new DeepLinkHandler(this,getSupportFragmentManager());
        deepLinkHandler.handleUri(uri);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked

                FragmentManager fm = getSupportFragmentManager();
                // Either branch consumes the home click by returning true. With an empty back stack,
                // home behaves exactly like the back key.
                if (fm.getBackStackEntryCount() > 0) {
                    // popBackStack is asynchronous; once the pop is applied, the listener above
                    // restyles for the uncovered fragment. This branch pops even when the results
                    // screen's drawer is open.
                    fm.popBackStack();
                    Logger.info("SearchMain", "backPopStack");
                } else {
                    onBackPressed();
                }
                return true;
            default:

                return super.onOptionsItemSelected(item);
        }

    }


    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.containerMainPzLite);

        // Example: on the results screen with the END drawer open, the first back press only
        // closes the drawer and a second press does the default back handling. On any other screen
        // the first press does the default handling.
        if(currentFragment instanceof SearchResultFragment){
            if (drawerLayout != null) {
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);

                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }else {
            super.onBackPressed();
        }

    }
}

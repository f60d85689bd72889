/*
 * Helps the main activity: it looks up the drawer and filter drawer views once at construction,
 * pads the root layout by a dp amount, and records search terms in SharedPreferences. Recent
 * searches are stored twice: in a string set used for membership checks, and under numbered keys
 * that keep insertion order.
 */
package com.evvimex.lite.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.widget.DrawerLayout;
import android.widget.LinearLayout;

import com.evvimex.lite.R;
import com.evvimex.lite.view.FilterDrawerView;

import java.util.HashSet;
import java.util.Set;

public class MainScreenHelper {

    private Activity activity;

    private DrawerLayout drawerLayout;
    private FilterDrawerView filterDrawerView;

    /**
     * Construct this only after the activity's content view is set; otherwise findViewById returns
     * null and the getters hand out null.
     */
    public MainScreenHelper(Activity activity) {
        this.activity = activity;
        drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer);
        filterDrawerView = (FilterDrawerView) activity.findViewById(R.id.filterDrawerView);
    }

    public void setRootPadding(int padding) {
        // The cast truncates the pixel value: 5 dp at 240 dpi is 7.5 px, applied as 7 on all four
        // sides.
        int paddingDp = (int)DisplayUtils.getInstance().dpToPx(padding, activity.getBaseContext());
        LinearLayout rootLayout = (LinearLayout) activity.findViewById(R.id.linearRootActivityMain);
        rootLayout.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
    }

    /**
     * recentString must be non-null; empty strings and terms already in the set are ignored.
     */
    public void saveRecentSearch(String recentString) {
        SharedPreferences prefsRecent = activity.getBaseContext().getSharedPreferences(activity.getBaseContext().getString(R.string.recent_search), Context.MODE_PRIVATE);
        Set<String> setRecent = prefsRecent.getStringSet(activity.getBaseContext().getString(R.string.recent_search_key), null);

        if (setRecent != null) {
            Logger.info("RecentAfterFirstTime", "yeah");
            for (String elem : setRecent) {
                Logger.info("RecentSetValue", "" + elem);
            }
            if (!recentString.equals("") && !setRecent.contains(recentString)) {
                Logger.info("RecentString", recentString);
                // The new numbered key uses the set size before the add, so entries land at
                // indexes 0, 1, 2 in order. With "a" and "b" saved, "c" is written under the
                // prefix plus 2, and the set grows to 3.
                int i=setRecent.size();
                prefsRecent.edit().putString(activity.getBaseContext().getString(R.string.recent_search_key_num) + i, recentString).apply();

                // The set returned by getStringSet must not be modified in place.
                setRecent = new HashSet<>(setRecent);
                setRecent.add(recentString);
                Logger.info("RecentSetSize", "" + setRecent.size());
                // Each apply commits its own edit, so the numbered string and the set are written
                // in two separate edits.
                prefsRecent.edit().putStringSet(activity.getBaseContext().getString(R.string.recent_search_key), setRecent).apply();
                for (int j = 0; j < setRecent.size(); j++) {
                    String dataRecent = prefsRecent.getString(activity.getBaseContext().getString(R.string.recent_search_key_num) + j, "");
                    Logger.info("recentLoadAdfterAdd", "recent#" + j + ":" + dataRecent);
                    Logger.info("RecentShareVar", activity.getBaseContext().getString(R.string.recent_search_key_num) + j);
                }
            }
        } else {
            Logger.info("RecentFirstTime", "yeah");
            if (!recentString.equals("")) {
                setRecent = new HashSet<>();
                Logger.info("RecentString", recentString);
                // The new set is empty, so the first term always goes under index 0.
                int i = setRecent.size();

                prefsRecent.edit().putString(activity.getBaseContext().getString(R.string.recent_search_key_num) + i, recentString).apply();

                setRecent.add(recentString);
                Logger.info("RecentSetSize", "" + setRecent.size());
                prefsRecent.edit().putStringSet(activity.getBaseContext().getString(R.string.recent_search_key), setRecent).apply();
                for (int j = 0; j < setRecent.size(); j++) {
                    String dataRecent = prefsRecent.getString(activity.getBaseContext().getString(R.string.recent_search_key_num) + j, "");
                    Logger.info("recentLoadAdfterAdd", "recent#" + j + ":" + dataRecent);
                    Logger.info("RecentShareVar", activity.getBaseContext().getString(R.string.recent_search_key_num) + j);
                }
            }
        }
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public FilterDrawerView getFilterDrawerView() {
        return filterDrawerView;
    }
}

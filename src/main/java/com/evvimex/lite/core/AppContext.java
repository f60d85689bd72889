/*
 * Keeps one lazily created AppContext holding a Context; setContext must run before ApiClient or
 * DisplayUtils is constructed, since their constructors read it.
 */
package com.evvimex.lite.core;

import android.content.Context;

public class AppContext {

    private static AppContext instance;
    private Context context;

    public static AppContext getInstance() {
        if (instance ==  null) {
            instance = new AppContext();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}

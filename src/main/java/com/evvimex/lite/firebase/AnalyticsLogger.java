/*
 * Sends named events with a Bundle of parameters to Firebase Analytics through one lazily created
 * shared instance; the string constants give callers fixed event names to log under.
 */
package com.evvimex.lite.firebase;

import android.os.Bundle;

import com.evvimex.lite.core.AppContext;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Hands the app's analytics events to Firebase Analytics.
 */
public class AnalyticsLogger {

    public static final String eventAppLaunch = "app_launch";
    public static final String eventUtm = "utm";
    public static final String eventSearch = "search";
    public static final String eventProductGroup = "product_group";
    public static final String eventGotoMerchant = "goto_merchant";
    public static final String eventEcommercePurchase = "ecommerce_purchase";

    /**
     * Created by the first getInstance call and returned by every later one.
     */
    private static AnalyticsLogger instance;

    public static AnalyticsLogger getInstance() {
        if (instance == null) {
            instance = new AnalyticsLogger();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // The Firebase instance is looked up on every call, using whatever context AppContext
        // returns.
        FirebaseAnalytics.getInstance(AppContext.getInstance().getContext()).logEvent(name, params);
    }
}

/*
 * Shows a splash layout for three seconds, then starts MainPzLiteActivity and finishes. Before it
 * does, it logs an app-launch analytics event whose channel records how the app was opened. The
 * wait pauses with the activity: onPause cancels the pending redirect and keeps the unspent delay,
 * and onResume posts it again with only that remainder.
 */
package com.evvimex.lite.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.evvimex.lite.R;
import com.evvimex.lite.firebase.AnalyticsLogger;
import com.evvimex.lite.ui.Logger;

public class SplashActivity extends AppCompatActivity {

    /**
     * Created in setupRedirect from onCreate, so it is ready before onResume posts to it and
     * onPause cancels on it.
     */
    Handler handler;
    Runnable redirectTask;
    /**
     * Holds three meanings in turn: the delay to post (3000 at first), the resume time while the
     * redirect is pending, and the remaining delay after a pause.
     */
    long startTime = 3000,
            delayRemaining;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setupRedirect();
    }

    private void setupRedirect(){
        handler = new Handler();
        redirectTask = new Runnable() {
            @Override
            public void run() {
                // A missing "From" extra is treated as empty, so only the exact value "PUSH"
                // selects the push branch.
                String from = (getIntent().getStringExtra("From") == null) ? "" : getIntent().getStringExtra("From");
                if (from.equals("PUSH")) {
                    Uri data = getIntent().getData();
                    // Only hierarchical URIs are forwarded. getQueryParameterNames below throws
                    // UnsupportedOperationException for opaque ones such as mailto:x.
                    if(data != null && data.isHierarchical()){
                        Logger.info("MyApp", "Deep link clicked " + getIntent().getDataString());
                        Logger.info("MyApp", "DeeplinkPath:" + data.getPath());
                        Logger.info("MyApp", "DeeplinkHost:" + data.getHost());
                        Logger.info("MyApp", "DeeplinkEnCodeQuery:" + data.getEncodedQuery());
                        Logger.info("MyApp", "DeeplinkEnCodeQuery:" + data.getQueryParameterNames());
                        Logger.info("MyApp", "DeeplinkLastPath:" + data.getLastPathSegment());

                        Bundle analyticsBundle = new Bundle();
                        analyticsBundle.putString("Channel", "PUSH");
                        AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.eventAppLaunch, analyticsBundle);

                        Intent intent = new Intent(getApplicationContext(), MainPzLiteActivity.class);
                        intent.setData(data);
                        startActivity(intent);
                        finish();
                    }else{
                        // A push without a usable URI counts as Organic, the same as a plain
                        // launch.
                        Bundle analyticsBundle = new Bundle();
                        analyticsBundle.putString("Channel", "Organic");
                        AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.eventAppLaunch, analyticsBundle);

                        Intent intent = new Intent(SplashActivity.this, MainPzLiteActivity.class);
                        startActivity(intent);
                        finish();
                    }

                } else {

                    Uri data = getIntent().getData();
                    // Any other launch that carries a hierarchical URI is logged as Deeplink, and
                    // the URI is forwarded to the main screen.
                    if(data != null && data.isHierarchical()){
                        Bundle analyticsBundle = new Bundle();
                        analyticsBundle.putString("Channel", "Deeplink");
                        AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.eventAppLaunch, analyticsBundle);

                        Intent intent = new Intent(getApplicationContext(), MainPzLiteActivity.class);
                        intent.setData(data);
                        startActivity(intent);
                        finish();

                    }else{
                        Bundle analyticsBundle = new Bundle();
                        analyticsBundle.putString("Channel", "Organic");
                        AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.eventAppLaunch, analyticsBundle);

                        Intent intent = new Intent(SplashActivity.this, MainPzLiteActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }


            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Worked example: the first resume posts 3000 ms. A pause 1200 ms later stores 3000 - 1200
        // = 1800, and the next resume posts 1800 ms.
        delayRemaining = startTime;
        handler.postDelayed(redirectTask, delayRemaining);
        // The timestamp is taken after posting; onPause uses it to measure how long the redirect
        // has already waited.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cancels the redirect so it cannot start MainPzLiteActivity while this activity is
        // paused.
        handler.removeCallbacks(redirectTask);
        startTime = delayRemaining - (System.currentTimeMillis() - startTime);
    }
}

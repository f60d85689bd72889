package com.evvimex.lite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvimex.lite.R;
import com.evvimex.lite.StandInServer;
import com.evvimex.lite.fragment.SearchFragment;
import com.evvimex.lite.fragment.SearchResultFragment;
import com.evvimex.lite.view.KeywordListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public StandInServer server = new StandInServer();

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String lastEvent() {
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAnalytics");
        return logs.get(logs.size() - 1).msg;
    }

    private static MainPzLiteActivity home() {
        return Robolectric.buildActivity(MainPzLiteActivity.class, new Intent()).setup().get();
    }

    @Test
    @Config(instrumentedPackages = "com.evvimex.lite.activity.SplashActivity")
    public void splashHandsOverAfterThreeSecondsKeepingTimeLeftOverAPause() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        idleFor(1000);
        controller.pause();
        idleFor(5000);
        controller.resume();
        idleFor(1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(200);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainPzLiteActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getData());
        assertTrue(splash.isFinishing());
        assertEquals("app_launch Bundle[{Channel=Organic}]", lastEvent());
    }

    @Test
    public void splashLogsPushAndDeeplinkChannelsAndPassesTheLinkOn() {
        Uri link = Uri.parse("http://www.shopping.example/s/harga/phone");
        for (String from : new String[] {"PUSH", null}) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                    new Intent(Intent.ACTION_VIEW, link).putExtra("From", from)).setup().get();
            idleFor(3000);
            assertEquals(link, shadowOf(splash).getNextStartedActivity().getData());
            assertEquals("app_launch Bundle[{Channel=" + (from == null ? "Deeplink" : from) + "}]", lastEvent());
        }
    }

    @Test
    public void trendingKeywordTapOpensResultsAndStoresRecentSearch() {
        MainPzLiteActivity main = home();
        ViewGroup trending = main.findViewById(R.id.linearTrendingSearch);
        StandInServer.waitFor(() -> trending.getChildCount() > 0);
        KeywordListView keywords = (KeywordListView) trending.getChildAt(0);
        String[] shown = new String[keywords.getChildCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = ((TextView) keywords.getChildAt(i)).getText().toString();
        }
        assertEquals("[phone, laptop, headphone, tv, tablet]", Arrays.toString(shown));

        idleFor(1000);
        keywords.getChildAt(1).performClick();
        idleFor(500);
        keywords.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        SearchResultFragment results = (SearchResultFragment) main.getSupportFragmentManager().findFragmentById(R.id.containerMainPzLite);
        assertEquals("laptop", results.getArguments().getString("title"));
        assertEquals("search Bundle[{Keyword=laptop}]", lastEvent());
        SharedPreferences recent = main.getSharedPreferences(main.getString(R.string.recent_search), Context.MODE_PRIVATE);
        assertEquals(Collections.singleton("laptop"), recent.getStringSet(main.getString(R.string.recent_search_key), null));
        assertEquals("laptop", recent.getString(main.getString(R.string.recent_search_key_num) + 0, null));

        DrawerLayout drawer = main.findViewById(R.id.drawer);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.END));
        drawer.openDrawer(Gravity.END);
        main.onBackPressed();
        assertFalse(drawer.isDrawerOpen(Gravity.END));
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.END));
    }

    @Test
    public void recreatedHomeLoadsAndOpensSearchWhileTheOldOneTakesNoLateAnswer() {
        for (String path : new String[] {"/android/keyword", "/EvvimexLiteBanner/ImageURL.json", "/EvvimexLiteBanner/Link.json"}) {
            server.hold(path);
        }
        ActivityController<MainPzLiteActivity> controller = Robolectric.buildActivity(MainPzLiteActivity.class, new Intent()).setup();
        MainPzLiteActivity main = controller.recreate().get();
        server.release();
        ViewGroup trending = main.findViewById(R.id.linearTrendingSearch);
        StandInServer.waitFor(() -> trending.getChildCount() > 0);
        StandInServer.settle();
        main.findViewById(R.id.editSearch).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.containerMainPzLite) instanceof SearchFragment);
    }

    @Test
    public void bannerShowsNodeImageOpensItsLinkAndStaysClosedThatDay() {
        server.answer("/EvvimexLiteBanner/Link.json", new MockResponse().setBody("null"));
        MainPzLiteActivity noLink = home();
        ImageView unlinked = noLink.findViewById(R.id.iv_pzlite_banner);
        StandInServer.waitFor(unlinked::hasOnClickListeners);
        unlinked.performClick();
        assertNull(shadowOf(noLink).getNextStartedActivity());
        server.answer("/EvvimexLiteBanner/Link.json", null);

        MainPzLiteActivity main = home();
        ImageView banner = main.findViewById(R.id.iv_pzlite_banner);
        SharedPreferences prefs = main.getSharedPreferences(main.getString(R.string.banner_time), Context.MODE_PRIVATE);
        StandInServer.waitFor(() -> banner.hasOnClickListeners() && banner.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth() == 64);
        assertEquals("http://localhost:8765/img/banner/banner.png", prefs.getString(main.getString(R.string.image_url), null));

        banner.performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://localhost:8765/s/harga/phone"), view.getData());

        main.findViewById(R.id.ib_close_banner).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.linearBanner).getVisibility());
        assertEquals(View.GONE, home().findViewById(R.id.linearBanner).getVisibility());
    }
}

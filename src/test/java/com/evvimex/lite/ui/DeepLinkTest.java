/*
 * Drives deep links end to end under Robolectric. Each test opens a VIEW link through
 * SplashActivity and follows the intent it starts into MainPzLiteActivity. It then checks the
 * analytics lines logged under the "FirebaseAnalytics" tag, the fragment in the main container, or
 * the calls recorded by the StandInServer rule. open must come first in each test, because
 * events() and shown() only read the state it leaves behind.
 */
package com.evvimex.lite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.evvimex.lite.R;
import com.evvimex.lite.StandInServer;
import com.evvimex.lite.activity.MainPzLiteActivity;
import com.evvimex.lite.activity.SplashActivity;
import com.evvimex.lite.activity.WebviewActivity;
import com.evvimex.lite.fragment.ProductGroupFragment;
import com.evvimex.lite.fragment.SearchResultFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Checks that the manifest routes the link to SplashActivity and builds that activity with the
     * "From" extra, which is null for a plain link. It advances the main looper three seconds so
     * that anything the splash posted within that time runs. It then checks that the next started
     * intent still carries the exact link and sets up the main activity from that intent.
     */
    private MainPzLiteActivity open(String link, String from) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        assertEquals(SplashActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, view.putExtra("From", from)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(link, next.getDataString());
        MainPzLiteActivity main = Robolectric.buildActivity(MainPzLiteActivity.class, next).setup().get();
        // Runs the work the main activity posted during setup, such as fragment commits, which
        // execute later on the main looper; without this, shown() could still find the container
        // empty.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private List<ShadowLog.LogItem> events() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics");
    }

    /**
     * The fragment now in the main container, whose class and arguments the tests check.
     */
    private Fragment shown(MainPzLiteActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.containerMainPzLite);
    }

    @Test
    public void searchLinkOpensResultsAndLogsItsUtmParameters() {
        MainPzLiteActivity main = open("http://www.shopping.example/s/harga/phone?utm_medium=email&utm_source=&ref=mail", null);
        // With no origin given, the first event is app_launch with Channel Deeplink, and the utm
        // event follows it at index 1.
        assertEquals("app_launch Bundle[{Channel=Deeplink}]", events().get(0).msg);
        String utm = events().get(1).msg;
        // The link has utm_medium=email, an empty utm_source and ref=mail, so the test expects the
        // empty parameter to be dropped and the non-utm ref to be kept.
        assertTrue(utm, utm.startsWith("utm ") && utm.contains("utm_medium=email") && utm.contains("ref=mail") && !utm.contains("utm_source"));
        assertTrue(shown(main) instanceof SearchResultFragment);
        assertEquals("phone", shown(main).getArguments().getString("title"));
    }

    @Test
    public void productLinkFromPushOpensTheProductById() {
        MainPzLiteActivity main = open("https://www.shopping.example/p/harga/101?ref=push", "PUSH");
        assertEquals("app_launch Bundle[{Channel=PUSH}]", events().get(0).msg);
        // Unlike the search link, this link's ref is expected to be absent from the utm bundle;
        // the only other input that differs is the "PUSH" origin.
        assertEquals("utm Bundle[{}]", events().get(1).msg);
        assertTrue(shown(main) instanceof ProductGroupFragment);
        // The product request may arrive after open returns, so the test polls the server until it
        // has been recorded before it reads the id 101 taken from the link's path.
        StandInServer.waitFor(() -> !server.calls("/android/product").isEmpty());
        assertEquals("101", server.calls("/android/product").get(0).params.get("productId"));
    }

    @Test
    public void redirectLinkOpensTheProductInTheWebView() {
        MainPzLiteActivity main = open("http://www.shopping.example/r/redirect?id=105", null);
        // Once the main activity has started its next activity, the test reads the product call
        // for id 105 without polling again.
        StandInServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("105", server.calls("/android/product").get(0).params.get("productId"));
        // Builds the web view from the intent the main activity started; the "1 stores" text is
        // expected to come from the product the server answered.
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Compare price from 1 stores", ((TextView) web.findViewById(R.id.tv_total_stores)).getText().toString());
    }
}

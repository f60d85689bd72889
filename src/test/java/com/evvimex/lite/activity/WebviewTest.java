package com.evvimex.lite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvimex.lite.R;
import com.evvimex.lite.StandInServer;
import com.evvimex.lite.fragment.OverlayFragment;
import com.evvimex.lite.fragment.WebFragment;
import com.evvimex.lite.model.Offer;
import com.evvimex.lite.model.dao.Product;
import com.evvimex.lite.model.dao.ProductCollection;
import com.evvimex.lite.model.dao.ProductGroupDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class WebviewTest {

    @Rule
    public StandInServer server = new StandInServer();

    private static ActivityController<WebviewActivity> controller;

    private static WebviewActivity groupMode() {
        ProductCollection collection = new ProductCollection();
        collection.setProductGroups(Collections.singletonList(new ProductGroupDao(5005, "S23 - Pusat Ponsel Murah",
                "Kamera 200MP", "Pusat Ponsel Murah", 18500000, "101-a.jpg", null, "1", 101)));
        Intent intent = new Intent().putExtra("ProductGroupDao", new Offer()).putExtra("WebViewDaoManagerCollection", collection);
        return start(intent);
    }

    private static WebviewActivity start(Intent intent) {
        controller = Robolectric.buildActivity(WebviewActivity.class, intent).setup();
        WebviewActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(WebviewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String loadedUrl(WebviewActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static void assertOpened(WebviewActivity activity, int id) {
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_webview) instanceof WebFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_layout) instanceof OverlayFragment);
        assertEquals("https://www.shopping.example/r/redirect?id=" + id + "&ctype=app", loadedUrl(activity));
    }

    @Test
    public void groupModeListsStoresAndLoadsThePickedOne() {
        WebviewActivity activity = groupMode();
        assertOpened(activity, 5005);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("goto_merchant"));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(1).msg.startsWith("ecommerce_purchase"));
        assertEquals("S23 - Pusat Ponsel Murah", text(activity, R.id.tv_topic));
        assertEquals("Kamera 200MP", text(activity, R.id.tv_details));
        assertEquals("Pusat Ponsel Murah", text(activity, R.id.tv_by_merchant));

        ListView stores = activity.findViewById(R.id.product_data_list_items);
        StandInServer.waitFor(() -> stores.getAdapter().getCount() == 8);
        assertEquals("101", server.calls("/android/productGroupSet").get(0).params.get("productId"));
        assertEquals("Compare price from 8 stores", text(activity, R.id.tv_total_stores));
        assertEquals(View.GONE, activity.findViewById(R.id.product_single).getVisibility());

        DrawerLayout drawer = activity.findViewById(R.id.drawer);
        shadowOf(activity).clickMenuItem(R.id.action_more_shop);
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        shadowOf(activity).clickMenuItem(R.id.action_more_shop);
        assertFalse(drawer.isDrawerOpen(Gravity.END));
        shadowOf(activity).clickMenuItem(R.id.action_more_shop);
        shadowOf(Looper.getMainLooper()).idle();
        stores.performItemClick(stores.getChildAt(2), 2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.shopping.example/r/redirect?id=5002&ctype=app", loadedUrl(activity));
        assertFalse(drawer.isDrawerOpen(Gravity.END));
    }

    @Test
    public void aGroupPageWithNoGroupsListsNoStores() {
        server.answer("/android/productGroupSet", new MockResponse().setBody("{\"productGroup\":[],\"total\":0}"));
        WebviewActivity activity = groupMode();
        StandInServer.waitFor(() -> text(activity, R.id.tv_total_stores).equals("Compare price from 0 stores"));
        assertEquals(0, ((ListView) activity.findViewById(R.id.product_data_list_items)).getCount());
    }

    @Test
    public void productModeShowsTheSingleProduct() {
        ProductCollection collection = new ProductCollection();
        collection.setProducts(Collections.singletonList(new Product(105, "Apple iPhone 13 128GB", "Chip A15 Bionic",
                "http://localhost:8765/img/product/105/105-a.jpg", 10999000, 0, "Bintang Komputer", null)));
        com.evvimex.lite.model.Product product = new com.google.gson.Gson().fromJson("{\"id\":105}", com.evvimex.lite.model.Product.class);
        WebviewActivity activity = start(new Intent().putExtra("ProductDao", product).putExtra("WebViewDaoManagerCollection", collection));
        assertOpened(activity, 105);
        assertEquals("Apple iPhone 13 128GB", text(activity, R.id.tv_topic));
        assertEquals("Bintang Komputer", text(activity, R.id.tv_by_merchant));
        assertEquals("Compare price from 1 stores", text(activity, R.id.tv_total_stores));
        assertEquals(1, ((ListView) activity.findViewById(R.id.product_single)).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.product_data_list_items).getVisibility());
    }

    @Test
    public void progressFillsTheBarAndHidesTheOverlayAtEighty() {
        WebviewActivity activity = groupMode();
        WebView webView = activity.findViewById(R.id.webView);
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 50);
        shadowOf(Looper.getMainLooper()).idle();
        View bar = activity.findViewById(R.id.v_progress_bar_loader);
        assertEquals(50f, ((LinearLayout.LayoutParams) bar.getLayoutParams()).weight, 0f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_layout).getVisibility());

        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 80);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(80f, ((LinearLayout.LayoutParams) bar.getLayoutParams()).weight, 0f);
        assertEquals(View.GONE, activity.findViewById(R.id.container_layout).getVisibility());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("OverlayScreenFragment"));
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.destroy();
        // the page may still load once the screen is gone
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 90);
    }
}

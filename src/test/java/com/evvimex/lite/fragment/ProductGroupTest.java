/*
 * Drives the product group screen through MainPzLiteActivity, opened by a view intent whose path
 * picks the entry point. A search link lists groups that are then tapped, and a product link
 * fetches one group by id. Helpers read text that may not exist yet and find the share button in
 * the toolbar. Each test waits on the StandInServer for data and idles the main looper after
 * clicks that swap fragments. It then checks rendered text, the store list, started intents and
 * the recorded request.
 */
package com.evvimex.lite.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evvimex.lite.R;
import com.evvimex.lite.StandInServer;
import com.evvimex.lite.activity.MainPzLiteActivity;
import com.evvimex.lite.activity.WebviewActivity;
import com.evvimex.lite.model.Offer;
import com.evvimex.lite.model.dao.ProductCollection;
import com.evvimex.lite.view.ProductGroupCardView;
import com.evvimex.lite.view.StoreItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ProductGroupTest {

    @Rule
    public StandInServer server = new StandInServer();

    private static MainPzLiteActivity open(String path) {
        // Only the path after the host varies: "/s/harga/…" lands on search results and
        // "/p/harga/…" on a group by id, as the two tests show.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.shopping.example" + path));
        return Robolectric.buildActivity(MainPzLiteActivity.class, intent).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // A missing view yields "" rather than throwing, so waits can poll this before the screen
        // is laid out.
        return view == null ? "" : view.getText().toString();
    }

    private static void assertShares(MainPzLiteActivity main, String id, String campaign) {
        Toolbar toolbar = main.findViewById(R.id.toolbarProductGroup);
        View share = null;
        // Keeps the last ImageButton among the toolbar's children; if there is none, share stays
        // null and the click below throws.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            share = toolbar.getChildAt(i) instanceof ImageButton ? toolbar.getChildAt(i) : share;
        }
        share.performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared link carries the group id and the product name with spaces turned into "+",
        // so a name "A B C" would become campaign "A+B+C".
        assertEquals("www.shop.example/group?id=" + id + "&utm_source=pzlite&utm_medium=share&utm_campaign=" + campaign,
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void parcelledResultShowsStoresSeeAllAndShares() {
        MainPzLiteActivity main = open("/s/harga/phone");
        ListView results = main.findViewById(R.id.recyclerProductGroup);
        StandInServer.waitFor(() -> results.getChildCount() > 0);
        ((ProductGroupCardView) results.getChildAt(0)).performClick();
        // The tap commits a fragment change on the main looper; idling runs it so the group screen
        // exists before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView stores = main.findViewById(R.id.listItemCompare);
        StandInServer.waitFor(() -> stores.getChildCount() > 0);

        assertEquals("Samsung Galaxy S23 Ultra 256GB", text(main, R.id.tvProductName));
        assertEquals("Rp18.500.000,00", text(main, R.id.tvPrice));
        assertEquals("8 stores", text(main, R.id.tvNumberOfStore));
        assertEquals("(4.7)", text(main, R.id.tvNumberOfStar));
        // The bar is compared with a tolerance of 0.05, while the text above must show exactly
        // "(4.7)".
        assertEquals(4.7f, ((RatingBar) main.findViewById(R.id.ratingBar)).getRating(), 0.05f);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.startsWith("product_group") && log.msg.contains("Samsung Galaxy S23 Ultra")));

        // Of the group's 8 stores only 5 rows show until See all is pressed; while expanded the
        // label reads "Hide", and pressing it again collapses back to 5.
        assertEquals(5, stores.getChildCount());
        StoreItemView cheapest = (StoreItemView) stores.getChildAt(0);
        assertEquals("Pusat Ponsel Murah", cheapest.getTvNameStore().getText().toString());
        assertEquals(View.GONE, ((StoreItemView) stores.getChildAt(3)).getTvNameStore().getVisibility());
        Button seeAll = main.findViewById(R.id.btnSeeAll);
        assertEquals(View.VISIBLE, seeAll.getVisibility());
        seeAll.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hide", seeAll.getText().toString());
        assertEquals(8, stores.getChildCount());
        seeAll.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, stores.getChildCount());

        // Child 3 of a store row opens the web view, carrying that store's Offer and the whole
        // collection under the two extra keys checked below.
        cheapest.getChildAt(3).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Pusat Ponsel Murah", ((Offer) web.getParcelableExtra("ProductGroupDao")).getStore());
        ProductCollection group = web.getParcelableExtra("WebViewDaoManagerCollection");
        assertEquals(101, group.getProductGroups().get(0).getParentId());

        assertShares(main, "101", "Samsung+Galaxy+S23+Ultra+256GB");
    }

    @Test
    public void openedByIdFetchesShowsAndShares() {
        MainPzLiteActivity main = open("/p/harga/105");
        StandInServer.waitFor(() -> text(main, R.id.tvProductName).length() > 0);
        // Opening by id must send the id from the link as the productId parameter of the product
        // request.
        assertEquals("105", server.calls("/android/product").get(0).params.get("productId"));
        assertEquals("Apple iPhone 13 128GB", text(main, R.id.tvProductName));
        assertEquals("(4.5)", text(main, R.id.tvNumberOfStar));
        // For this group no See all button is shown.
        assertEquals(View.GONE, main.findViewById(R.id.btnSeeAll).getVisibility());
        assertShares(main, "105", "Apple+iPhone+13+128GB");

        MainPzLiteActivity noReviews = open("/p/harga/102");
        StandInServer.waitFor(() -> text(noReviews, R.id.tvProductName).length() > 0);
        // For group 102 the star row is hidden.
        assertEquals(View.GONE, noReviews.findViewById(R.id.linearStar).getVisibility());

        // The product response is held while the user backs out. After release and settling, the
        // late reply must not replace the search main screen that back returned to.
        server.hold("/android/product");
        MainPzLiteActivity left = open("/p/harga/103");
        left.onBackPressed();
        server.release();
        StandInServer.settle();
        assertTrue(left.getSupportFragmentManager().findFragmentById(R.id.containerMainPzLite) instanceof SearchMainFragment);
    }
}


/*
 * Exercises the search result list reached from a "/s/harga/phone" link. It covers the first page
 * of 20, paging on scroll, retries after a failed page, sorting, the filter drawer, and navigation
 * from cards and back. The open helper keeps the activity controller, activity and list in fields
 * for the other helpers. card and text build rows straight from the adapter, so they can read any
 * position whether it is on screen or not. Each request is recorded by the StandInServer, and
 * lastSearch reads the parameters of the most recent one to check what a user action sent.
 */
package com.evvimex.lite.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvimex.lite.R;
import com.evvimex.lite.StandInServer;
import com.evvimex.lite.activity.MainPzLiteActivity;
import com.evvimex.lite.activity.WebviewActivity;
import com.evvimex.lite.model.Product;
import com.evvimex.lite.model.SearchResult;
import com.evvimex.lite.ui.DisplayUtils;
import com.evvimex.lite.view.FilterDrawerView;
import com.evvimex.lite.view.ProductGroupCardView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class SearchResultTest {

    @Rule
    public StandInServer server = new StandInServer();

    private ActivityController<MainPzLiteActivity> controller;
    private MainPzLiteActivity main;
    private RecyclerView recycler;

    private void open() {
        controller = Robolectric.buildActivity(MainPzLiteActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.shopping.example/s/harga/phone"))).setup();
        main = controller.get();
        // Idling first lets the launched fragment attach; the wait then holds until the adapter
        // has the whole first page of 20.
        shadowOf(Looper.getMainLooper()).idle();
        recycler = main.findViewById(R.id.recyclerProductGroup);
        StandInServer.waitFor(() -> recycler.getAdapter() != null && recycler.getAdapter().getCount() == 20);
    }

    private void scrollToEnd() {
        // 80 steps of 50 pixels scroll 4000 pixels; the tests rely on this reaching the bottom so
        // the next page load is triggered.
        for (int step = 0; step < 80; step++) {
            recycler.scrollListBy(50);
        }
    }

    private ViewGroup card(int position) {
        // Passing null as the recycled view forces a fresh row, so positions off screen can still
        // be read.
        return (ViewGroup) recycler.getAdapter().getView(position, null, recycler);
    }

    private String text(int position, int line) {
        return ((TextView) ((ViewGroup) card(position).getChildAt(1)).getChildAt(line)).getText().toString();
    }

    private Map<String, String> lastSearch() {
        // The index is size minus one, so at least one search must have been recorded before this
        // is called.
        return server.calls("/android/search").get(server.calls("/android/search").size() - 1).params;
    }

    @Test
    public void firstPageShowsCountAndCardsAndScrollingAppendsTheNextPage() {
        open();
        assertEquals("phone", ((Toolbar) main.findViewById(R.id.toolbarSearchResult)).getTitle());
        assertEquals("26 items", ((TextView) main.findViewById(R.id.tvItemCount)).getText().toString());
        Map<String, String> first = lastSearch();
        // The first request asks for page 0 of the link's keyword with sort 1.
        assertEquals("0 phone 1", first.get("page") + " " + first.get("keyword") + " " + first.get("sort"));
        assertTrue(card(0) instanceof ProductGroupCardView);
        assertEquals("Samsung Galaxy S23 Ultra 256GB", text(0, 0));
        assertEquals(DisplayUtils.getInstance().formatPrice(18500000, main), text(0, 1));
        assertEquals("8 stores", text(0, 2));
        // Card 4 shows a store name on its third line, where card 0 shows "8 stores".
        assertEquals("Bintang Komputer", text(4, 2));
        assertEquals("5x7", DisplayUtils.getInstance().formatPrice(2_008_000_005.07, main));
        // Card images are loaded over HTTP; product image requests use a folder named after the
        // part of the file name before the dash, as in 105/105-a.jpg.
        StandInServer.waitFor(() -> !server.calls("/img/logo/bintang.png").isEmpty()
                && !server.calls("/img/product/105/105-a.jpg").isEmpty());

        scrollToEnd();
        // The second page adds 6 cards to reach 26 and is sent as page 1; appending must leave the
        // first card unchanged.
        StandInServer.waitFor(() -> recycler.getAdapter().getCount() == 26);
        assertEquals("1", lastSearch().get("page"));
        assertEquals("Samsung Galaxy S23 Ultra 256GB", text(0, 0));
        scrollToEnd();
        // With all 26 of 26 loaded, another scroll to the end does not show the bottom loader.
        assertEquals(View.GONE, main.findViewById(R.id.linearProgressBarBottom).getVisibility());
    }

    @Test
    @Config(qualifiers = "land")
    public void aNextPageThatFailsIsAskedForAgainOnAScreenOfTwoRows() {
        open();
        assertEquals(2, recycler.getChildCount());
        View bottomBar = main.findViewById(R.id.linearProgressBarBottom);
        // A 500 for the next page must end with a second request recorded and the bottom loader
        // hidden again.
        server.answer("/android/search", new MockResponse().setResponseCode(500));
        scrollToEnd();
        StandInServer.waitFor(() -> server.calls("/android/search").size() == 2 && bottomBar.getVisibility() == View.GONE);
        server.answer("/android/search", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        // Scrolling up and then back to the end asks for the page again; a dropped connection must
        // end the same way as the 500.
        recycler.scrollListBy(-300);
        scrollToEnd();
        StandInServer.waitFor(() -> server.calls("/android/search").size() > 2 && bottomBar.getVisibility() == View.GONE);
        // null restores the server's normal answer, so the third attempt loads page 1 and brings
        // the list to 26.
        server.answer("/android/search", null);
        recycler.scrollListBy(-300);
        scrollToEnd();
        StandInServer.waitFor(() -> recycler.getAdapter().getCount() == 26);
        assertEquals("1", lastSearch().get("page"));
    }

    private void sort(int position) {
        // The sort choices appear in a list popup, and the helper picks one by its position.
        main.findViewById(R.id.btnSorting).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(position);
    }

    private ListView facets(FilterDrawerView drawer, int index) {
        // The facet lists sit at fixed child indexes inside the drawer's third child; indexes 1, 3
        // and 5 are used below.
        return (ListView) ((ViewGroup) ((ViewGroup) drawer.getChildAt(2)).getChildAt(0)).getChildAt(index);
    }

    @Test
    public void sortAndFilterSendTheirValuesAndReplaceTheList() {
        open();
        scrollToEnd();
        StandInServer.waitFor(() -> recycler.getAdapter().getCount() == 26);
        sort(0);
        // Choosing position 0 shows no top loader.
        assertEquals(View.GONE, main.findViewById(R.id.linearProgressBarTop).getVisibility());
        sort(3);
        StandInServer.waitFor(() -> recycler.getAdapter().getCount() == 20);
        // A new sort restarts at page 0 with sort 3 and replaces the 26 loaded cards with a fresh
        // page of 20.
        assertEquals("0 3", lastSearch().get("page") + " " + lastSearch().get("sort"));
        assertEquals("Apple iPhone 15 Pro Max 256GB", text(0, 0));

        main.findViewById(R.id.btnFilter).performClick();
        DrawerLayout layout = main.findViewById(R.id.drawer);
        assertTrue(layout.isDrawerOpen(Gravity.END));
        FilterDrawerView drawer = main.findViewById(R.id.filterDrawerView);
        facets(drawer, 1).performItemClick(null, 0, 0);
        facets(drawer, 1).performItemClick(null, 1, 0);
        facets(drawer, 3).performItemClick(null, 0, 0);
        facets(drawer, 3).performItemClick(null, 1, 0);
        facets(drawer, 5).performItemClick(null, 2, 0);
        facets(drawer, 5).performItemClick(null, 3, 0);
        EditText priceMin = (EditText) drawer.getChildAt(0);
        // The minimum price is typed and focused with the keyboard shown, so the apply tap can be
        // checked for hiding it.
        priceMin.setText("10000000");
        shadowOf(main).setCurrentFocus(priceMin);
        InputMethodManager keyboard = main.getSystemService(InputMethodManager.class);
        keyboard.showSoftInput(priceMin, 0);
        drawer.getChildAt(3).performClick();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        // The drawer stays open while the filtered search runs and closes only after its 3 results
        // arrive.
        assertTrue(layout.isDrawerOpen(Gravity.END));
        StandInServer.waitFor(() -> recycler.getAdapter().getCount() == 3);
        assertFalse(layout.isDrawerOpen(Gravity.END));
        Map<String, String> sent = lastSearch();
        // The two brand picks are sent comma-joined in tap order, and the subcategories the same
        // way. The merchant taps send "4", the typed minimum is sent as typed, and the untouched
        // maximum is sent as -1.
        assertEquals("0 3 samsung,apple 11,42 4 10000000 -1", sent.get("page") + " " + sent.get("sort") + " " + sent.get("brand")
                + " " + sent.get("subcategory") + " " + sent.get("merchant") + " " + sent.get("priceMin") + " " + sent.get("priceMax"));
        assertEquals("3 items", ((TextView) main.findViewById(R.id.tvItemCount)).getText().toString());
        assertEquals("Samsung Galaxy S23 Ultra 256GB", text(0, 0));
    }

    @Test
    public void backClosesTheDrawerFirstAndCardsOpenTheirScreen() {
        open();
        main.findViewById(R.id.btnFilter).performClick();
        // With the drawer open, back only closes it and the activity keeps running.
        main.onBackPressed();
        assertFalse(((DrawerLayout) main.findViewById(R.id.drawer)).isDrawerOpen(Gravity.END));
        assertFalse(main.isFinishing());

        // Card 2 opens the web view with its Product (id 106), while card 1 opens the group screen
        // inside the activity instead.
        card(2).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(106, web.<Product>getParcelableExtra("ProductDao").getProductId());
        card(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment group = main.getSupportFragmentManager().findFragmentById(R.id.containerMainPzLite);
        assertTrue(group instanceof ProductGroupFragment);
        assertEquals(1, group.getArguments().getInt("POSITION"));
        // The group screen receives the tapped position and the whole result, so products.get(1)
        // is the tapped card's product, 104.
        assertEquals(104, group.getArguments().<SearchResult>getParcelable("PRODUCT_GROUP_COLLECTTION").getProducts().get(1).getProductId());

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back returns to the same list: the recycler captured in open is still attached and still
        // holds 20 items.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.containerMainPzLite) instanceof SearchResultFragment);
        assertTrue(recycler.isAttachedToWindow());
        assertEquals(20, recycler.getAdapter().getCount());
        // Two pause and resume cycles run first. Then tapping the toolbar's child 2 must lead back
        // to the search main screen without finishing the activity.
        controller.pause().resume().pause().resume();
        Toolbar toolbar = main.findViewById(R.id.toolbarSearchResult);
        toolbar.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.containerMainPzLite) instanceof SearchMainFragment);
        assertFalse(main.isFinishing());
    }
}

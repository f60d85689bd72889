/*
 * Shows a store's web page in WebFragment, with OverlayFragment in a second container and an END
 * drawer listing stores to compare. The "WebViewDaoManagerCollection" intent extra picks the mode.
 * With product groups, the drawer lists offers fetched from the server, and tapping one replaces
 * the web page with that offer's. With only products, the drawer shows the first product and no
 * fetch is made. The toolbar's more-shop item toggles the drawer, tracked by drawerOpen, which an
 * offer tap also resets; back presses pop fragments until the back stack is empty, then finish.
 */
package com.evvimex.lite.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvimex.lite.R;
import com.evvimex.lite.adapters.ProductAdapter;
import com.evvimex.lite.adapters.ProductGroupAdapter;
import com.evvimex.lite.core.ApiClient;
import com.evvimex.lite.fragment.OverlayFragment;
import com.evvimex.lite.fragment.WebFragment;
import com.evvimex.lite.model.Offer;
import com.evvimex.lite.model.ProductGroupPage;
import com.evvimex.lite.model.dao.Product;
import com.evvimex.lite.model.dao.ProductCollection;
import com.evvimex.lite.model.dao.ProductGroupDao;
import com.evvimex.lite.ui.DisplayUtils;
import com.evvimex.lite.ui.Logger;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

public class WebviewActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private TextView totalStoresText;
    private ListView groupListView;
    private ListView productListView;
    private FrameLayout overlayContainer;
    private ProductGroupAdapter productGroupAdapter;
    private ProductAdapter productAdapter;
    /**
     * Read from the intent in setupViews. On a fresh start onCreate dereferences it, so the intent
     * must carry it, and which of its lists is non-null picks the mode.
     */
    private ProductCollection daoCollection;
    /**
     * Only tested for null: loadProductGroupPage fetches only when the "ProductGroupDao" extra was
     * supplied.
     */
    private Offer productGroupDao;
    private com.evvimex.lite.model.Product productDao;
    private SystemBarTintManager statusBarTint;

    /**
     * True means the next menu tap opens the END drawer; it starts true because the drawer starts
     * closed.
     */
    private boolean drawerOpen = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // Runs first because the branches below read daoCollection, the adapters and the list
        // views that it assigns.
        setupViews();

        // Fragments are added only on a fresh start; after recreation the fragment manager
        // restores them itself.
        if(savedInstanceState == null){
            /**
             * 1.Create bundle object
             * */
            if(daoCollection.getProductGroups() != null){
                // Group mode is tested first and wins when both lists are non-null. get(0) needs
                // at least one group, and both fragments share this bundle.
                Bundle bundleToCreate = new Bundle();
                bundleToCreate.putParcelable("ProductGroupDAO", daoCollection.getProductGroups().get(0));
                bundleToCreate.putInt("productId", daoCollection.getProductGroups().get(0).getProductId());

                //Fragment to set
                WebFragment webFragment = WebFragment.newInstance();
                webFragment.setArguments(bundleToCreate);

                OverlayFragment overlayFragment = OverlayFragment.newInstance();
                overlayFragment.setArguments(bundleToCreate);

                //Set adapter
                groupListView.setAdapter(productGroupAdapter);
                groupListView.setOnItemClickListener(itemClickListener);

                //Fragment manger
                Logger.info("Call", "ProductGroupDao");
                // In group mode each fragment is committed separately, each with addToBackStack(null).
                // Product mode adds both in one transaction without that call.
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container_webview, webFragment, "WebviewFragment")
                        .addToBackStack(null)
                        .commit();

                // Because the overlay is its own entry, the first back press pops it and the
                // second pops the web fragment.
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container_layout, overlayFragment, "OverlayScreenFragment")
                        .addToBackStack(null)
                        .commit();


                for(ProductGroupDao item : daoCollection.getProductGroups()){
                    Logger.debug("WebViewDaoManagerCollection", "   ProductGroupDAO: \n\n" +
                            " ProductId: " + item.getProductId() + "\n" +
                            " Name: " + item.getName() + "\n" +
                            " Desc: " + item.getDescription() + "\n" +
                            " Logo: " + item.getLogo() + "\n" +
                            " ParentID: " + item.getParentId() + "\n" +
                            " Image: " + item.getImage() + "\n" +
                            " Status: " + item.getStatus() + "\n" +
                            " Store: " + item.getStore());

                    // Group mode shows only the group list. The store count text is filled in
                    // later by loadProductGroupPage() from the server total.
                    productListView.setVisibility(View.GONE);
                }

                loadProductGroupPage();


            }else if(daoCollection.getProducts() != null){
                // Product mode keys the parcelable as "ProductGroup", not "ProductGroupDAO", and
                // takes productId from getId instead of getProductId.
                Bundle bundleToCreate = new Bundle();
                bundleToCreate.putParcelable("ProductGroup", daoCollection.getProducts().get(0));
                bundleToCreate.putInt("productId", daoCollection.getProducts().get(0).getId());

                //Fragment to set
                WebFragment webFragment = WebFragment.newInstance();
                webFragment.setArguments(bundleToCreate);

                OverlayFragment overlayFragment = OverlayFragment.newInstance();
                overlayFragment.setArguments(bundleToCreate);


                //Fragment manager
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container_webview, webFragment, "WebviewFragment")
                        .add(R.id.container_layout, overlayFragment, "OverlayScreenFragment")
                        .commit();

                // Here the count is the local list size, so 3 products give "Compare price from 3
                // stores". Group mode uses the server's total instead.
                totalStoresText.setText("Compare price from "+
                        daoCollection.getProducts().size()+" stores"
                );

                // The adapter holds only the first product, the same one both fragments receive.
                productAdapter.setProduct(daoCollection.getProducts().get(0));
                productListView.setAdapter(productAdapter);

                groupListView.setVisibility(View.GONE);

                for(Product item : daoCollection.getProducts()){
                    Logger.debug("WebViewDaoManagerCollection", "   ProductDAO: \n\n" +
                            " Name: " + item.getName() + "\n" +
                            " Desc: " + item.getDescription() + "\n" +
                            " Logo: " + item.getLogo() + "\n" +
                            " Image: " + item.getImage() + "\n" +
                            " Status: " + item.getStatus() + "\n" +
                            " Store: " + item.getStore());
                }

            }
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {



        switch (item.getItemId()) {

            case R.id.action_more_shop:
                // drawerOpen changes on this menu item and when a listed store closes the drawer,
                // so the two calls alternate with each tap. With the flag true, a tap takes the
                // openDrawer branch.
                if (drawerOpen){
                    drawerLayout.openDrawer(Gravity.END);
                    drawerOpen = false;
                }else{
                    drawerLayout.closeDrawer(Gravity.END);
                    drawerOpen = true;
                }

                break;
            // Home finishes at once whatever the back stack holds, while back pops one entry at a
            // time.
            case android.R.id.home:
                // app icon in action bar clicked
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_browser, menu);

        // Returning true lets the inflated menu, including action_more_shop, be shown.
        return true;
    }

    private void setupViews(){


        toolbar = (Toolbar) findViewById(R.id.webview_toolbar);
        int width = DisplayUtils.getInstance().getScreenWidth(this);
        toolbar.setMinimumWidth(width);
        toolbar.setNavigationIcon(R.drawable.ic_close_white);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        groupListView = (ListView) findViewById(R.id.product_data_list_items);
        productListView = (ListView) findViewById(R.id.product_single);


        productGroupAdapter = new ProductGroupAdapter();
        productAdapter = new ProductAdapter();

        // getParcelableExtra returns null for a missing extra, so each of these three may be null.
        daoCollection = getIntent().getParcelableExtra("WebViewDaoManagerCollection");
        productGroupDao = getIntent().getParcelableExtra("ProductGroupDao");
        productDao = getIntent().getParcelableExtra("ProductDao");

        toolbar.setTitle("Shop");
        setSupportActionBar(toolbar);

        totalStoresText = (TextView) findViewById(R.id.tv_total_stores);
        overlayContainer = (FrameLayout) findViewById(R.id.container_layout);

        groupListView = (ListView) findViewById(R.id.product_data_list_items);

        statusBarTint = new SystemBarTintManager(this);
        statusBarTint.setStatusBarTintEnabled(true);
        statusBarTint.setStatusBarAlpha(50.0F);
        statusBarTint.setStatusBarTintResource(R.color.blackb);

        // From Lollipop on, a top margin of the status bar height keeps the toolbar below the
        // tinted status bar. These are LinearLayout params, so they fit a toolbar whose parent is
        // a LinearLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, DisplayUtils.getInstance().getStatusBarHeight(), 0, 0);
            toolbar.setLayoutParams(params);
        }
    }

    /**
     * Loads the page of offers for the parent of the first product group in the background and
     * feeds it to productGroupAdapter. The store count text is set from the page's total.
     */
    private void loadProductGroupPage(){

        if(productGroupDao != null){
            // The parent id comes from the collection's first group, not from productGroupDao.
            int parentId = daoCollection.getProductGroups().get(0).getParentId();

            //Try search in server
            Call<ProductGroupPage> productGroupSetDaoCall = ApiClient.getInstance().getApiService().getProductGroupPage(parentId);

            // enqueue returns at once. Retrofit on Android delivers callbacks on the main thread,
            // which is why views are updated directly inside them.
            productGroupSetDaoCall.enqueue(new Callback<ProductGroupPage>() {
                @Override
                public void onResponse(Call<ProductGroupPage> call, Response<ProductGroupPage> response) {
                    if (response.isSuccessful()) {
                        ProductGroupPage results = response.body();
                        // For a total of 12 this reads "Compare price from 12 stores".
                        String allStore = "Compare price from "+ results.getTotal() + " stores";
                        totalStoresText.setText(allStore);
                        productGroupAdapter.setSearchResult(results);
                        // Without this notify, the list would keep drawing the old rows.
                        productGroupAdapter.notifyDataSetChanged();

                    } else {
                        try {
                            // A non-2xx response is only logged, and the list and count stay as
                            // they were. Reading the error body can itself throw IOException,
                            // which is caught below.
                            Logger.error("", "Responding unsuccessful: " + response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProductGroupPage> call, Throwable t) {
                    // Network or conversion failures are only logged as well.
                    Logger.error("productGroupSetDaoCall", "Non responding from server: " + t.toString());
                }
            });

        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            // Ignores taps on positions past the adapter's count.
            if(position < productGroupAdapter.getCount()){
                // Row n is taken to be offer n in the first inner list of the page's product
                // groups.
                Offer productGroupDao = productGroupAdapter.getSearchResult().getProductGroup().get(0).get(position);

                Bundle bundleToCreate = new Bundle();
                // Only the offer id is passed here, with no parcelable as the startup fragments
                // get.
                bundleToCreate.putInt("productId",productGroupDao.getOfferId());

                //Fragment to set
                WebFragment newFragment = WebFragment.newInstance();
                newFragment.setArguments(bundleToCreate);

                // replace swaps only the web container and leaves the overlay in place; the back
                // stack entry lets back return to the previous page.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_webview, newFragment)
                        .addToBackStack(null)
                        .commit();

                drawerLayout.closeDrawer(Gravity.END);
                // Closing from here resets the flag, so the next menu tap opens the drawer again.
                drawerOpen = true;


            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Example in group mode: the two startup entries leave 1 after the first press and 0 after
        // the second, which finishes, and each offer tap adds one more press. In product mode
        // there are no entries, so super finishes the activity itself.
        Logger.info("Back", "Count" + getSupportFragmentManager().getBackStackEntryCount());
        // After the default back handling, the activity finishes itself once the back stack is
        // empty.
        if(getSupportFragmentManager().getBackStackEntryCount() == 0){
            finish();
        }

    }
}

/*
 * Shows the products found for one search term and lets the user sort, filter and page through
 * them. The term comes from the title argument, and initViews rebuilds the toolbar, asks for page
 * 0 and attaches the listeners. Every later request, whether from the sort popup, the drawer's
 * apply button or a scroll to the end, calls searchProducts with the drawer's current filters and
 * reports to productCallback. That callback checks loadingMore: when it is false the answer
 * replaces productList, and when it is true the answer is appended as the next page. The drawer
 * layout and filter drawer come from MainScreenHelper and are locked closed while the fragment is
 * paused.
 */
package com.evvimex.lite.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvimex.lite.R;
import com.evvimex.lite.activity.MainPzLiteActivity;
import com.evvimex.lite.adapters.ProductGroupRecyclerAdapter;
import com.evvimex.lite.adapters.SortMenuAdapter;
import com.evvimex.lite.core.ApiClient;
import com.evvimex.lite.model.SearchResult;
import com.evvimex.lite.ui.DisplayUtils;
import com.evvimex.lite.ui.Logger;
import com.evvimex.lite.ui.MainScreenHelper;
import com.evvimex.lite.view.FilterDrawerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.NumberFormat;
import java.util.Locale;

public class SearchResultFragment extends Fragment {

    private Toolbar toolbar;
    private TextView itemCountText;
    private Button sortButton;
    private Button filterButton;
    private LinearLayout topProgressBar;
    private LinearLayout bottomProgressBar;
    private RecyclerView productRecycler;
    private ProductGroupRecyclerAdapter productAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * The results shown so far. It is null until the first successful answer, replaced by later
     * first-page answers and grown by next-page answers. The scroll listener compares its size
     * with getTotalCount to decide whether more pages remain.
     */
    private SearchResult productList;

    /**
     * Last position picked in the sort popup, sent as the sort value. Position 0 is the header
     * label and leaves it as it was. It starts at 1, the same value the first request sends.
     */
    private int sortOption = 1;
    /**
     * Zero-based page index sent with each request. Sort and apply reset it to 0, the scroll
     * listener raises it by one for each next page, and loadFailed lowers it again when that page
     * fails.
     */
    private int page = 0;
    /**
     * Sent unchanged as the page size with every request.
     */
    private int pageSize = 20;

    private String title;

    /**
     * True from the scroll listener's next-page request until its answer or failure. While it is
     * true, the scroll listener starts no other request and productCallback appends instead of
     * replacing.
     */
    private boolean loadingMore = false;
    private int loadedCount = 0;

    private DrawerLayout drawerLayout;
    private FilterDrawerView filterDrawer;

    /**
     * Created anew on each sort button tap and kept in a field so onPause can dismiss it.
     */
    private ListPopupWindow sortPopup;
    /**
     * The toolbar's search button. onPause takes off the toolbar's last child, this button from
     * the second pause on, and onResume puts it back.
     */
    private ImageButton backButton;


    /**
     * Gives getArguments() a bundle, so readTitle finds a null title instead of failing when the
     * caller sets no arguments.
     */
    public static SearchResultFragment newInstance() {
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is read in onCreate, before onCreateView uses it for the toolbar and the first
        // request.
        readTitle(savedInstanceState);
        if(savedInstanceState != null){
            restoreState(savedInstanceState);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mainView = inflater.inflate(R.layout.fragment_search_result, container, false);
        initViews(mainView, savedInstanceState);
        return mainView;
    }

    /**
     * Reads from the arguments rather than the saved state; arguments are kept across recreation,
     * so a recreated fragment gets the same term.
     */
    private void readTitle(Bundle state){
        title = getArguments().getString("title");
    }

    private void initViews(View mainView, Bundle state){
        topProgressBar = (LinearLayout) mainView.findViewById(R.id.linearProgressBarTop);
        bottomProgressBar = (LinearLayout) mainView.findViewById(R.id.linearProgressBarBottom);
        itemCountText = (TextView) mainView.findViewById(R.id.tvItemCount);

        sortButton = (Button) mainView.findViewById(R.id.btnSorting);
        sortButton.setOnClickListener(sortClickListener);
        filterButton = (Button) mainView.findViewById(R.id.btnFilter);
        filterButton.setOnClickListener(filterClickListener);

        productRecycler = (RecyclerView) mainView.findViewById(R.id.recyclerProductGroup);
        layoutManager = new LinearLayoutManager(getContext());
        productRecycler.setLayoutManager(layoutManager);

        // A local helper; it serves only to reach the drawer layout and filter drawer, which the
        // fragment keeps in fields.
        MainScreenHelper viewHelper = new MainScreenHelper(getActivity());
        viewHelper.setRootPadding(0);

        toolbar = (Toolbar) mainView.findViewById(R.id.toolbarSearchResult);
        int w = DisplayUtils.getInstance().getScreenWidth(getActivity());
        toolbar.setMinimumWidth(w);
        drawerLayout = viewHelper.getDrawerLayout();
        filterDrawer = viewHelper.getFilterDrawerView();

        filterDrawer.initialize();

        Logger.info("SearchResult", "ToolbarChildCount:" + toolbar.getChildCount());
        // Drops whatever children the inflated toolbar had (the count is logged just before), so
        // the toolbar holds only what the calls below add.
        toolbar.removeAllViewsInLayout();
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        toolbar.setBackgroundResource(R.color.color_orange_search_toolbar);
        // From Lollipop on, a top margin equal to the status bar height moves the toolbar below
        // the status bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            LinearLayout.LayoutParams toolBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            toolBarParams.setMargins(0, DisplayUtils.getInstance().getStatusBarHeight(), 0, 0);
            toolbar.setLayoutParams(toolBarParams);
        }

        if(title != null)
            toolbar.setTitle(title);
        else
            toolbar.setTitle(" ");
        toolbar.setTitleTextColor(Color.WHITE);

        addBackButton();
        ((MainPzLiteActivity) getActivity()).setSupportActionBar(toolbar);
        // Page 0 with no filters: empty brand, 0 for merchant, "-1" for category and both prices,
        // and sort value 1. The other request paths send the drawer's values in the same argument
        // positions and use "-1" when a category or price is left empty.
        ApiClient.getInstance().getApiService().searchProducts(page, pageSize, "", "", 0,
                 0, "-1", "-1", "-1", "",
                1, true, title).enqueue(productCallback);

        // The apply handler and the scroll listener both read the drawer's selections at the time
        // they run, not when they are wired.
        filterDrawer.setButtonApplyOnClickListener(applyClickListener);

        productRecycler.addOnScrollListener(scrollListener);
    }

    /**
     * Adds a search-icon button at the toolbar's end that calls the activity's onBackPressed, so a
     * tap acts like the system back key.
     */
    private void addBackButton(){
        backButton = new ImageButton(getContext());
        backButton.setImageResource(R.drawable.ic_search_white);
        backButton.setBackgroundResource(R.drawable.selector_orange_oval);
        // The 16 dp right padding keeps the button off the toolbar's edge.
        toolbar.setPadding(0, 0, (int) DisplayUtils.getInstance().dpToPx(16, getContext()), 0);
        // Gives the toolbar's last child before the button the full screen width; the button is
        // then appended after it.
        toolbar.getChildAt(toolbar.getChildCount() - 1).setMinimumWidth(DisplayUtils.getInstance().getScreenWidth(getActivity()));
        toolbar.addView(backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info("SearchResult", "OnResume");
        // Undoes the lock that onPause sets, so the filter drawer can be opened again while this
        // screen is shown.
        if(drawerLayout != null)
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
        if(title != null)
            toolbar.setTitle(title);
        else
            toolbar.setTitle(" ");
        // getParent() is null only after onPause has taken the button off. This keeps it from
        // being added twice, which would throw because a view can have only one parent.
        if(backButton != null && backButton.getParent() == null)
            toolbar.addView(backButton);

        // Keeps the soft keyboard hidden when the screen comes back.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info("SearchResult", "OnPause");
        // Removes the toolbar's last child, whatever it is at that moment; see the backButton
        // field.
        if(toolbar != null && toolbar.getChildCount() > 0)
            toolbar.removeViewAt(toolbar.getChildCount() - 1);
        if(sortPopup != null && sortPopup.isShowing())
            sortPopup.dismiss();
        if(drawerLayout != null){
            // While locked closed the end drawer cannot be swiped open, and a drawer that is
            // already open is closed as well.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
            if(drawerLayout.isDrawerOpen(Gravity.END))
                drawerLayout.closeDrawer(Gravity.END);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.info("SearchResult", "OnStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.info("SearchResult", "OnStart");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.info("SearchResult", "OnSave");
    }

    private void restoreState(Bundle state){
        Logger.info("SearchResult", "OnRestore");
    }

    /**
     * Builds a new popup for every tap. Its four rows are a header label and three sort choices,
     * anchored to the sort button.
     */
    View.OnClickListener sortClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View sortButton) {
            Logger.info("BtnSize", "w:"+ sortButton.getWidth() + " h:" + sortButton.getHeight());
            sortPopup = new ListPopupWindow(getContext());
            final int[] sortLabelIds = new int[]{R.string.search_result_sorting, R.string.popular, R.string.lowtohigh, R.string.hightolow};
            SortMenuAdapter sortMenuAdapter = new SortMenuAdapter(getContext());
            sortMenuAdapter.setLabelIds(sortLabelIds);

            sortPopup.setAdapter(sortMenuAdapter);
            sortPopup.setAnchorView(SearchResultFragment.this.sortButton);

            // Slightly wider than the button. Example: a 200 px button at a density of 2 gives 200
            // + 20 = 220 px.
            sortPopup.setWidth(sortButton.getWidth() + (int) DisplayUtils.getInstance().dpToPx(10, getContext()));
            // Moves the popup up by the button height minus 4 dp. Example: a 48 px button at a
            // density of 2 gives -48 + 8 = -40 px, so the popup starts 8 px below the button's top
            // instead of under its bottom.
            sortPopup.setVerticalOffset(-sortButton.getHeight() + (int) DisplayUtils.getInstance().dpToPx(4, getContext()));

            sortPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The position is stored as given, so the order of sortLabelIds defines the
                    // sort values 1 to 3 sent to the API. The header keeps the sort in use.
                    if (position != 0)
                        sortOption = position;
                    // The button shows the picked label. Picking the header shows the header text,
                    // while sortOption keeps the last real choice.
                    SearchResultFragment.this.sortButton.setText(getString(sortLabelIds[position]));
                    sortPopup.dismiss();
                    // Position 0 is the header entry and triggers no reload
                    if (position != 0){
                        if(topProgressBar.getVisibility() == View.GONE)
                            topProgressBar.setVisibility(View.VISIBLE);
                        // A new sort starts again from page 0 with the drawer's current filters
                        // and the new sort value.
                        page = 0;
                        String minPrice= filterDrawer.getPriceMin();
                        String maxPrice = filterDrawer.getPriceMax();
                        String brandId = filterDrawer.getBrandFacetDao().getSelectedIds();
                        String categoryId = filterDrawer.getCategoryFacetDao().getSelectedIds();
                        // The drawer gives empty strings for an unset category or price, and these
                        // are sent as "-1". An empty brand selection is sent empty, as it is.
                        if (categoryId.equals(""))
                            categoryId = "-1";
                        if(maxPrice.equals(""))
                            maxPrice = "-1";
                        if(minPrice.equals(""))
                            minPrice = "-1";

                        // The merchant filter is an int, unlike the other filters, and is sent as
                        // the drawer gives it.
                        int merchantId = filterDrawer.getMerchantFacetDao().getSelectedId();
                        Logger.info("FilterBrandCateMerMinMax", brandId + ":" + categoryId + ":" + merchantId + ":" + minPrice + ":" + maxPrice);
                        ApiClient.getInstance().getApiService().searchProducts(page, pageSize, brandId,
                    "", merchantId, 0, categoryId, minPrice,maxPrice, "",
                            sortOption, true, title).enqueue(productCallback);
                    }
                }
            });
            sortPopup.show();

        }
    };

    /**
     * Handles every product request, from first loads, sorts, applies and next pages alike. Both
     * progress bars are hidden on success.
     */
    Callback<SearchResult> productCallback = new Callback<SearchResult>() {
        @Override
        public void onResponse(Call<SearchResult> call, Response<SearchResult> response){
            if(response.isSuccessful()){
                if(topProgressBar.getVisibility() == View.VISIBLE)
                    topProgressBar.setVisibility(View.GONE);
                if(bottomProgressBar.getVisibility() == View.VISIBLE)
                    bottomProgressBar.setVisibility(View.GONE);
                // loadingMore tells the two kinds of answer apart. When it is false (first load,
                // sort or apply), the body replaces productList. When it is true (a next page from
                // scrolling), the flag is cleared and the products are appended.
                if(!loadingMore){
                    productList = response.body();
                    Logger.info("FilterSize", "" + productList.getProducts().size());
                    Logger.info("Filter", "Filter");
                }
                else{
                    loadingMore = false;
                    // A next page whose product list is null leaves productList as it was.
                    if(response.body().getProducts() != null){
                        productList.getProducts().addAll(response.body().getProducts());
                        if(productAdapter != null){
                            Logger.info("DaoNotNull", "" + productList.getProducts().size());
                            productAdapter.setCollection(productList);
                            productAdapter.notifyDataSetChanged();
                            // Scrolls to total minus (appended plus child count) only when that is
                            // positive. Example: 40 items, 20 appended and 5 children give position
                            // 15.
                            if(productList.getProducts().size() > response.body().getProducts().size() + productRecycler.getLayoutManager().getChildCount()){
                                Logger.info("FilterLastVisibleItemPositionChildCount", "" + productRecycler.getLayoutManager().getChildCount());
                                if(productRecycler.getChildCount() > 2)
                                    Logger.info("FilterView", "" + productRecycler.getChildAt(2).getTop());
                                int newLastVisibleItemPosition = productList.getProducts().size() - (response.body().getProducts().size() + productRecycler.getLayoutManager().getChildCount());
                                ((LinearLayoutManager)productRecycler.getLayoutManager()).scrollToPositionWithOffset(newLastVisibleItemPosition, 0);
                            }
                        }else{
                            productAdapter = new ProductGroupRecyclerAdapter(getContext(), getFragmentManager());
                            productAdapter.setCollection(productList);
                            productRecycler.setAdapter(productAdapter);
                        }
                    }
                    Logger.info("DaoNotNull", "" + productList.getProducts().size());
                }
                Logger.info("CallLoad", "Product");

                // Whichever branch ran, a new adapter over productList is set on the recycler
                // after every successful answer.
                productAdapter = new ProductGroupRecyclerAdapter(getContext(), getFragmentManager());
                productAdapter.setCollection(productList);
                productRecycler.setAdapter(productAdapter);

                // isAdded() guards the steps below, which call getString and update the drawer and
                // so need the fragment attached to its activity.
                if (isAdded()) {
                    // The drawer receives results only while getDao() is null, so it is filled
                    // from the first successful answer and then kept through sorts, filters and
                    // pages.
                    if(filterDrawer.getDao() == null)
                        filterDrawer.setDao(productList);

                    // The total is formatted with US grouping, so 12345 shows as "12,345" followed
                    // by the items label. A zero total shows "0" with the same label.
                    if(productList.getTotalCount() != 0){
                        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
                        itemCountText.setText(numberFormat.format(productList.getTotalCount()) +" " + SearchResultFragment.this.getString(R.string.search_result_items));
                    }
                    else
                        itemCountText.setText("0 " + SearchResultFragment.this.getString(R.string.search_result_items));

                    // Any successful answer closes an open filter drawer, so the drawer closes
                    // once an apply's results arrive.
                    if(drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END)){
                        drawerLayout.closeDrawer(Gravity.END);
                    }
                }
            }
            else{
                Logger.error("Error", "" + response.code());
                // A non-success code is handled like a network failure: the bars hide and any next
                // page is rolled back.
                loadFailed();
            }
        }

        @Override
        public void onFailure(Call<SearchResult> call, Throwable t){
            Logger.error("Failure", "" + t.getMessage());
            Logger.error("Failure", "" + call.toString());
            loadFailed();
        }
    };

    /**
     * After an unsuccessful or failed request the progress bars hide, and a next page that did not
     * arrive is asked for again on the next scroll to the end.
     */
    private void loadFailed(){
        topProgressBar.setVisibility(View.GONE);
        bottomProgressBar.setVisibility(View.GONE);
        if(loadingMore){
            loadingMore = false;
            // Example: the scroll raised page from 2 to 3 and the request failed, so page goes
            // back to 2 and the next scroll to the end asks for page 3 again.
            --page;
        }
    }

    View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens the end drawer; onPause locks it closed and onResume unlocks it again.
            drawerLayout.openDrawer(Gravity.END);
        }
    };

    /**
     * Runs the search again from page 0 with the drawer's filters and the current sortOption, and
     * hides the keyboard first if any view has focus.
     */
    View.OnClickListener applyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(topProgressBar.getVisibility() == View.GONE)
                topProgressBar.setVisibility(View.VISIBLE);
            View focusedView = getActivity().getCurrentFocus();
            if (focusedView != null) {
                InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
            String minPrice = filterDrawer.getPriceMin();
            String maxPrice = filterDrawer.getPriceMax();
            String brandId = filterDrawer.getBrandFacetDao().getSelectedIds();
            String categoryId = filterDrawer.getCategoryFacetDao().getSelectedIds();
            if(categoryId.equals(""))
                categoryId = "-1";
            if(maxPrice.equals(""))
                maxPrice = "-1";
            if(minPrice.equals(""))
                minPrice = "-1";
            int merchantId = filterDrawer.getMerchantFacetDao().getSelectedId();

            Logger.info("FilterBrandCateMerMinMax", brandId + ":" + categoryId + ":" + merchantId + ":" + minPrice + ":" + maxPrice);
            page = 0;
            ApiClient.getInstance().getApiService().searchProducts(page, pageSize, brandId,
                    "", merchantId, 0, categoryId, minPrice,maxPrice, "",
                    sortOption, true, title).enqueue(productCallback);
        }
    };

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Example: with 20 of 57 products loaded, seeing position 19 (the 20th item) asks for
            // page 1. Once the list size equals 57, no further page is requested.
            int lastVisibleItemPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            Logger.info("FilterLastVisibleItemPosition", "pos" + lastVisibleItemPosition);
            // Load the next page once the last loaded item is visible and more remain, unless one is
            // already on its way
            if(!loadingMore && productList.getProducts().size() != productList.getTotalCount() && lastVisibleItemPosition == productList.getProducts().size() - 1){
                if(bottomProgressBar.getVisibility() == View.GONE)
                    bottomProgressBar.setVisibility(View.VISIBLE);
                loadingMore = true;
                // page is raised before the request is sent, and loadFailed lowers it if the
                // request fails.
                ++page;
                Logger.info("Page", "" + page);

                // Next pages use the drawer's selections at the time of the scroll, with the same
                // "-1" substitution as sort and apply.
                String minPrice = filterDrawer.getPriceMin();
                String maxPrice = filterDrawer.getPriceMax();
                String brandId = filterDrawer.getBrandFacetDao().getSelectedIds();
                String categoryId = filterDrawer.getCategoryFacetDao().getSelectedIds();
                if(categoryId.equals(""))
                    categoryId = "-1";
                if(maxPrice.equals(""))
                    maxPrice = "-1";
                if(minPrice.equals(""))
                    minPrice = "-1";
                int merchantId = filterDrawer.getMerchantFacetDao().getSelectedId();

                Logger.info("FilterBrandCateMerMinMax", brandId + ":" + categoryId + ":" + merchantId + ":" + minPrice + ":" + maxPrice);
                ApiClient.getInstance().getApiService().searchProducts(page, pageSize, brandId,
                        "", merchantId, 0, categoryId, minPrice,maxPrice, "",
                        sortOption, true, title).enqueue(productCallback);
                Logger.info("FilterLastVisibleItemPosition", "End /n ---------------------------------");

            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };



}

/*
 * Shows one product's details, rating and the stores that sell it, with a toolbar share button and
 * a toggle between the first five stores and all of them. The product comes either from a
 * parcelled SearchResult plus an index in the arguments or, when that is absent, from an API call
 * by product id. Either way bindProduct fills the header views and records the shown product for
 * sharing, and loadStores then requests the store statistics and builds the StoreAdapter. Both
 * answers arrive through Retrofit callbacks, so storeList and compareAdapter stay null until the
 * stores response arrives.
 */
package com.evvimex.lite.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvimex.lite.R;
import com.evvimex.lite.activity.MainPzLiteActivity;
import com.evvimex.lite.adapters.StoreAdapter;
import com.evvimex.lite.core.ApiClient;
import com.evvimex.lite.firebase.AnalyticsLogger;
import com.evvimex.lite.model.Product;
import com.evvimex.lite.model.ProductStats;
import com.evvimex.lite.model.SearchResult;
import com.evvimex.lite.ui.DisplayUtils;
import com.evvimex.lite.ui.MainScreenHelper;
import com.evvimex.lite.view.ExpandableHeightListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


public class ProductGroupFragment extends Fragment {

  ExpandableHeightListView compareListView;
  ImageView productImage;
  TextView nameText, storeCountText, ratingText, priceText, descriptionText;
  Button seeAllButton;
  StoreAdapter compareAdapter;
  /**
   * Set in the loadStores callback before compareAdapter is built, so whenever the adapter exists
   * this is non-null.
   */
  ProductStats storeList;
  SearchResult productGroup;
  MainScreenHelper mainScreenHelper;
  Toolbar toolbar;
  /**
   * True while the adapter is limited to five stores; the see-all button flips it.
   */
  boolean collapsed = true;
  RatingBar ratingBar;
  LinearLayout starLayout;
  /**
   * Index into productGroup's product list, read from POSITION; it is 0 when the key is missing.
   */
  private int position;
  /**
   * Product currently on screen, set by bindProduct and read by the share button.
   */
  private Product shownProduct;

  /**
   * The empty Bundle lets callers add PRODUCT_GROUP_COLLECTTION and POSITION, or productId, before
   * the fragment is created.
   */
  public static ProductGroupFragment newInstance() {
    ProductGroupFragment fragment = new ProductGroupFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments are read on every creation, including recreation, because the fragment gets them
    // back along with its instance.
    loadArguments(savedInstanceState);
    if (savedInstanceState != null) {
      restoreState(savedInstanceState);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_product_group, container, false);
    initViews(view, savedInstanceState);
    return view;
  }

  /**
   * Reads the parcelled SearchResult and index and logs the indexed product's fields; whenever a
   * SearchResult is given, position must lie inside its product list, or get(position) throws.
   */
  private void loadArguments(Bundle savedInstanceState) {
    productGroup = getArguments().getParcelable("PRODUCT_GROUP_COLLECTTION");
    position = getArguments().getInt("POSITION");

    if (productGroup != null) {
      com.evvimex.lite.ui.Logger
          .info("Parcelable Status", productGroup.getProducts().get(position).getStatus() + "");
      com.evvimex.lite.ui.Logger
          .info("Parcelable Product", productGroup.getProducts().get(position).getProductName() + "");
      com.evvimex.lite.ui.Logger
          .info("Parcelable HasLike", productGroup.getProducts().get(position).isLiked() + "");
      com.evvimex.lite.ui.Logger
          .info("Parcelable productId", productGroup.getProducts().get(position).getProductId() + "");
      com.evvimex.lite.ui.Logger
          .info("Parcelable totalChild", productGroup.getProducts().get(position).getTotalChildren() + "");
      com.evvimex.lite.ui.Logger
          .info("Parcelable totalChild2", productGroup.getProducts().get(position).getChildCount() + "");
      com.evvimex.lite.ui.Logger
          .info("Parcelable pdSumRate", productGroup
              .getProducts().get(position).getProductSumRate() + "");
      com.evvimex.lite.ui.Logger
          .info("Parcelable pdCountReview", productGroup
              .getProducts().get(position).getProductReviewCount() + "");
      com.evvimex.lite.ui.Logger
          .info("Parcelable price", productGroup.getProducts().get(position).getPrice() + "");
    }
  }

  /**
   * Does nothing; no field is saved to or read back from the instance state.
   */
  private void restoreState(Bundle savedInstanceState) {

  }

  private void initViews(View view, Bundle bundle) {
    mainScreenHelper = new MainScreenHelper(getActivity());
    mainScreenHelper.setRootPadding(0);
    toolbar = (Toolbar) view.findViewById(R.id.toolbarProductGroup);

    int width = DisplayUtils.getInstance().getScreenWidth(getActivity());
    toolbar.setMinimumWidth(width);

    // Clears the inflated toolbar's children; the navigation icon and title set next add children
    // again, and addShareButton depends on that.
    toolbar.removeAllViewsInLayout();

    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_orange);
    toolbar.setBackgroundResource(R.color.white);
    // A single space rather than an empty string, so the toolbar keeps a title view that shows
    // nothing.
    toolbar.setTitle(" ");

    // From Lollipop on, a top margin equal to the status-bar height pushes the toolbar below the
    // status bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.setMargins(0, DisplayUtils.getInstance().getStatusBarHeight(), 0, 0);
      toolbar.setLayoutParams(layoutParams);
    }

    addShareButton();

    ((MainPzLiteActivity) getActivity()).setSupportActionBar(toolbar);

    productImage = (ImageView) view.findViewById(R.id.ivProduct);
    nameText = (TextView) view.findViewById(R.id.tvProductName);
    storeCountText = (TextView) view.findViewById(R.id.tvNumberOfStore);
    ratingText = (TextView) view.findViewById(R.id.tvNumberOfStar);
    priceText = (TextView) view.findViewById(R.id.tvPrice);
    compareListView = (ExpandableHeightListView) view.findViewById(R.id.listItemCompare);
    seeAllButton = (Button) view.findViewById(R.id.btnSeeAll);
    // Stays hidden unless loadStores finds more than five stores.
    seeAllButton.setVisibility(View.GONE);
    descriptionText = (TextView) view.findViewById(R.id.tvProductDescriptionDetail);
    ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
    starLayout = (LinearLayout) view.findViewById(R.id.linearStar);


    // With a SearchResult the product is bound at once; otherwise it is fetched by the productId
    // argument and bound in the callback.
    if (productGroup != null) {
      bindProduct(productGroup.getProducts().get(position));
      loadStores(productGroup.getProducts().get(position));
    } else {
      com.evvimex.lite.ui.Logger.info("SearchResultNull", "");
      String productId = getArguments().getString("productId");
      ApiClient.getInstance().getApiService().getProduct(productId).enqueue(new Callback<Product>() {
        @Override
        public void onResponse(Call<Product> call, Response<Product> response) {
          if (response.isSuccessful()) {
            Product product = response.body();
            // Shown only while the fragment is added; a screen left before the answer has no views.
            if (isAdded()) {
              bindProduct(product);
              loadStores(product);
            }
          } else {
            // Unsuccessful answers are only logged, so the views keep their inflated defaults.
            com.evvimex.lite.ui.Logger.error("Error", response.code() + "");
          }
        }

        @Override
        public void onFailure(Call<Product> call, Throwable t) {
          com.evvimex.lite.ui.Logger.error("Failure", t.getMessage() + "");
        }
      });
    }

    // Switches between five stores and every store. With 12 stores, the first tap sets the limit
    // to 12 and the label to hide, and the next tap sets the limit back to 5.
    seeAllButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (collapsed == true) {
          seeAllButton.setText(getString(R.string.hide));
          // The adapter is null until the stores response arrives, so an earlier tap changes only
          // the label and the flag.
          if (compareAdapter != null) {
            compareAdapter.setLimit(storeList.getProductGroups().length);
            compareAdapter.notifyDataSetChanged();
          }
          collapsed = false;
        } else {
          seeAllButton.setText(getString(R.string.see_all));
          if (compareAdapter != null) {
            compareAdapter.setLimit(5);
            compareAdapter.notifyDataSetChanged();
          }
          collapsed = true;
        }
      }
    });
  }

  /**
   * Appends a share button at the end of the toolbar after stretching the toolbar's last child to
   * the screen width and adding 16 dp of right padding. getChildAt(lastIndex) relies on the icon
   * and title calls in initViews having added at least one child.
   */
  private void addShareButton() {
    ImageButton shareButton = new ImageButton(getContext());
    shareButton.setImageResource(R.drawable.ic_share);
    shareButton.setBackgroundResource(R.drawable.selector_white_oval);
    int lastIndex = toolbar.getChildCount() - 1;
    toolbar.getChildAt(lastIndex).setMinimumWidth(
        DisplayUtils.getInstance().getScreenWidth(getActivity())
    );
    toolbar.setPadding(0, 0, (int) DisplayUtils.getInstance().dpToPx(16.0F, getContext()), 0);

    toolbar.addView(shareButton);
    shareButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A plain-text ACTION_SEND lets any app that accepts shared text receive the link.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Shares the product the screen shows, whether parcelled in or fetched by id.
        String productName = DisplayUtils.getInstance().urlEncode(shownProduct.getProductName());
        // The URL-encoded name goes into the campaign parameter, so spaces or ampersands in it
        // don't split the query; the subject uses the raw name.
        String shareBody = "www.shop.example/group?id=" + shownProduct.getProductId() + "&utm_source=pzlite&utm_medium=share&utm_campaign=" + productName;
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shownProduct.getProductName());
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // The chooser asks the user for a target app on each share.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
      }
    });
  }

  /**
   * Fills the header views from a product and records it as shownProduct; a null product leaves
   * everything unchanged. Each call also logs an analytics event carrying the product name.
   */
  private void bindProduct(Product product) {
    if (product != null) {
      shownProduct = product;
      Bundle bundle = new Bundle();
      bundle.putString("Product", product.getProductName());
      AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.eventProductGroup, bundle);

      Glide.with(getContext()).load(product.getProductImageUrl()).into(productImage);
      nameText.setText(product.getProductName());
      priceText.setText(DisplayUtils.getInstance().formatPrice(product.getPrice(), getContext()));
      // This count comes from the product's child count and is provisional; loadStores replaces it
      // with the length of the fetched store list.
      storeCountText.setText(product.getChildCount() + " " + getContext().getString(R.string.store));
      descriptionText.setText(product.getDescription());
      // Zero reviews hide the stars, because the double division below would then give NaN or
      // infinity.
      if (product.getProductReviewCount() != 0) {
        starLayout.setVisibility(View.VISIBLE);
        // Average rating: a sum of 14 over 4 reviews gives 3.5, shown as (3.5) and as three and a
        // half stars.
        double rating = (double) product.getProductSumRate() / product.getProductReviewCount();
        com.evvimex.lite.ui.Logger.info("rate", rating + "");
        com.evvimex.lite.ui.Logger.info("pdSumrate", product.getProductSumRate() + "");
        com.evvimex.lite.ui.Logger.info("pdCountReview", product.getProductReviewCount() + "");
        ratingText.setText("(" + rating + ")");
        ratingBar.setRating((float) rating);
      } else {
        starLayout.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Fetches store statistics for the product. storeList is kept whenever the answer succeeds, but
   * the list views are filled only if the fragment is still visible.
   */
  private void loadStores(Product product) {
    if (product != null) {
      ApiClient.getInstance().getApiService().getProductStats(product.getProductId()).enqueue(new Callback<ProductStats>() {
        @Override
        public void onResponse(Call<ProductStats> call, Response<ProductStats> response) {
          if (response.isSuccessful()) {
            storeList = response.body();
            // isVisible is stricter than isAdded: a fragment that is hidden, or whose view is not
            // attached, skips the update.
            if (isVisible()) {
              // The button appears only above five stores; with exactly five, the default limit
              // already shows them all.
              if (storeList.getProductGroups().length > 5) {
                seeAllButton.setVisibility(View.VISIBLE);
              }
              // Replaces the provisional count from bindProduct with the number of stores actually
              // returned.
              storeCountText.setText(storeList.getProductGroups().length + " " + getContext().getString(R.string.store));
              compareAdapter = new StoreAdapter(getContext());
              compareAdapter.setStoreGroups(storeList);
              compareAdapter.setLimit(5);
              compareListView.setAdapter(compareAdapter);
              compareListView.setExpanded(true);
            }
          } else {
            com.evvimex.lite.ui.Logger.error("Error", response.code() + "");
          }
        }

        @Override
        public void onFailure(Call<ProductStats> call, Throwable t) {
          com.evvimex.lite.ui.Logger.error("Failure", t.getMessage() + "");
        }
      });
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Keeps the soft keyboard hidden when this screen resumes.
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }
}

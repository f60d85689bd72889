/*
 * Turns an incoming deep-link Uri into app navigation. handleUri first logs a UTM analytics event
 * from the query parameters. It then checks the path for "/s/harga/", "/p/harga" and
 * "/r/redirect", in that order, and the first match wins. The first two add a fragment keyed by
 * the last path segment; the third fetches a product by its "id" query value and opens
 * WebviewActivity with it. Null and non-hierarchical Uris are ignored, and any other path only
 * produces the analytics event.
 */
package com.evvimex.lite.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.evvimex.lite.R;
import com.evvimex.lite.activity.WebviewActivity;
import com.evvimex.lite.core.ApiClient;
import com.evvimex.lite.firebase.AnalyticsLogger;
import com.evvimex.lite.fragment.ProductGroupFragment;
import com.evvimex.lite.fragment.SearchResultFragment;
import com.evvimex.lite.model.Product;
import com.evvimex.lite.model.dao.ProductCollection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Collections;
import java.util.Set;

public class DeepLinkHandler {

    private Activity activity;
    private FragmentManager fragmentManager;

    /**
     * The fragment manager must own a container with id containerMainPzLite, which both fragment
     * branches add into.
     */
    public DeepLinkHandler(Activity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    public void handleUri(Uri uri) {
        if (uri == null) {
            return;
        }

        String path;
        String linkSegment = "";
        if (uri.isHierarchical() && uri != null) {
            path = uri.getPath();
            linkSegment = uri.getLastPathSegment();

            Bundle bundle = new Bundle();

            // If any of utm_source, utm_campaign or utm_medium is present, every parameter with a
            // non-empty value is copied into the bundle, not just the UTM ones. For example,
            // ?utm_medium=x&ref=y yields both keys, while ?ref=y alone yields an empty bundle.
            Set<String> keySet = uri.getQueryParameterNames();
            for (String key: keySet){
                Logger.info("MyApp","DeepLinKey:"+key);
                Logger.info("MyApp","DeepLinkValue:"+uri.getQueryParameter(key));

                if (keySet!=null) {
                    if (keySet.contains("utm_source")) {
                        if (!uri.getQueryParameter(key).equals("")) {
                            bundle.putString(key, uri.getQueryParameter(key));
                        }
                    } else if (keySet.contains("utm_campaign")) {
                        if (!uri.getQueryParameter(key).equals("")) {
                            bundle.putString(key, uri.getQueryParameter(key));
                        }
                    } else if (keySet.contains("utm_medium")) {
                        if (!uri.getQueryParameter(key).equals("")) {
                            bundle.putString(key, uri.getQueryParameter(key));
                        }
                    }
                }

            }
            // The event is logged for every hierarchical Uri, even when the bundle is empty.
            AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.eventUtm, bundle);

            if (path.contains("/s/harga/")) {
                SearchResultFragment fragment = SearchResultFragment.newInstance();
                Bundle args = new Bundle();
                args.putString("title", linkSegment);
                fragment.setArguments(args);
                // add leaves any fragment already in the container in place underneath, and the
                // back-stack entry lets Back remove this one.
                fragmentManager.beginTransaction().add(R.id.containerMainPzLite, fragment,
                        "SearchResult").addToBackStack(null).commit();
            }

            else if (path.contains("/p/harga")) {
                ProductGroupFragment fragment = ProductGroupFragment.newInstance();
                Bundle args = new Bundle();
                // For a path such as /p/harga/123 this passes "123", and the value stays a String.
                args.putString("productId", linkSegment);
                fragment.setArguments(args);
                fragmentManager.beginTransaction().add(R.id.containerMainPzLite, fragment,
                        "ProductGroup").addToBackStack(null).commit();
            }

            else if (path.contains("/r/redirect")) {
                String id = uri.getQueryParameter("id");
                Logger.info("redirect","ID"+id);
                if(id!=null){
                    // getInstance builds a fresh client for this request; the callback runs on the
                    // main thread, so starting an activity from it is allowed.
                    ApiClient.getInstance().getApiService().getProduct(id).enqueue(new Callback<Product>() {
                        @Override
                        public void onResponse(Call<Product> call, Response<Product> response) {
                            if(response.isSuccessful()){
                                Product product = response.body();
                                Intent intent = new Intent(activity.getBaseContext(), WebviewActivity.class);
                                intent.putExtra("ProductDao", product);
                                ProductCollection collection = new ProductCollection();
                                // The model Product is passed twice: as the "ProductDao" extra,
                                // and, copied field by field into a dao Product, as the single
                                // entry of the collection extra.
                                collection.setProducts(Collections.singletonList(new com.evvimex.lite.model.dao.Product(product.getProductId(), product.getProductName(), product.getDescription(), product.getProductImageUrl(), product.getPrice(), product.getStatus(), product.getStore(), product.getImageUrl())));
                                intent.putExtra("WebViewDaoManagerCollection", collection);
                                activity.startActivity(intent);
                            }else{
                                // Non-2xx responses only log the code, and no screen is opened.
                                Logger.error("Error","Respons "+response.code());
                            }
                        }

                        @Override
                        public void onFailure(Call<Product> call, Throwable t) {
                            Logger.error("Failure",""+t.getMessage());
                        }
                    });
                }
            }

        }
    }


}

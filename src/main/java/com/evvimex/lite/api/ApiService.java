/*
 * Declares the Retrofit endpoints the app calls. Every method sends its arguments as form-encoded
 * fields in a POST to a path relative to the base URL set in ApiClient. Each returns a Call that
 * the caller must execute or enqueue, and the Gson converter configured there turns the response
 * into the declared model type.
 */
package com.evvimex.lite.api;

import com.evvimex.lite.model.Product;
import com.evvimex.lite.model.ProductGroupPage;
import com.evvimex.lite.model.ProductStats;
import com.evvimex.lite.model.KeywordHolder;
import com.evvimex.lite.model.SearchResult;
import com.evvimex.lite.model.SuggestionKeywords;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {
    @FormUrlEncoded
    @POST("android/productGroup")
    Call<ProductStats> getProductStats(@Field("productId") int productId);

    /**
     * The Java parameter interestProduct goes out as the field "useraction", and pageNumber goes
     * out as "page".
     */
    @FormUrlEncoded
    @POST("android/search")
    Call<SearchResult> searchProducts( @Field("page") int pageNumber, @Field("pageSize") int pageSize, @Field("brand") String brand,
                              @Field("subBrand") String subBrand, @Field("merchant") int merchant, @Field("category") int category,
                              @Field("subcategory") String subcategory, @Field("priceMin") String priceMin, @Field("priceMax") String priceMax,
                              @Field("catAttrId") String catAttrId, @Field("sort") int sort, @Field("useraction") boolean interestProduct,
                              @Field("keyword") String keyword);

    @FormUrlEncoded
    @POST("android/keyword")
    Call<KeywordHolder> getKeywords(@Field("cmd") String cmd);

    /**
     * Unlike the other endpoints, this one is under "service/" rather than "android/".
     */
    @FormUrlEncoded
    @POST("service/suggest")
    Call<SuggestionKeywords> getSuggestions(@Field("cmd") String cmd, @Field("keyword") String keyword,
                                    @Field("ctype") String ctype);

    @FormUrlEncoded
    @POST("android/productGroupSet")
    Call<ProductGroupPage> getProductGroupPage(@Field("productId")int productId);

    /**
     * productId is a String here but an int in getProductStats and getProductGroupPage;
     * DeepLinkHandler passes the raw query value.
     */
    @FormUrlEncoded
    @POST("android/product")
    Call<Product> getProduct(@Field("productId")String productId);


}

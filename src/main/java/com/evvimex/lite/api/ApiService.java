package com.evvimex.lite.api;

import com.evvimex.lite.model.Product;
import com.evvimex.lite.model.ProductGroupPage;
import com.evvimex.lite.model.ProductStats;
import com.evvimex.lite.model.KeywordHolder;
import com.evvimex.lite.model.SearchResult;
import com.evvimex.lite.model.SuggestionKeywords;

import d.b.c_2;
import d.b.e;
import d.b.o;
import d.b_2;

public interface ApiService {
    @e
    @o(a = "android/productGroup")
    b_2<ProductStats> getProductStats(@c_2(a = "productId") int productId);

    @e
    @o(a = "android/search")
    b_2<SearchResult> searchProducts( @c_2(a = "page") int pageNumber, @c_2(a = "pageSize") int pageSize, @c_2(a = "brand") String brand,
                              @c_2(a = "subBrand") String subBrand, @c_2(a = "merchant") int merchant, @c_2(a = "category") int category,
                              @c_2(a = "subcategory") String subcategory, @c_2(a = "priceMin") String priceMin, @c_2(a = "priceMax") String priceMax,
                              @c_2(a = "catAttrId") String catAttrId, @c_2(a = "sort") int sort, @c_2(a = "useraction") boolean interestProduct,
                              @c_2(a = "keyword") String keyword);

    @e
    @o(a = "android/keyword")
    b_2<KeywordHolder> getKeywords(@c_2(a = "cmd") String cmd);

    @e
    @o(a = "service/suggest")
    b_2<SuggestionKeywords> getSuggestions(@c_2(a = "cmd") String cmd, @c_2(a = "keyword") String keyword,
                                    @c_2(a = "ctype") String ctype);

    @e
    @o(a = "android/productGroupSet")
    b_2<ProductGroupPage> getProductGroupPage(@c_2(a = "productId")int productId);

    /**
     * productId is a String here but an int in getProductStats and getProductGroupPage;
     * DeepLinkHandler passes the raw query value.
     */
    @e
    @o(a = "android/product")
    b_2<Product> getProduct(@c_2(a = "productId")String productId);


}

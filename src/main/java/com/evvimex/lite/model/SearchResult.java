/*
 * Holds one page of search output, decoded by Gson and passed as a Parcelable. It carries
 * products, three facet lists, related and retry product lists, the page index and the total
 * count. Nested lists are parcelled through each element's own writeToParcel and rebuilt with
 * Product.CREATOR or Facet.CREATOR. A change to either element's parcel layout therefore changes
 * this one.
 */
package com.evvimex.lite.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResult implements Parcelable {

    /**
     * Fields are package-private, so other classes in the model package can read them directly as
     * well as through the getters.
     */
    @SerializedName("products")
    List<Product> products;

    @SerializedName("subcategoryFacets")
    List<Facet> subcategoryFacets;

    @SerializedName("brandFacets")
    List<Facet> brandFacets;

    @SerializedName("merchantFacets")
    List<Facet> merchantFacets;

    @SerializedName("relatedProduct")
    List<Product> relatedProduct;

    @SerializedName("reTryProduct")
    List<Product> reTryProduct;

    @SerializedName("pageIndex")
    int pageIndex;

    @SerializedName("totalCount")
    int totalCount;

    public static final Parcelable.Creator<SearchResult> CREATOR = new Parcelable.Creator<SearchResult>() {
        @Override
        public SearchResult createFromParcel(Parcel in) {
            return new SearchResult(in);
        }

        @Override
        public SearchResult[] newArray(int size) {
            return new SearchResult[size];
        }
    };

    /**
     * Lists are read in the order written: products, then subcategory, brand and merchant facets,
     * then related and retry products. A list written as null comes back null.
     */
    protected SearchResult(Parcel in) {
        products = in.createTypedArrayList(Product.CREATOR);
        subcategoryFacets = in.createTypedArrayList(Facet.CREATOR);
        brandFacets = in.createTypedArrayList(Facet.CREATOR);
        merchantFacets = in.createTypedArrayList(Facet.CREATOR);
        relatedProduct = in.createTypedArrayList(Product.CREATOR);
        reTryProduct = in.createTypedArrayList(Product.CREATOR);
        pageIndex = in.readInt();
        totalCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each Product written here runs Product.writeToParcel, which carries whatever name
        // getProductName has stored back.
        dest.writeTypedList(products);
        dest.writeTypedList(subcategoryFacets);
        dest.writeTypedList(brandFacets);
        dest.writeTypedList(merchantFacets);
        dest.writeTypedList(relatedProduct);
        dest.writeTypedList(reTryProduct);
        dest.writeInt(pageIndex);
        dest.writeInt(totalCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<Product> getProducts() {
        return products;
    }

    public List<Facet> getSubcategoryFacets() {
        return subcategoryFacets;
    }

    public List<Facet> getBrandFacets() {
        return brandFacets;
    }

    public List<Facet> getMerchantFacets() {
        return merchantFacets;
    }

    public int getTotalCount() {
        return totalCount;
    }
}

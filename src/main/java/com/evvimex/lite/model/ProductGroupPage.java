/*
 * Holds one page of grouped offers with paging, price range and rank figures, decoded by Gson from
 * the keys in @SerializedName and made Parcelable. The nested productGroup lists come from
 * decoding. The parcel carries the nine scalar fields, which the Parcel constructor reads back in
 * the order writeToParcel writes them.
 */
package com.evvimex.lite.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductGroupPage implements Parcelable{

    /**
     * Each inner list is one group of offers. getProductGroup returns this outer list itself, so
     * callers share it with this object.
     */
    @SerializedName("productGroup")
    private List<List<Offer>> productGroup;

    @SerializedName("total")
    private int total;

    @SerializedName("brand_current_rank")
    private int brandCurrentRank;

    @SerializedName("brand_avg_click")
    private int brandAvgClick;

    @SerializedName("minPrice")
    private double minPrice;

    @SerializedName("avg_click")
    private int avgClick;

    /**
     * limit is a long, so it is written with writeLong and must be read with readLong at the same
     * position.
     */
    @SerializedName("limit")
    private long limit;

    @SerializedName("page")
    private int page;

    @SerializedName("maxPrice")
    private double maxPrice;

    @SerializedName("current_rank")
    private int currentRank;


    /**
     * Package-private, so code outside the model package builds instances through CREATOR.
     */
    ProductGroupPage(){
    }

    protected ProductGroupPage(Parcel in) {
        total = in.readInt();
        brandCurrentRank = in.readInt();
        brandAvgClick = in.readInt();
        minPrice = in.readDouble();
        avgClick = in.readInt();
        limit = in.readLong();
        page = in.readInt();
        maxPrice = in.readDouble();
        currentRank = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(brandCurrentRank);
        dest.writeInt(brandAvgClick);
        dest.writeDouble(minPrice);
        dest.writeInt(avgClick);
        dest.writeLong(limit);
        dest.writeInt(page);
        dest.writeDouble(maxPrice);
        dest.writeInt(currentRank);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductGroupPage> CREATOR = new Creator<ProductGroupPage>() {
        @Override
        public ProductGroupPage createFromParcel(Parcel in) {
            return new ProductGroupPage(in);
        }

        @Override
        public ProductGroupPage[] newArray(int size) {
            return new ProductGroupPage[size];
        }
    };

    public int getTotal() {
        return total;
    }

    public List<List<Offer>> getProductGroup() {
        return productGroup;
    }
}

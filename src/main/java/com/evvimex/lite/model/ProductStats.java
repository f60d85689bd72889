/*
 * Holds price range, rank and click figures, two link strings and offer groups held as an array of
 * lists, decoded by Gson and made Parcelable. The parcel holds the eight number and string fields
 * in the order writeToParcel writes them, and the Parcel constructor must mirror it. productGroups
 * is reached only through getProductGroups.
 */
package com.evvimex.lite.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductStats implements Parcelable{

    @SerializedName("productGroups")
    private List<Offer>[] productGroups;

    @SerializedName("brand_current_rank")
    private int brandCurrentRank;

    @SerializedName("brand_avg_click")
    private int brandAvgClick;

    @SerializedName("minPrice")
    private double minPrice;

    @SerializedName("avg_click")
    private int avgClick;

    @SerializedName("maxPrice")
    private double maxPrice;

    @SerializedName("youtubeLink2")
    private String youtubeLink2;

    @SerializedName("youtubeLink1")
    private String youtubeLink1;

    @SerializedName("current_rank")
    private int currentRank;

    /**
     * Leaves numbers at 0 and the strings and productGroups null.
     */
    public ProductStats(){

    }

    /**
     * youtubeLink2 is read before youtubeLink1 because it is written first. Swapping the order on
     * one side only would exchange the two links.
     */
    protected ProductStats(Parcel in) {
        brandCurrentRank = in.readInt();
        brandAvgClick = in.readInt();
        minPrice = in.readDouble();
        avgClick = in.readInt();
        maxPrice = in.readDouble();
        youtubeLink2 = in.readString();
        youtubeLink1 = in.readString();
        currentRank = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(brandCurrentRank);
        dest.writeInt(brandAvgClick);
        dest.writeDouble(minPrice);
        dest.writeInt(avgClick);
        dest.writeDouble(maxPrice);
        dest.writeString(youtubeLink2);
        dest.writeString(youtubeLink1);
        dest.writeInt(currentRank);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductStats> CREATOR = new Creator<ProductStats>() {
        @Override
        public ProductStats createFromParcel(Parcel in) {
            return new ProductStats(in);
        }

        @Override
        public ProductStats[] newArray(int size) {
            return new ProductStats[size];
        }
    };

    /**
     * Returns the array itself, so changes made through it affect this object.
     */
    public List<Offer>[] getProductGroups() {
        return productGroups;
    }
}

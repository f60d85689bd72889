/*
 * Holds one search facet entry, which Gson decodes using the keys named in @SerializedName, and
 * lets it pass between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must list the eight fields in the same order. CREATOR is what SearchResult hands
 * to createTypedArrayList to rebuild facet lists.
 */
package com.evvimex.lite.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Facet implements Parcelable {

    @SerializedName("merchant_id")
    private int merchantId;

    @SerializedName("value")
    private String value;

    @SerializedName("display")
    private String display;

    @SerializedName("amount")
    private int amount;

    @SerializedName("logo")
    private String logo;

    @SerializedName("keyword")
    private String keyword;

    @SerializedName("value_ref")
    private String valueRef;

    @SerializedName("linkName")
    private String linkName;

    /**
     * Must be public static final and named CREATOR so the Android Parcelable mechanism can find
     * it when rebuilding single facets or arrays of them.
     */
    public static final Parcelable.Creator<Facet> CREATOR = new Parcelable.Creator<Facet>() {
        @Override
        public Facet createFromParcel(Parcel in) {
            return new Facet(in);
        }

        @Override
        public Facet[] newArray(int size) {
            return new Facet[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes: int, two strings, int, then four strings. A
     * mismatch on either side shifts every later value into the wrong field. Strings written as
     * null come back null.
     */
    protected Facet(Parcel in) {
        merchantId = in.readInt();
        value = in.readString();
        display = in.readString();
        amount = in.readInt();
        logo = in.readString();
        keyword = in.readString();
        valueRef = in.readString();
        linkName = in.readString();
    }

    /**
     * Leaves both ints at 0 and every string null until the setters fill them.
     */
    public Facet() { }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(merchantId);
        dest.writeString(value);
        dest.writeString(display);
        dest.writeInt(amount);
        dest.writeString(logo);
        dest.writeString(keyword);
        dest.writeString(valueRef);
        dest.writeString(linkName);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public String getValue() {
        return value;
    }

    public String getDisplay() {
        return display;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}

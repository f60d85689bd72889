/*
 * Holds one product as Gson reads it from JSON under the SerializedName keys, and carries it
 * between components as a Parcelable. Fields are set only by the constructors and read through
 * getters, so an instance does not change after creation. The Parcel constructor reads the fields
 * in the same order writeToParcel writes them, and CREATOR lets a Bundle rebuild the object.
 */
package com.evvimex.lite.model.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Product implements Parcelable {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("image")
    private String image;
    @SerializedName("price")
    private double price;
    @SerializedName("status")
    private int status;
    @SerializedName("store")
    private String store;
    @SerializedName("logo")
    private String logo;

    public Product(int id, String name, String description, String image, double price, int status, String store, String logo) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.image = image;
        this.price = price;
        this.status = status;
        this.store = store;
        this.logo = logo;
    }

    /**
     * The read order must match writeToParcel field for field; a field added at one place but not
     * at the same spot in the other shifts every later value.
     */
    protected Product(Parcel in) {
        id = in.readInt();
        name = in.readString();
        description = in.readString();
        image = in.readString();
        price = in.readDouble();
        status = in.readInt();
        store = in.readString();
        logo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(image);
        dest.writeDouble(price);
        dest.writeInt(status);
        dest.writeString(store);
        dest.writeString(logo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework looks up this public static CREATOR by name when unparcelling, as in
     * OverlayFragment's getParcelable call for ProductGroup.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public double getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public String getStore() {
        return store;
    }

    public String getLogo() {
        return logo;
    }
}

/*
 * Holds one product group entry whose fields Gson fills from the JSON keys named in the
 * annotations, and lets it pass between Android components as a Parcelable. writeToParcel flattens
 * the nine fields into a Parcel, and CREATOR rebuilds an entry through the Parcel constructor,
 * which reads them back in the same order.
 */
package com.evvimex.lite.model.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One store's offer of a product group, passed to the web view.
 */
public class ProductGroupDao implements Parcelable {

    @SerializedName("productId")
    private int productId;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("store")
    private String store;
    @SerializedName("price")
    private double price;
    @SerializedName("image")
    private String image;
    @SerializedName("logo")
    private String logo;
    @SerializedName("status")
    private String status;
    @SerializedName("parentId")
    private int parentId;

    /**
     * Builds an entry directly from values, taking them in the order the fields are declared.
     */
    public ProductGroupDao(int productId, String name, String description, String store, double price, String image, String logo, String status, int parentId) {
        this.productId = productId;
        this.name = name;
        this.description = description;
        this.store = store;
        this.price = price;
        this.image = image;
        this.logo = logo;
        this.status = status;
        this.parentId = parentId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected ProductGroupDao(Parcel in) {
        productId = in.readInt();
        name = in.readString();
        description = in.readString();
        store = in.readString();
        // price is a double, so it travels with readDouble and writeDouble rather than as an int
        // like the two ids.
        price = in.readDouble();
        image = in.readString();
        logo = in.readString();
        status = in.readString();
        parentId = in.readInt();
    }

    /**
     * Writes the fields in declaration order; adding, removing or reordering one here without the
     * same change in the Parcel constructor shifts every later read onto the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(productId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(store);
        dest.writeDouble(price);
        dest.writeString(image);
        dest.writeString(logo);
        dest.writeString(status);
        dest.writeInt(parentId);
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor needing special marshalling.
        return 0;
    }

    /**
     * Android's Parcelable machinery looks up this public static field by the name CREATOR to
     * rebuild entries and arrays of them, so its name and modifiers must stay.
     */
    public static final Creator<ProductGroupDao> CREATOR = new Creator<ProductGroupDao>() {
        @Override
        public ProductGroupDao createFromParcel(Parcel in) {
            return new ProductGroupDao(in);
        }

        @Override
        public ProductGroupDao[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new ProductGroupDao[size];
        }
    };

    public int getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getStore() {
        return store;
    }

    public String getImage() {
        return image;
    }

    public String getLogo() {
        return logo;
    }

    public String getStatus() {
        return status;
    }

    public int getParentId() {
        return parentId;
    }
}

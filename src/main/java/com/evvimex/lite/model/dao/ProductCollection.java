/*
 * Pairs a list of Product with a list of ProductGroupDao, which Gson fills from the ProductDao and
 * ProductGroupDao keys or callers fill through the setters, and passes both lists through a
 * Parcel. Each list is written as a typed list and read back with its element type's CREATOR,
 * products first and groups second.
 */
package com.evvimex.lite.model.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductCollection implements Parcelable {

    @SerializedName("ProductDao")
    private List<Product> products;

    @SerializedName("ProductGroupDao")
    private List<ProductGroupDao> productGroups;

    /**
     * No-argument constructor for Gson and for filling through the setters; both lists start null.
     */
    public ProductCollection() {

    }

    protected ProductCollection(Parcel in) {
        // The read order matches writeToParcel; a list written as null comes back null, not empty.
        this.products = in.createTypedArrayList(Product.CREATOR);
        this.productGroups = in.createTypedArrayList(ProductGroupDao.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.products);
        dest.writeTypedList(this.productGroups);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductCollection> CREATOR = new Creator<ProductCollection>() {
        @Override
        public ProductCollection createFromParcel(Parcel in) {
            return new ProductCollection(in);
        }

        @Override
        public ProductCollection[] newArray(int size) {
            return new ProductCollection[size];
        }
    };


    public List<Product> getProducts() {
        return products;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up here.
     */
    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public List<ProductGroupDao> getProductGroups() {
        return productGroups;
    }

    public void setProductGroups(List<ProductGroupDao> productGroups) {
        this.productGroups = productGroups;
    }
}

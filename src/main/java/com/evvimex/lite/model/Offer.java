/*
 * Holds one offer decoded from JSON, with Gson filling each annotated field from the key in its
 * @SerializedName, and lets it travel between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel share one fixed order over all 38 fields, and CREATOR is the entry
 * point the platform uses to rebuild instances. Beyond plain getters, getImageUrl and getLogoUrl
 * turn stored file names into absolute URLs. For most images the base comes from the ApiClient
 * singleton.
 */
package com.evvimex.lite.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evvimex.lite.core.ApiClient;
import com.evvimex.lite.ui.Logger;

public class Offer implements Parcelable {

    /**
     * Several Java names differ from their JSON keys, such as totalchild to childCount and
     * mCountReview to merchantReviewCount. Renaming the field is harmless to decoding, but
     * changing the annotation string stops that key from being read.
     */
    @SerializedName("id")
    private int offerId;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("store")
    private String store;

    @SerializedName("location")
    private String location;

    /**
     * Only price, previousPrice and basePrice are doubles. They are parcelled with
     * writeDouble/readDouble at their fixed positions.
     */
    @SerializedName("price")
    private double price;

    @SerializedName("previousPrice")
    private double previousPrice;

    @SerializedName("image")
    private String image;

    @SerializedName("pictureUrl")
    private String pictureUrl;

    @SerializedName("url")
    private String url;

    @SerializedName("category")
    private int category;

    @SerializedName("subcategory")
    private int subcategory;

    @SerializedName("updateDate")
    private String updateDate;

    @SerializedName("updateDateTime")
    private String updateDateTime;

    @SerializedName("logo")
    private String logo;

    @SerializedName("status")
    private String status;

    @SerializedName("totalchild")
    private int childCount;

    @SerializedName("parentId")
    private int parentId;

    @SerializedName("merchantPackage")
    private int merchantPackage;

    @SerializedName("merchantId")
    private int merchantId;

    @SerializedName("redirectTypeRuntime")
    private int redirectTypeRuntime;

    @SerializedName("mobileRedirectType")
    private int mobileRedirectType;

    @SerializedName("mCountReview")
    private int merchantReviewCount;

    @SerializedName("mSumRate")
    private int merchantSumRate;

    @SerializedName("pdCountReview")
    private int productReviewCount;

    @SerializedName("pdSumRate")
    private int productSumRate;

    @SerializedName("trackingProduct")
    private int trackingProduct;

    @SerializedName("base_price")
    private double basePrice;

    @SerializedName("schemeIOS")
    private String schemeIos;

    @SerializedName("schemeAndroid")
    private String schemeAndroid;

    @SerializedName("enableToApp")
    private int enableToApp;

    @SerializedName("totalComment")
    private int totalComments;

    @SerializedName("totalGroupComment")
    private int totalGroupComments;

    @SerializedName("current_rank")
    private int currentRank;

    @SerializedName("avg_click")
    private int avgClick;

    @SerializedName("brand_current_rank")
    private int brandCurrentRank;

    @SerializedName("brand_avg_click")
    private int brandAvgClick;

    @SerializedName("question_Type")
    private int questionType;

    /**
     * Leaves every numeric field at 0 and every String null.
     */
    public Offer(){
    }

    /**
     * Must read in exactly the order writeToParcel writes. A Parcel carries no field names, so
     * moving, adding or dropping one read without the matching write shifts every later value, for
     * example an int read where a String was written.
     */
    protected Offer(Parcel in) {
        offerId = in.readInt();
        name = in.readString();
        description = in.readString();
        store = in.readString();
        location = in.readString();
        price = in.readDouble();
        previousPrice = in.readDouble();
        image = in.readString();
        pictureUrl = in.readString();
        url = in.readString();
        category = in.readInt();
        subcategory = in.readInt();
        updateDate = in.readString();
        updateDateTime = in.readString();
        logo = in.readString();
        status = in.readString();
        childCount = in.readInt();
        parentId = in.readInt();
        merchantPackage = in.readInt();
        merchantId = in.readInt();
        redirectTypeRuntime = in.readInt();
        mobileRedirectType = in.readInt();
        merchantReviewCount = in.readInt();
        merchantSumRate = in.readInt();
        productReviewCount = in.readInt();
        productSumRate = in.readInt();
        trackingProduct = in.readInt();
        basePrice = in.readDouble();
        schemeIos = in.readString();
        schemeAndroid = in.readString();
        enableToApp = in.readInt();
        totalComments = in.readInt();
        totalGroupComments = in.readInt();
        currentRank = in.readInt();
        avgClick = in.readInt();
        brandCurrentRank = in.readInt();
        brandAvgClick = in.readInt();
        questionType = in.readInt();
    }

    /**
     * Writes all 38 fields and ignores flags. writeString accepts null, so a null string survives
     * the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(offerId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(store);
        dest.writeString(location);
        dest.writeDouble(price);
        dest.writeDouble(previousPrice);
        dest.writeString(image);
        dest.writeString(pictureUrl);
        dest.writeString(url);
        dest.writeInt(category);
        dest.writeInt(subcategory);
        dest.writeString(updateDate);
        dest.writeString(updateDateTime);
        dest.writeString(logo);
        dest.writeString(status);
        dest.writeInt(childCount);
        dest.writeInt(parentId);
        dest.writeInt(merchantPackage);
        dest.writeInt(merchantId);
        dest.writeInt(redirectTypeRuntime);
        dest.writeInt(mobileRedirectType);
        dest.writeInt(merchantReviewCount);
        dest.writeInt(merchantSumRate);
        dest.writeInt(productReviewCount);
        dest.writeInt(productSumRate);
        dest.writeInt(trackingProduct);
        dest.writeDouble(basePrice);
        dest.writeString(schemeIos);
        dest.writeString(schemeAndroid);
        dest.writeInt(enableToApp);
        dest.writeInt(totalComments);
        dest.writeInt(totalGroupComments);
        dest.writeInt(currentRank);
        dest.writeInt(avgClick);
        dest.writeInt(brandCurrentRank);
        dest.writeInt(brandAvgClick);
        dest.writeInt(questionType);

    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform locates this by its exact name through reflection to rebuild offers and offer
     * arrays from a Parcel.
     */
    public static final Creator<Offer> CREATOR = new Creator<Offer>() {
        @Override
        public Offer createFromParcel(Parcel in) {
            return new Offer(in);
        }

        @Override
        public Offer[] newArray(int size) {
            return new Offer[size];
        }
    };

    public int getOfferId() {
        return offerId;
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

    public double getPrice() {
        return price;
    }

    /**
     * Treats image as a relative path, without the full-URL check that Product.getProductImageUrl
     * makes. A null image yields null, as there.
     */
    public String getImageUrl() {

        // Both locals start empty. id stays empty when the name has no dash, which leaves an empty
        // folder segment in the URL.
        String imageUrl = "";
        String id = "";

        if (image == null) {
            return null;
        }

        // Names under ../productgroup/ are appended, with the ../ kept, to the fixed static
        // product prefix. For example, ../productgroup/a.jpg ends up as that prefix followed by
        // ../productgroup/a.jpg.
        if (image.startsWith("../productgroup/")) {
            imageUrl = "http://static.shopping-app.example/img/product/" + image;
        }
        else {
            // The text before the first dash becomes the folder id. 1234-red.jpg gives id 1234 and
            // base + img/product/1234/1234-red.jpg, while red.jpg gives base +
            // img/product//red.jpg.
            if (image.contains("-")) {
                id = image.split("-")[0];
                Logger.info("ImageID", id);
                Logger.info("ImageIDImage", image);
            }
            // The base is read from the ApiClient singleton on each call and joined directly, with
            // no slash inserted before img/product/.
            imageUrl = ApiClient.getInstance().getImageUrl() + "img/product/" + id + "/" + image;
        }
        return imageUrl;
    }

    /**
     * Prefixes the static logo host to any non-null logo, with no test for an already complete
     * URL. A null logo returns null.
     */
    public String getLogoUrl() {
        if (logo != null) {
            return "http://static.shopping-app.example/img/logo/" + logo;
        }
        return logo;
    }

    public String getStatus() {
        return status;
    }

    public int getParentId() {
        return parentId;
    }
}

/*
 * Holds one product from a search or listing response, decoded by Gson through the @SerializedName
 * keys and passed between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel mirror each other field for field, with the four boolean flags carried as single
 * bytes. getImageUrl builds its link from logo and getProductImageUrl from image. Each returns
 * values that already look like full URLs unchanged and prefixes the rest. getProductName rewrites
 * the stored name on each call, so reading the name also changes what is parcelled later.
 */
package com.evvimex.lite.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evvimex.lite.core.ApiClient;
import com.evvimex.lite.ui.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Product implements Parcelable {

    /**
     * total_child and totalchild are separate JSON keys feeding separate fields, read by
     * getTotalChildren and getChildCount respectively.
     */
    @SerializedName("total_child")
    private int totalChildren;

    @SerializedName("totalchild")
    private int childCount;

    @SerializedName("id")
    private int productId;

    @SerializedName("name")
    private String productName;

    @SerializedName("image")
    private String image;

    @SerializedName("price")
    private double price;

    @SerializedName("previousPrice")
    private double previousPrice;

    @SerializedName("description")
    private String description;

    @SerializedName("status")
    private int status;

    /**
     * merchantId and merchantRef come from different keys, merchantId and merchant_id, and both
     * are parcelled.
     */
    @SerializedName("merchantId")
    private int merchantId;

    @SerializedName("store")
    private String store;

    @SerializedName("totalGroupComment")
    private int totalGroupComments;

    @SerializedName("totalComment")
    private int totalComments;

    @SerializedName("url")
    private String url;

    @SerializedName("logo")
    private String logo;

    @SerializedName("mobileRedirectType")
    private int mobileRedirectType;

    @SerializedName("pdSumRate")
    private int productSumRate;

    @SerializedName("pdCountReview")
    private int productReviewCount;

    @SerializedName("mSumRate")
    private int merchantSumRate;

    @SerializedName("mCountReview")
    private int merchantReviewCount;

    @SerializedName("likeCount")
    private int likeCount;

    @SerializedName("wantCount")
    private int wantCount;

    @SerializedName("ownCount")
    private int ownCount;

    /**
     * The has* values are booleans here, but they go into the parcel as bytes 1 or 0 through
     * writeByte/readByte.
     */
    @SerializedName("hasLike")
    private boolean liked;

    @SerializedName("hasWant")
    private boolean wanted;

    @SerializedName("hasOwn")
    private boolean owned;

    @SerializedName("hasAlert")
    private boolean alerted;

    /**
     * parentId is a String here but an int in Offer, so values cannot move between the two without
     * conversion.
     */
    @SerializedName("parentId")
    private String parentId;

    @SerializedName("youtubeLink")
    private String youtubeLink;

    @SerializedName("category")
    private int category;

    @SerializedName("subcategory")
    private int subcategory;

    @SerializedName("current_rank")
    private int currentRank;

    @SerializedName("brand_current_rank")
    private int brandCurrentRank;

    @SerializedName("base_price")
    private double basePrice;

    @SerializedName("merchant_id")
    private int merchantRef;

    @SerializedName("flag")
    private int flag;

    @SerializedName("parent_product_id")
    private int parentProductId;

    @SerializedName("startDate")
    private String startDate;

    @SerializedName("outOfStock")
    private int outOfStock;

    @SerializedName("enableToApp")
    private int enabledForApp;

    @SerializedName("verifyFlag")
    private int verifyFlag;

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

    /**
     * This is the only constructor in the class and is reached through CREATOR. It must read
     * fields in the order writeToParcel writes them, or later values land in the wrong fields.
     */
    protected Product(Parcel in) {
        totalChildren = in.readInt();
        childCount = in.readInt();
        productId = in.readInt();
        productName = in.readString();
        image = in.readString();
        price = in.readDouble();
        previousPrice = in.readDouble();
        description = in.readString();
        status = in.readInt();
        merchantId = in.readInt();
        store = in.readString();
        totalGroupComments = in.readInt();
        totalComments = in.readInt();
        url = in.readString();
        logo = in.readString();
        mobileRedirectType = in.readInt();
        productSumRate = in.readInt();
        productReviewCount = in.readInt();
        merchantSumRate = in.readInt();
        merchantReviewCount = in.readInt();
        likeCount = in.readInt();
        wantCount = in.readInt();
        ownCount = in.readInt();
        // Any non-zero byte reads as true, matching the 1 or 0 written for each flag.
        liked = in.readByte() != 0;
        wanted = in.readByte() != 0;
        owned = in.readByte() != 0;
        alerted = in.readByte() != 0;
        parentId = in.readString();
        youtubeLink = in.readString();
        category = in.readInt();
        subcategory = in.readInt();
        currentRank = in.readInt();
        brandCurrentRank = in.readInt();
        basePrice = in.readDouble();
        merchantRef = in.readInt();
        flag = in.readInt();
        parentProductId = in.readInt();
        startDate = in.readString();
        outOfStock = in.readInt();
        enabledForApp = in.readInt();
        verifyFlag = in.readInt();
    }


    /**
     * Writes every field in the same order as the Parcel constructor reads them. A field added
     * here must be added at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalChildren);
        dest.writeInt(childCount);
        dest.writeInt(productId);
        dest.writeString(productName);
        dest.writeString(image);
        dest.writeDouble(price);
        dest.writeDouble(previousPrice);
        dest.writeString(description);
        dest.writeInt(status);
        dest.writeInt(merchantId);
        dest.writeString(store);
        dest.writeInt(totalGroupComments);
        dest.writeInt(totalComments);
        dest.writeString(url);
        dest.writeString(logo);
        dest.writeInt(mobileRedirectType);
        dest.writeInt(productSumRate);
        dest.writeInt(productReviewCount);
        dest.writeInt(merchantSumRate);
        dest.writeInt(merchantReviewCount);
        dest.writeInt(likeCount);
        dest.writeInt(wantCount);
        dest.writeInt(ownCount);
        dest.writeByte((byte) (liked ? 1 : 0));
        dest.writeByte((byte) (wanted ? 1 : 0));
        dest.writeByte((byte) (owned ? 1 : 0));
        dest.writeByte((byte) (alerted ? 1 : 0));
        dest.writeString(parentId);
        dest.writeString(youtubeLink);
        dest.writeInt(category);
        dest.writeInt(subcategory);
        dest.writeInt(currentRank);
        dest.writeInt(brandCurrentRank);
        dest.writeDouble(basePrice);
        dest.writeInt(merchantRef);
        dest.writeInt(flag);
        dest.writeInt(parentProductId);
        dest.writeString(startDate);
        dest.writeInt(outOfStock);
        dest.writeInt(enabledForApp);
        dest.writeInt(verifyFlag);
    }


    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getTotalChildren() {
        return totalChildren;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        // Replaces every "&quot;" with an apostrophe and stores the result back into the field.
        // The change persists, so it is also what gets parcelled afterwards.
        productName = productName.replace("&quot;", "'");
        return productName;
    }

    public int getChildCount() {
        return childCount;
    }

    public double getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public int getStatus() {
        return status;
    }

    public String getStore() {
        return store;
    }

    public String getImageUrl() {

        if (logo != null) {
            Pattern pattern = Pattern.compile("((?:https?://|www.)(?:[-a-z0-9]+.)*[-a-z0-9]+.*)");
            Matcher matcher = pattern.matcher(logo);

            if (matcher.find()) {
                return logo;
            }
            else {
                return "http://static.shopping-app.example/img/logo/" + logo;
            }
        }
        return logo;
    }

    public int getProductSumRate() {
        return productSumRate;
    }

    public int getProductReviewCount() {
        return productReviewCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public int getFlag() {
        return flag;
    }

    // Full URLs are returned as they are; bare file names are resolved against the image host.
    public String getProductImageUrl() {

        // imageUrl starts empty, but every branch below assigns it, so the empty value is never
        // returned.
        String imageUrl = "";
        String id = "";

        if (image != null) {
            Pattern pattern = Pattern.compile("((?:https?://|www.)(?:[-a-z0-9]+.)*[-a-z0-9]+.*)");
            Matcher matcher = pattern.matcher(image);

            if (matcher.find()) {
                imageUrl = image;
            } else {
                // Relative productgroup paths keep their ../ and are joined to the fixed static
                // product prefix.
                if (image.startsWith("../productgroup/")) {
                    imageUrl = "http://static.shopping-app.example/img/product/" + image;
                }
                else {
                    // The text before the first dash becomes the folder, so 55-blue.jpg gives base
                    // + img/product/55/55-blue.jpg. blue.jpg has no dash and gives
                    // img/product//blue.jpg, and a name starting with a dash also yields an empty
                    // id.
                    if (image.contains("-")) {
                        id = image.split("-")[0];
                        Logger.info("ImageID", id);
                        Logger.info("ImageIDImage", image);
                    }
                    // The base is read from the ApiClient singleton on each call and joined with
                    // no added slash.
                    imageUrl = ApiClient.getInstance().getImageUrl() + "img/product/" + id + "/" + image;
                }
            }
        }
        else {
            // image is null on this branch, so null is returned.
            imageUrl = this.image;
        }

        return imageUrl;
    }
}

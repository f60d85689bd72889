/*
 * Builds a horizontal row in code: a 48 dp square product image, a column of name and price that
 * takes the spare width, and a 48 by 24 dp shop logo. Each setter fills one part; the two image
 * setters load their URLs through Glide with the view's own context.
 */
package com.evvimex.lite.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvimex.lite.ui.DisplayUtils;

/**
 * A product's row in the web view's store list: image, name, price and the shop's logo.
 */
public class ProductItemView extends LinearLayout {

    private final ImageView productImage;
    private final TextView productNameText;
    private final TextView priceText;
    private final ImageView logoShopImage;

    public ProductItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) DisplayUtils.getInstance().dpToPx(48, context);
        productImage = new ImageView(context);
        addView(productImage, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        productNameText = new TextView(context);
        texts.addView(productNameText);
        priceText = new TextView(context);
        texts.addView(priceText);
        // Width 0 with weight 1 gives the texts whatever width the two images leave.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        logoShopImage = new ImageView(context);
        // The logo is half as tall as it is wide: 48 by 24 dp.
        addView(logoShopImage, new LayoutParams(size, size / 2));
    }

    public void setTvProductName(String name) {
        productNameText.setText(name);
    }

    public void setTvPrice(double price) {
        // The price is formatted by DisplayUtils.formatPrice with the view's context.
        priceText.setText(DisplayUtils.getInstance().formatPrice(price, getContext()));
    }

    public void setIvLogoShop(String url) {
        Glide.with(getContext()).load(url).into(logoShopImage);
    }

    public void setIvProductImage(String url) {
        Glide.with(getContext()).load(url).into(productImage);
    }
}

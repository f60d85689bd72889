/*
 * Builds in code a horizontal store row: a 64 by 32 dp store image, a 64 dp wide name text, a
 * price text that takes the spare width, and a go-to-store button. The image and name views are
 * returned by getters for the caller to work on directly, while the price, the image URL and the
 * button's listener are set through methods.
 */
package com.evvimex.lite.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvimex.lite.R;
import com.evvimex.lite.ui.DisplayUtils;

/**
 * A store's row in the product group screen: its logo or name, its price and a go-to-store button.
 */
public class StoreItemView extends LinearLayout {

    private final ImageView storeImage;
    private final TextView storeNameText;
    private final TextView priceText;
    private final Button goStoreButton;

    public StoreItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) DisplayUtils.getInstance().dpToPx(64, context);
        storeImage = new ImageView(context);
        // The store image is half as tall as it is wide: 64 by 32 dp.
        addView(storeImage, new LayoutParams(size, size / 2));
        storeNameText = new TextView(context);
        addView(storeNameText, new LayoutParams(size, LayoutParams.WRAP_CONTENT));
        priceText = new TextView(context);
        // Width 0 with weight 1 gives the price whatever width the image, the name and the button
        // leave.
        addView(priceText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        goStoreButton = new Button(context);
        goStoreButton.setText(R.string.go_to_store);
        addView(goStoreButton);
    }

    public ImageView getIvStore() {
        return storeImage;
    }

    public TextView getTvNameStore() {
        return storeNameText;
    }

    public void setImageStore(String url) {
        // Glide loads the URL into the store image using the view's own context.
        Glide.with(getContext()).load(url).into(storeImage);
    }

    public void setPrice(double price) {
        priceText.setText(DisplayUtils.getInstance().formatPrice(price, getContext()));
    }

    public void setButtonGoStoreOnClickListener(View.OnClickListener listener) {
        goStoreButton.setOnClickListener(listener);
    }
}

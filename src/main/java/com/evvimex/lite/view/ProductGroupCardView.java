/*
 * Builds a horizontal result card in code: a 72 dp square product image, a column of name, price
 * and store texts that takes the spare width, and a 72 by 36 dp logo. bind fills every part from
 * one product of a SearchResult, loading both images through Glide with the given context.
 */
package com.evvimex.lite.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvimex.lite.R;
import com.evvimex.lite.model.Product;
import com.evvimex.lite.model.SearchResult;
import com.evvimex.lite.ui.DisplayUtils;

/**
 * A search result's card: the product's image, name, price, its store (or store count for a
 * group) and the store's logo.
 */
public class ProductGroupCardView extends LinearLayout {

    private final ImageView productImage;
    private final TextView nameText;
    private final TextView priceText;
    private final TextView storeText;
    private final ImageView logoImage;

    public ProductGroupCardView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) DisplayUtils.getInstance().dpToPx(8, context);
        setPadding(padding, padding, padding, padding);
        int size = (int) DisplayUtils.getInstance().dpToPx(72, context);
        productImage = new ImageView(context);
        addView(productImage, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, padding, 0);
        nameText = new TextView(context);
        texts.addView(nameText);
        priceText = new TextView(context);
        // The price is drawn in the search toolbar's orange.
        priceText.setTextColor(getResources().getColor(R.color.color_orange_search_toolbar, null));
        texts.addView(priceText);
        storeText = new TextView(context);
        texts.addView(storeText);
        // Width 0 with weight 1 gives the text column whatever width the two images leave.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        logoImage = new ImageView(context);
        // The logo is half as tall as it is wide: 72 by 36 dp.
        addView(logoImage, new LayoutParams(size, size / 2));
    }

    public void bind(SearchResult result, Context context, int position) {
        // position indexes result.getProducts() and has to be within its range.
        Product product = result.getProducts().get(position);
        Glide.with(context).load(product.getProductImageUrl()).into(productImage);
        nameText.setText(product.getProductName());
        priceText.setText(DisplayUtils.getInstance().formatPrice(product.getPrice(), context));
        // With status 1 the store line shows the child count and the localised store word, so 3
        // children give "3 " followed by that word; any other status shows the store's name.
        if (product.getStatus() == 1) {
            storeText.setText(product.getChildCount() + " " + context.getString(R.string.store));
        } else {
            storeText.setText(product.getStore());
        }
        // The logo comes from getImageUrl, while the product picture above comes from
        // getProductImageUrl.
        Glide.with(context).load(product.getImageUrl()).into(logoImage);
    }

    public void setProductGroupCardOnClickListener(View.OnClickListener listener) {
        // The whole card is the click target.
        setOnClickListener(listener);
    }
}

package com.evvimex.lite.view;

import android.support.v7.widget.RecyclerView;

/**
 * Holds a result card in the results list.
 */
public class ProductGroupViewHolder extends RecyclerView.ViewHolder {

    public ProductGroupViewHolder(ProductGroupCardView cardView) {
        super(cardView);
    }

    public ProductGroupCardView getCardView() {
        return (ProductGroupCardView) itemView;
    }
}

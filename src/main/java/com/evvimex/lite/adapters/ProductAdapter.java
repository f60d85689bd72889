package com.evvimex.lite.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evvimex.lite.model2.Product;
import com.evvimex.lite.view.ProductItemView;

/**
 * Always shows exactly one row, built from the product given to setProduct; product must be set
 * before the list draws.
 */
public class ProductAdapter extends BaseAdapter
{
  Product product;

  public void setProduct(Product paramProduct)
  {
    this.product = paramProduct;
  }

  @Override
  public int getCount()
  {
    return 1;
  }

  @Override
  public Object getItem(int paramInt)
  {
    return null;
  }

  @Override
  public long getItemId(int paramInt)
  {
    return 0L;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // A new view is made on every call; convertView is never reused.
    ProductItemView localProductItemView = new ProductItemView(paramViewGroup.getContext());
    localProductItemView.setTvProductName(this.product.getName());
    localProductItemView.setTvPrice(this.product.getPrice());
    localProductItemView.setIvLogoShop(this.product.getLogo());
    localProductItemView.setIvProductImage(this.product.getImage());
    return localProductItemView;
  }
}

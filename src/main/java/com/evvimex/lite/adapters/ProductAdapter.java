/*
 * Shows a single product as one ProductItemView, filling in name, price, shop logo and product
 * image from the Product given to setProduct.
 */
package com.evvimex.lite.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evvimex.lite.model.dao.Product;
import com.evvimex.lite.view.ProductItemView;

public class ProductAdapter extends BaseAdapter
{
  Product product;

  public void setProduct(Product product)
  {
    this.product = product;
  }

  @Override
  public int getCount()
  {
    // The count is fixed at one, so setProduct must come before the list draws; getView reads the
    // product with no null check.
    return 1;
  }

  @Override
  public Object getItem(int position)
  {
    return null;
  }

  @Override
  public long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // A fresh view is built on each call and convertView is not reused.
    ProductItemView view = new ProductItemView(parent.getContext());
    view.setTvProductName(this.product.getName());
    view.setTvPrice(this.product.getPrice());
    view.setIvLogoShop(this.product.getLogo());
    view.setIvProductImage(this.product.getImage());
    return view;
  }
}

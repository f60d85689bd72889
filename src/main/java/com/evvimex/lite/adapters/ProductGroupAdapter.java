package com.evvimex.lite.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evvimex.lite.model.Offer;
import com.evvimex.lite.model.ProductGroupPage;
import com.evvimex.lite.ui.Logger;
import com.evvimex.lite.view.ProductItemView;


/**
 * Lists the offers in the first list of the page's product groups; any later lists are not shown.
 */
public class ProductGroupAdapter extends BaseAdapter
{
  private ProductGroupPage searchResult;

  public void setSearchResult(ProductGroupPage searchResult)
  {
    this.searchResult = searchResult;
  }

  public ProductGroupPage getSearchResult()
  {
    return this.searchResult;
  }

  @Override
  public int getCount()
  {
    int count = 0;
    // The count stays 0 until a page with a first group is set (a page with no groups counts 0);
    // getItem and getView rely on that first group.
    if ((this.searchResult != null) && (this.searchResult.getProductGroup() != null) && !this.searchResult.getProductGroup().isEmpty() && (this.searchResult.getProductGroup().get(0) != null))
    {
      Logger.info("LoaderDAO", "ProductGroup Size: " + this.searchResult.getProductGroup().get(0).size());
      count = this.searchResult.getProductGroup().get(0).size();
    }
    return count;
  }

  @Override
  public Object getItem(int position)
  {
    // position comes from the list view and stays below the count above.
    return this.searchResult.getProductGroup().get(0).get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ProductItemView view;
    // A recycled view is cast to ProductItemView, since this adapter creates no other type.
    if (convertView != null)
      view = (ProductItemView)convertView;
    else
      view = new ProductItemView(parent.getContext());
    Offer offer = (Offer)getItem(position);
    view.setTvProductName(offer.getName());
    view.setTvPrice(offer.getPrice());
    view.setIvLogoShop(offer.getLogoUrl());
    view.setIvProductImage(offer.getImageUrl());
    return view;
  }
}

package com.evvimex.lite.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evvimex.lite.model.Offer;
import com.evvimex.lite.model.ProductGroupPage;
import com.evvimex.lite.ui.Logger;
import com.evvimex.lite.view.ProductItemView;

import java.util.List;

/**
 * Lists the offers in the first list of the page's product groups; any later lists are not shown.
 */
public class ProductGroupAdapter extends BaseAdapter
{
  private ProductGroupPage searchResult;

  public void setSearchResult(ProductGroupPage paramProductGroupPage)
  {
    this.searchResult = paramProductGroupPage;
  }

  public ProductGroupPage getSearchResult()
  {
    return this.searchResult;
  }

  @Override
  public int getCount()
  {
    int i = 0;
    // The count stays 0 until a page with a first group is set (a page with no groups counts 0);
    // getItem and getView rely on that first group.
    if ((this.searchResult != null) && (this.searchResult.getProductGroup() != null) && !this.searchResult.getProductGroup().isEmpty() && (this.searchResult.getProductGroup().get(0) != null))
    {
      Logger.info("LoaderDAO", "ProductGroup Size: " + ((List)this.searchResult.getProductGroup().get(0)).size());
      i = ((List)this.searchResult.getProductGroup().get(0)).size();
    }
    return i;
  }

  @Override
  public Object getItem(int paramInt)
  {
    // paramInt comes from the list view and stays below the count above.
    return ((List)this.searchResult.getProductGroup().get(0)).get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    return 0L;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ProductItemView localProductItemView;
    // A recycled view is cast to ProductItemView, since this adapter creates no other type.
    if (paramView != null)
      localProductItemView = (ProductItemView)paramView;
    else
      localProductItemView = new ProductItemView(paramViewGroup.getContext());
    Offer localOffer = (Offer)getItem(paramInt);
    localProductItemView.setTvProductName(localOffer.getName());
    localProductItemView.setTvPrice(localOffer.getPrice());
    localProductItemView.setIvLogoShop(localOffer.getLogoUrl());
    localProductItemView.setIvProductImage(localOffer.getImageUrl());
    return localProductItemView;
  }
}

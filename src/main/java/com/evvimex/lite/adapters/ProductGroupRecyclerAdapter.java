package com.evvimex.lite.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evvimex.lite.R;
import com.evvimex.lite.activity.WebviewActivity;
import com.evvimex.lite.fragment.ProductGroupFragment;
import com.evvimex.lite.model.Product;
import com.evvimex.lite.model.SearchResult;
import com.evvimex.lite.model.dao.ProductCollection;
import com.evvimex.lite.ui.Logger;
import com.evvimex.lite.view.ProductGroupCardView;
import com.evvimex.lite.view.ProductGroupViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One ProductGroupCardView per product in a SearchResult; a click opens ProductGroupFragment or
 * WebviewActivity depending on status.
 */
public class ProductGroupRecyclerAdapter extends RecyclerView.Adapter
{
  SearchResult collection;
  private Context context;
  private FragmentManager fragmentManager;

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    return createGroupViewHolder(paramViewGroup, paramInt);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    bindGroupViewHolder((ProductGroupViewHolder)paramViewHolder, paramInt);
  }

  public ProductGroupRecyclerAdapter(Context paramContext, FragmentManager paramFragmentManager)
  {
    this.context = paramContext;
    this.fragmentManager = paramFragmentManager;
  }

  public ProductGroupViewHolder createGroupViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    ProductGroupCardView localProductGroupCardView = new ProductGroupCardView(paramViewGroup.getContext());
    // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so each card fills the row width and wraps its
    // height.
    localProductGroupCardView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
    return new ProductGroupViewHolder(localProductGroupCardView);
  }

  public void bindGroupViewHolder(ProductGroupViewHolder paramProductGroupViewHolder, final int paramInt)
  {
    paramProductGroupViewHolder.getCardView().bind(this.collection, this.context, paramInt);
    // Each bind replaces the listener; the final paramInt fixes the position as it was at bind
    // time.
    paramProductGroupViewHolder.getCardView().setProductGroupCardOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramView)
      {
        Logger.info("CardClick", "" + paramInt);
        // status 1 opens the product group screen, anything else the web view
        if (((Product)ProductGroupRecyclerAdapter.this.collection.getProducts().get(paramInt)).getStatus() == 1)
        {
          Fragment localFragment = ProductGroupFragment.newInstance();
          Bundle localBundle = new Bundle();
          // The fragment receives the whole collection and the position; the key is spelled
          // "COLLECTTION", and any reader must use that same spelling.
          localBundle.putParcelable("PRODUCT_GROUP_COLLECTTION", ProductGroupRecyclerAdapter.this.collection);
          localBundle.putInt("POSITION", paramInt);
          localFragment.setArguments(localBundle);
          ProductGroupRecyclerAdapter.this.fragmentManager.beginTransaction().add(R.id.containerMainPzLite, localFragment).addToBackStack(null).commit();
        }
        else
        {
          Intent localIntent = new Intent(ProductGroupRecyclerAdapter.this.context, WebviewActivity.class);
          // The Product is cast to Parcelable, so every product in the list must implement it.
          localIntent.putExtra("ProductDao", (Parcelable)ProductGroupRecyclerAdapter.this.collection.getProducts().get(paramInt));
          localIntent.putExtra("WebViewDaoManagerCollection", ProductGroupRecyclerAdapter.this.buildProductGroup(paramInt));
          ProductGroupRecyclerAdapter.this.context.startActivity(localIntent);
        }
      }
    });
  }

  /**
   * Copies the product's fields into a WebViewProduct inside a one-entry ProductCollection for the
   * web view.
   */
  private ProductCollection buildProductGroup(int paramInt)
  {
    com.evvimex.lite.model.dao.Product localProduct = new com.evvimex.lite.model.dao.Product(((Product)this.collection.getProducts().get(paramInt)).getProductId(), ((Product)this.collection.getProducts().get(paramInt)).getProductName(), ((Product)this.collection.getProducts().get(paramInt)).getDescription(), ((Product)this.collection.getProducts().get(paramInt)).getProductImageUrl(), ((Product)this.collection.getProducts().get(paramInt)).getPrice(), ((Product)this.collection.getProducts().get(paramInt)).getStatus(), ((Product)this.collection.getProducts().get(paramInt)).getStore(), ((Product)this.collection.getProducts().get(paramInt)).getImageUrl());
    List<com.evvimex.lite.model.dao.Product> localArrayList = new ArrayList<>();
    localArrayList.add(localProduct);
    ProductCollection localProductCollection = new ProductCollection();
    localProductCollection.setProducts(localArrayList);
    return localProductCollection;
  }

  @Override
  public int getItemCount()
  {
    // Zero cards until a SearchResult with a product list is set; setCollection does not notify
    // the adapter.
    if ((this.collection == null) || (this.collection.getProducts() == null))
      return 0;
    return this.collection.getProducts().size();
  }

  public void setCollection(SearchResult paramSearchResult)
  {
    this.collection = paramSearchResult;
  }
}

/*
 * Feeds a RecyclerView with one ProductGroupCardView per product in the SearchResult given to
 * setCollection. The RecyclerView callbacks hand off to createGroupViewHolder and
 * bindGroupViewHolder. Binding passes the whole collection and the position to the card and
 * attaches a click listener. A click with status 1 adds a ProductGroupFragment carrying the
 * collection and position. Any other status starts WebviewActivity with the product and a
 * one-entry ProductCollection copied from it.
 */
package com.evvimex.lite.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evvimex.lite.R;
import com.evvimex.lite.activity.WebviewActivity;
import com.evvimex.lite.fragment.ProductGroupFragment;
import com.evvimex.lite.model.SearchResult;
import com.evvimex.lite.model.dao.ProductCollection;
import com.evvimex.lite.ui.Logger;
import com.evvimex.lite.view.ProductGroupCardView;
import com.evvimex.lite.view.ProductGroupViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ProductGroupRecyclerAdapter extends RecyclerView.Adapter
{
  /**
   * Null until setCollection; getItemCount returns 0 meanwhile, so no bind reads it while it is
   * null.
   */
  SearchResult collection;
  private Context context;
  private FragmentManager fragmentManager;

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return createGroupViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    // The cast holds because createGroupViewHolder is the only place holders are made here.
    bindGroupViewHolder((ProductGroupViewHolder)holder, position);
  }

  /**
   * The context starts WebviewActivity and builds the intent, and the fragment manager adds the
   * group fragment.
   */
  public ProductGroupRecyclerAdapter(Context context, FragmentManager fragmentManager)
  {
    this.context = context;
    this.fragmentManager = fragmentManager;
  }

  public ProductGroupViewHolder createGroupViewHolder(ViewGroup parent, int viewType)
  {
    ProductGroupCardView cardView = new ProductGroupCardView(parent.getContext());
    // Each card fills the row width and wraps its height.
    cardView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    return new ProductGroupViewHolder(cardView);
  }

  public void bindGroupViewHolder(ProductGroupViewHolder holder, final int position)
  {
    holder.getCardView().bind(this.collection, this.context, position);
    // Each bind replaces the listener; the final position fixes the position as it was at bind
    // time.
    holder.getCardView().setProductGroupCardOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        Logger.info("CardClick", "" + position);
        // status 1 opens the product group screen, anything else the web view
        if (ProductGroupRecyclerAdapter.this.collection.getProducts().get(position).getStatus() == 1)
        {
          Fragment fragment = ProductGroupFragment.newInstance();
          Bundle args = new Bundle();
          // The whole collection travels as a Parcelable together with POSITION, so the fragment
          // selects its product by index.
          args.putParcelable("PRODUCT_GROUP_COLLECTTION", ProductGroupRecyclerAdapter.this.collection);
          args.putInt("POSITION", position);
          fragment.setArguments(args);
          // add keeps the list screen underneath, and addToBackStack lets Back remove the fragment
          // and return to it.
          ProductGroupRecyclerAdapter.this.fragmentManager.beginTransaction().add(R.id.containerMainPzLite, fragment).addToBackStack(null).commit();
        }
        else
        {
          Intent intent = new Intent(ProductGroupRecyclerAdapter.this.context, WebviewActivity.class);
          // Two extras go along: the product itself under ProductDao and a copy wrapped in a
          // ProductCollection under WebViewDaoManagerCollection.
          intent.putExtra("ProductDao", ProductGroupRecyclerAdapter.this.collection.getProducts().get(position));
          intent.putExtra("WebViewDaoManagerCollection", ProductGroupRecyclerAdapter.this.buildProductGroup(position));
          ProductGroupRecyclerAdapter.this.context.startActivity(intent);
        }
      }
    });
  }

  /**
   * Copies the product's fields into a web view Product inside a one-entry ProductCollection for
   * the web view.
   */
  private ProductCollection buildProductGroup(int position)
  {
    // Arguments follow the Product constructor order: id, name, description, product image url,
    // price, status, store, image url.
    com.evvimex.lite.model.dao.Product entry = new com.evvimex.lite.model.dao.Product(this.collection.getProducts().get(position).getProductId(), this.collection.getProducts().get(position).getProductName(), this.collection.getProducts().get(position).getDescription(), this.collection.getProducts().get(position).getProductImageUrl(), this.collection.getProducts().get(position).getPrice(), this.collection.getProducts().get(position).getStatus(), this.collection.getProducts().get(position).getStore(), this.collection.getProducts().get(position).getImageUrl());
    List<com.evvimex.lite.model.dao.Product> products = new ArrayList<>();
    products.add(entry);
    ProductCollection productCollection = new ProductCollection();
    productCollection.setProducts(products);
    return productCollection;
  }

  @Override
  public int getItemCount()
  {
    // Zero rows while no collection or no product list is set, so binds happen only once
    // setCollection supplies products.
    if ((this.collection == null) || (this.collection.getProducts() == null))
      return 0;
    return this.collection.getProducts().size();
  }

  /**
   * The collection is stored as given; the RecyclerView shows a new one only after the adapter is
   * notified, which this setter does not do.
   */
  public void setCollection(SearchResult collection)
  {
    this.collection = collection;
  }
}

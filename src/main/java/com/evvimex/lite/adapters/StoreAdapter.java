/*
 * Lists the stores offering a product, one StoreItemView per product group in the ProductStats
 * given to setStoreGroups, capped by setLimit. Each row reads only the first offer of its group.
 * It shows that offer's logo or store name and its price, plus a button that opens WebviewActivity
 * with the offer and a one-entry ProductCollection copied from it. The limit starts at 0, so no
 * rows show until setLimit is called with a positive value.
 */
package com.evvimex.lite.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evvimex.lite.activity.WebviewActivity;
import com.evvimex.lite.model.Offer;
import com.evvimex.lite.model.ProductStats;
import com.evvimex.lite.model.dao.ProductCollection;
import com.evvimex.lite.model.dao.ProductGroupDao;
import com.evvimex.lite.ui.Logger;
import com.evvimex.lite.view.StoreItemView;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends BaseAdapter
{
  private Context context;
  private ProductStats storeGroups;
  /**
   * Row cap; getCount returns the smaller of this and the number of groups.
   */
  private int limit = 0;

  public StoreAdapter(Context context)
  {
    this.context = context;
  }

  @Override
  public int getCount()
  {
    if (this.storeGroups == null)
      return 0;
    // Example: 5 groups with limit 3 give 3 rows, and 2 groups with limit 3 give 2.
    if (this.storeGroups.getProductGroups().length >= this.limit)
      return this.limit;
    return this.storeGroups.getProductGroups().length;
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
    if (convertView == null)
    {
      StoreItemView view = new StoreItemView(this.context);
      bindStoreView(view, position);
      return view;
    }
    StoreItemView view = (StoreItemView)convertView;
    bindStoreView(view, position);
    return view;
  }

  private void bindStoreView(StoreItemView view, final int position)
  {
    // Only the first offer of each group is read, so every group shown must hold at least one
    // offer.
    String logoUrl = this.storeGroups.getProductGroups()[position].get(0).getLogoUrl();
    // show the store logo when there is one, else the store name
    if (logoUrl != null)
    {
      // GONE rather than INVISIBLE, so only one of logo and name takes up space.
      view.getIvStore().setVisibility(View.VISIBLE);
      view.getTvNameStore().setVisibility(View.GONE);
      view.setImageStore(logoUrl);
    }
    else
    {
      view.getIvStore().setVisibility(View.GONE);
      view.getTvNameStore().setVisibility(View.VISIBLE);
      // Name fallback when no logo url is given.
      view.getTvNameStore().setText(this.storeGroups.getProductGroups()[position].get(0).getStore());
    }
    // The price is set on every bind whichever branch ran, so recycled rows never keep an old
    // price.
    view.setPrice(this.storeGroups.getProductGroups()[position].get(0).getPrice());
    // position is final, so the listener serves the row it was bound to; rebinding a recycled view
    // replaces it.
    view.setButtonGoStoreOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        Logger.info("Click Go Store", "Yeah");
        Offer offer = StoreAdapter.this.storeGroups.getProductGroups()[position].get(0);
        Intent intent = new Intent(StoreAdapter.this.context, WebviewActivity.class);
        // The offer itself goes under ProductGroupDao, and its copy under
        // WebViewDaoManagerCollection.
        intent.putExtra("ProductGroupDao", offer);
        intent.putExtra("WebViewDaoManagerCollection", StoreAdapter.this.buildProductEntryGroup(position));
        StoreAdapter.this.context.startActivity(intent);
      }
    });
  }

  private ProductCollection buildProductEntryGroup(int position)
  {
    // Arguments follow the ProductGroupDao constructor order: offer id, name, description, store,
    // price, image url, logo url, status, parent id.
    ProductGroupDao entry = new ProductGroupDao(this.storeGroups.getProductGroups()[position].get(0).getOfferId(), this.storeGroups.getProductGroups()[position].get(0).getName(), this.storeGroups.getProductGroups()[position].get(0).getDescription(), this.storeGroups.getProductGroups()[position].get(0).getStore(), this.storeGroups.getProductGroups()[position].get(0).getPrice(), this.storeGroups.getProductGroups()[position].get(0).getImageUrl(), this.storeGroups.getProductGroups()[position].get(0).getLogoUrl(), this.storeGroups.getProductGroups()[position].get(0).getStatus(), this.storeGroups.getProductGroups()[position].get(0).getParentId());
    List<ProductGroupDao> productGroups = new ArrayList<>();
    productGroups.add(entry);
    ProductCollection collection = new ProductCollection();
    collection.setProductGroups(productGroups);
    return collection;
  }

  /**
   * The stats are stored as given; rows change only after notifyDataSetChanged, which neither this
   * setter nor setLimit calls.
   */
  public void setStoreGroups(ProductStats storeGroups)
  {
    this.storeGroups = storeGroups;
  }

  public void setLimit(int limit)
  {
    this.limit = limit;
  }
}

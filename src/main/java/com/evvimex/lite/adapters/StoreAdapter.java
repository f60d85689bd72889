package com.evvimex.lite.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evvimex.lite.activity.WebviewActivity;
import com.evvimex.lite.model.Offer;
import com.evvimex.lite.model.ProductStats;
import com.evvimex.lite.model2.ProductCollection;
import com.evvimex.lite.model2.ProductGroupDao;
import com.evvimex.lite.ui.Logger;
import com.evvimex.lite.view.StoreItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per product group, built from that group's first offer; a click opens WebviewActivity
 * for that offer.
 */
public class StoreAdapter extends BaseAdapter
{
  private Context context;
  private ProductStats storeGroups;
  /**
   * Starts at 0, so no rows show until setLimit is called with a positive number.
   */
  private int limit = 0;

  public StoreAdapter(Context paramContext)
  {
    this.context = paramContext;
  }

  @Override
  public int getCount()
  {
    if (this.storeGroups == null)
      return 0;
    // The count is the smaller of group count and limit: 5 groups with limit 3 give 3 rows, 2
    // groups with limit 3 give 2.
    if (this.storeGroups.getProductGroups().length >= this.limit)
      return this.limit;
    return this.storeGroups.getProductGroups().length;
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
    if (paramView == null)
    {
      StoreItemView localStoreItemView2 = new StoreItemView(this.context);
      bindStoreView(localStoreItemView2, paramInt);
      return localStoreItemView2;
    }
    StoreItemView localStoreItemView1 = (StoreItemView)paramView;
    bindStoreView(localStoreItemView1, paramInt);
    return localStoreItemView1;
  }

  private void bindStoreView(StoreItemView paramStoreItemView, final int paramInt)
  {
    // Every shown group must hold at least one Offer; only the first is used for logo, name, price
    // and click.
    String str = ((Offer)this.storeGroups.getProductGroups()[paramInt].get(0)).getLogoUrl();
    // show the store logo when there is one, else the store name
    if (str != null)
    {
      // 0 is View.VISIBLE and 8 is View.GONE, so only one of logo and name takes up space.
      paramStoreItemView.getIvStore().setVisibility(0);
      paramStoreItemView.getTvNameStore().setVisibility(8);
      paramStoreItemView.setImageStore(str);
    }
    else
    {
      paramStoreItemView.getIvStore().setVisibility(8);
      paramStoreItemView.getTvNameStore().setVisibility(0);
      paramStoreItemView.getTvNameStore().setText(((Offer)this.storeGroups.getProductGroups()[paramInt].get(0)).getStore());
    }
    paramStoreItemView.setPrice(((Offer)this.storeGroups.getProductGroups()[paramInt].get(0)).getPrice());
    // paramInt is final, so the listener serves the row it was bound to; rebinding a recycled view
    // replaces it.
    paramStoreItemView.setButtonGoStoreOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramView)
      {
        Logger.info("Click Go Store", "Yeah");
        // The offer is read again at click time, so it reflects storeGroups as it is then, not as
        // it was at bind.
        Offer localOffer = (Offer)StoreAdapter.this.storeGroups.getProductGroups()[paramInt].get(0);
        Intent localIntent = new Intent(StoreAdapter.this.context, WebviewActivity.class);
        localIntent.putExtra("ProductGroupDao", localOffer);
        localIntent.putExtra("WebViewDaoManagerCollection", StoreAdapter.this.buildProductEntryGroup(paramInt));
        StoreAdapter.this.context.startActivity(localIntent);
      }
    });
  }

  /**
   * Copies the first offer's fields into a ProductGroupDao inside a one-entry ProductCollection.
   */
  private ProductCollection buildProductEntryGroup(int paramInt)
  {
    ProductGroupDao localProductGroupDao = new ProductGroupDao(((Offer)this.storeGroups.getProductGroups()[paramInt].get(0)).getOfferId(), ((Offer)this.storeGroups.getProductGroups()[paramInt].get(0)).getName(), ((Offer)this.storeGroups.getProductGroups()[paramInt].get(0)).getDescription(), ((Offer)this.storeGroups.getProductGroups()[paramInt].get(0)).getStore(), ((Offer)this.storeGroups.getProductGroups()[paramInt].get(0)).getPrice(), ((Offer)this.storeGroups.getProductGroups()[paramInt].get(0)).getImageUrl(), ((Offer)this.storeGroups.getProductGroups()[paramInt].get(0)).getLogoUrl(), ((Offer)this.storeGroups.getProductGroups()[paramInt].get(0)).getStatus(), ((Offer)this.storeGroups.getProductGroups()[paramInt].get(0)).getParentId());
    List<ProductGroupDao> localArrayList = new ArrayList<>();
    localArrayList.add(localProductGroupDao);
    ProductCollection localProductCollection = new ProductCollection();
    localProductCollection.setProductGroups(localArrayList);
    return localProductCollection;
  }

  /**
   * Neither setter calls notifyDataSetChanged; the caller must do so to redraw.
   */
  public void setStoreGroups(ProductStats paramProductStats)
  {
    this.storeGroups = paramProductStats;
  }

  public void setLimit(int paramInt)
  {
    this.limit = paramInt;
  }
}

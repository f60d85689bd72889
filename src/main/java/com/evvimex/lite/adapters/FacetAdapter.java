package com.evvimex.lite.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evvimex.lite.model.Facet;
import com.evvimex.lite.ui.Logger;
import com.evvimex.lite.view.FacetItemView;

import java.util.List;

/**
 * One row per Facet, showing its display text; with no list set, no rows show.
 */
public class FacetAdapter extends BaseAdapter
{
  private Context context;
  private List<Facet> facets;

  public FacetAdapter(Context paramContext)
  {
    this.context = paramContext;
  }

  @Override
  public int getCount()
  {
    if (this.facets == null)
      return 0;
    return this.facets.size();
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
    Logger.info("FacetDisplay", "display" + ((Facet)this.facets.get(paramInt)).getDisplay());
    // A recycled view is cast to FacetItemView, since this adapter makes no other type; only the
    // name is rebound.
    if (paramView == null)
    {
      FacetItemView localFacetItemView2 = new FacetItemView(this.context);
      localFacetItemView2.setFacetName(((Facet)this.facets.get(paramInt)).getDisplay());
      return localFacetItemView2;
    }
    FacetItemView localFacetItemView1 = (FacetItemView)paramView;
    localFacetItemView1.setFacetName(((Facet)this.facets.get(paramInt)).getDisplay());
    return localFacetItemView1;
  }

  /**
   * The list is stored as given, so later changes to it show after the next notifyDataSetChanged.
   */
  public void setFacets(List<Facet> paramList)
  {
    this.facets = paramList;
  }
}

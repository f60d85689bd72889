/*
 * Supplies a list view with one FacetItemView per Facet, labelled with the facet's display text.
 * The row count follows the list given to setFacets and is 0 while none is set. getItem and
 * getItemId return null and 0, so row identity comes only from the position.
 */
package com.evvimex.lite.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evvimex.lite.model.Facet;
import com.evvimex.lite.ui.Logger;
import com.evvimex.lite.view.FacetItemView;

import java.util.List;

public class FacetAdapter extends BaseAdapter
{
  private Context context;
  private List<Facet> facets;

  public FacetAdapter(Context context)
  {
    this.context = context;
  }

  @Override
  public int getCount()
  {
    if (this.facets == null)
      return 0;
    return this.facets.size();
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
    Logger.info("FacetDisplay", "display" + this.facets.get(position).getDisplay());
    // Recycled views are reused and only their name is reset; new views are built with the
    // adapter's context.
    if (convertView == null)
    {
      FacetItemView view = new FacetItemView(this.context);
      view.setFacetName(this.facets.get(position).getDisplay());
      return view;
    }
    FacetItemView view = (FacetItemView)convertView;
    view.setFacetName(this.facets.get(position).getDisplay());
    return view;
  }

  /**
   * The list is kept as given, and the list view redraws only after notifyDataSetChanged, which
   * this setter does not call.
   */
  public void setFacets(List<Facet> facets)
  {
    this.facets = facets;
  }
}

/*
 * Lists sort options as SortMenuItemView rows. Each row shows the string resource at its index in
 * the array given to setLabelIds, together with its position.
 */
package com.evvimex.lite.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evvimex.lite.ui.Logger;
import com.evvimex.lite.view.SortMenuItemView;

public class SortMenuAdapter extends BaseAdapter
{
  /**
   * These are string resource ids; row count and order follow the array, and a null array gives an
   * empty menu.
   */
  private int[] labelIds;
  private Context context;

  public SortMenuAdapter(Context context)
  {
    this.context = context;
  }

  @Override
  public int getCount()
  {
    if (this.labelIds == null)
      return 0;
    return this.labelIds.length;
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
    SortMenuItemView view;
    if (convertView == null)
    {
      view = new SortMenuItemView(this.context);
      // bind also receives the position, so each item knows its index in the sort list.
      view.bind(this.context.getString(this.labelIds[position]), position);
    }
    else
    {
      view = (SortMenuItemView)convertView;
      view.bind(this.context.getString(this.labelIds[position]), position);
    }
    // A freshly built view has not been laid out yet, so the logged width can be 0.
    Logger.info("WidthSortMenuItem", "" + view.getWidth());
    return view;
  }

  public void setLabelIds(int[] labelIds)
  {
    this.labelIds = labelIds;
  }
}

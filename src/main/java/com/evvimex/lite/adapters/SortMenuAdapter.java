package com.evvimex.lite.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evvimex.lite.ui.Logger;
import com.evvimex.lite.view.SortMenuItemView;

/**
 * One row per string resource id in labelIds; the row index is passed to the item view along with
 * its label.
 */
public class SortMenuAdapter extends BaseAdapter
{
  private int[] labelIds;
  private Context context;

  public SortMenuAdapter(Context paramContext)
  {
    this.context = paramContext;
  }

  @Override
  public int getCount()
  {
    if (this.labelIds == null)
      return 0;
    return this.labelIds.length;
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
    SortMenuItemView localSortMenuItemView;
    if (paramView == null)
    {
      localSortMenuItemView = new SortMenuItemView(this.context);
      // Each entry must be a valid string resource id, since getString resolves it at bind time.
      localSortMenuItemView.bind(this.context.getString(this.labelIds[paramInt]), paramInt);
    }
    else
    {
      localSortMenuItemView = (SortMenuItemView)paramView;
      localSortMenuItemView.bind(this.context.getString(this.labelIds[paramInt]), paramInt);
    }
    // A newly created view has not been laid out yet, so this logs 0 for it.
    Logger.info("WidthSortMenuItem", "" + localSortMenuItemView.getWidth());
    return localSortMenuItemView;
  }

  public void setLabelIds(int[] paramArrayOfInt)
  {
    this.labelIds = paramArrayOfInt;
  }
}

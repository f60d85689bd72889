package com.evvimex.lite.adapters;

import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evvimex.lite.ui.Logger;
import com.evvimex.lite.view.HighlightTextView;

import java.util.ArrayList;

/**
 * Rows of plain strings; where a row contains the query, the first match can be shown in bold.
 */
public class TextSearchAdapter extends BaseAdapter
{
  private ArrayList<String> items;
  private String query;
  /**
   * Starts true, so rows use the view's own highlight until setHighlight(false) is called.
   */
  private boolean highlight = true;

  @Override
  public int getCount()
  {
    if (this.items == null)
      return 0;
    return this.items.size();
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
      HighlightTextView localHighlightTextView2 = new HighlightTextView(paramViewGroup.getContext());
      bindItemView(localHighlightTextView2, paramInt);
      return localHighlightTextView2;
    }
    HighlightTextView localHighlightTextView1 = (HighlightTextView)paramView;
    bindItemView(localHighlightTextView1, paramInt);
    return localHighlightTextView1;
  }

  private void bindItemView(HighlightTextView paramHighlightTextView, int paramInt)
  {
    paramHighlightTextView.setText((CharSequence)this.items.get(paramInt));
    // The bold span below is applied only when highlight is off.
    if (!this.highlight)
      paramHighlightTextView.removeHighlight();
    else
      paramHighlightTextView.applyHighlight();
    if (this.query != null)
    {
      Logger.info("textSearch ", "" + this.query);
      // The match is case sensitive, and only the first occurrence is used.
      if (((String)this.items.get(paramInt)).contains(this.query))
      {
        Logger.info("contain ", this.query + ":" + (String)this.items.get(paramInt));
        Logger.info("postionStart", "" + ((String)this.items.get(paramInt)).indexOf(this.query));
        int i = ((String)this.items.get(paramInt)).indexOf(this.query);
        // last index of the matched text
        int j = i + this.query.length() - 1;
        Logger.info("postionEnd", "" + j);
        if (!this.highlight)
        {
          SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder((CharSequence)this.items.get(paramInt));
          StyleSpan localStyleSpan = new StyleSpan(1);
          // The span end is exclusive, so j moves one past the last char: query "tv" found at 3
          // gives span 3 to 5.
          j++;
          // StyleSpan(1) is bold, and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either
          // edge is not bolded.
          localSpannableStringBuilder.setSpan(localStyleSpan, i, j, 33);
          paramHighlightTextView.setText(localSpannableStringBuilder);
        }
        else
        {
          paramHighlightTextView.setText((CharSequence)this.items.get(paramInt));
        }
      }
    }
  }

  public void setItems(ArrayList<String> paramArrayList)
  {
    this.items = paramArrayList;
  }

  public void setHighlight(boolean paramBoolean)
  {
    this.highlight = paramBoolean;
  }

  /**
   * A null query turns off bolding; rows still show their text.
   */
  public void setQuery(String paramString)
  {
    this.query = paramString;
  }
}

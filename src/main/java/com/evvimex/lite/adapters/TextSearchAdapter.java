/*
 * Lists text suggestions in HighlightTextView rows and marks where the current query occurs in
 * each. bindItemView first sets the item text and switches the view's highlight on or off from the
 * highlight flag. When the query occurs in the item, it then sets the text with the matched range
 * in bold if highlight is off, or plain if it is on. Items, query and flag have separate setters
 * and are read anew on every bind.
 */
package com.evvimex.lite.adapters;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evvimex.lite.ui.Logger;
import com.evvimex.lite.view.HighlightTextView;

import java.util.ArrayList;

public class TextSearchAdapter extends BaseAdapter
{
  private ArrayList<String> items;
  private String query;
  /**
   * Defaults to true, which keeps row text plain and applies the view's own highlight.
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
      HighlightTextView view = new HighlightTextView(parent.getContext());
      bindItemView(view, position);
      return view;
    }
    HighlightTextView view = (HighlightTextView)convertView;
    bindItemView(view, position);
    return view;
  }

  private void bindItemView(HighlightTextView view, int position)
  {
    view.setText(this.items.get(position));
    if (!this.highlight)
      view.removeHighlight();
    else
      view.applyHighlight();
    // With a null query the row keeps the plain text set above.
    if (this.query != null)
    {
      Logger.info("textSearch ", "" + this.query);
      // contains and indexOf are case sensitive, so "TV" does not match "tv".
      if (this.items.get(position).contains(this.query))
      {
        Logger.info("contain ", this.query + ":" + this.items.get(position));
        Logger.info("postionStart", "" + this.items.get(position).indexOf(this.query));
        // indexOf gives the first occurrence, so only that one is bolded.
        int start = this.items.get(position).indexOf(this.query);
        // last index of the matched text
        int end = start + this.query.length() - 1;
        Logger.info("postionEnd", "" + end);
        if (!this.highlight)
        {
          SpannableStringBuilder text = new SpannableStringBuilder(this.items.get(position));
          // The span end is exclusive, so end moves one past the last char: query "tv" found at 3
          // gives span 3 to 5.
          end++;
          // The span is exclusive at both ends, so text typed at either edge is not bolded.
          text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          view.setText(text);
        }
        else
        {
          view.setText(this.items.get(position));
        }
      }
    }
  }

  /**
   * The list is kept as given, and rows refresh only after notifyDataSetChanged, which this setter
   * does not call.
   */
  public void setItems(ArrayList<String> items)
  {
    this.items = items;
  }

  public void setHighlight(boolean highlight)
  {
    this.highlight = highlight;
  }

  public void setQuery(String query)
  {
    this.query = query;
  }
}

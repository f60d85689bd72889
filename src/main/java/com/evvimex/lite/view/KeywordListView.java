/*
 * Lays keyword texts out left to right, starting a new row when the next one would pass the view's
 * width. onMeasure measures every child and then runs place without laying anything out to get the
 * height; onLayout runs the same place pass with layout on, so measuring and layout agree on where
 * the rows break.
 */
package com.evvimex.lite.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvimex.lite.R;
import com.evvimex.lite.ui.DisplayUtils;

import java.util.ArrayList;

/**
 * Keywords as tappable texts, laid out in rows that wrap at the view's width.
 */
public class KeywordListView extends ViewGroup {

    private View.OnClickListener textViewOnClickListener;
    private final int margin;

    public KeywordListView(Context context) {
        super(context);
        // The 4 dp margin spaces the texts, and their padding is built from multiples of it.
        margin = (int) DisplayUtils.getInstance().dpToPx(4, context);
    }

    /**
     * Must be set before setKeywords, since each text view takes the listener held when it is
     * made; a later call doesn't reach views that already exist.
     */
    public void setTextViewOnClickListener(View.OnClickListener listener) {
        textViewOnClickListener = listener;
    }

    public void setKeywords(Activity activity, ArrayList<String> keywords) {
        // Old texts are removed first, so each call replaces the whole list.
        removeAllViews();
        for (String keyword : keywords) {
            TextView keywordView = new TextView(activity);
            keywordView.setText(keyword);
            keywordView.setPadding(margin * 3, margin * 2, margin * 3, margin * 2);
            keywordView.setBackgroundResource(R.drawable.border_grey_white2);
            keywordView.setOnClickListener(textViewOnClickListener);
            addView(keywordView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Each child may be at most the view's width wide and as tall as it needs.
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(width, place(width, false));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        place(right - left, true);
    }

    /**
     * Goes through the children row by row, laying them out if asked; returns the height used.
     */
    private int place(int width, boolean layout) {
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            int childWidth = child.getMeasuredWidth() + 2 * margin;
            // x > 0 lets a text wider than the view sit alone on its row instead of wrapping
            // forever; with width 300 and slots of 120, the third starts at 240, 240 + 120 > 300,
            // so it moves to x 0 on the next row.
            if (x > 0 && x + childWidth > width) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x + margin, y + margin, x + margin + child.getMeasuredWidth(), y + margin + child.getMeasuredHeight());
            }
            x += childWidth;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + 2 * margin);
        }
        // Adds the last row's height to the rows above it; with no children this is 0.
        return y + rowHeight;
    }
}

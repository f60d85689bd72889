/*
 * A text row padded 16 dp with two looks: applyHighlight sets grey italic text, removeHighlight
 * normal black text, and the constructor starts the row in the plain look.
 */
package com.evvimex.lite.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.evvimex.lite.R;
import com.evvimex.lite.ui.DisplayUtils;

/**
 * A row of the search list: recent searches are highlighted (grey italic), suggestions plain.
 */
public class HighlightTextView extends TextView {

    public HighlightTextView(Context context) {
        super(context);
        int padding = (int) DisplayUtils.getInstance().dpToPx(16, context);
        setPadding(padding, padding, padding, padding);
        removeHighlight();
    }

    public void applyHighlight() {
        // A null typeface keeps the default family and changes only the style.
        setTypeface(null, Typeface.ITALIC);
        setTextColor(getResources().getColor(R.color.grey, null));
    }

    public void removeHighlight() {
        setTypeface(null, Typeface.NORMAL);
        setTextColor(getResources().getColor(R.color.blackb, null));
    }
}

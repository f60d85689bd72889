/*
 * A checkable text row for a filter list, padded 8 dp on every side, that uses the current theme's
 * multiple-choice indicator as its check mark.
 */
package com.evvimex.lite.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.CheckedTextView;

import com.evvimex.lite.ui.DisplayUtils;

/**
 * A row of a filter list, checked when picked.
 */
public class FacetItemView extends CheckedTextView {

    public FacetItemView(Context context) {
        super(context);
        int padding = (int) DisplayUtils.getInstance().dpToPx(8, context);
        setPadding(padding, padding, padding, padding);
        // The TypedArray is recycled as soon as the drawable has been taken from it.
        TypedArray indicator = context.obtainStyledAttributes(new int[]{android.R.attr.listChoiceIndicatorMultiple});
        setCheckMarkDrawable(indicator.getDrawable(0));
        indicator.recycle();
    }

    public void setFacetName(String name) {
        setText(name);
    }
}

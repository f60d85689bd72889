/*
 * A text row of the sort popup padded 12 dp; bind sets the label and styles position 0 as a bold
 * grey header and every other position as normal black text.
 */
package com.evvimex.lite.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.evvimex.lite.R;
import com.evvimex.lite.ui.DisplayUtils;

/**
 * A row of the sort popup; position 0 is the header.
 */
public class SortMenuItemView extends TextView {

    public SortMenuItemView(Context context) {
        super(context);
        int padding = (int) DisplayUtils.getInstance().dpToPx(12, context);
        setPadding(padding, padding, padding, padding);
    }

    public void bind(String label, int position) {
        setText(label);
        // Both branches set typeface and colour, so a row reused for another position never keeps
        // its previous look.
        boolean header = position == 0;
        setTypeface(null, header ? Typeface.BOLD : Typeface.NORMAL);
        setTextColor(getResources().getColor(header ? R.color.grey : R.color.blackb, null));
    }
}

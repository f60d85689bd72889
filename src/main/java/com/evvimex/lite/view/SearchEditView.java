/*
 * Builds in code a horizontal search box: a single-line text field that takes the spare width, and
 * a button that empties it. Text watchers and editor-action listeners are passed straight to the
 * field, so the caller hears every change and the keyboard's search key. showKeyboard and
 * hideKeyboard open and close the soft keyboard for this field.
 */
package com.evvimex.lite.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvimex.lite.R;
import com.evvimex.lite.ui.DisplayUtils;

/**
 * The search box of the search toolbar: a one-line text field with the keyboard's search action,
 * and a button that clears it.
 */
public class SearchEditView extends LinearLayout {

    private final EditText editText;
    private final ImageButton closeButton;

    public SearchEditView(Context context) {
        super(context);
        editText = new EditText(context);
        editText.setHint(R.string.search_hint);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        // The keyboard shows a search action key; pressing it calls the listener given to
        // setOnEditorActionListener with IME_ACTION_SEARCH.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        closeButton = new ImageButton(context);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setContentDescription(context.getString(R.string.close));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text is a change like any other, so every added TextWatcher hears
                // it.
                editText.setText("");
            }
        });
        addView(closeButton);
    }

    /**
     * Widens the box to the screen less the toolbar's navigation button.
     */
    public void setSizeEditText(Activity activity) {
        // Screen width less 72 dp; if getScreenWidth gives 1080 and dpToPx(72) gives 216, the box
        // is 1080 - 216 = 864 wide.
        int width = DisplayUtils.getInstance().getScreenWidth(activity) - (int) DisplayUtils.getInstance().dpToPx(72, activity);
        setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
    }

    public void setCloseVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the weighted text field can take the width the button
        // frees.
        closeButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void addTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void showKeyboard(Context context) {
        // Focus is requested first so the keyboard opens for this field; SHOW_IMPLICIT is only a
        // request the system may decline.
        editText.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Uses the field's window token; while the field is in no window there is no token and nothing
     * is hidden.
     */
    public void hideKeyboard(Context context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}

/*
 * Covers the search screen opened by touching the search field on the main screen. It checks
 * recent searches listed from shared preferences, suggestions fetched as the user types, and the
 * search action that opens results. open saves the given recent keywords, opens the screen and
 * stores the list and SearchEditView in fields for rows, which renders every adapter row fresh.
 * Outcomes are read from the top fragment's title argument, the last analytics log line and the
 * saved preferences.
 */
package com.evvimex.lite.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvimex.lite.R;
import com.evvimex.lite.StandInServer;
import com.evvimex.lite.activity.MainPzLiteActivity;
import com.evvimex.lite.ui.MainScreenHelper;
import com.evvimex.lite.view.SearchEditView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public StandInServer server = new StandInServer();

    private MainPzLiteActivity main;
    private ListView list;
    private SearchEditView box;

    private EditText open(String... recent) {
        main = Robolectric.buildActivity(MainPzLiteActivity.class, new Intent()).setup().get();
        for (String keyword : recent) {
            // Keywords are saved in the order given, so the last one passed is the newest.
            new MainScreenHelper(main).saveRecentSearch(keyword);
        }
        // A single ACTION_DOWN at the origin switches to the search screen, and the idle below
        // commits that change.
        main.findViewById(R.id.editSearch).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        list = main.findViewById(R.id.listSearch);
        ViewGroup toolbar = main.findViewById(R.id.toolbarSearching);
        // If several children are SearchEditViews the last one wins; if none is, box stays null
        // and the return throws.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof SearchEditView) {
                box = (SearchEditView) toolbar.getChildAt(i);
            }
        }
        return (EditText) box.getChildAt(0);
    }

    private List<TextView> rows() {
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add((TextView) list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    private static String texts(List<TextView> rows) {
        List<String> texts = new ArrayList<>();
        rows.forEach(row -> texts.add(row.getText().toString()));
        return texts.toString();
    }

    private String opened() {
        Object top = main.getSupportFragmentManager().findFragmentById(R.id.containerMainPzLite);
        // Any other top fragment gives null, so a search that opened nothing reads as null.
        return top instanceof SearchResultFragment ? ((SearchResultFragment) top).getArguments().getString("title") : null;
    }

    private static String lastEvent() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAnalytics");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void recentSearchesShowNewestFirstHighlightedAndOpenWhenPicked() {
        open("phone", "laptop", "tv");
        List<TextView> rows = rows();
        // Saved as phone, laptop, tv, the keywords list newest first.
        assertEquals("[tv, laptop, phone]", texts(rows));
        for (TextView row : rows) {
            assertEquals(Typeface.ITALIC, row.getTypeface().getStyle());
            assertEquals(main.getColor(R.color.grey), row.getCurrentTextColor());
        }
        // Picking row 1 opens results for that keyword and logs it under Recent.
        list.performItemClick(rows.get(1), 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("laptop", opened());
        assertEquals("search Bundle[{Recent=laptop}]", lastEvent());
    }

    @Test
    public void typedTextListsSuggestionsWithTheTypedPartBold() {
        EditText edit = open("tv");
        // Child 1 of the box is hidden while the field is empty and shows as soon as one character
        // is typed.
        assertEquals(View.GONE, box.getChildAt(1).getVisibility());
        edit.setText("p");
        assertEquals(View.VISIBLE, box.getChildAt(1).getVisibility());
        // One character does not ask the server for suggestions; the second does, sending the text
        // typed so far.
        assertTrue(server.calls("/service/suggest").isEmpty());
        edit.setText("ph");
        StandInServer.waitFor(() -> !texts(rows()).equals("[tv]"));
        assertEquals("ph", server.calls("/service/suggest").get(0).params.get("keyword"));
        List<TextView> rows = rows();
        assertTrue(texts(rows), texts(rows).startsWith("[phone, headphone"));
        Spanned headphone = (Spanned) rows.get(1).getText();
        StyleSpan bold = headphone.getSpans(0, 9, StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        // In "headphone" the typed "ph" sits at characters 4 and 5, so the bold span starts at 4
        // and ends, exclusive, at 6.
        assertEquals(4, headphone.getSpanStart(bold));
        assertEquals(6, headphone.getSpanEnd(bold));
        assertEquals(main.getColor(R.color.blackb), rows.get(1).getCurrentTextColor());
        edit.setText("");
        // Clearing the text brings back the recent list at once.
        assertEquals("[tv]", texts(rows()));

        edit.setText("lap");
        edit.setText("");
        // Typing "lap" still sends a request, but the text is cleared before the reply; after
        // settling, the late suggestions must not replace the recent list.
        StandInServer.waitFor(() -> server.calls("/service/suggest").size() == 2);
        StandInServer.settle();
        assertEquals("[tv]", texts(rows()));
    }

    @Test
    public void searchActionOpensResultsAndStoresTextButNothingWhenEmpty() {
        EditText edit = open();
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        // An empty search opens no results; the back stack's one entry is the search screen
        // itself.
        assertNull(opened());
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());

        edit.setText("tablet");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tablet", opened());
        assertEquals("search Bundle[{Direct=tablet}]", lastEvent());
        // The searched text is stored as recent entry 0 in the recent-search preference file,
        // under the key prefix followed by the index.
        assertEquals("tablet", main.getSharedPreferences(main.getString(R.string.recent_search), Context.MODE_PRIVATE)
                .getString(main.getString(R.string.recent_search_key_num) + 0, null));
    }
}

/*
 * Runs the search screen. A toolbar holds a SearchEditView, and the list below shows recent
 * searches from SharedPreferences while the box is empty, or server keyword suggestions once at
 * least minSearchLength characters are typed. Each edit clears suggestionCall and may send a new
 * request, and the callback applies a response only while its call is still suggestionCall, so
 * answers for older text are dropped. Submitting from the keyboard or tapping a row saves the
 * query through searchHistory, logs a search event, and adds a SearchResultFragment titled with
 * the query on top of this one in the back stack.
 */
package com.evvimex.lite.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvimex.lite.R;
import com.evvimex.lite.activity.MainPzLiteActivity;
import com.evvimex.lite.adapters.TextSearchAdapter;
import com.evvimex.lite.core.ApiClient;
import com.evvimex.lite.firebase.AnalyticsLogger;
import com.evvimex.lite.model.SuggestionKeywords;
import com.evvimex.lite.ui.DisplayUtils;
import com.evvimex.lite.ui.Logger;
import com.evvimex.lite.ui.MainScreenHelper;
import com.evvimex.lite.view.SearchEditView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class SearchFragment extends Fragment
{
    private Toolbar toolbar;
    private SearchEditView searchEditText;
    private ListView resultList;
    private TextSearchAdapter adapter;
    /**
     * Records each query the user submits or picks from the list.
     */
    private MainScreenHelper searchHistory;
    /**
     * The suggestion request sent for the text now typed, or null when that text sent none. An
     * answer to any other request is stale and is dropped.
     */
    private Call<SuggestionKeywords> suggestionCall;

    /**
     * Texts shorter than this send no request: typing "a" only clears suggestionCall, while typing
     * "ab" sends a request for "ab".
     */
    private static int minSearchLength = 2;

    public SearchFragment()
    {
        //Required empty constructor for Fragment
    }

    /**
     * The arguments bundle starts empty, and this fragment reads no arguments.
     */
    public static SearchFragment newInstance()
    {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initState(savedInstanceState);

        // restoreState runs only when the fragment is recreated from saved state.
        if(savedInstanceState != null)
        {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View searchingView = inflater.inflate(R.layout.fragment_searching, container, false);
        setupViews(searchingView, savedInstanceState);

        return searchingView;
    }

    private void initState(Bundle savedInstanceState)
    {
    }

    private void setupViews(View searchingView, Bundle savedInstanceState)
    {
        toolbar = (Toolbar) searchingView.findViewById(R.id.toolbarSearching);
        resultList = (ListView) searchingView.findViewById(R.id.listSearch);

        // The edit view is built in code and added to the toolbar below, rather than inflated from
        // the layout.
        searchEditText = new SearchEditView(getContext());
        searchEditText.setSizeEditText(getActivity());

        searchHistory = new MainScreenHelper(getActivity());
        searchHistory.setRootPadding(7);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black);
        toolbar.addView(searchEditText);
        toolbar.setBackgroundResource(R.drawable.border_grey_white2);
        // From Lollipop on, a top margin equal to the status bar height pushes the toolbar down.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, DisplayUtils.getInstance().getStatusBarHeight(), 0,0);
            toolbar.setLayoutParams(layoutParams);
        }
        ((MainPzLiteActivity) getActivity()).setSupportActionBar(toolbar);

        // The close control stays hidden until the text watcher sees non-empty text.
        searchEditText.setCloseVisible(false);

        // The adapter must exist before loadRecentSearches runs, because that method fills only a
        // non-null adapter; this way the list opens showing recent searches.
        adapter = new TextSearchAdapter();
        loadRecentSearches();
        resultList.setAdapter(adapter);

        searchEditText.addTextWatcher(searchTextWatcher);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the keyboard's search action is handled and consumed; any other action
                // returns false and gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    searchHistory.saveRecentSearch(searchEditText.getText());
                    if (!searchEditText.getText().equals(""))
                    {
                        searchEditText.hideKeyboard(getContext());

                        Bundle analyticsBundle = new Bundle();
                        analyticsBundle.putString("Direct", searchEditText.getText());
                        AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.eventSearch, analyticsBundle);

                        Fragment fragment = SearchResultFragment.newInstance();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", searchEditText.getText());
                        fragment.setArguments(bundle);
                        // Using add with addToBackStack keeps this fragment in the container
                        // underneath, so Back removes the results and returns here.
                        getFragmentManager().beginTransaction().add(R.id.containerMainPzLite, fragment).addToBackStack(null).commit();
                    }
                    return true;
                }
                return false;
            }
        });

        searchEditText.showKeyboard(getContext());
    }

    TextWatcher searchTextWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {
            Logger.info("beforeChange", charSequence + "");
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {
            Logger.info("onTextChange", charSequence + "");
        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            Logger.info("afterChange", editable + "");
            // Every edit with at least minSearchLength characters sends its own request. Only the
            // response to the request for the text now typed sets the list.
            suggestionCall = null;
            if (!editable.toString().equals(""))
            {
                searchEditText.setCloseVisible(true);
                if (editable.toString().length() >= minSearchLength)
                {
                    // Each qualifying edit sends its own request; earlier calls are not cancelled
                    // but are dropped when they arrive.
                    suggestionCall = ApiClient.getInstance().getApiService().getSuggestions("search", editable.toString(), "app");
                    suggestionCall.enqueue(searchCallback);
                }
            }
            else
            {
                searchEditText.setCloseVisible(false);
                // Emptying the box brings back the recent-search list and its click handling.
                loadRecentSearches();
            }
        }
    };

    /**
     * A non-success status or a network failure is only logged, and the list keeps what it showed
     * before. So does a response to a request for text no longer typed.
     */
    Callback<SuggestionKeywords> searchCallback = new Callback<SuggestionKeywords>()
    {
        @Override
        public void onResponse(Call<SuggestionKeywords> call, Response<SuggestionKeywords> response)
        {
            // Retrofit on Android runs this callback on the main thread, where afterTextChanged
            // also sets suggestionCall, so this identity check compares against the latest call.
            if (call != suggestionCall)
            {
                return;
            }
            if (response.isSuccessful())
            {
                SuggestionKeywords suggestionKeywords = response.body();
                showResults(suggestionKeywords);
            }
            else
            {
                Logger.info("Error", response.code() + "");
            }
        }

        @Override
        public void onFailure(Call<SuggestionKeywords> call, Throwable t)
        {
            Logger.error("Failure", t.getMessage() + "");
        }
    };

    /**
     * When the response carries no keyword array, the list keeps its previous items and click
     * handling.
     */
    private void showResults(SuggestionKeywords keywords)
    {
        ArrayList<String> mKeywords = new ArrayList<>();
        if (keywords.getKeywords() != null)
        {
            mKeywords.addAll(Arrays.asList(keywords.getKeywords()));

            adapter.setItems(mKeywords);
            adapter.setHighlight(false);
            // Unlike the recent list, suggestions are shown with highlight off and with the typed
            // text as the query.
            adapter.setQuery(searchEditText.getText());
            adapter.notifyDataSetChanged();

            // The listener gets the same list the adapter shows, so a clicked position indexes the
            // row the user saw.
            bindItemClick(mKeywords, false);
        }
    }

    /**
     * Each call replaces the list's single click listener; recent only decides whether the
     * analytics key is "Recent" or "Suggest".
     */
    private void bindItemClick(final ArrayList<String> items, final boolean recent)
    {
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                Bundle analyticsBundle = new Bundle();
                if (recent)
                {
                    analyticsBundle.putString("Recent", items.get(i));
                }
                else
                {
                    analyticsBundle.putString("Suggest", items.get(i));
                }
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.eventSearch, analyticsBundle);

                Logger.info("Product", items.get(i) + "");
                // A tapped row follows the same path as a keyboard search: it is saved, the
                // keyboard is hidden, and results titled with the row's text are opened.
                searchHistory.saveRecentSearch(items.get(i));
                searchEditText.hideKeyboard(getContext());

                Fragment fragment = SearchResultFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("title", items.get(i));
                fragment.setArguments(bundle);
                getFragmentManager().beginTransaction().add(R.id.containerMainPzLite, fragment).addToBackStack(null).commit();
            }
        });
    }

    /**
     * Reads the recent-search preferences file. The string set is used only for its size and for
     * logging; the entries come from numbered keys, the key prefix plus 0 up to size minus 1, and
     * each defaults to an empty string when absent. With a set of 3, keys ending 0, 1 and 2 are
     * read and shown in the order 2, 1, 0. When no set is stored, the list and its click handling
     * are left unchanged.
     */
    private void loadRecentSearches()
    {
        ArrayList<String> recentList = new ArrayList<>();
        SharedPreferences recentPrefs = getContext().getSharedPreferences(getContext().getString(R.string.recent_search), Context.MODE_PRIVATE);
        Set<String> recentSet = recentPrefs.getStringSet(getString(R.string.recent_search_key), null);
        if (recentSet != null)
        {
            //Load recent list
            Iterator iterator = recentSet.iterator();
            // This loop only logs the members of the set.
            while (iterator.hasNext())
            {
                Logger.info("RecentLoadSet", iterator.next() + "");
            }

            for (int i = 0; i < recentSet.size(); i++)
            {
                String value = recentPrefs.getString(getString(R.string.recent_search_key_num) + i, "");
                Logger.info("recentLoad", "recent#" + i + ":" + value);
                Logger.info("RecentShareVar", getString(R.string.recent_search_key_num) + i);
                recentList.add(value);
            }

            if (adapter != null)
            {
                // Reversed so that the highest-numbered entry comes first.
                Collections.reverse(recentList);
                adapter.setItems(recentList);
                adapter.setHighlight(true);
                adapter.notifyDataSetChanged();
                bindItemClick(recentList, true);
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Logger.info("Searching", "Resume");
        // Shows the keyboard each time the screen resumes, and onPause hides it again.
        searchEditText.showKeyboard(getContext());
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        searchEditText.hideKeyboard(getContext());
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    private void restoreState(Bundle savedInstanceState)
    {
    }
}

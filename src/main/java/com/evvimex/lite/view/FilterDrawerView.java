/*
 * Builds in code a vertical drawer with two numeric price fields, a scrolling column of three
 * titled facet lists, and an apply button. Each FacetDao wraps a list view, its adapter and the
 * facets it shows, and turns the list's checks back into either a comma-joined string of facet
 * values or one facet's merchant id. setDao fills the three lists from a SearchResult, and
 * initialize empties the fields, the lists and the stored result. The caller reads prices and
 * picks through the getters, typically from the listener it sets on the apply button.
 */
package com.evvimex.lite.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvimex.lite.R;
import com.evvimex.lite.adapters.FacetAdapter;
import com.evvimex.lite.model.Facet;
import com.evvimex.lite.model.SearchResult;
import com.evvimex.lite.ui.DisplayUtils;

import java.util.List;

/**
 * The results screen's filter drawer: price range, and brand, category and store lists filled from
 * a search result's facets; brands and categories take several picks, stores one.
 */
public class FilterDrawerView extends LinearLayout {

    /**
     * One facet list and what is picked in it.
     */
    public static class FacetDao {
        /**
         * Expanded, so the list takes its full height inside the drawer's ScrollView instead of
         * scrolling on its own.
         */
        private final ExpandableHeightListView listView;
        private final FacetAdapter adapter;
        /**
         * Kept so that checked positions can be mapped back to facets; a list position indexes
         * straight into this list.
         */
        private List<Facet> facets;

        FacetDao(Context context, int choiceMode) {
            listView = new ExpandableHeightListView(context);
            listView.setChoiceMode(choiceMode);
            listView.setExpanded(true);
            adapter = new FacetAdapter(context);
            listView.setAdapter(adapter);
        }

        void setFacets(List<Facet> facets) {
            this.facets = facets;
            // Old checks are cleared first, since positions checked in the previous facets would
            // otherwise mark unrelated rows of the new ones.
            listView.clearChoices();
            adapter.setFacets(facets);
            adapter.notifyDataSetChanged();
        }

        /**
         * The values of the picked facets, comma separated; "" when none.
         */
        public String getSelectedIds() {
            StringBuilder ids = new StringBuilder();
            SparseBooleanArray checked = listView.getCheckedItemPositions();
            // The array is null when the list has no choice mode, and rows that were checked and
            // then unchecked can stay in it with the value false, so each value is tested.
            for (int index = 0; checked != null && index < checked.size(); index++) {
                if (checked.valueAt(index)) {
                    // A comma goes only before the second and later values; facets at checked
                    // positions 0 and 2 with values 12 and 40 give "12,40".
                    ids.append(ids.length() == 0 ? "" : ",").append(facets.get(checked.keyAt(index)).getValue());
                }
            }
            return ids.toString();
        }

        /**
         * The merchant id of the picked facet; 0 when none.
         */
        public int getSelectedId() {
            // getCheckedItemPosition returns a position only in single-choice mode; on a
            // multiple-choice list it gives INVALID_POSITION, so this method returns 0 there.
            int position = listView.getCheckedItemPosition();
            return position == AbsListView.INVALID_POSITION ? 0 : facets.get(position).getMerchantId();
        }
    }

    private final EditText priceMinEdit;
    private final EditText priceMaxEdit;
    private final FacetDao brandFacetDao;
    private final FacetDao categoryFacetDao;
    private final FacetDao merchantFacetDao;
    private final Button applyButton;
    /**
     * The result the lists were last filled from; null after initialize until setDao is called.
     */
    private SearchResult dao;

    public FilterDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white);
        int padding = (int) DisplayUtils.getInstance().dpToPx(8, context);
        setPadding(padding, padding, padding, padding);
        // The price fields are added to the drawer itself, so they stay above the scrolling lists
        // and don't move while the lists scroll.
        priceMinEdit = priceEdit(context, R.string.price_min);
        priceMaxEdit = priceEdit(context, R.string.price_max);
        LinearLayout lists = new LinearLayout(context);
        lists.setOrientation(VERTICAL);
        // Brand and category lists allow several checks at once, the store list only one.
        brandFacetDao = new FacetDao(context, AbsListView.CHOICE_MODE_MULTIPLE);
        categoryFacetDao = new FacetDao(context, AbsListView.CHOICE_MODE_MULTIPLE);
        merchantFacetDao = new FacetDao(context, AbsListView.CHOICE_MODE_SINGLE);
        addList(lists, R.string.brand, brandFacetDao);
        addList(lists, R.string.category, categoryFacetDao);
        addList(lists, R.string.merchant, merchantFacetDao);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(lists);
        // Height 0 with weight 1 gives the scroll area whatever height the price fields and the
        // button leave, which keeps the button at the bottom.
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        applyButton = new Button(context);
        applyButton.setText(R.string.apply);
        addView(applyButton);
    }

    /**
     * The field is added to the drawer as it is made, so the order of calls sets the order on
     * screen; with no decimal flag the number input type offers whole numbers only.
     */
    private EditText priceEdit(Context context, int hint) {
        EditText edit = new EditText(context);
        edit.setHint(hint);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        addView(edit);
        return edit;
    }

    private void addList(LinearLayout lists, int title, FacetDao facetDao) {
        TextView titleText = new TextView(getContext());
        titleText.setText(title);
        lists.addView(titleText);
        // Title and list go into the scrolling column in the order of the calls.
        lists.addView(facetDao.listView);
    }

    /**
     * Clears the prices, the picks and the result, for a new search.
     */
    public void initialize() {
        dao = null;
        priceMinEdit.setText("");
        priceMaxEdit.setText("");
        brandFacetDao.setFacets(null);
        categoryFacetDao.setFacets(null);
        merchantFacetDao.setFacets(null);
    }

    public void setButtonApplyOnClickListener(View.OnClickListener listener) {
        applyButton.setOnClickListener(listener);
    }

    public String getPriceMin() {
        // Raw text, "" when the field is empty; no parsing is done here.
        return priceMinEdit.getText().toString();
    }

    public String getPriceMax() {
        return priceMaxEdit.getText().toString();
    }

    public SearchResult getDao() {
        return dao;
    }

    /**
     * Fills the lists with the result's facets.
     */
    public void setDao(SearchResult dao) {
        // dao must not be null; subcategory facets fill the category list.
        this.dao = dao;
        brandFacetDao.setFacets(dao.getBrandFacets());
        categoryFacetDao.setFacets(dao.getSubcategoryFacets());
        merchantFacetDao.setFacets(dao.getMerchantFacets());
    }

    public FacetDao getBrandFacetDao() {
        return brandFacetDao;
    }

    public FacetDao getCategoryFacetDao() {
        return categoryFacetDao;
    }

    public FacetDao getMerchantFacetDao() {
        return merchantFacetDao;
    }
}

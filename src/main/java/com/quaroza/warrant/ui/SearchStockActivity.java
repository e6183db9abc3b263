/*
 * Screen for searching HK stocks and returning the chosen one to the caller. Each edit in the
 * search box goes to SearchStockProvider, whose loader results arrive in onCursorChanged and are
 * shown by SearchStockAdapter above a footer that clears recent searches. A second list is filled
 * from a WI_OS_RELATIVE_STOCK broadcast. Tapping a row in either list saves it to recent searches
 * and finishes with RESULT_OK, carrying the symbol and name. The keyboard's done action instead
 * opens a detail page, but only when the query equals the top result's key.
 */
package com.quaroza.warrant.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;

import base.stock.consts.Event;
import base.stock.data.Region;
import base.stock.data.contract.SecType;
import base.stock.tools.L;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.view.Toasts;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.WIChain;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.search.ContractSuggestionsProvider;
import com.quaroza.kernel.search.SearchStockLoader;
import com.quaroza.kernel.search.SearchStockProvider;
import com.quaroza.kernel.search.SecurityEntry;
import com.quaroza.market.R;
import com.quaroza.quote.QuotePrefs;
import com.quaroza.quote.data.WarrantRelativeStocks;
import com.quaroza.quote.model.PortfolioModel;
import com.quaroza.stock.ui.BaseStockActivity;
import com.quaroza.stock.ui.ThemeManager;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;
import com.quaroza.stock.utils.UIUtils;

public class SearchStockActivity extends BaseStockActivity implements View.OnClickListener
        , AdapterView.OnItemClickListener {

    /**
     * Starts with no cursor; rows arrive only through changeCursor in onCursorChanged.
     */
    private SearchStockAdapter adapter;
    /**
     * Created on the first WI_OS_RELATIVE_STOCK broadcast and null until then, which is why the
     * relative list's click handler checks it.
     */
    private RelativeStocksAdapter relativeStocksAdapter;
    private EditText editSearch;
    private View emptyView;
    private View clearHistoryView;
    private ListView relativeStock;
    private TextView relativeStockTitle;

    /**
     * Assigned near the end of onCreate, after the text watcher that calls it is attached, so it
     * has to exist before any edit reaches afterTextChanged.
     */
    private SearchStockProvider searchStockProvider;

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        registerEvent(Event.PORTFOLIO_SINGLE_TOGGLE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // On a successful toggle the list is redrawn so that bindView asks PortfolioModel
                // again which icon each row needs, and the add-portfolio tip is switched off.
                if (IntentUtil.isSuccess(intent)) {
                    Toasts.show(IntentUtil.extractMsg(intent));
                    adapter.notifyDataSetChanged();
                    QuotePrefs.enableAddPortfolioTips(false);
                }
            }
        });
        registerEvent(Event.WI_OS_RELATIVE_STOCK, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentUtil.isSuccess(intent)) {
                    // The adapter is reused and cleared rather than rebuilt, so each broadcast
                    // replaces the previous items instead of appending to them.
                    WarrantRelativeStocks relativeStocks = WarrantRelativeStocks.fromJson(IntentUtil.extractMsg(intent));
                    if (relativeStocksAdapter == null) {
                        relativeStocksAdapter = new RelativeStocksAdapter(getContext());
                    } else {
                        relativeStocksAdapter.clear();
                    }
                    relativeStocksAdapter.addAll(relativeStocks.getItems());
                    relativeStock.setAdapter(relativeStocksAdapter);
                }
            }
        });
        registerEvent(Event.SEARCH_SUGGESTION_ERROR, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                IntentUtil.isSuccess(intent);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeManager.disableActionBar(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_stock);

        setBackEnabled(true);
        setTitle(R.string.common_search);

        ListView listView = (ListView) findViewById(R.id.list_search_stock);
        relativeStock = (ListView) findViewById(R.id.list_relative_stock);
        relativeStockTitle = (TextView) findViewById(R.id.text_relative_stock);
        emptyView = findViewById(R.id.text_empty_list);
        // Inflated against listView without attaching, so the list's layout params apply. It is
        // added before setAdapter because older platform versions reject addFooterView once an
        // adapter is set.
        View footerView = getLayoutInflater().inflate(R.layout.list_footer_add_stock_clear_history, listView, false);
        clearHistoryView = footerView.findViewById(R.id.layout_search_clear_history);
        clearHistoryView.setOnClickListener(this);
        listView.addFooterView(footerView);
        adapter = new SearchStockAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        findViewById(R.id.btn_back).setOnClickListener(v -> onBackPressed());

        editSearch = (EditText) findViewById(R.id.edit_ab_search_stock);
        // Returning false leaves the editor action unconsumed, so the default handling for the
        // done key still runs after onClickSearch.
        editSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClickSearch();
            }
            return false;
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchStockProvider.onQueryTextChange(s.toString());
            }
        });

        // Only HK results of the STK type pass, while every name and key is accepted; type must be
        // non-null, because equals is called on it.
        searchStockProvider = new SearchStockProvider(new SearchStockLoader.OnFilterListener() {
            @Override
            public boolean onFilterByRegion(Region region) {
                return region == Region.HK;
            }

            @Override
            public boolean onFilterByName(String name) {
                return true;
            }

            @Override
            public boolean onFilterByKey(String key) {
                return true;
            }

            @Override
            public boolean onFilterByType(String type) {
                return type.equals(SecType.STK.getValue());
            }
        }, new SearchStockProvider.SearchProvider() {

            @Override
            public LoaderManager getSupportLoaderManager() {
                return SearchStockActivity.this.getActivity().getSupportLoaderManager();
            }

            @Override
            public Context getContext() {
                return SearchStockActivity.this;
            }

            @Override
            public ComponentName getComponentName() {
                return SearchStockActivity.this.getActivity().getComponentName();
            }

            @Override
            public String getKeyword() {
                return editSearch.getText().toString();
            }

            @Override
            public String getSearchMarket() {
                return Region.HK.name();
            }

            @Override
            public int getSearchLimit() {
                return 30;
            }

            // The query is read before the cursor swap so that the footer and empty views match
            // the text that produced these rows; changeCursor also closes the previous cursor.
            @Override
            public void onCursorChanged(Cursor data) {
                String currentQuery = editSearch.getText().toString();
                adapter.changeCursor(data);
                updateSearchHistoryView(currentQuery);
            }
        });

        // Relative items carry no region, so HK is passed for every pick.
        relativeStock.setOnItemClickListener((parent, view, position, id) -> {
            if (relativeStocksAdapter != null) {
                WarrantRelativeStocks.ItemsBean item = relativeStocksAdapter.getItem(position);
                onItemSelected(item.getSymbol(), item.getName(), Region.HK.name());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    /**
     * Nothing happens when there are no rows or the first item is null. For example, a query of
     * 700 against a top key of 00700 opens nothing, while 00700 typed in any letter case opens
     * that contract.
     */
    private void onClickSearch() {
        String currentQuery = editSearch.getText().toString();
        if (adapter.getCount() <= 0) {
            return;
        }
        Cursor cursor = (Cursor) adapter.getItem(0);
        if (cursor == null) {
            return;
        }
        // Unlike onItemClick, this has no try block, so a missing column makes
        // getColumnIndexOrThrow throw.
        String key = cursor.getString(cursor.getColumnIndexOrThrow("security_key"));
        String name = cursor.getString(cursor.getColumnIndexOrThrow("security_name"));
        String region = cursor.getString(cursor.getColumnIndexOrThrow("security_region"));
        String secType = cursor.getString(cursor.getColumnIndexOrThrow("security_sec_type"));
        // Only open the detail page when the query exactly matches the first result's key
        if (currentQuery.equalsIgnoreCase(key)) {
            // A WICHAIN type builds a WIChain, which startDetail's instanceof check then routes to
            // the WIChain screen.
            if (SecType.WICHAIN.name().equals(secType)) {
                startDetail(new WIChain(key, name, region, secType));
            } else {
                startDetail(new IBContract(key, name, region, secType));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_search_clear_history) {
            onClickClearHistory();
        }
    }

    /**
     * After the history is cleared, the query is rerun with empty text, so the cursor reloads and
     * onCursorChanged updates the footer; the text in the search box itself is left unchanged.
     */
    private void onClickClearHistory() {
        ContractSuggestionsProvider.clearRecentSearches(this);
        searchStockProvider.onQueryTextChange("");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are read only if the cursor has at least as many columns as SecurityEntry.COLUMN.
        // Any exception, such as a missing column or a position the cursor cannot reach, is
        // swallowed and nothing is selected.
        Cursor cursor = (Cursor) adapter.getItem(position);
        if (cursor != null) {
            try {
                if (cursor.getColumnCount() >= SecurityEntry.COLUMN.length) {
                    String symbol = cursor.getString(cursor.getColumnIndexOrThrow("security_key"));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow("security_name"));
                    String region = cursor.getString(cursor.getColumnIndexOrThrow("security_region"));
                    onItemSelected(symbol, name, region);
                }
            } catch (Exception ex) {
                //ignore
            }
        }
    }

    /**
     * The region is stored with the recent search but is not put in the result intent, so the
     * caller receives only the symbol and name.
     */
    private void onItemSelected(String symbol, String name, String region) {
        Intent intent = new Intent();
        intent.putExtra("symbol", symbol);
        intent.putExtra("name", name);
        ContractSuggestionsProvider.saveRecentSearches(getContext(),
                new IBContract(symbol, name, region));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The contract is saved to recent searches before navigating; this activity is not finished,
     * so going back returns to the search screen.
     */
    private void startDetail(IBContract contract) {
        ContractSuggestionsProvider.saveRecentSearches(this, contract);
        if (contract instanceof WIChain) {
            Navigations.startWIChain(this, contract);
        } else {
            Navigations.startStockDetail(this, contract);
        }
    }

    /**
     * With an empty query the clear-history footer shows only if there are rows, and any typed
     * text hides it. The empty view shows whenever there are no rows, whatever the query.
     */
    private void updateSearchHistoryView(String newText) {
        boolean hasSearchHistory = adapter != null && adapter.getCount() > 0;
        if (TextUtils.isEmpty(newText)) {
            ViewUtil.setVisibleOrGone(clearHistoryView, hasSearchHistory);
        } else {
            ViewUtil.setVisibleOrGone(clearHistoryView, false);
        }
        ViewUtil.setVisibleOrGone(emptyView, !hasSearchHistory);
    }

    /**
     * The display columns map to the code and name views in either order, depending on
     * KernelPrefs, and the preference is read only once when the adapter is built.
     * FLAG_AUTO_REQUERY makes the adapter requery its cursor when the content changes.
     */
    private class SearchStockAdapter extends SimpleCursorAdapter {

        SearchStockAdapter() {
            super(
                    SearchStockActivity.this,
                    R.layout.list_item_search_stock, null,
                    SecurityEntry.COLUMNS_DISPLAY,
                    KernelPrefs.isPortfolioSwitchNameCodeEnable() ? new
                            int[]{R.id.text_search_stock_code, R.id.text_search_stock_name}
                            :
                            new int[]{R.id.text_search_stock_name, R.id.text_search_stock_code},
                    CursorAdapter.FLAG_AUTO_REQUERY);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // The superclass first fills the display columns; the region icon, the portfolio icon
            // and the button's click data are then set from the same cursor row.
            super.bindView(view, context, cursor);

            ImageView addBtn = (ImageView) view.findViewById(R.id.image_search_stock_add_or_remove);
            ImageView region = (ImageView) view.findViewById(R.id.image_stock_region);
            final String symbol = cursor.getString(cursor.getColumnIndexOrThrow("security_key"));
            final String name = cursor.getString(cursor.getColumnIndexOrThrow("security_name"));
            final String regionValue = cursor.getString(cursor.getColumnIndexOrThrow("security_region"));

            addBtn.setVisibility(View.GONE);
            Region regionType = Region.fromString(regionValue);
            UIUtils.setRegionIcon(region, regionType);
            updateAddBtnState(addBtn, symbol);

            // Recycled row views keep one listener wiring, so the row's values are stored as tags
            // and the listener reads them back when clicked.
            addBtn.setTag(R.id.tag_symbol, symbol);
            addBtn.setTag(R.id.tag_name, name);
            addBtn.setTag(R.id.tag_region, regionValue);
            addBtn.setOnClickListener(v -> {
                String sym = (String) v.getTag(R.id.tag_symbol);
                String nam = (String) v.getTag(R.id.tag_name);
                String reg = (String) v.getTag(R.id.tag_region);
                L.d("click toggle", sym);
                ContractSuggestionsProvider.saveRecentSearches(SearchStockActivity.this, new IBContract(sym, nam, reg));
                // The contract passed to PortfolioModel takes its region as a Region parsed from
                // the tag string, while the recent-search entry gets the raw string.
                PortfolioModel.togglePortfolio(new IBContract(sym, nam, Region.fromString(reg)));
            });
        }

        /**
         * Chooses between two theme attributes, so the actual drawable depends on the current
         * theme.
         */
        private void updateAddBtnState(ImageView addBtn, String symbol) {
            if (PortfolioModel.isInPortfolio(symbol)) {
                addBtn.setImageResource(ResourceUtil.getResIdByAttr(SearchStockActivity.this.getContext(), R.attr.addedPortfolioIcon));
            } else {
                addBtn.setImageResource(ResourceUtil.getResIdByAttr(SearchStockActivity.this.getContext(), R.attr.addPortfolioIcon));
            }
        }
    }

    /**
     * Passes 0 as the layout resource because getView inflates list_item_search_stock itself.
     * Unlike SearchStockAdapter it ignores the name/code order preference and always puts
     * getFirstLineInfo in the code view.
     */
    private class RelativeStocksAdapter extends MyArrayAdapter<WarrantRelativeStocks.ItemsBean> {

        RelativeStocksAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated only when there is no recycled view; otherwise every field is
                // reset below so no stale values remain.
                convertView = ViewUtil.newInstance(parent, R.layout.list_item_search_stock);
            }
            TextView textSearchStockName = (TextView) convertView.findViewById(R.id.text_search_stock_name);
            ImageView imageSearchStockAddOrRemove = (ImageView) convertView.findViewById(R.id.image_search_stock_add_or_remove);
            ImageView imageStockRegion = (ImageView) convertView.findViewById(R.id.image_stock_region);
            TextView textSearchStockCode = (TextView) convertView.findViewById(R.id.text_search_stock_code);
            TextView textSearchHalted = (TextView) convertView.findViewById(R.id.text_search_halted);

            WarrantRelativeStocks.ItemsBean item = getItem(position);
            IBContract contract = new IBContract(item.getSymbol(), item.getName());

            textSearchStockCode.setText(contract.getFirstLineInfo());
            textSearchStockName.setText(contract.getSecondLineInfo());
            UIUtils.setRegionIcon(imageStockRegion, Region.HK);
            // The add button and the halted label are hidden for every relative row, and the
            // region icon is always HK.
            imageSearchStockAddOrRemove.setVisibility(View.GONE);
            textSearchHalted.setVisibility(View.GONE);
            return convertView;
        }
    }
}

/*
 * A search screen for adding stocks to one watchlist group. The group id and name come from the
 * intent, and loadDataOnCreate switches PortfolioModel to that group and loads its list. Typed
 * text goes to SearchStockProvider. Each result cursor is merged with the custom watchlist entries
 * matching the same keyword into a MatrixCursor with marker rows, and SearchPortfolioAdapter
 * displays it. Broadcasts keep group state, toasts and the list in sync. Leaving the screen
 * reloads the groups and this group's watchlist before finishing.
 */
package com.quaroza.portfolio.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.activity.OnBackPressedCallback;
import androidx.loader.app.LoaderManager;

import base.stock.consts.Event;
import base.stock.data.Region;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.view.Toasts;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.data.quote.PortfolioGroup;
import com.quaroza.kernel.data.quote.PortfolioGroupType;
import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.kernel.search.SearchStockLoader;
import com.quaroza.kernel.search.SearchStockProvider;
import com.quaroza.kernel.search.SecurityEntry;
import com.quaroza.portfolio.R;
import com.quaroza.quote.QuotePrefs;
import com.quaroza.quote.model.PortfolioModel;
import com.quaroza.stock.ui.BaseStockActivity;
import com.quaroza.stock.ui.ThemeManager;

import java.util.List;

import java8.util.stream.StreamSupport;

/** 搜索自选股票页面 */
public class SearchPortfolioActivity extends BaseStockActivity implements View.OnClickListener  {
    public static final String EXTRA_GROUP_ID = "group_id";
    public static final String EXTRA_GROUP_NAME = "group_name";


    private SearchPortfolioAdapter adapter;
    /**
     * Both stay null when the intent carries no extras; later code passes groupId on as it is.
     */
    private String groupId,groupName;

    /**
     * Delay in milliseconds before the search box gets focus and the keyboard.
     */
    public static final long SHOW_KEYBOARD_DELAY = 200L;
    private SearchStockProvider searchStockProvider;
    /**
     * Holds the last query sent to the provider; starting at "" means an initially empty text
     * change sends nothing.
     */
    private String keyText = "";
    private View emptyView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        ThemeManager.disableActionBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_portfolio);
        setBackEnabled(true);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            groupId = bundle.getString(EXTRA_GROUP_ID);
            groupName = bundle.getString(EXTRA_GROUP_NAME);
        }

        initView();
        // Any back press, including the cancel button, reloads the groups and this group's custom
        // watchlist before the activity finishes.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                PortfolioModel.loadPortfolioGroups();
                PortfolioModel.loadCustomWatchList(groupId, true, false, false, false);
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that closing runs with no exit animation.
        overridePendingTransition(0, 0);
    }

    private void initView() {
        findViewById(R.id.text_cancel).setOnClickListener(this);
        emptyView = findViewById(R.id.empty_view_edit_portfolio);
        ListView listView = findViewById(R.id.list_manage_portfolio);
        adapter = new SearchPortfolioAdapter(getActivity());
        // The adapter receives the group id before any cursor arrives, and it also handles row
        // clicks.
        adapter.setGroup(groupId);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);

        EditText editSearch = findViewById(R.id.edit_ab_search_stock);

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both branches pass the current text, so clearing the box sends an empty query,
                // which also resets the custom-stock filter.
                if (!TextUtils.isEmpty(s.toString())) {
                    searchQuery(s.toString());
                } else {
                    searchQuery("");
                }
            }
        });

        // Focusing and raising the keyboard is posted with a delay rather than done at once.
        editSearch.postDelayed(() -> ViewUtil.showKeyboardAndFocusEdit(getContext(), editSearch), SHOW_KEYBOARD_DELAY);

        searchStockProvider = new SearchStockProvider(new SearchStockLoader.OnFilterListener() {
            @Override
            public boolean onFilterByRegion(Region region) {
                return true;
            }

            @Override
            public boolean onFilterByName(String name) {
                return true;
            }

            @Override
            public boolean onFilterByKey(String key) {
                // Only the key filter rejects anything: stocks already in a custom group are left
                // out of search results, while every region, name and type passes.
                return !PortfolioModel.isInCustomGroupPortfolio(key);
            }

            @Override
            public boolean onFilterByType(String type) {
                return true;
            }
        }, new SearchStockProvider.SearchProvider() {
            @Override
            public LoaderManager getSupportLoaderManager() {
                return getActivity().getSupportLoaderManager();
            }

            @Override
            public Context getContext() {
                return getActivity();
            }

            @Override
            public ComponentName getComponentName() {
                return getActivity().getComponentName();
            }

            @Override
            public String getKeyword() {
                // Guards against a null keyword so the provider always receives a string.
                return keyText == null ? "" : keyText;
            }

            @Override
            public String getSearchMarket() {
                return "";
            }

            @Override
            public int getSearchLimit() {
                return 0;
            }

            @Override
            public void onCursorChanged(Cursor data) {
                // Every new search cursor is replaced by the merged cursor before it reaches the
                // adapter, and the empty view follows the adapter's emptiness.
                adapter.changeCursor(addCustomPortfolioData(data));
                ViewUtil.setVisibleOrGone(emptyView, adapter.isEmpty());
            }
        }, false);
    }

    /*自选过滤*/
    private boolean filterCustomPortfolio(StockMarket stockMarket) {
        // A case-insensitive substring match on the Chinese name or the key; an empty keyword
        // keeps every stock. For example, "aa" matches the key "AAPL".
        return TextUtils.isEmpty(keyText) ||
                stockMarket.getNameCN().toLowerCase().contains(keyText.toLowerCase()) ||
                stockMarket.getKey().toLowerCase().contains(keyText.toLowerCase());
    }

    private Cursor addCustomPortfolioData(Cursor cursor) {
        // Every row follows the SecurityEntry.COLUMN layout; a negative first value marks a title
        // or placeholder row instead of a security.
        MatrixCursor matrixCursor = new MatrixCursor(SecurityEntry.COLUMN);
        /*添加自选title*/
        matrixCursor.addRow(new Object[]{"-1000", "", "", "", "", 0});

        // Custom-group stocks come first and are filtered by the same keyword as the search.
        List<StockMarket> watchList = PortfolioModel.getWatchlistByGroup(PortfolioGroupType.CUSTOM);
        if (!CollectionUtil.isEmpty(watchList)) {
            StreamSupport.stream(watchList).filter(this::filterCustomPortfolio).forEach(stockMarket -> matrixCursor.addRow(new Object[]{
                    "0", stockMarket.getKey(), stockMarket.getNameCN(), stockMarket.getRegion().name(), stockMarket.getSecTypeString(), stockMarket.getHalted()
            }));
        }

        /*显示空页面*/
        if (matrixCursor.getCount() == 1) {
            // A count of 1 means only the custom title row exists, so this placeholder row stands
            // in for the empty custom section.
            matrixCursor.addRow(new Object[] { "-1002", "", "", "", "", 0 });
        }

        /*添加搜索title*/
        matrixCursor.addRow(new Object[]{"-1001", "", "", "", "", 0});

        // Search results are copied after the search title row, and the loop starts from the
        // cursor's current position.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Object[] columns = new Object[SecurityEntry.COLUMN.length];
                for (int i = 0; i < SecurityEntry.COLUMN.length; i++) {
                    // Only integer and string cells are copied. Any other cell type stays null in
                    // the new row.
                    if (cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER) {
                        columns[i] = cursor.getInt(i);
                    } else if (cursor.getType(i) == Cursor.FIELD_TYPE_STRING) {
                        columns[i] = cursor.getString(i);
                    }
                }
                matrixCursor.addRow(columns);
            }
        }
        return matrixCursor;
    }

    private void searchQuery(String newText) {
        // Repeating the same text sends nothing, so each query reaches the provider once per
        // change.
        if (newText.equals(keyText)) {
            return;
        }
        keyText = newText;
        searchStockProvider.onQueryTextChange(newText);
    }

    @Override
    protected void loadDataOnCreate() {
        super.loadDataOnCreate();
        // The "all" group switches to the default ALL item; any other id is paired with the name
        // taken from the extras.
        if (PortfolioModel.isGroupAll(groupId)) {
            PortfolioModel.switchGroup(PortfolioGroup.getDefaultGroupItemALL(), true);
        } else {
            PortfolioModel.switchGroup(new PortfolioGroup(groupId, groupName), true);
        }
        PortfolioModel.loadCustomWatchList(groupId, true, false, false, false);
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        registerEvent(Event.PORTFOLIO_CUSTOM_GROUPS, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Failed group loads are ignored, leaving the current group unchanged.
                if (IntentUtil.isSuccess(intent)) {
                    onGetCustomGroupsComplete(intent);
                }
            }
        });

        registerEvent(Event.SEARCH_SUGGESTION_ERROR, new BroadcastReceiver() {
        @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentUtil.isSuccess(intent)) {
                }
            }
        });

        registerEvent(Event.PORTFOLIO_SINGLE_TOGGLE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentUtil.isSuccess(intent)) {
                    // A successful add toasts the message, redraws the rows and turns off the
                    // add-portfolio tips.
                    Toasts.show(IntentUtil.extractMsg(intent));
                    adapter.notifyDataSetChanged();
                    // 添加自选成功
                    QuotePrefs.enableAddPortfolioTips(false);
                }
            }
        });
    }

    private void onGetCustomGroupsComplete(Intent intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            List<PortfolioGroup> groupList = PortfolioModel.getCustomGroupList();
            if (!CollectionUtil.isEmpty(groupList)) {
                for (PortfolioGroup groupItem : groupList) {
                    // Once groups reload, a matching id switches the group again to pick up its
                    // latest name, but only while the current group type is CUSTOM.
                    if (groupItem.getId().equals(groupId)) {
                        if (PortfolioModel.getCurrentGroupType() == PortfolioGroupType.CUSTOM) {
                            PortfolioModel.switchGroup(new PortfolioGroup(groupItem.getId(), groupItem.getName()), false);
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Routing cancel through onBackPressed runs the back callback, so the reload-then-finish
        // sequence also happens here.
        if (v.getId() == R.id.text_cancel) {
            onBackPressed();
        }
    }

}

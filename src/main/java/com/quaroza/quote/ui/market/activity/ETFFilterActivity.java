/*
 * Shows a pull-to-refresh list of US ETFs filtered by class, long or short direction, and
 * leverage, chosen in a three-column drop-down menu that is the list's header. Menu choices become
 * request strings in the classify, direction and leverage fields. Each choice, pull, resume or
 * order broadcast calls MarketModel.loadETFFilter with those fields, the current limit and the
 * current order. Broadcast receivers put MARKET_ETF_FILTER results into the adapter, fill the menu
 * from MARKET_ETF_CLASSIFY, and take the sort direction from MARKET_ETF_ORDER.
 */
package com.quaroza.quote.ui.market.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.AbsListView;
import android.widget.ListView;

import base.stock.consts.Event;
import base.stock.data.Region;
import base.stock.tools.L;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.IntentUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quaroza.kernel.data.quote.MarketDataset;
import com.quaroza.market.R;
import com.quaroza.quote.data.ETFClassify;
import com.quaroza.quote.model.MarketModel;
import com.quaroza.quote.ui.market.adapter.MarketListAdapter;
import com.quaroza.quote.ui.market.widget.DropDownMenu;
import com.quaroza.stock.ui.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * ETF过滤
 */

public class ETFFilterActivity extends BaseStockActivity {
    PullToRefreshListView pullToRefreshListView;

    private ListView listView;
    private MarketListAdapter adapter;
    private DropDownMenu dropDownMenu;

    /**
     * An empty string means no filter for that field. order becomes "desc" or "asc" only through
     * onOrderChanged.
     */
    private String classify = "", direction = "", leverage = "", order = "";
    /**
     * Page size that grows by 10 on each pull from the bottom (10, 20, 30, ...) and is never reset
     * while the activity lives.
     */
    private int limit = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_etf_earnings_rank);
        pullToRefreshListView = findViewById(R.id.prl_etf);
        setTitle(R.string.common_etf_filter);
        setBackEnabled(true);

        // Only pulling past the end refreshes; it acts as load-more by widening limit and
        // requesting the whole filtered list again.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setOnRefreshListener(refreshView -> {
            limit += 10;
            MarketModel.loadETFFilter(classify, direction, leverage, limit, order);
        });

        adapter = new MarketListAdapter(this, () -> 2, true, false);
        adapter.setPackageCode("热门ETF");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        // Needs listView already set, since the menu is added to it as a header view.
        initDropDownMenu();
    }

    /**
     * Set by field initializers before onCreate runs. The column order here (class, direction,
     * leverage) must match the selectedNum cases and the order of the second-level lists.
     */
    private String[] headers = new String[]{ResourceUtil.getString(R.string.mobile_comm_common_etfs), ResourceUtil.getString(R.string.common_direction),
            ResourceUtil.getString(R.string.common_leverage_ratio)};
    private String[] etyDirection = new String[]{ResourceUtil.getString(R.string.mobile_comm_common_all), ResourceUtil.getString(R.string.common_long), ResourceUtil.getString(R.string.common_short)};
    private String[] leverages = new String[]{ResourceUtil.getString(R.string.mobile_comm_common_all), ResourceUtil.getString(R.string.common_no_leverage),
            ResourceUtil.getString(R.string.common_x_leverage), ResourceUtil.getString(R.string.common_x_leverage_1)};

    private void initDropDownMenu() {
        // Rewrites the one field for the touched column, then reloads with all fields, so choices
        // in separate columns add up.
        DropDownMenu.OnMenuSelectedListener listener = (selectedNum, secondLevelSelectedText, thirdLevelSelectedText) -> {
            switch (selectedNum) {
                case 0:
                    onClassifySelected(secondLevelSelectedText, thirdLevelSelectedText);
                    break;
                case 1:
                    onDirectionSelected(secondLevelSelectedText);
                    break;
                case 2:
                    onLeverageSelected(secondLevelSelectedText);
                    break;
                default:
                    break;
            }
            MarketModel.loadETFFilter(classify, direction, leverage, limit, order);
        };
        dropDownMenu = new DropDownMenu(this, headers, listener);

        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        dropDownMenu.setLayoutParams(layoutParams);
        listView.addHeaderView(dropDownMenu);
    }

    /**
     * All clears the class filter. Otherwise the second-level name is used, joined by a semicolon
     * to the third-level name when one is given; for example, A and B give "A;B".
     */
    private void onClassifySelected(String secondLevelSelectedText, String thirdLevelSelectedText) {
        String classify = "";
        if (!TextUtils.equals(secondLevelSelectedText, ResourceUtil.getString(R.string.mobile_comm_common_all))) {
            if (!TextUtils.isEmpty(thirdLevelSelectedText)) {
                classify = secondLevelSelectedText + ";" + thirdLevelSelectedText;
            } else {
                classify = secondLevelSelectedText;
            }
        }
        this.classify = classify;
    }

    /**
     * Compares with etyDirection entries 1 and 2 to pick "long" or "short". All, or anything else,
     * yields an empty string.
     */
    private void onDirectionSelected(String secondLevelSelectedText) {
        String direction = "";
        if (!TextUtils.equals(secondLevelSelectedText, ResourceUtil.getString(R.string.mobile_comm_common_all))) {
            if (etyDirection[1].equals(secondLevelSelectedText)) {
                direction = "long";
            } else if (etyDirection[2].equals(secondLevelSelectedText)) {
                direction = "short";
            }
        }
        this.direction = direction;
    }

    /**
     * Compares with leverages entries 1 to 3 to pick "1x", "2x" or "3x". Any other label, All
     * included, clears the filter.
     */
    private void onLeverageSelected(String secondLevelSelectedText) {
        String leverage = "";
        if (!TextUtils.equals(secondLevelSelectedText, ResourceUtil.getString(R.string.mobile_comm_common_all))) {
            if (leverages[1].equals(secondLevelSelectedText)) {
                leverage = "1x";
            } else if (leverages[2].equals(secondLevelSelectedText)) {
                leverage = "2x";
            } else if (leverages[3].equals(secondLevelSelectedText)) {
                leverage = "3x";
            }
        }
        this.leverage = leverage;
    }

    @Override
    protected void loadDataOnResume() {
        // Each resume refreshes both the filtered list and the classification data that feeds menu
        // column 0.
        MarketModel.loadETFFilter(classify, direction, leverage, limit, order);
        MarketModel.loadETFClassify();
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        registerEvent(Event.MARKET_ETF_FILTER, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLoadDataComplete(intent);
            }
        });
        registerEvent(Event.MARKET_ETF_CLASSIFY, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLoadClassifyComplete(intent);
            }
        });
        registerEvent(Event.MARKET_ETF_ORDER, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onOrderChanged(intent);
            }
        });
    }

    /**
     * Data is replaced only on success, but the refresh is always ended so the pull indicator
     * stops even after a failed load.
     */
    private void onLoadDataComplete(Intent intent) {
        if (IntentUtil.isSuccess(intent)) {
            String msg = IntentUtil.extractMsg(intent);
            MarketDataset data = MarketDataset.fromJson(msg);
            adapter.setData(data, Region.US);
        }
        pullToRefreshListView.onRefreshComplete();
    }

    /**
     * Parse errors are logged and swallowed, and the menu lists are then built from etfClassify as
     * it stands.
     */
    private void onLoadClassifyComplete(Intent intent) {
        if (IntentUtil.isSuccess(intent)) {
            String json = IntentUtil.extractMsg(intent);
            ETFClassify etfClassify = new ETFClassify();
            try {
                MarketModel.parseETFClassify(json, etfClassify);
            } catch (Exception e) {
                L.e(e);
            }

            // Index order must match headers: class names at 0, directions at 1, leverages at 2.
            List<String[]> secondLevelList = new ArrayList<>();
            secondLevelList.add(etfClassify.getSecondLevelNameList());
            secondLevelList.add(etyDirection);
            secondLevelList.add(leverages);
            dropDownMenu.setSecondLevelList(secondLevelList);

            // Third-level choices exist only for column 0.
            SparseArray<SparseArray<List<String>>> thirdLevelSparse = new SparseArray<>();
            thirdLevelSparse.put(0, etfClassify.getThirdLevelNameArray());
            dropDownMenu.setThirdLevelSparse(thirdLevelSparse);
        }
    }

    /**
     * sort_state 0 means descending and 1 ascending. A missing extra gives -1, which keeps the
     * previous order but still triggers a reload.
     */
    private void onOrderChanged(Intent intent) {
        int sortState = intent.getIntExtra("sort_state", -1);
        if (sortState == 0) {
            order = "desc";
        } else if (sortState == 1) {
            order = "asc";
        }
        MarketModel.loadETFFilter(classify, direction, leverage, limit, order);
    }

}

/*
 * Shows a pull-to-refresh list of US ETFs ranked by earnings, filtered through a three-column
 * drop-down menu that sits in the list as a header. Each menu choice is turned into a request
 * string (classify, leverage or earningsType) and stored in a field. Every change, pull or resume
 * calls MarketModel.loadETFEarningsRank with the current fields, limit and order. Results come
 * back as broadcasts handled by receivers registered in onCreateEventHandler: rank data fills the
 * adapter, classification data fills the menu's option lists, and order events set the sort
 * direction and reload.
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
 * ETF收益排行
 */

public class ETFEarningsRankActivity extends BaseStockActivity {
    PullToRefreshListView pullToRefreshListView;

    private ListView listView;
    private MarketListAdapter adapter;
    private DropDownMenu dropDownMenu;

    /**
     * An empty string means no filter for that field. Each handler below replaces its field
     * wholesale, and order stays empty until a MARKET_ETF_ORDER broadcast carries sort_state 0 or
     * 1.
     */
    private String classify = "", leverage = "", earningsType = "", order = "";
    /**
     * Number of rows requested. It only grows, by 50 on each pull from the list end (50, 100, 150,
     * ...), and is kept as it is when filters or order change.
     */
    private int limit = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_etf_earnings_rank);
        pullToRefreshListView = findViewById(R.id.prl_etf);
        setTitle(R.string.common_etf_revenue_ranking);
        setBackEnabled(true);

        // Only pulling past the bottom triggers a refresh, so it works as load-more: the listener
        // widens limit and re-requests the whole ranking with the current filters.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = pullToRefreshListView.getRefreshableView();
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.divider_height));
        pullToRefreshListView.setOnRefreshListener(refreshView -> {
            limit += 50;
            MarketModel.loadETFEarningsRank(classify, leverage, earningsType, limit, order);
        });

        adapter = new MarketListAdapter(this, () -> 2, true, false);
        adapter.setPackageCode("热门ETF");
        listView.setAdapter(adapter);
        // The adapter is also the row click listener, so taps on rows are handled inside it.
        listView.setOnItemClickListener(adapter);
        // The menu must be built after listView is assigned, because it is added to that list as a
        // header view.
        initDropDownMenu();
    }

    /**
     * These arrays are set by field initializers, which run when the activity object is
     * constructed, before onCreate. The header order fixes the column indices the menu reports: 0
     * for ETF class, 1 for leverage, 2 for profit range.
     */
    private String[] headers = new String[]{ResourceUtil.getString(R.string.mobile_comm_common_etfs),
            ResourceUtil.getString(R.string.common_leverage_ratio), ResourceUtil.getString(R.string.common_profit_range)};
    private String[] leverages = new String[]{ResourceUtil.getString(R.string.mobile_comm_common_all),
            ResourceUtil.getString(R.string.common_no_leverage), ResourceUtil.getString(R.string.common_x_leverage),
            ResourceUtil.getString(R.string.common_x_leverage_1)};
    /**
     * Five range labels with no All entry. onRangeSelected maps them, in this order, to 1 Month, 3
     * Month, 1 Year, 3 Years and 5 Years.
     */
    private String[] earningsRange = new String[]{ResourceUtil.getString(R.string.common_month),
            ResourceUtil.getString(R.string.common_m_12), ResourceUtil.getString(R.string.common_year_1),
            ResourceUtil.getString(R.string.common__years), ResourceUtil.getString(R.string.common_years_2)};

    private void initDropDownMenu() {
        // selectedNum is the column index from headers. The matching handler rewrites one field,
        // then the ranking is reloaded with every current field, so filters from different columns
        // combine.
        DropDownMenu.OnMenuSelectedListener listener = (selectedNum, selectedSecondLevelText, selectedThirdLevelText) -> {
            switch (selectedNum) {
                case 0:
                    onClassifySelected(selectedSecondLevelText, selectedThirdLevelText);
                    break;
                case 1:
                    onLeverageSelected(selectedSecondLevelText);
                    break;
                case 2:
                    onRangeSelected(selectedSecondLevelText);
                    break;
                default:
                    break;
            }
            MarketModel.loadETFEarningsRank(classify, leverage, earningsType, limit, order);
        };
        dropDownMenu = new DropDownMenu(this, headers, listener);

        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        dropDownMenu.setLayoutParams(layoutParams);
        // As a header view the menu scrolls with the list and sits ahead of the adapter's rows.
        listView.addHeaderView(dropDownMenu);
    }

    /**
     * Builds the class filter. All gives an empty string. Otherwise it uses the second-level name
     * alone, or that name joined to a non-empty third-level name with a semicolon; for example,
     * second A with third B gives "A;B".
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
     * Maps the chosen label to "1x", "2x" or "3x" by comparing it with the same resource strings
     * that fill leverages. All, or a label that matches none of them, clears the filter to an
     * empty string.
     */
    private void onLeverageSelected(String secondLevelSelectedText) {
        String leverage = "";
        if (!TextUtils.equals(secondLevelSelectedText, ResourceUtil.getString(R.string.mobile_comm_common_all))) {
            if (secondLevelSelectedText.equals(ResourceUtil.getString(R.string.common_no_leverage))) {
                leverage = "1x";
            } else if (secondLevelSelectedText.equals(ResourceUtil.getString(R.string.common_x_leverage))) {
                leverage = "2x";
            } else if (secondLevelSelectedText.equals(ResourceUtil.getString(R.string.common_x_leverage_1))) {
                leverage = "3x";
            }
        }
        this.leverage = leverage;
    }

    /**
     * Compares the label with each earningsRange entry and turns it into the period string the
     * request uses. The result is empty if nothing matches.
     */
    private void onRangeSelected(String secondLevelSelectedText) {
        String earningsType = "";
        if (!TextUtils.equals(secondLevelSelectedText, ResourceUtil.getString(R.string.mobile_comm_common_all))) {
            if (secondLevelSelectedText.equals(ResourceUtil.getString(R.string.common_month))) {
                earningsType = "1 Month";
            } else if (secondLevelSelectedText.equals(ResourceUtil.getString(R.string.common_m_12))) {
                earningsType = "3 Month";
            } else if (secondLevelSelectedText.equals(ResourceUtil.getString(R.string.common_year_1))) {
                earningsType = "1 Year";
            } else if (secondLevelSelectedText.equals(ResourceUtil.getString(R.string.common__years))) {
                earningsType = "3 Years";
            } else if (secondLevelSelectedText.equals(ResourceUtil.getString(R.string.common_years_2))) {
                earningsType = "5 Years";
            }
        }
        this.earningsType = earningsType;
    }

    @Override
    protected void loadDataOnResume() {
        // Both requests run on every resume: the ranking with the current filters, and the
        // classification list that feeds the first menu column.
        MarketModel.loadETFEarningsRank(classify, leverage, earningsType, limit, order);
        MarketModel.loadETFClassify();
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        // Each MarketModel request answers with a broadcast on its event. These receivers route
        // the results back into this activity.
        registerEvent(Event.MARKET_ETF_EARNINGS_RANK, new BroadcastReceiver() {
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
     * Replaces the adapter's data only on success, but always ends the refresh, so the pull
     * indicator stops even when the request fails.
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
     * Rebuilds the menu options from the classification JSON. If parsing throws, the exception is
     * logged and the lists are still built from etfClassify as it stands.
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

            // Positions in this list must follow the headers order and the selectedNum cases:
            // classes at 0, leverages at 1, ranges at 2.
            List<String[]> secondLevelList = new ArrayList<>();
            secondLevelList.add(etfClassify.getSecondLevelNameList());
            secondLevelList.add(leverages);
            secondLevelList.add(earningsRange);
            dropDownMenu.setSecondLevelList(secondLevelList);

            // Only column 0 gets third-level choices, stored under key 0; the other columns have
            // none.
            SparseArray<SparseArray<List<String>>> thirdLevelSparse = new SparseArray<>();
            thirdLevelSparse.put(0, etfClassify.getThirdLevelNameArray());
            dropDownMenu.setThirdLevelSparse(thirdLevelSparse);
        }
    }

    /**
     * sort_state 0 sets descending and 1 sets ascending. A missing extra reads as -1 and leaves
     * order unchanged, yet the ranking is still reloaded.
     */
    private void onOrderChanged(Intent intent) {
        int sortState = intent.getIntExtra("sort_state", -1);
        if (sortState == 0) {
            order = "desc";
        } else if (sortState == 1) {
            order = "asc";
        }
        MarketModel.loadETFEarningsRank(classify, leverage, earningsType, limit, order);
    }

}

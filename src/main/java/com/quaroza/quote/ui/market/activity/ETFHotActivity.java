/*
 * Shows the hot US ETF list in a pull-to-refresh list, loaded through MarketModel.loadETFHot with
 * a sort order. Loads happen on resume and on each pull, both going through loadDataOnResume.
 * MARKET_ETF_HOT broadcasts fill the adapter, and MARKET_ETF_ORDER broadcasts set the order and
 * reload. The right action bar icon opens the ETF leverage filter screen.
 */
package com.quaroza.quote.ui.market.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import base.stock.consts.Event;
import base.stock.data.Region;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.IntentUtil;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quaroza.kernel.data.quote.MarketDataset;
import com.quaroza.market.R;
import com.quaroza.quote.model.MarketModel;
import com.quaroza.quote.ui.market.adapter.MarketListAdapter;
import com.quaroza.stock.navigation.IMarketUiNavigations;
import com.quaroza.stock.ui.BaseStockActivity;

/**
 * 热门ETF
 */

public class ETFHotActivity extends BaseStockActivity {
    private PullToRefreshListView pullToRefreshListView;
    private MarketListAdapter adapter;

    /**
     * Empty until a sort event arrives, then "desc" or "asc".
     */
    private String order = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_etf_earnings_rank);
        pullToRefreshListView = findViewById(R.id.prl_etf);
        setTitle(R.string.common_popular);
        setBackEnabled(true);
        setIconRight(ResourceUtil.getDrawableResId(this, R.attr.abSettingIcon));
        ListView listView = pullToRefreshListView.getRefreshableView();
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.divider_height));
        // Each pull re-requests the whole list with the current order; unlike the ranking and
        // filter screens, there is no growing limit.
        pullToRefreshListView.setOnRefreshListener(refreshView -> loadDataOnResume());

        adapter = new MarketListAdapter(this, () -> 1, true, false);
        adapter.setPackageCode("热门ETF");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
    }

    @Override
    public void onClickIconRight() {
        IMarketUiNavigations.Companion.startETFLeverageFilterActivity(this);
    }

    @Override
    protected void loadDataOnResume() {
        MarketModel.loadETFHot(order);
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        registerEvent(Event.MARKET_ETF_HOT, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLoadDataComplete(intent);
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
     * Replaces data only on success, but always ends the refresh so the pull indicator stops.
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
     * sort_state 0 gives "desc" and 1 gives "asc". Any other value, including a missing extra read
     * as -1, keeps the old order, and the list is reloaded either way.
     */
    private void onOrderChanged(Intent intent) {
        int sortState = intent.getIntExtra("sort_state", -1);
        if (sortState == 0) {
            order = "desc";
        } else if (sortState == 1) {
            order = "asc";
        }
        MarketModel.loadETFHot(order);
    }

}

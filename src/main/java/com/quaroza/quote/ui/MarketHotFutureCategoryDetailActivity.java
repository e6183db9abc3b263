/*
 * Shows the futures contracts of one category, named by the id and name extras, in a
 * pull-to-refresh expandable list whose prices refresh on a timer. Loading happens in two steps.
 * While the adapter is empty, doLoad asks for the category's contracts; once contracts are
 * present, it asks only for their quotes. Both requests answer through events registered in
 * onCreateEventHandler, and their handlers fill the adapter and hide the progress indicator that
 * doLoad showed.
 */
package com.quaroza.quote.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;

import base.stock.consts.Event;
import base.stock.data.contract.FutureContractCategory;
import base.stock.data.contract.FutureQuote;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.view.ViewUtil;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.quaroza.quote.R;
import com.quaroza.quote.model.FutureContractModel;
import com.quaroza.quote.model.FutureQuoteModel;
import com.quaroza.quote.ui.market.FutureExpandableListAdapter;
import com.quaroza.stock.ui.BaseStockActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MarketHotFutureCategoryDetailActivity extends BaseStockActivity {

    private ExpandableListView expandableListView;
    private FutureExpandableListAdapter adapter;
    private String id;
    private String name;
    /**
     * Non-null only between onResume and onStop, where it drives a reload every ten seconds.
     */
    private Timer timer;
    /**
     * Set after the first contract load, so later reloads do not expand the groups again.
     */
    private boolean hasExpandGroup = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useA1Mode();
        // Extras must be read before setTitle uses name. With no extras, both id and name stay
        // null.
        extractBundleExtra();
        setContentView(R.layout.activity_future_category_detail);
        setBackEnabled(true);
        setIconRight(ResourceUtil.getResIdByAttr(this, R.attr.refreshIcon));
        setTitle(name);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check stops a resume that had no stop before it, such as after only onPause,
        // from starting a second timer.
        if (timer == null) {
            timer = new Timer();
            // The first timed run comes after 10000 ms and then repeats every 10000 ms. The
            // immediate doLoad below covers that first gap.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    doLoad();
                }
            }, 10000, 10000);
        }
        doLoad();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling halts background reloads while the screen is hidden. A cancelled Timer cannot
        // be rescheduled, so onResume builds a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void initView() {
        PullToRefreshExpandableListView ptrExpandableListView = (PullToRefreshExpandableListView) findViewById(R.id.ptr_list);
        expandableListView = ptrExpandableListView.getRefreshableView();
        adapter = new FutureExpandableListAdapter(getContext());
        expandableListView.setAdapter(adapter);
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupClickListener(adapter);
        expandableListView.setDividerHeight(0);
    }

    private void extractBundleExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            name = bundle.getString("name");
        }
    }

    private void doLoad() {
        // doLoad also runs on the Timer's thread, so showing the progress indicator is posted to
        // the UI thread.
        runOnUiThread(MarketHotFutureCategoryDetailActivity.this::showActionBarProgress);
        // Example: on the first load the adapter is empty, so the category detail is requested by
        // id. After that, each refresh fetches only quotes for the contract codes already listed.
        if (adapter != null && !CollectionUtil.isEmpty(adapter.getData())) {
            FutureQuoteModel.getFutureMarketPrice(Event.MARKET_FUTURE_QUOTE_DATA_DETAIL, FutureContractCategory.getFutureContractCodes(adapter.getData()));
        } else {
            FutureContractModel.getMarketFutureCategoryDetail(Event.MARKET_FUTURE_CATEGORY_DETAIL, id);
        }
    }

    @Override
    public void onClickIconRight() {
        doLoad();
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        registerEvent(Event.MARKET_FUTURE_CATEGORY_DETAIL, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLoadContractDataComplete(intent);
            }
        });
        registerEvent(Event.MARKET_FUTURE_QUOTE_DATA_DETAIL, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLoadQuoteDataComplete(intent);
            }
        });
    }

    private void onLoadContractDataComplete(Intent intent) {
        // Only a successful, non-repeated reply replaces the list. The contracts are stored first,
        // and their quotes are requested at once instead of waiting for the next timer tick.
        if (IntentUtil.isSuccessNotRepeat(intent)) {
            String result = IntentUtil.extractMsg(intent);
            List<FutureContractCategory> itemList = FutureContractCategory.listFromJson(result);
            adapter.setData(itemList);
            expandFirstGroupOnce();
            if (!CollectionUtil.isEmpty(itemList)) {
                FutureQuoteModel.getFutureMarketPrice(Event.MARKET_FUTURE_QUOTE_DATA_DETAIL, FutureContractCategory.getFutureContractCodes(itemList));
            }
        }
        // Runs whatever the outcome, so a failed or repeated reply still clears the progress
        // indicator.
        hideActionBarProgress();
    }


    private void onLoadQuoteDataComplete(Intent intent) {
        boolean success = IntentUtil.isSuccessNotRepeat(intent);
        if (success) {
            String result = IntentUtil.extractMsg(intent);
            List<FutureQuote> futureQuotes = FutureQuote.listFromJson(result);
            if (!CollectionUtil.isEmpty(futureQuotes)) {
                // Quotes are keyed by contract code for the adapter, and if two quotes share a
                // code the later one wins. An empty list leaves the prices already shown
                // unchanged.
                Map<String, FutureQuote> map = new HashMap<>();
                for (FutureQuote q : futureQuotes) {
                    map.put(q.getContractCode(), q);
                }
                adapter.updateFutureQuoteData(map);
            }
        }
        hideActionBarProgress();
    }

    private void expandFirstGroupOnce() {
        if (!hasExpandGroup) {
            ViewUtil.expandAllGroups(expandableListView, 0);
            hasExpandGroup = true;
        }
    }
}

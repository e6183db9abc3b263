/*
 * Shows a list of hot ETFs under a header with three entry tiles, and keeps that list refreshed
 * while the fragment is visible. doLoad issues the request through MarketModel and shows the
 * progress bar. The list data comes back only through the MARKET_ETF_PACKAGE_DATA receiver, which
 * parses a MarketDataset, hands it to the adapter and hides the progress bar. A java.util.Timer
 * created on the first visible load ticks every 6 seconds, but a tick loads only while autoRefresh
 * is true. Each doLoad resets autoRefresh from market hours. The timer is cancelled and cleared on
 * stop and when the fragment becomes invisible, so the next visible load builds a new one.
 */
package com.quaroza.quote.ui.market.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import base.stock.consts.Event;
import base.stock.data.Region;
import base.stock.tools.component.IntentUtil;

import com.quaroza.kernel.data.quote.BaseQuoteTime;
import com.quaroza.kernel.data.quote.MarketDataset;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.market.R;
import com.quaroza.quote.model.MarketModel;
import com.quaroza.quote.ui.market.adapter.MarketListAdapter;
import com.quaroza.stock.ui.BaseLoaderFragment;

import java.util.Timer;
import java.util.TimerTask;

public class ETFPackageFragment extends BaseLoaderFragment implements View.OnClickListener {
    ListView hotETFList;
    private MarketListAdapter adapter;
    /**
     * Refresh timer; null means none is running, which loadDataOnVisible uses to choose between
     * creating a timer and loading once. stopTimer cancels it and sets it back to null.
     */
    private Timer timer;
    /**
     * Starts true so the first timer tick loads; afterwards each doLoad overwrites it with whether
     * the market is in session, and ticks load only while it is true.
     */
    protected boolean autoRefresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_etf_package, container, false);
        hotETFList = rootView.findViewById(R.id.list_etf_hot);
        View headerView = inflater.inflate(R.layout.list_header_etf, hotETFList, false);
        // header
        FrameLayout etfEarningsLayout = headerView.findViewById(R.id.layout_etf_earnings_rank);
        FrameLayout etfFilterLayout = headerView.findViewById(R.id.layout_etf_filter);
        FrameLayout etfHotLayout = headerView.findViewById(R.id.layout_etf_hot);
        etfEarningsLayout.setOnClickListener(this);
        etfFilterLayout.setOnClickListener(this);
        etfHotLayout.setOnClickListener(this);

        // Because of the header, the positions ListView passes to the adapter's item-click handler
        // count the header as position 0.
        hotETFList.addHeaderView(headerView);

        adapter = new MarketListAdapter(getContext(), () -> 1, false, true);
        adapter.setPackageCode("热门ETF");

        hotETFList.setAdapter(adapter);
        hotETFList.setOnItemClickListener(adapter);
        return rootView;
    }


    /**
     * Schedules a tick with no delay and a 6000 ms period. When autoRefresh is already false from
     * an earlier load, ticks do nothing, so the check after scheduling makes one direct load
     * instead; when it is true, the first tick does it.
     */
    private void initTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (autoRefresh) {
                    doLoad();
                }
            }

        }, 0, 6000);
        if (!autoRefresh) {
            doLoad();
        }
    }

    /**
     * On the first visible load, or after stopTimer has cleared the timer, this starts a new
     * timer; otherwise it just reloads once.
     */
    @Override
    protected void loadDataOnVisible() {
        super.loadDataOnVisible();
        if (timer == null) {
            initTimer();
        } else {
            doLoad();
        }
    }

    @Override
    protected void loadDataOnResume() {
        doLoad();
    }


    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        // The fragment takes list data only from this event.
        registerEvent(Event.MARKET_ETF_PACKAGE_DATA, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLoadDataComplete(intent);
            }
        });

        // A successful PACKAGE_ETF_LOAD_DATA event triggers a fresh request, which also
        // re-evaluates autoRefresh.
        registerEvent(Event.PACKAGE_ETF_LOAD_DATA, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean success = IntentUtil.isSuccessNotRepeat(intent);
                if (success) {

                    doLoad();
                }
            }
        });
    }

    /**
     * The progress bar is hidden on every path: a rejected intent, an unparsable payload, or
     * applied data. Only a non-null parsed MarketDataset replaces the adapter rows, always as US
     * region; otherwise the previous rows stay.
     */
    private void onLoadDataComplete(Intent intent) {
        boolean success = IntentUtil.isSuccessNotRepeat(intent);
        if (success) {
            String msg = IntentUtil.extractMsg(intent);
            MarketDataset data = MarketDataset.fromJson(msg);
            if (data == null) {
                hideProgressBar();
                return;
            }
            adapter.setData(data, Region.US);
        }
        hideProgressBar();
    }

    @Override
    public void onStop() {
        // Cancels the timer before the fragment stops, so no ticks run while it is stopped; a
        // later visible load builds a new one.
        stopTimer();
        super.onStop();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        stopTimer();
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    /**
     * Progress state goes through a static method on ETFPackageActivity rather than a view of this
     * fragment.
     */
    @Override
    protected void showProgressBar() {
        ETFPackageActivity.updateProgressBar(true);
    }

    @Override
    public void hideProgressBar() {
        ETFPackageActivity.updateProgressBar(false);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Re-evaluates market hours on every load, so a timer started during trading goes idle once
     * the market closes until another load path runs. The progress bar is shown after the request
     * is issued and is hidden again by onLoadDataComplete.
     */
    private void doLoad() {
        autoRefresh = BaseQuoteTime.isDuringMarket();
        MarketModel.loadMarketETFPackage();
        showProgressBar();
    }

    /**
     * Dispatches header tile clicks by view id; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_etf_earnings_rank) {
            onETFEarningsRankClicked();
        } else if (id == R.id.layout_etf_filter) {
            onETFFilterClicked();
        } else if (id == R.id.layout_etf_hot) {
            onETFHotClicked();
        }
    }

    /**
     * Each of the three tile handlers starts its activity through Navigations and then records an
     * app-behavior event with a fixed category and label.
     */
    private void onETFEarningsRankClicked() {
        Intent intent = new Intent(getActivity(), ETFEarningsRankActivity.class);
        Navigations.startActivity(getContext(), intent);
        TrackUtils.onAppBehavior("美股Tab", "最佳收益-热门ETF-美股");

    }

    private void onETFFilterClicked() {
        Intent intent = new Intent(getActivity(), ETFFilterActivity.class);
        Navigations.startActivity(getContext(), intent);
        TrackUtils.onAppBehavior("美股Tab", "智能筛选-热门ETF-美股");

    }

    private void onETFHotClicked() {
        Intent intent = new Intent(getActivity(), ETFHotActivity.class);

        Navigations.startActivity(getContext(), intent);
        TrackUtils.onAppBehavior("美股Tab", "精选热门-热门ETF-美股");

    }
}

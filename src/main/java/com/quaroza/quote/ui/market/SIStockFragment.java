/*
 * Shows the Singapore market tab on top of MarketTabListFragment and adds a today's-active section
 * with its own repeating refresh. doLoad requests SI market data with the adapter's current topic,
 * ranking and ETF ids and also loads active stocks. After onTimerInitialized, loadActiveStock
 * repeats on the timer every 15 seconds. Data comes back through broadcast events registered in
 * onCreateEventHandler: SI stock data goes to onLoadDataComplete, and index pushes update the
 * index header group. The adapter is only created in onActivityCreated, so loads must run after
 * that.
 */
package com.quaroza.quote.ui.market;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.stock.consts.Event;
import base.stock.data.Region;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.quote.MarketDataset;
import com.quaroza.kernel.utils.TrackPageUtils;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.market.R;
import com.quaroza.quote.model.MarketModel;
import com.quaroza.quote.ui.market.adapter.MarketListAdapter;

import java.util.List;
import java.util.TimerTask;

public class SIStockFragment extends MarketTabListFragment<MarketListAdapter> {
    @Override
    protected Region getRegion() {
        return Region.SI;
    }

    @Override
    protected int getShimmerChildId() {
        return R.layout.shimmer_main_market_uk;
    }

    @Override
    protected int getShimmerLayoutId() {
        return R.id.shimmer_container;
    }

    @Override
    public void doLoad() {
        // Shows the progress bar, then sends two separate requests: the main SI market data, whose
        // reply arrives as MARKET_SI_STOCK_DATA, and the active-stock list. Both read from
        // adapter, which must already exist.
        showProgressBar();
        MarketModel.loadMarketSIStockData(adapter.getTopicId(), adapter.getRankingId(), adapter.getEtfTopicId());
        loadActiveStock();
    }
    @Override
    protected void shimmerOnBadNetworks() {
        // Network health is read from the KernelService Android service. When it is unhealthy, or
        // no content has been loaded, the shimmer replaces the list; the shimmer animation is
        // started either way.
        if (KernelService.getAndroidService().isNetworkStatusUnhealthy() || isContentEmpty()) {
            ViewUtil.setVisibleOrGone(shimmerFrameLayout, true);
            ViewUtil.setVisibleOrGone(refreshableListView, false);
        }
        shimmerFrameLayout.startShimmer();
    }
    @Override
    protected String getTrackComponent() {
        return "SGTab_page";
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_main_market;
    }

    @Override
    protected int getRefreshableListResId() {
        return R.id.prl_market;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Three headers are added after the superclass builds the view, in this order: index,
        // today, then today's active stocks. The active-stock page view is recorded here with the
        // source position from the activity; requireActivity throws if the fragment is not
        // attached.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        addMarketIndex(inflater);
        addMarketToday(inflater);
        addTodayActive(inflater);
        TrackUtils.onPageView("市场_今日异动", TrackPageUtils.getSourcePagePosition(requireActivity()));
        return rootView;
    }
    @Override
    public String getTopBannerArriveFrom(){
        return "新加坡tab";
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header count is fetched each time the adapter asks, so all three headers are
        // counted.
        adapter = new MarketListAdapter(getContext(), () -> listView.getHeaderViewsCount(), false, false);
        // A label change reloads only the main SI data with the new ids; active stocks are left to
        // the timer. The RI label callback is empty.
        adapter.setListener(new MarketListAdapter.LabelSelectListener() {
            @Override
            public void onSelectLabel() {
                MarketModel.loadMarketSIStockData(adapter.getTopicId(), adapter.getRankingId(), adapter.getEtfTopicId());
            }

            @Override
            public void onSelectRILabel() {

            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);

    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        // SI stock replies go to the shared onLoadDataComplete handler, and index pushes are
        // parsed from the intent's message into indexGroup.
        this.registerEvent(Event.MARKET_SI_STOCK_DATA, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLoadDataComplete(intent);
            }
        });
        registerEvent(Event.MARKET_DATA_INDICES, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                List<MarketDataset.Index> indices = MarketDataset.Index.listIndexFromString(IntentUtil.extractMsg(intent));
                updateIndicesByPush(indices, indexGroup);
            }
        });
    }

    @Override
    protected void onTimerInitialized() {
        // The base setup runs first. If no timer exists, nothing is scheduled. Otherwise the task
        // first runs 15000 ms after scheduling and then every 15000 ms, on the Timer's own thread
        // rather than the main thread.
        super.onTimerInitialized();
        // 刷新异动股
        if (timer != null) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    loadActiveStock();
                }
            }, 15000L, 15000L);
        }

    }

    @Override
    protected void onIndexViewClickListener(int finalI, MarketDataset.Index index) {
        // Only indexes with a non-empty key are tracked, and the key itself is sent as the tracked
        // value.
        if (!TextUtils.isEmpty(index.getKey()))  {
            TrackUtils.onAppBehavior("新加坡Tab", index.getKey());
        }
    }
}

/*
 * Shows the Australian market tab: a list with index, daily-summary and today-active headers above
 * the adapter's ranked rows, filled by a request whose result comes back as a broadcast. doLoad
 * asks MarketModel for AU data using the adapter's current topic, ranking and ETF ids. The
 * MARKET_AU_STOCK_DATA receiver hands the reply to onLoadDataComplete in the base class. Index
 * pushes arrive on a second receiver and update the index header in place. Active-stock data is
 * loaded with each doLoad and again every 15 seconds on the base class timer.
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

import com.quaroza.kernel.data.quote.MarketDataset;
import com.quaroza.kernel.network.NetworkStatusManager;
import com.quaroza.kernel.utils.TrackPageUtils;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.market.R;
import com.quaroza.quote.model.MarketModel;
import com.quaroza.quote.ui.market.adapter.MarketListAdapter;

import java.util.TimerTask;

public class AUStockFragment extends MarketTabListFragment<MarketListAdapter> {

    @Override
    public void doLoad() {
        showProgressBar();
        // The ids come from the adapter, so onActivityCreated must have built it first. The answer
        // is not returned here but delivered to the MARKET_AU_STOCK_DATA receiver.
        MarketModel.loadMarketAUStockData(adapter.getTopicId(), adapter.getRankingId(), adapter.getEtfTopicId());
        loadActiveStock();
    }

    @Override
    protected Region getRegion() {
        return Region.AU;
    }

    @Override
    protected int getShimmerLayoutId() {
        return R.id.shimmer_container;
    }

    @Override
    protected int getShimmerChildId() {
        return R.layout.shimmer_main_market_uk;
    }

    @Override
    protected void shimmerOnBadNetworks() {
        // The placeholder replaces the list only when the network is unhealthy or nothing has been
        // loaded yet. Otherwise the list stays visible and only the shimmer animation is started.
        if (NetworkStatusManager.isNetworkStatusUnhealthy() || isContentEmpty()){
            ViewUtil.setVisibleOrGone(shimmerFrameLayout, true);
            ViewUtil.setVisibleOrGone(refreshableListView, false);
        }
        shimmerFrameLayout.startShimmer();
    }

    @Override
    protected String getTrackComponent()
    {
        return "AUTab_page";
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
    protected void onIndexViewClickListener(int finalI, MarketDataset.Index index) {
        if(!TextUtils.isEmpty(index.getKey())){
            TrackUtils.onAppBehavior("澳洲Tab",index.getKey());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Header order here sets on-screen order: indices first, then the daily summary, then
        // today's active stocks, which addTodayActive may leave out.
        addMarketIndex(inflater);
        addMarketToday(inflater);
        addTodayActive(inflater);

        TrackUtils.onPageView("市场_今日异动", TrackPageUtils.getSourcePagePosition(requireActivity()));

        return rootView;
    }

    @Override
    public String getTopBannerArriveFrom() {
        return "澳洲tab";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header-count supplier is a lambda, so it reads the count when called and reflects
        // the headers added in onCreateView.
        adapter = new MarketListAdapter(getContext(), () -> listView.getHeaderViewsCount(), false, false);
        adapter.setListener(new MarketListAdapter.LabelSelectListener() {
                                @Override
                                public void onSelectLabel() {
                                    // A label change reloads only the AU list data, without the
                                    // progress bar or active-stock refresh that doLoad adds.
                                    MarketModel.loadMarketAUStockData(adapter.getTopicId(), adapter.getRankingId(), adapter.getEtfTopicId());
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

        registerEvent(Event.MARKET_AU_STOCK_DATA, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLoadDataComplete(intent);
            }
        });

        registerEvent(Event.MARKET_DATA_INDICES, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The push payload is parsed into indices and matched against the header slots by
                // position and symbol.
                java.util.List<MarketDataset.Index> indices = MarketDataset.Index.listIndexFromString(IntentUtil.extractMsg(intent));
                updateIndicesByPush(indices, indexGroup);
            }
        });
    }

    @Override
    protected void onTimerInitialized() {
        super.onTimerInitialized();

        // timer is null when the base class has not created it. This task shares that Timer, so
        // stopTimer cancels it as well. It first runs 15 seconds after scheduling and then every
        // 15 seconds, with no market-hours check, unlike the base task.
        if (timer != null) {
            // 一直循环
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    loadActiveStock();
                }

            }, 15 * 1000, 15 * 1000);
        }
    }
}

/*
 * Shows the New Zealand market tab on top of MarketTabListFragment, which supplies the layout,
 * refresh and loading machinery, while this class supplies the region, layout ids, tracking names
 * and the NZ data loader. onCreateView adds the index and today headers, and onActivityCreated
 * builds the MarketListAdapter. doLoad then requests data using the adapter's current topic,
 * ranking and ETF ids. Replies come back as broadcast events registered in onCreateEventHandler:
 * NZ stock data goes to onLoadDataComplete, and index pushes update the index header group.
 */
package com.quaroza.quote.ui.market;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.stock.consts.Event;
import base.stock.data.Region;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.data.quote.MarketDataset;
import com.quaroza.kernel.network.NetworkStatusManager;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.market.R;
import com.quaroza.quote.model.MarketModel;
import com.quaroza.quote.ui.market.adapter.MarketListAdapter;

import java.util.List;

public class NZStockFragment extends MarketTabListFragment<MarketListAdapter> {

    @Override
    protected Region getRegion() {
        return Region.NZ;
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
        showProgressBar();
        MarketModel.loadMarketNZStockData(adapter.getTopicId(), adapter.getRankingId(), adapter.getEtfTopicId());
    }
    @Override
    protected void shimmerOnBadNetworks() {
        // Swaps the list for the shimmer placeholder when the network is reported unhealthy or
        // nothing has been loaded yet. Otherwise the list keeps its current visibility, but
        // startShimmer is called in every case.
        if (NetworkStatusManager.isNetworkStatusUnhealthy() || isContentEmpty()) {
            ViewUtil.setVisibleOrGone(shimmerFrameLayout, true);
            ViewUtil.setVisibleOrGone(refreshableListView, false);
        }
        shimmerFrameLayout.startShimmer();
    }
    @Override
    protected String getTrackComponent() {
        return "NZTab_page";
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
        // The headers are added only after the superclass has built the view, and in this order:
        // market index first, then today's section.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        addMarketIndex(inflater);
        addMarketToday(inflater);
        return rootView;
    }

    @Override
    public String getTopBannerArriveFrom(){
        return "新西兰tab";
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lambda asks listView for its header count each time the adapter calls it, so the
        // headers added in onCreateView are counted.
        adapter = new MarketListAdapter(getContext(), () -> listView.getHeaderViewsCount(), false, false);
        // Choosing a label reloads NZ data with the adapter's newly selected topic, ranking and
        // ETF ids. The RI label callback does nothing on this tab.
        adapter.setListener(new MarketListAdapter.LabelSelectListener() {
            @Override
            public void onSelectLabel() {
                MarketModel.loadMarketNZStockData(adapter.getTopicId(), adapter.getRankingId(), adapter.getEtfTopicId());
            }

            @Override
            public void onSelectRILabel() {

            }
        });
        listView.setAdapter(adapter);
        // The adapter is also the click handler for list rows.
        listView.setOnItemClickListener(adapter);

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Both page views are recorded every time the tab becomes visible, not just once.
        TrackUtils.onPageView("市场_常用榜单");
        TrackUtils.onPageView("市场_活跃榜单");

    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        // NZ stock data replies go to the shared onLoadDataComplete handler. The indices event's
        // message is parsed into a list of Index objects and pushed into indexGroup.
        registerEvent(Event.MARKET_NZ_STOCK_DATA, new BroadcastReceiver() {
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
    protected void onIndexViewClickListener(int finalI, MarketDataset.Index index) {
        // Maps the first three index positions to their tracking labels; any other position is not
        // tracked.
        if (finalI == 0) {
            TrackUtils.onActionClick("NZ首页", "S&P/NZX 10", null);
        } else if (finalI == 1) {
            TrackUtils.onActionClick("NZ首页", "S&P/NZX 20", null);
        } else if (finalI == 2) {
            TrackUtils.onActionClick("NZ首页", "S&P/NZX 50", null);
        }
    }


}

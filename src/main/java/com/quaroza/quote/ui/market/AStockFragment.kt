/*
 * Shows the CN region market tab: a list header holding an index panel and a market-today block,
 * above a list driven by MarketListAdapter. Loading is asynchronous. doLoad and label changes ask
 * MarketModel for A-share data, and the reply comes back as a broadcast that onLoadDataComplete
 * parses into the panel, the adapter and todayViewWrapper. Pushed index updates arrive on a second
 * broadcast and only touch the index panel. The adapter is created in onActivityCreated, after
 * onCreateView has built the header, so code that dereferences adapter must run after that.
 */
package com.quaroza.quote.ui.market

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.market.R
import com.quaroza.quote.model.MarketModel
import com.quaroza.quote.ui.market.adapter.MarketListAdapter
import com.quaroza.quote.ui.widget.IndexPanel
import com.quaroza.stock.utils.horizontalMoveOptimized

class AStockFragment : MarketTabListFragment<MarketListAdapter>() {

    override fun getTopBannerArriveFrom(): String = "沪深tab"
    override fun getTrackComponent(): String = "CNTab_page"

    private var indexPanel: IndexPanel? = null

    override fun getRegion(): Region {
        return Region.CN
    }

    override fun doLoad() {
        showProgressBar()
        // Only sends the request. The result comes back through the MARKET_A_STOCK_DATA receiver
        // registered in onCreateEventHandler, and the adapter's current topic and ranking ids pick
        // what is fetched.
        MarketModel.loadMarketAStockData(adapter!!.topicId, adapter!!.rankingId)
    }

    override fun shimmerOnBadNetworks() {
        // The placeholder replaces the list only when the network is unhealthy or nothing has
        // loaded yet; otherwise the list stays visible. The shimmer animation starts either way.
        if (KernelService.getAndroidService().isNetworkStatusUnhealthy || isContentEmpty()) {
            ViewUtil.setVisibleOrGone(shimmerFrameLayout, true)
            ViewUtil.setVisibleOrGone(refreshableListView, false)
        }
        shimmerFrameLayout.startShimmer()
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_main_market
    }

    override fun getRefreshableListResId(): Int {
        return R.id.prl_market
    }

    override fun getShimmerLayoutId(): Int {
        return R.id.shimmer_container
    }

    override fun getShimmerChildId(): Int {
        return R.layout.shimmer_main_market_cn
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)!!

        // Inflated against listView so the layout params fit, but not attached here; addHeaderView
        // does the attaching.
        val header = inflater.inflate(R.layout.list_header_market_cn_index, listView, false)
        listView.addHeaderView(header)
        addMarketToday(inflater)

        horizontalMoveOptimized(refreshableListView)
        indexPanel = header.findViewById(R.id.index_panel)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The header count is passed as a lambda, so the adapter reads the count live instead of a
        // value fixed at this point.
        adapter = MarketListAdapter(context!!, { listView.headerViewsCount }, false, false)
        adapter!!.setListener(object : MarketListAdapter.LabelSelectListener {
            override fun onSelectLabel() {
                // A label change reloads with the newly selected topic and ranking, and the reply
                // goes through the same receiver as doLoad.
                MarketModel.loadMarketAStockData(adapter!!.topicId, adapter!!.rankingId)
            }
        })
        listView.setAdapter(adapter)
        listView.setOnItemClickListener(adapter)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.MARKET_A_STOCK_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadDataComplete(intent)
            }
        })
        registerEvent(Event.MARKET_DATA_INDICES, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadMarketIndicesByPush(intent)
            }
        })
    }

    private fun onLoadMarketIndicesByPush(intent: Intent) {
        val json = IntentUtil.extractMsg(intent)
        val indices = MarketDataset.Index.listIndexFromString(json)

        // Pushes that arrive before onCreateView has found the panel are dropped.
        indexPanel?.let {
            updateIndicesByPush(indices, it.indexGroup)
        }
    }

    override fun onLoadDataComplete(intent: Intent) {
        // Only a result that isSuccessNotRepeat accepts is bound; any other result keeps the
        // placeholder running.
        val success = IntentUtil.isSuccessNotRepeat(intent)
        if (success) {
            val json = IntentUtil.extractMsg(intent)
            val dataset = MarketDataset.fromJson(json)
            if (dataset != null) {
                indexPanel!!.setData(dataset.indices, region)
            }
            // The adapter and the today view are bound even when parsing yields null; only the
            // index panel call is guarded.
            adapter!!.setData(dataset, region)
            todayViewWrapper!!.bindData(dataset, region)

            shimmerFrameLayout.stopShimmer()
        } else {
            shimmerFrameLayout.startShimmer()
        }
        // After each response exactly one of the shimmer placeholder and the list is visible: the
        // list on success, the shimmer on failure.
        ViewUtil.setVisibleOrGone(shimmerFrameLayout, !success)
        ViewUtil.setVisibleOrGone(refreshableListView, success)
        onLoadDataComplete(success)
    }
}

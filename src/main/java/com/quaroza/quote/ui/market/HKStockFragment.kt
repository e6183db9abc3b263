/*
 * Shows the Hong Kong market tab: a list with an index-panel header, market entrance and
 * today-active sections, and rankings from MarketListAdapter. doLoad and label selection ask
 * MarketModel for HK stock data and the unlisted IPO list. The results come back as broadcasts,
 * registered in onCreateEventHandler, which are parsed and handed to the index panel, the entrance
 * wrapper and the adapter. Quote pushes are subscribed while the tab is visible and unsubscribed
 * when it is hidden. The adapter!! calls assume onActivityCreated has already created the adapter.
 */
package com.quaroza.quote.ui.market

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.market.R
import com.quaroza.quote.model.MarketModel
import com.quaroza.quote.ui.market.adapter.MarketListAdapter
import com.quaroza.quote.ui.widget.IndexPanel
import com.quaroza.stock.utils.horizontalMoveOptimized
import java.util.TimerTask

class HKStockFragment : MarketTabListFragment<MarketListAdapter>() {
    /**
     * Set in onCreateView from the inflated header; every use goes through ?., so an index push
     * that arrives before the view exists is dropped.
     */
    private var indexPanel: IndexPanel? = null

    override fun getRegion(): Region {
        return Region.HK
    }

    override fun doLoad() {
        showProgressBar()
        // 读取期权上次选中的榜单类型
        val optionRankingId = KernelPrefs.getOptionRankingSelectedTab(Region.HK)
        // Falls back to "totalVolume" when no option ranking tab was saved for HK, for example on
        // first launch.
        adapter!!.setOptionRankingId(if (TextUtils.isEmpty(optionRankingId)) "totalVolume" else optionRankingId)
        // The reply arrives as the MARKET_HK_STOCK_DATA broadcast and is handled in
        // onLoadDataComplete.
        MarketModel.loadMarketHKStockData(adapter!!.getTopicId(), adapter!!.getRankingId(), adapter!!.getOptionRankingId(), adapter!!.getEtfTopicId())
        MarketModel.loadIpoUnlistedList(Event.MARKET_IPO_LIST_HK, Region.HK)
    }

    override fun loadDataOnVisible() {
        super.loadDataOnVisible()
        entranceViewWrapper?.initViewPager()
        entranceViewWrapper?.refreshLayoutIpoVisible()
        // Paired with unsubMarket in onInvisible, so HK market pushes only flow while the tab is
        // shown.
        KernelService.getQuoteService().subMarket(getRegion())
    }

    override fun onInvisible() {
        super.onInvisible()
        KernelService.getQuoteService().unsubMarket(getRegion())
    }

    override fun onTimerInitialized() {
        super.onTimerInitialized()
        // Runs on the timer thread after 15 s and then every 15 s. It skips the refresh only when
        // the user is HK Lv0 and the market is open. For example, Lv0 during trading hours makes
        // the condition false and nothing loads, while Lv0 after the close reloads.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                if (!AccountKernelModel.getInstance().isHkLv0 || !BaseQuoteTime.isDuringMarketWithOutLevel(Region.HK)) {
                    loadActiveStock()
                }
            }
        }, 15000L, 15000L)
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        // Loads once at creation so the active section does not wait 15 s for the first timer run.
        loadActiveStock()
    }

    override fun shimmerOnBadNetworks() {
        // 1、断网，处于"显示shimmer"状态
        // 2、"故障", 处于"显示shimmer"状态
        if (KernelService.getAndroidService().isNetworkStatusUnhealthy || isContentEmpty()) {
            ViewUtil.setVisibleOrGone(shimmerFrameLayout as View, true)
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

    override fun getShimmerChildId(): Int {
        return R.layout.shimmer_main_market_hk
    }

    override fun getShimmerLayoutId(): Int {
        return R.id.shimmer_container
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // Inflated against listView for layout params but not attached; addHeaderView attaches it,
        // and this happens before onActivityCreated sets the adapter.
        val headerView = inflater.inflate(R.layout.list_header_market_cn_index, listView, false)
        horizontalMoveOptimized(refreshableListView)
        listView.addHeaderView(headerView)
        addMarketEntrance(inflater)
        addTodayActive(inflater)
        indexPanel = headerView.findViewById(R.id.index_panel)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Passes a lambda instead of a fixed number, so the adapter reads the header count at the
        // moment it calls it.
        adapter = MarketListAdapter(context!!, { listView.headerViewsCount }, false, false)
        adapter!!.setListener(object : MarketListAdapter.LabelSelectListener {
            override fun onSelectLabel() {
                // Reloads with the adapter's current topic, ranking, option ranking and ETF ids;
                // the result returns through the same MARKET_HK_STOCK_DATA handler.
                MarketModel.loadMarketHKStockData(adapter!!.getTopicId(), adapter!!.getRankingId(),
                        adapter!!.getOptionRankingId(), adapter!!.getEtfTopicId())
            }
        })
        listView.setAdapter(adapter)
        listView.setOnItemClickListener(adapter)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.MARKET_IPO_LIST_HK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadIpoListComplete(intent)
            }
        })
        registerEvent(Event.MARKET_HK_STOCK_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadDataComplete(intent)
            }
        })
        registerEvent(Event.MARKET_DATA_INDICES, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadMarketIndicesByPush(intent)
            }
        })
        registerEvent(Event.AUTH_VERIFY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Repeats the entrance refresh done in loadDataOnVisible, so a change in auth
                // state updates the pager and IPO visibility.
                entranceViewWrapper?.initViewPager()
                entranceViewWrapper?.refreshLayoutIpoVisible()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        entranceViewWrapper?.onResume()
        KernelService.getAndroidService().addExposureTarget(listView, "行情", "港股Tab", "期权榜单")
        KernelService.getAndroidService().addExposureTarget(entranceViewWrapper?.viewPager, "行情", "港股Tab", "市场_期权_曝光")
    }

    override fun onPause() {
        super.onPause()
        entranceViewWrapper?.onPause()
    }

    private fun onLoadIpoListComplete(intent: Intent) {
        // Updates the IPO data only on success with a non-empty message; otherwise the previously
        // shown IPO data stays.
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            if (!TextUtils.isEmpty(msg)) {
                val list = IBContract.listFromString(msg)
                entranceViewWrapper?.setIpoData(list, getRegion())
            }
        }
    }

    private fun onLoadMarketIndicesByPush(intent: Intent) {
        // Has no success check: whatever list parses from the message is applied to the panel's
        // current index group.
        val msg = IntentUtil.extractMsg(intent)
        val list = MarketDataset.Index.listIndexFromString(msg)
        indexPanel?.let { updateIndicesByPush(list, it.indexGroup) }
    }

    override fun onLoadDataComplete(intent: Intent) {
        // A failed or repeated result skips parsing and leaves the shimmer running.
        val isSuccess = IntentUtil.isSuccessNotRepeat(intent)
        if (isSuccess) {
            val msg = IntentUtil.extractMsg(intent)
            val marketDataset = MarketDataset.fromJson(msg)
            // If fromJson returns null, the index panel is left as it was, but null is still
            // passed to the entrance wrapper and the adapter below.
            if (marketDataset != null) {
                val indices = marketDataset.indices
                // An empty indices list hides the whole panel instead of showing an empty one.
                if (CollectionUtil.isEmpty(indices)) {
                    ViewUtil.setVisibleOrGone(indexPanel, false)
                } else {
                    ViewUtil.setVisibleOrGone(indexPanel, true)
                    refreshIndicesData(indices)
                }
            }
            entranceViewWrapper?.setTodayData(marketDataset?.summary, getRegion())
            entranceViewWrapper?.setMarketDataSet(marketDataset)
            entranceViewWrapper?.updateItems()
            adapter!!.setData(marketDataset, getRegion())
            shimmerFrameLayout.stopShimmer()
        } else {
            shimmerFrameLayout.startShimmer()
        }
        // The two visibilities are always opposite: success shows the list and hides the shimmer,
        // and failure does the reverse.
        ViewUtil.setVisibleOrGone(shimmerFrameLayout as View, !isSuccess)
        ViewUtil.setVisibleOrGone(refreshableListView, isSuccess)
        // Hands the outcome to the base class overload after the views are updated.
        onLoadDataComplete(isSuccess)
    }

    /**
     * 刷新所有数据指数
     */
    private fun refreshIndicesData(indexGroup: List<MarketDataset.Index>) {
        indexPanel?.setData(indexGroup, getRegion())
    }

    override fun getTopBannerArriveFrom(): String {
        return "港股tab"
    }

    override fun getTrackComponent(): String {
        return "HKTab_page"
    }
}

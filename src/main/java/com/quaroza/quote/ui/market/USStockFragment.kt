/*
 * Drives the US market tab, where market indices, entrance widgets, IPO data and ranking lists are
 * all filled from results that MarketModel sends back as broadcast events. doLoad and the label
 * callbacks start the requests, and the receivers registered in onCreateEventHandler take the
 * replies. The adapter is created in onActivityCreated, and the loading code dereferences it with
 * !!, so loads must not run before that. riTopic is shared between the RI-list receiver and
 * onLoadDataComplete, so the RI topic is merged into the dataset whichever reply arrives first. A
 * timer refreshes active stocks every 15 seconds, and shimmer placeholders replace the list while
 * data is missing or the network is unhealthy.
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
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.quote.model.MarketModel
import com.quaroza.quote.ui.market.adapter.MarketListAdapter
import com.quaroza.quote.ui.marketadpter.EntranceViewWrapper
import com.quaroza.quote.ui.widget.IndexView
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.widget.EWBDisclosureWidget
import com.quaroza.stock.utils.horizontalMoveOptimized
import java.util.TimerTask

/**
 * @description ：美股tab
 */
class USStockFragment : MarketTabListFragment<MarketListAdapter>() {

    override fun getShimmerChildId(): Int = R.layout.shimmer_main_market_us

    override fun getShimmerLayoutId(): Int = R.id.shimmer_container

    /**
     * Holds the most recent RI topic so it can be re-attached each time the main dataset is
     * replaced.
     */
    private var riTopic: MarketDataset.Topic? = null

    override fun getRegion(): Region = Region.US

    override fun doLoad() {
        showProgressBar()
        val defaultTab = KernelPrefs.getOptionRankingSelectedTab(Region.US)
        val ranking = if (TextUtils.isEmpty(defaultTab)) {//无已选记录时默认：总成交量
            "totalVolume"
        } else {
            defaultTab
        }
        // The ranking id is stored on the adapter before the request, so this load and later label
        // reloads both read it from there.
        adapter!!.optionRankingId =ranking
        // The reply arrives as MARKET_US_STOCK_DATA and is handled by onLoadDataComplete.
        MarketModel.loadMarketUSStockData(adapter!!.topicId, adapter!!.rankingId, adapter!!.optionRankingId,adapter!!.etfTopicId)
        // The reply arrives as MARKET_IPO_LIST_US and is handled by onLoadIpoListComplete.
        MarketModel.loadIpoUnlistedList(Event.MARKET_IPO_LIST_US, Region.US)
        loadRIData()
    }

    private fun loadRIData() {
        // When isTradeUp is set, no RI request is made, so riTopic stays null and addRITopic does
        // nothing.
        if (KernelService.getAndroidService().isTradeUp) {
            return
        }
        // The reply arrives as MARKET_US_RI_LIST_DATA.
        MarketModel.loadMarketRIList(adapter!!.riRankingId, Region.US.name, 1, 5, null, null)
    }

    override fun onVisible() {
        super.onVisible()
        entranceViewWrapper?.updateItems()
    }

    override fun onTimerInitialized() {
        super.onTimerInitialized()
        // The first run comes 15 s after scheduling and then repeats every 15 s on the timer's own
        // thread.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                loadActiveStock()
            }
        }, 15000L, 15000L)
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        // Loads once right away so the first data does not wait for the timer's 15 s delay.
        loadActiveStock()
    }

    override fun loadDataOnVisible() {
        super.loadDataOnVisible()
        entranceViewWrapper?.initViewPager()
        entranceViewWrapper?.refreshLayoutIpoVisible()
    }

    override fun shimmerOnBadNetworks() {
        // The list is swapped for the shimmer only when the network is unhealthy or there is no
        // content; otherwise the shimmer animates while the list stays visible.
        if (KernelService.getAndroidService().isNetworkStatusUnhealthy || isContentEmpty) {
            ViewUtil.setVisibleOrGone(shimmerFrameLayout, true)
            ViewUtil.setVisibleOrGone(refreshableListView, false)
        }
        shimmerFrameLayout.startShimmer()
    }

    override fun getRootLayoutId(): Int = R.layout.fragment_main_market

    override fun getRefreshableListResId(): Int = R.id.prl_market

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Header views are added before indexGroup is built from layoutIndex, and
        // onLoadDataComplete and index pushes later fill indexGroup.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        addMarketIndex(inflater)
        addMarketEntrance(inflater)
        addTodayActive(inflater)

        shimmerFrameLayout = view.findViewById(R.id.shimmer_container)
        horizontalMoveOptimized(refreshableListView)
        indexGroup = IndexView.buildIndexView(layoutIndex!!)
        val disclosureView = EWBDisclosureWidget(context!!, null)
        listView.addFooterView(disclosureView)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The header count is passed as a lambda, so the adapter reads the current count on each
        // call instead of a value fixed at construction.
        adapter = MarketListAdapter(context!!, { listView.headerViewsCount }, false, false)
        adapter!!.setListener(object : MarketListAdapter.LabelSelectListener {
            override fun onSelectLabel() {
                // A label change re-requests the whole US dataset with the adapter's current ids,
                // and the reply comes back through the same MARKET_US_STOCK_DATA receiver.
                MarketModel.loadMarketUSStockData(adapter!!.topicId, adapter!!.rankingId, adapter!!.optionRankingId,adapter!!.etfTopicId)
            }

            override fun onSelectRILabel() {
                loadRIData()
            }

        })
        listView.adapter = adapter
        listView.onItemClickListener = adapter
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.MARKET_IPO_LIST_US, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadIpoListComplete(intent)
            }
        })
        registerEvent(Event.MARKET_US_STOCK_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadDataComplete(intent)
            }
        })
        registerEvent(Event.AUTH_VERIFY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                entranceViewWrapper?.initViewPager()
                entranceViewWrapper?.refreshLayoutIpoVisible()
            }
        })

        registerEvent(Event.MARKET_DATA_INDICES, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val list = MarketDataset.Index.listIndexFromString(IntentUtil.extractMsg(intent))
                updateIndicesByPush(list, indexGroup)
            }
        })

        registerEvent(Event.MARKET_US_RI_LIST_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The topic is stored even if the adapter has no data yet, so onLoadDataComplete
                // can merge it later.
                riTopic = MarketDataset.Topic.fromJson(IntentUtil.extractMsg(intent))
                riTopic?.setRIData()
                // If a dataset is already shown, the RI topic is merged into it and the dataset is
                // set again to refresh the list.
                adapter?.data?.let {dataset ->
                    addRITopic(dataset, riTopic)
                    adapter?.setData(dataset, Region.US)
                }
            }
        })
    }

    private fun addRITopic(marketDataset: MarketDataset?, riTopic: MarketDataset.Topic?) {
        // Does nothing when either the dataset or the topic is null.
        val data = marketDataset ?: return
        riTopic ?: return
        data.addRITopic(riTopic)
    }

    override fun onResume() {
        super.onResume()
        entranceViewWrapper?.onResume()
        KernelService.getAndroidService().addExposureTarget(listView, "行情", "美股Tab", "期权榜单")
        KernelService.getAndroidService().addExposureTarget(entranceViewWrapper?.getViewPager(), "行情", "美股Tab", "市场_期权_曝光")
    }

    override fun onPause() {
        super.onPause()
        entranceViewWrapper?.onPause()
    }

    override fun onLoadDataComplete(intent: Intent) {
        // A failed or repeated reply keeps the current data, shows the shimmer and hides the list.
        val success = IntentUtil.isSuccessNotRepeat(intent)
        if (success) {
            val data = MarketDataset.fromJson(IntentUtil.extractMsg(intent))
            data?.let {
                val indices = it.indices
                if (CollectionUtil.isEmpty(indices)) {
                    ViewUtil.setVisibleOrGone(layoutIndex, false)
                } else {
                    ViewUtil.setVisibleOrGone(layoutIndex, true)
                    // Index views are filled in order. For example, 3 indices and 4 views fill the
                    // first three views and hide the fourth.
                    indexGroup!!.forEachIndexed { i, v ->
                        if (i < indices.size) {
                            v.visible()
                            val index = indices[i]
                            v.setData(index)
                            // Each click opens the detail page for the index bound at that
                            // position and records its key only if the key is not empty.
                            v.setOnLayoutClickListener {
                                IQuoteNavigations.startStockDetail(getActivity(), index)
                                if (!TextUtils.isEmpty(index.key)) {
                                    TrackUtils.onAppBehavior("美股Tab", index.key)
                                }
                            }
                        } else {
                            v.invisible()
                        }
                    }
                }
            }
            // data may be null here even on success, and the null is passed on to the entrance
            // wrapper and the adapter.
            entranceViewWrapper?.setTodayData(data?.summary, Region.US)
            entranceViewWrapper?.setMarketDataSet(data)
            addRITopic(data, riTopic)
            adapter!!.setData(data, Region.US)
            shimmerFrameLayout.stopShimmer()
        } else {
            shimmerFrameLayout.startShimmer()
        }
        ViewUtil.setVisibleOrGone(shimmerFrameLayout, !success)
        ViewUtil.setVisibleOrGone(refreshableListView, success)
        // Hands the outcome to the base class's boolean overload.
        onLoadDataComplete(success)
    }

    private fun onLoadIpoListComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val data = IntentUtil.extractMsg(intent)
            // An empty message leaves the IPO data already shown unchanged.
            if (!TextUtils.isEmpty(data)) {
                val contracts = IBContract.listFromString(data)
                entranceViewWrapper?.setIpoData(contracts, region)
            }
        }
    }

    override fun getTopBannerArriveFrom(): String? {
        return "美股tab"
    }

    override fun getTrackComponent(): String {
        return "USTab_page"
    }
}

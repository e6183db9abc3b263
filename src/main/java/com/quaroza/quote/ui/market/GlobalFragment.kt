/*
 * Drives the global market tab: a list header holding an index map with share and enter buttons,
 * above a list filled by MarketListAdapter. onActivityCreated builds the header, binds quoteMap
 * and sets pull-to-refresh, so it must run before the visibility callbacks and the share click
 * touch quoteMap. doLoad sends two independent requests: one fills the list and swaps shimmer for
 * content, the other colors the map's popups. onVisible probes the quote network and
 * onNetworkResume reacts to connectivity; both use isNetworkOk so that doLoad reruns only when the
 * state goes from bad to good.
 */
package com.quaroza.quote.ui.market

import com.quaroza.quote.data.PortfolioItemParam
import com.quaroza.quote.data.PortfolioSymbolParam
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import base.stock.app.BasicActivity
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.tools.ColorUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.TabVisibleUtil
import base.stock.tools.softenShadows
import base.stock.tools.component.AndroidUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.SimpleResponse
import com.quaroza.kernel.data.StreamPopupRequest
import com.quaroza.kernel.data.quote.GlobalData
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.data.quote.PackageType
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.model.MarketSequenceModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.ResponseData
import com.quaroza.kernel.retrofit.ResponseItems
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.quote.ui.market.adapter.MarketListAdapter
import com.quaroza.quote.ui.widget.GlobalMapIndexView
import com.quaroza.stock.navigation.IMarketUiNavigations
import com.quaroza.stock.utils.horizontalMoveOptimized
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import java.util.concurrent.CancellationException
import retrofit2.Response

class GlobalFragment : MarketTabListFragment<MarketListAdapter>() {

    /**
     * Last known quote network state. It starts false, so the first good probe or network resume
     * reloads. Further successes do not reload until a failure resets it.
     */
    private var isNetworkOk = false
    /**
     * Assigned only while the header is inflated in onActivityCreated. onVisible, onInvisible and
     * the share click read it without a check, while doLoad tests isInitialized before reading its
     * symbols.
     */
    private lateinit var quoteMap: GlobalMapIndexView

    /**
     * Progress is shown through MarketMergeFragmentUtil, keyed by this tab's position, not by a
     * view owned here.
     */
    override fun showProgressBar() {
        MarketMergeFragmentUtil.updateProgressBar(position, true)
    }

    override fun hideProgressBar() {
        MarketMergeFragmentUtil.updateProgressBar(position, false)
    }

    override fun getRootLayoutId(): Int = R.layout.fragment_global

    override fun getShimmerLayoutId(): Int = R.id.shimmer_container
    override fun getShimmerChildId(): Int = R.layout.shimmer_main_market_global

    override fun getTrackComponent(): String = "Global_page"
    override fun getTopBannerArriveFrom(): String = "全球tab"

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The adapter is built before the header is added and before listView.adapter is set
        // below.
        adapter = MarketListAdapter(context, { 0 }, false, false)
        // The apply block binds quoteMap, wires the buttons and the map popup, and only then adds
        // the header to listView.
        val header = ViewUtil.newInstance<View>(context, listView as ViewGroup, R.layout.header_global_fragment)
                .apply {
                    quoteMap = findViewById(R.id.layout_global_map)
                    findViewById<View>(R.id.layout_btns)?.softenShadows()
                    findViewById<View>(R.id.btn_share).setOnClickListener {
                        TrackUtils.onAppBehavior("行情", "全球Tab", "点击分享按钮")
                        // The screenshot stacks views in viewList order: share header, the map,
                        // the list's children, then the share footer.
                        val headerView = KernelService.getShareService().makeShareHeaderView(requireActivity(), ResourceUtil.getString(R.string.common_index_1))
                        val bottomView = KernelService.getShareService().makeShareBottomView(requireActivity())
                        val viewList = mutableListOf<View>()
                        viewList.add(headerView)
                        viewList.add(quoteMap)
                        if (listView.childCount >= 1) {
                            // Index 0 is left out. getChildAt gives null for an index equal to
                            // childCount, and ?.let drops it, so with 4 children the loop adds
                            // children 1 to 3.
                            for (key in 1..listView.childCount) {
                                listView.getChildAt(key)?.let {
                                    viewList.add(it)
                                }
                            }
                        }
                        viewList.add(bottomView)

                        KernelService.getShareService().makeScreenShot(requireActivity() as BasicActivity,
                                saveToAlbum = true, showShareBoard = true, longImage = true, addWatermark = true,
                                views = *viewList.toTypedArray())
                    }

                    findViewById<View>(R.id.btn_enter).setOnClickListener {
                        TrackUtils.onAppBehavior("行情", "全球Tab", "指数进入二级页button")
                        enterStockList(Region.ALL)
                    }

                    quoteMap.setOnPopupClickListener(object : GlobalMapIndexView.OnPopupClickListener {
                        override fun onClick(symbol: String) {
                            // Opens stock detail for the tapped popup's symbol, with an empty
                            // second contract argument.
                            Navigations.startStockDetail(this@GlobalFragment.context, IBContract(symbol, ""))
                        }
                    })
                    listView.addHeaderView(this)
                }

        listView.adapter = adapter

        ptrController.ptrFrameLayout.horizontalMoveOptimized()
        // A refresh may start only when the list can be pulled down and the map is not scrolling,
        // so dragging the map never triggers a refresh.
        ptrController.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header) && !quoteMap.isScrolling
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                onRefresh()
            }
        })

        KernelService.getAndroidService().addExposureTarget(header, "行情", "全球Tab", "指数地图/汇率/债券")
    }

    /**
     * The tab labels start with an All entry, followed by one entry per visible market in sequence
     * config except UK and OPTIONS. Each uses Region.fromString for its marketString title and
     * name key, so visible US, HK and UK yield All, US, HK.
     */
    private fun enterStockList(region: Region) {
        IMarketUiNavigations.startPackageListPage(context, PackageType.GLOBAL_TAB_INDICES, region.name, ResourceUtil.getString(R.string.common_index), "", ArrayList<MarketDataset.Label>().apply {
            add(MarketDataset.Label(ResourceUtil.getString(R.string.mobile_comm_common_all), Region.ALL.name))
            addAll(MarketSequenceModel.getMarketSequencesConfig().filter {
                it.visible && it.name != "UK" && it.name != "OPTIONS"
            }
                    .map {
                        val currentRegion = Region.fromString(it.name)
                        MarketDataset.Label(currentRegion.marketString, currentRegion.name)
                    })
        }, Region.ALL)
    }

    override fun getRegion(): Region = Region.ALL

    /**
     * The two requests below are independent and their callbacks may finish in either order; only
     * the first affects shimmer, list visibility and onLoadDataComplete.
     */
    override fun doLoad() {
        showProgressBar()
        // On failure the shimmer keeps running in place of the list, and onLoadDataComplete still
        // gets false.
        UniversalQuoteModel.loadMarketGlobalData(true, true).scheduleUIResumed(this).whenComplete { marketGlobalData: ResponseData<GlobalData>?, u: Throwable? ->
            val isSuccess = u == null
            if (isSuccess) {
                adapter.setData(MarketDataset().apply {
                    globalData = marketGlobalData!!.data
                }, Region.ALL)
                shimmerFrameLayout.stopShimmer()
            } else {
                shimmerFrameLayout.startShimmer()
            }
            ViewUtil.setVisibleOrGone(shimmerFrameLayout as View, !isSuccess)
            ViewUtil.setVisibleOrGone(refreshableListView, isSuccess)
            onLoadDataComplete(isSuccess)
        }
        // Before the header exists an empty symbol list is sent. Each returned detail updates its
        // popup with name and signed change ratio on two lines, colored by ColorConfigs for its
        // change, on a background of that color at 0.4 alpha, and with the last flag true only
        // when tradingStatus is 2.
        UniversalQuoteModel.loadStockDetails(PortfolioItemParam((if (::quoteMap.isInitialized) quoteMap.symbols else emptyList()).map { PortfolioSymbolParam(it) })).scheduleUIResumed(this).whenComplete { stockDetails: ResponseItems<StockDetail>?, _ ->
            stockDetails?.items?.forEach {
                val tag = it.nameCN + "\n" + NumberUtil.doubleToSignPercentageString(it.changeRatio)
                val text = StringUtil.getColorTextSpannable(tag, ColorConfigs.getColor(it.change), false, NumberUtil.doubleToSignPercentageString(it.changeRatio))
                quoteMap.updatePopupText(it.symbol, text, ColorUtil.getAlphaColor(0.4f, ColorConfigs.getColor(it.change)), it.tradingStatus == 2)
            }
        }
    }

    override fun onInvisible() {
        super.onInvisible()
        TabVisibleUtil.onTabInvisible("global")
        // quoteMap must already be initialized here, as the access is unguarded.
        quoteMap.stopAnimation()
    }

    override fun onVisible() {
        super.onVisible()
        TabVisibleUtil.onTabVisible("global")
        // Visible markets are reread on every show, so changes to the sequence settings take
        // effect the next time this tab appears.
        quoteMap.enableMarket(MarketSequenceModel.getMarketSequencesVisible().map { Region.fromString(it) })
        quoteMap.startAnimation()

        StreamPopupRequest.requestShowStartUpDialog("global")

        // The same intent is reused with an int extra: 0 when the device has no connection, 1 when
        // the probe fails, 2 when a probe succeeds after a failed state.
        val quoteNetIntent: Intent = IntentUtil.makeIntent(Event.QUOTE_NETWORK_UPDATE)
        if (!AndroidUtil.isNetworkConnected(context)) {
            BroadcastUtil.sendBroadcast(quoteNetIntent.apply { IntentUtil.addExtraInt(this, 0) })
            isNetworkOk = false
            return
        }

        // A cancelled probe returns early and leaves isNetworkOk and the broadcasts untouched.
        UniversalQuoteModel.quoteProbe().scheduleUIResumed(this).whenComplete { t: Response<SimpleResponse>?, u: Throwable? ->
            if (u is CancellationException) return@whenComplete

            // Reachable means no error and either a successful response whose body has ret 0, or a
            // 401 status. Any other outcome counts as a failure.
            val networkOK = u == null && ((t!!.isSuccessful && t.body()?.ret == 0) || t.code() == 401)
            if (networkOK) {
                // Reload and broadcast only on a false-to-true change, so repeat visits on a good
                // network do not refetch or rebroadcast.
                if (!isNetworkOk) {
                    doLoad()
                    BroadcastUtil.sendBroadcast(quoteNetIntent.apply { IntentUtil.addExtraInt(this, 2) })
                }
                isNetworkOk = true
            } else {
                BroadcastUtil.sendBroadcast(quoteNetIntent.apply { IntentUtil.addExtraInt(this, 1) })
                isNetworkOk = false
            }
        }
    }

    /**
     * Unlike onVisible, this trusts hasNet without a probe and sends no broadcast. It reloads once
     * when the last state was not ok.
     */
    override fun onNetworkResume(hasNet: Boolean) {
        super.onNetworkResume(hasNet)
        if (hasNet && !isNetworkOk) {
            doLoad()
            isNetworkOk = true
        }
    }

    /**
     * The shimmer replaces the list when the network is reported unhealthy or nothing has loaded.
     * Its animation starts even when the list stays visible.
     */
    override fun shimmerOnBadNetworks() {
        if (KernelService.getAndroidService().isNetworkStatusUnhealthy || isContentEmpty()) {
            ViewUtil.setVisibleOrGone(shimmerFrameLayout as View, true)
            ViewUtil.setVisibleOrGone(refreshableListView, false)
        }
        shimmerFrameLayout.startShimmer()
    }
}

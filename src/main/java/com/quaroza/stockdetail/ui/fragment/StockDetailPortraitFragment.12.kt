package com.quaroza.stockdetail.ui.fragment

import android.content.Intent
import android.text.TextUtils
import base.stock.consts.Event
import base.stock.tools.formatPrice
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.extractMsg
import base.stock.tools.component.isSuccessWithoutError
import base.stock.tools.data.CollectionUtil
import base.stock.tools.data.JsonUtil
import base.stock.widget.FakeActionBar
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketIPOAskBid
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockFundamentalData
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.PageImpressionPropes
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.quote.data.USETFDepthData
import com.quaroza.quote.model.AlertModel
import com.quaroza.quote.model.MonitorModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.ui.BaseStockLoaderFragment
import com.quaroza.stock.ui.dialogs.NonBlockBottomSheetDialog
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stock.ui.widget.guide.FracShareGuideFragment
import com.quaroza.stockdetail.ui.widget.PtrAnimationHelper
import com.quaroza.stockdetail.ui.widget.StockDetailBottomListener
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.AbStockFundamentalPresenter
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.ETFStockFundamentalPresenter

open class StockDetailPortraitFragment : BaseStockLoaderFragment(), StockDetailBottomListener, AskBidPriceAmountView.OnClickAskOrBidListener {
    private lateinit var actionBar: FakeActionBar
    lateinit var contract: IBContract
    private var stockDetail: StockDetail? = null
    private var holidayAnimationDrawableManager: PtrAnimationHelper? = null
    private val pageImpressionHelper = PageImpressionPropes.Helper()

    var currentFragment: BaseStockDetailFragment? = null
    private var fundamentalPresenter: AbStockFundamentalPresenter<StockDetail>? = null

    override fun loadDataOnResume() {
        super.loadDataOnResume()
        AlertModel.getQuoteAlerts(contract)
        loadMonitorData()
        updateViewsOnResume()
        if (holidayAnimationDrawableManager != null) holidayAnimationDrawableManager!!.onResume()
        loadData()
        trackStockDetailStart()
        onLoadStockDetailComplete()
    }

    private fun loadMonitorData() {
        val symbol = contract.alertSymbol
        // The callback is scheduled against this fragment's resumed state. On failure the monitor
        // button keeps its current state.
        scheduleUIResumed(MonitorModel.getWatchDetail(symbol), this).whenComplete { response, throwable ->
            if (throwable == null) {
                val watchDetail = response?.data
                var hasMonitor = false
                if (watchDetail != null) {
                    // The monitor counts as on only when at least one switch is enabled. A missing
                    // response or empty list turns the button off.
                    hasMonitor = !CollectionUtil.isEmpty(watchDetail.enableSwitches)
                }
                setMonitorButtonState(hasMonitor)
            }
        }
    }

    private fun trackStockDetailStart() {
        if (isIpo) {
            // IPO pages opened from the market tab are tracked under the IPO tab
            var appStatsTabName = appStatsTabName
            if (appStatsTabName == null || "行情Tab" == appStatsTabName)
                appStatsTabName = "新股Tab"

            pageImpressionHelper.onTrackTimerStart(context, PageImpressionPropes("新股详情页"
                    , appStatsTabName
                    , contract.symbol))
        } else {
            ContractTrackUtils.onStockDetailStart(contract)
            onPageView()
        }
    }

    private fun onPageView() {
        activity?.apply {
            val fromJson = TrackPageUtils.getSourcePageExtra(this)
            val hashMap = mutableMapOf<String, Any>()
            // Source-page fields are read only from a non-empty extra that parses. The uuid is
            // added only when non-empty, while pageFromPosition is put whenever the JSON parses.
            if (TextUtils.isEmpty(fromJson).not()) {
                val jsonObject = JsonUtil.parseString(fromJson)
                if (jsonObject != null) {
                    hashMap["pageFromPosition"] = jsonObject.optString("pageFromPosition")
                    val arriveFromUuid = jsonObject.optString("arriveFromUuid")
                    if (arriveFromUuid.isNullOrEmpty().not()) {
                        hashMap["uuid"] = arriveFromUuid
                    }
                }
            }
            // The page view is sent even with an empty map.
            ContractTrackUtils.onPageView("标的详情页", TrackPageUtils.getSourcePagePosition(requireActivity()), contract, hashMap)
        }
    }

    private fun trackStockDetailSwitch(){
        if (isIpo) {
            var appStatsTabName = appStatsTabName
            // Same tab remap as at tracking start, so switches and starts share one tab name.
            if (appStatsTabName == null || "行情Tab" == appStatsTabName)
                appStatsTabName = "新股Tab"

            pageImpressionHelper.switchTab(context, PageImpressionPropes("新股详情页"
                    , appStatsTabName
                    , contract.symbol))
        }
    }

    private fun trackStockDetailEnd() {
        if (isIpo) {
            val appStatsTabName = appStatsTabName
            // The IPO impression timer is ended only when a tab name is set.
            if (appStatsTabName.isNullOrEmpty().not())
                pageImpressionHelper.onTrackTimerEnd()
        } else {
            ContractTrackUtils.onStockDetailEnd(activity, contract)
        }
    }

    override fun onPause() {
        // Dropping every pending callback and message before unsubscribing keeps queued work from
        // running against a paused page.
        handler.removeCallbacksAndMessages(null)
        unsubStockDetail()
        NonBlockBottomSheetDialog.dismissDialog()
        GuideHelper.dismissAll()
        super.onPause()
        // Tracking ends only after the page has paused, pairing with the tracking start at the end
        // of the resume path.
        trackStockDetailEnd()
    }

    private fun refreshWholePage() {
        // Progress is shown before the reloads start. Results for open IPO and stock detail come
        // back through the given events.
        actionBar.showActionBarProgress()
        actionBar.hideIcon2Right()
        loadContractInfo()
        KernelService.getIpoService().loadOpenIpo(contract.symbol, Event.OPEN_IPO)
        currentFragment?.refresh()
        ContractTrackUtils.onActionSlide("标的详情页", "下拉刷新", contract)
        QuoteModel.loadStockDetailData(contract, Event.STOCK_DETAIL_DATA)
    }

    override fun onDetach() {
        // The default contract replaces the detached one, so later reads of this lateinit field
        // see the default rather than the old stock.
        contract = IBContract.DEFAULT_CONTRACT
        // Resets the fractional-share guide to its first step for the next page.
        FracShareGuideFragment.setCurrentStep(0)
        super.onDetach()
    }

    fun switchToIPOAskBidAmount(marketIPOAskBid: MarketIPOAskBid) {
        // Nothing happens until the stock detail has loaded, since the NASDAQ shimmer needs its
        // previous close.
        if (stockDetail != null && marketIPOAskBid.data != null) {
            val dataBean = marketIPOAskBid.data
            // If both flags are set, the NASDAQ display wins.
            if (marketIPOAskBid.data!!.isShowNASQIpo) {
                askBidPriceAmount.shimmerIPO(dataBean, stockDetail!!.preClose)
            } else if (marketIPOAskBid.data!!.isShowNYSEIpo) {
                // For NYSE the text is the formatted low and high joined by " ~ ", giving "low ~
                // high".
                askBidPriceAmount.switchToNYSEIPOAskBidAmount(formatPrice(dataBean.low) +
                        " ~ " + formatPrice(dataBean.high))
            }
        }
    }

    private fun onLoadETFFundamentalComplete(intent: Intent) {
        if (intent.isSuccessWithoutError()) {
            val data = USETFDepthData.fromJson(intent.extractMsg())
            // ETF depth data is applied only while the presenter is the ETF one. Otherwise it is
            // dropped.
            if (fundamentalPresenter is ETFStockFundamentalPresenter) {
                (fundamentalPresenter as ETFStockFundamentalPresenter).setUsEtfData(data)
                fundamentalView.updateView(fundamentalPresenter)
                KernelService.getThirdPartService().recordDetailTrace(fundamentalView, "stockFundament")
            }
        }
    }

    private fun onLoadStockFundamentalComplete(intent: Intent) {
        val success = IntentUtil.isSuccess(intent)
        if (success) {
            val jsonString = IntentUtil.extractMsg(intent)
            if (TextUtils.isEmpty(jsonString).not()) {
                val fundamentalData = StockFundamentalData.fromJson(jsonString)
                if (fundamentalData != null) {
                    // The parsed data is given the contract's current latest price and region
                    // before the presenter receives it.
                    fundamentalData.setLatestPrice(contract.latestPrice)
                    fundamentalData.setRegion(contract.region)
                    fundamentalPresenter?.setFundamentalData(fundamentalData)
                    fundamentalView.updateView(fundamentalPresenter)
                    KernelService.getThirdPartService().recordDetailTrace(fundamentalView, "stockFundament")
                }
            }
        }
    }
}

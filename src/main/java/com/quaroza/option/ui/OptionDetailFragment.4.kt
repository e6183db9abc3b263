package com.quaroza.option.ui

import android.content.BroadcastReceiver
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import base.stock.consts.Event
import base.stock.data.ChartPeriod
import base.stock.tools.ResourceUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.JsonUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.quaroza.common.QuickModifyOrderProvider
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.fundamental.BannerManager
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.oauth.AccountStatusModel
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.LifeCycleTimer
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.material.data.StreamPopupGroup
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.model.OptionModel
import com.quaroza.quote.model.subStockDetail
import com.quaroza.quotechart.TimeCandleChartComboProvider
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.fundamentpresenter.OptionDetailFundamentalPresenter
import com.quaroza.stockdetail.utils.StockDetailUIUtil
import java.util.TimerTask

class OptionDetailFragment : BaseLoaderFragment(), View.OnClickListener,
        AskBidPriceAmountView.OnClickAskOrBidListener, TimeCandleChartComboProvider, QuickModifyOrderProvider {
    private lateinit var rootView: ViewGroup
    private var contract: IBContract? = null
    private var timer: LifeCycleTimer? = null
    private var handler: Handler? = null
    private var autoRefreshMarket: Boolean = true
    private var isRefreshing: Boolean = false
    private var isShowPriceOnToolbar: Boolean = false

    private var actType = OptStatusActType.NULL

    private var commonViewHolder: OptionDetailQuoteViewHolder? = null
    private var fundamentalPresenter: OptionDetailFundamentalPresenter? = null
    private var optionDetailFragmentCallback: OptionDetailFragment.OptionDetailFragmentCallback? = null
    internal var isFillingQuestionnaire: Boolean = false
    private var authProfessionalStateReceiver: BroadcastReceiver? = null
    private var flagDialogs: Int = 0

    enum class OptStatusActType {
        NULL,
        BUY,
        SELL,
        QUICK,
        QUICK_BUY,
        QUICK_SELL,
        QUICK_CUSTOM;

        /**
         * Enum constants are singletons, so this price is shared state. A value set on
         * QUICK_CUSTOM stays until the next write, and it is NaN until the first one.
         */
        var price: Double = Double.NaN

        /**
         * NULL, QUICK and QUICK_CUSTOM have no fixed side and yield null.
         */
        val orderOrientation: OrderOrientation?
            get() = when (this) {
                BUY, QUICK_BUY -> OrderOrientation.BUY
                SELL, QUICK_SELL -> OrderOrientation.SELL
                else -> null
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        BroadcastUtil.unregisterReceiver(authProfessionalStateReceiver)
    }

    override fun onClick(v: View) {
        // Every click clears any pending action type first, so a stale BUY or SELL never carries
        // over to the next action.
        actType = OptStatusActType.NULL
        when (v.id) {
            R.id.layout_option_forecast -> {
                // The new state is the opposite of the current visibility. isShown is also false
                // while any ancestor is hidden. The stored preference and all three views follow
                // this one value.
                val optionPriceEstimateShow = !optionPriceEstimate.isShown
                if (optionPriceEstimateShow) {
                    optionFold.setImageResource(ResourceUtil.getDrawableResId(context, R.attr.arrowUpIcon))
                } else {
                    optionFold.setImageResource(ResourceUtil.getDrawableResId(context, R.attr.arrowDownIcon))
                }
                QuotePrefs.setOptionEstimateShow(optionPriceEstimateShow)
                ViewUtil.setVisibleOrGone(layoutForecast, optionPriceEstimateShow)
                ViewUtil.setVisibleOrGone(textExplain, optionPriceEstimateShow)
                ViewUtil.setVisibleOrGone(optionPriceEstimate, optionPriceEstimateShow)
            }
            R.id.title_option_reset -> resetOptionEstimateParams()
            R.id.text_stock_summary_name, R.id.text_stock_summary_price, R.id.text_stock_summary_change, R.id.text_stock_summary_change_ratio -> onClickStock()
            R.id.text_go_to_option_chain -> {
                onClickOptionChain()
                TrackUtils.onAppBehavior("期权链", "期权链-横屏btn")
            }
            R.id.text_option_detail_latest_price, R.id.text_option_detail_latest_price_pro -> quickPlaceOrder(OptStatusActType.QUICK)
        }
    }

    private fun checkBottomTips(isResume: Boolean) {
        val paddingTop = DensityUtil.dp2px(60f)
        ICommunityNavigations.attachMaterialTipView(context, StreamPopupGroup.QuoteGeneralToast, "option", isResume, contract, null, paddingTop, 3000L)
    }

    private fun scrollToDown() {
        // With no handler the scroll is skipped, not deferred.
        if (handler != null) {
            handler!!.post {
                // 滑动至期权波动
                scrollView.scrollTo(0, ivHistoryView.top)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // contract must be set before onResume. Every access below force-unwraps it.
        ContractTrackUtils.onStockDetailStart(contract!!)
        onPageView()
        subMqttConnect()
        KernelService.getQuoteService().subStockDetail(contract!!.optionKey)
        KernelService.getQuoteService().subTick(contract!!.optionKey, false)
        with(marketTradeTickAndDistribution) {
            updateContract(this@OptionDetailFragment.contract!!)
            registerLifeCycle(this@OptionDetailFragment.lifecycle)
        }
        with(orderBookView) {
            updateContract(this@OptionDetailFragment.contract!!)
            registerLifeCycle(this@OptionDetailFragment.lifecycle)
            setActivity(this@OptionDetailFragment.activity)
            // The tapped price is stored on the QUICK_CUSTOM constant before quickPlaceOrder runs,
            // since the enum value is the only thing passed along.
            setMarketTradeItemClickListener { price, isSell ->
                OptStatusActType.QUICK_CUSTOM.price = price
                quickPlaceOrder(OptStatusActType.QUICK_CUSTOM)
                ContractTrackUtils.onActionClick("标的详情页", "买卖盘口快捷下单", this@OptionDetailFragment.contract, HashMap())
            }
        }
        commonViewHolder!!.stockDetailQuoteChart.onResume(currentPeriod, contract!!, requireActivity(), lifecycle, this)
        commonViewHolder!!.initOptionClickListener()
        // If the option detail is already cached, the view is filled at once rather than waiting
        // for the next load.
        if (OptionModel.getOptionDetail(contract!!.key) != null) {
            val localIntent = IntentUtil.makeIntent(Event.OPTION_DETAIL, true)
            onLoadOptionDetailComplete(localIntent)
        }
        super.onResume()
        if (isFillingQuestionnaire) {
            // Runs one second later and reloads quote permission and professional state, but only
            // while isFillingQuestionnaire is set.
            KernelService.getAndroidService().appHandler.postDelayed({
                AccountStatusModel.loadQuotePermission()
                KernelService.getTradeService().getProfessionalState(Event.AUTH_PROFESSIONAL_STATE)
            }, 1000)
        }
    }

    private fun onPageView() {
        val extra = activity?.let { TrackPageUtils.getSourcePageExtra(it) }
        val extraMap: MutableMap<String, Any> = HashMap()
        if (!TextUtils.isEmpty(extra)) {
            val extraJson = JsonUtil.parseString(extra)
            if (extraJson != null) {
                extraMap["pageFromPosition"] = extraJson.optString("pageFromPosition")
                val uuid = extraJson.optString("arriveFromUuid")
                if (!TextUtils.isEmpty(uuid)) {
                    extraMap["uuid"] = extraJson.optString("arriveFromUuid")
                }
            }
        }
        ContractTrackUtils.onPageView("标的详情页", TrackPageUtils.getSourcePagePosition(requireActivity()), contract, extraMap)
    }

    private fun subMqttConnect() {
        if (AccountKernelModel.isOptionQuoteLv2() || AccountKernelModel.getInstance().isHkOptionLv2())
            KernelService.getQuoteService().subOptionLv2Tape(contract!!.optionKey, contract!!.region)
    }

    override fun onPause() {
        ContractTrackUtils.onStockDetailEnd(context, contract)
        // Uses the same Lv2 check as subMqttConnect, so the tape unsubscribe pairs with the
        // subscribe made in onResume.
        if (AccountKernelModel.isOptionQuoteLv2() || AccountKernelModel.getInstance().isHkOptionLv2())
            KernelService.getQuoteService().unsubOptionLv2Tape(contract!!.optionKey, contract!!.region)
        KernelService.getQuoteService().unsubStockDetail(contract!!.optionKey)
        KernelService.getQuoteService().unsubTick(contract!!.optionKey, false)
        subStockDetail(IBContract(contract!!.symbol, ""), 0)
        BannerManager.getInstance().clear()
        if (handler != null) {
            // Drops every pending post on this handler, including a queued scrollToDown.
            handler!!.removeCallbacksAndMessages(null)
        }
        super.onPause()
    }

    private fun startTimer() {
        // All three tasks are bound to the fragment lifecycle through LifeCycleTimer.
        timer = LifeCycleTimer(lifecycle)
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                // Updating the market status first means this tick's autoRefreshMarket check uses
                // the current market state.
                updateMarketStatus()
                if (autoRefreshMarket) {
                    optionDetailFragmentCallback?.onLoadingData()
                    commonViewHolder!!.stockDetailQuoteChart.loadChartDataWithAskBidTape()
                    marketTradeTickAndDistribution.loadData()
                    // Reduces to: any non-HK option, or an HK option when the account has HK Lv2.
                    if (contract!!.isHKOption().not() || (contract!!.isHKOption() && AccountKernelModel.getInstance().isHkLv2())) {
                        loadStockDetail()
                    }
                }
            }
        }, 0, AccountKernelModel.getOptionQuotePolling())

        timer!!.schedule(object : TimerTask() {
            override fun run() {
                if (autoRefreshMarket) {
                    loadOptionMargin()
                }

            }
        }, 0, 60 * 1000L)

        timer!!.schedule(object : TimerTask() {
            override fun run() {
                if (BaseQuoteTime.isDuringExtendedMarket()) {
                    positionAndOrderView.loadHoldingsAndOrders()
                }
            }
        }, 10000, 10000)
    }

    private fun loadStockDetail() {
        KernelService.getQuoteService().loadRelativeStockDetail(contract!!, null)
    }

    private fun loadOptionMargin() {
        fundamentalPresenter?.loadBaseData()
    }

    private fun updateMarketStatus() {
        autoRefreshMarket = StockDetailUIUtil.isNeedRefreshChart(contract!!, ChartPeriod.hourMinute)
    }

    private fun initView() {
        setTitle()
        relatedContractsView.registerLifeCycle(lifecycle)
        ViewUtil.setVisibleOrGone(relatedContractsView, !AccountKernelModel.getInstance().isFutureQuoteLv0(contract))
        pullToRefreshLayout.setOnRefreshListener(PullToRefreshBase.OnRefreshListener<ScrollView> { refreshView ->
            if (refreshView.isHeaderShown && !isRefreshing) {
                isRefreshing = true
                loadDataOnResume()
            }
        })
        pullToRefreshLayout.setScrollViewListener { l, t, oldl, oldt ->
            val header = if (BaseUIPrefs.isProVersion()) {
                (rootView.findViewById<View>(R.id.layout_option_detail_base) as LinearLayout).getChildAt(1)
            } else {
                (rootView.findViewById<View>(R.id.layout_option_detail_base) as LinearLayout).getChildAt(0)
            }
            //小于 base header 布局高度的时候
            if (pullToRefreshLayout.refreshableView.scrollY < header.measuredHeight) {
                // setToolbarSubtitle is called only when the state flips, not on every scroll
                // event.
                if (isShowPriceOnToolbar) {
                    isShowPriceOnToolbar = false
                    setToolbarSubtitle(true)
                }
            } else if (!isShowPriceOnToolbar) {
                isShowPriceOnToolbar = true
                setToolbarSubtitle(true)
            }
        }
        commonViewHolder!!.setStockQuoteInfo(contract!!)
        positionAndOrderView.setContract(contract)
        // When the preference says hidden, the collapsed state comes from running optionFold's
        // click handling instead of setting views here.
        if (!QuotePrefs.isOptionEstimateShow()) {
            optionFold.performClick()
        }
    }

    // Clears the given dialog flag and reports whether it was set.
    private fun consumeDialog(flag: Int): Boolean {
        // Returns true if any bit of flag is set, then clears every bit of flag, so a multi-bit
        // mask is consumed all at once. Example: flagDialogs 0b0110 with flag 0b0010 leaves 0b0100
        // and returns true; flag 0 always returns false.
        if ((flagDialogs and flag) == 0) {
            return false
        }
        flagDialogs = flagDialogs and flag.inv()
        return true
    }
}

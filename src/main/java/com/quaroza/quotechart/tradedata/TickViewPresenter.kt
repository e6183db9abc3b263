/*
 * Turns broadcast trade-tick messages into a cached MarketTradeTick for the current contract and
 * passes its sorted items to a TickAndDistributionView. Each message goes through
 * setDataFromString: it is parsed, checked against the contract key and the accepted period, then
 * either replaces the cache or, for push messages, is appended to it. The cache is shared by every
 * receiver and is cleared whenever periodAccept changes. Set contract and periodAccept before
 * broadcasts arrive, because every receiver reads them when it fires. The companion object decides
 * whether tick and distribution data may be shown and picks the request implementation for a
 * contract.
 */
package com.quaroza.quotechart.tradedata

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import base.stock.consts.Event
import base.stock.data.ChartPeriod
import base.stock.data.Region
import base.stock.data.contract.SecType
import base.stock.tools.TimeUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.ViewBroadCastHelper
import base.stock.tools.data.CollectionUtil
import com.quaroza.common.DistributionDetailReq
import com.quaroza.common.TradeDetailReq
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.SDKFeatureConfig
import com.quaroza.kernel.data.quote.MarketTradeTick
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.model.FutureQuoteModel
import com.quaroza.quote.model.OptionModel2
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.model.subStockDetail
import java.util.Collections

class TickViewPresenter(view: TickAndDistributionView) {

    /**
     * Holds the last accepted full snapshot. Push items are appended to its list, so it stays null
     * until a non-push message is accepted, and pushes that arrive earlier are dropped.
     */
    private var marketTradeTickData: MarketTradeTick? = null

    // Switching period drops the cached ticks of the previous period
    @set:JvmName("assignPeriodAccept")
    var periodAccept: ChartPeriod? = null
        set(value) {
            // Setting the same period again keeps the cache. Only a real change clears it, so
            // ticks from the old period are never mixed with new pushes.
            if (field != value) {
                marketTradeTickData = null
                field = value
            }
        }
    /**
     * The property setter is renamed to assignPeriodAccept through JvmName, which leaves this name
     * free for an explicit setter that Java can call.
     */
    fun setPeriodAccept(value: ChartPeriod?) {
        this.periodAccept = value
    }

    var view: TickAndDistributionView = view
    /**
     * Changing the contract does not clear the cache. Messages for another symbol are rejected
     * later by isInvalidData.
     */
    @set:JvmName("assignContract")
    var contract: IBContract = IBContract.DEFAULT_CONTRACT
    fun setContract(value: IBContract) {
        this.contract = value
    }

    /**
     * Each receiver reads contract and the cache when the broadcast arrives, not when it is
     * registered. Calling this once per helper is enough.
     */
    fun registerEvent(viewBroadCastHelper: ViewBroadCastHelper) {
        viewBroadCastHelper.registerEvent(Event.QUOTE_PERMISSION_US_HK_LV_DOWN,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // After a permission change, visibility is worked out again from the same
                    // rules that pick the request implementation.
                    view.setVisibleOrGone(showTickAndDistribution(contract))
                }
            })
        viewBroadCastHelper.registerEvent(Event.QUOTE_PERMISSION_CHANGE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                view.setVisibleOrGone(showTickAndDistribution(contract))
            }
        })
        viewBroadCastHelper.registerEvent(
            Event.LOAD_FUTURE_EXCHANGE,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // Reloads only for futures whose cached symbol differs from codeString. An
                    // empty cache has a null symbol, so it always triggers a reload.
                    if (contract.isFuture && contract.codeString != marketTradeTickData?.symbol) {
                        view.loadData()
                    }
                }
            })
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_TRADE_TICK,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val msg = IntentUtil.extractMsg(intent)
                    // When the view supports all periods, failures are shown by the chart event
                    // instead, so the empty view is not shown twice.
                    if (!IntentUtil.isSuccessWithoutError(intent)) {
                        if (!view.isSupportAllPeriod()) {
                            view.showEmptyView()
                        }
                        return
                    }
                    if (!TextUtils.isEmpty(msg)) {
                        setDataFromString(msg, false)
                    }
                }
            })
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_TRADE_TICK_CHART,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // Together with the check above, this splits the work: the plain tick event
                    // feeds views without all-period support, and this event feeds views that have
                    // it.
                    if (!view.isSupportAllPeriod()) {
                        return
                    }
                    val msg = IntentUtil.extractMsg(intent)
                    if (!IntentUtil.isSuccessWithoutError(intent)) {
                        view.showEmptyView()
                        return
                    }
                    if (!TextUtils.isEmpty(msg)) {
                        setDataFromString(msg, false)
                    }
                }
            })
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_TRADE_TICK_BY_PUSH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Option ticks come only from OPTION_DETAIL_TRADE_LIST, so pushes for an option
                // contract are ignored.
                if (contract.isOption) {
                    return
                }
                setDataFromString(IntentUtil.extractMsg(intent), true)
            }
        })
        viewBroadCastHelper.registerEvent(Event.OPTION_DETAIL_TRADE_LIST, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only broadcasts that pass isSuccessNotRepeat are parsed. Other broadcasts leave
                // the cache and the view unchanged.
                if (!IntentUtil.isSuccessNotRepeat(intent)) {
                    return
                }
                val content = IntentUtil.extractMsg(intent)
                setDataFromString(content, false)
            }
        })
    }

    /**
     * An empty message, or one that parses to null or to no items, shows the empty view. Data for
     * a different symbol returns without touching the view.
     */
    fun setDataFromString(msg: String?, fromPush: Boolean) {
        if (TextUtils.isEmpty(msg)) {
            view.showEmptyView()
            return
        }
        val data = MarketTradeTick.fromString(msg, contract)
        // A symbol of null passes this check, so messages without a symbol are always accepted.
        if (isInvalidData(data)) {
            return
        }
        val stockDetail = QuoteModel.getStockDetail(contract.key)
        if (data != null && !CollectionUtil.isEmpty(data.items)) {
            // Only futures push ticks have their times converted, into the stock detail's time
            // zone. The stock detail may be null here.
            if (contract.isFuture && fromPush) {
                for (item in data.items) {
                    item.time = TimeUtil.bJTimeConvertToTimeZone(item.time, stockDetail?.timeZone)
                }
            }
            if (fromPush) {
                // This is the same as "period is null or the data matches the period". For
                // example, if periodAccept is hourMinute, a push tagged postHourMinute is dropped.
                if (periodAccept == null
                    || periodAccept != null && isUpdateTickChartComponent(data)
                ) {
                    // Appending relies on a snapshot already being cached. If the cache is null,
                    // the push items are lost.
                    marketTradeTickData?.items?.addAll(data.items)
                }
            } else if (periodAccept == null
                || periodAccept != null && isUpdateTickChartComponent(data)
            ) {
                marketTradeTickData = data
            }

            // Runs even when the new data was rejected, so the view gets the old cache again.
            // Sorting is done in place on the cached list.
            marketTradeTickData?.let { wrapData ->
                Collections.sort(wrapData.items, MarketTradeTick.COMPARATOR_INDEX_SORT)
                view.setData(wrapData.items)
            }
            if (view.isShowToUser()) {
                // The subscription is renewed only while the view is visible to the user.
                subStockDetail(contract, 4)
            }
        } else if (data == null || CollectionUtil.isEmpty(data.items)) {
            view.showEmptyView()
        }
    }

    /**
     * preHourMinute, hourMinute, postHourMinute and overnight accept only data tagged with the
     * same period. FUThourMinute and prePostHourMinute accept any data. Any other period, apart
     * from null, which callers handle first, rejects everything.
     */
    private fun isUpdateTickChartComponent(data: MarketTradeTick): Boolean {
        return when (periodAccept) {
            ChartPeriod.preHourMinute -> data.period == ChartPeriod.preHourMinute
            ChartPeriod.hourMinute -> data.period == ChartPeriod.hourMinute
            ChartPeriod.postHourMinute -> data.period == ChartPeriod.postHourMinute
            ChartPeriod.overnight -> data.period == ChartPeriod.overnight
            ChartPeriod.FUThourMinute, ChartPeriod.prePostHourMinute -> true
            else -> false
        }
    }

    private fun isInvalidData(data: MarketTradeTick?): Boolean {
        return if (data?.symbol == null) {
            false
        } else data.symbol != contract.key
    }

    /**
     * Distribution is hidden for CN contracts and for options, whatever the permissions.
     */
    fun showDistribution(): Boolean {
        return (!contract.isCn && !contract.isOption)
    }

    /**
     * Implemented by the UI that shows the tick list. The presenter calls it from broadcast
     * receivers.
     */
    interface TickAndDistributionView {

        fun showEmptyView()

        fun isShowToUser(): Boolean

        fun isSupportAllPeriod(): Boolean

        fun setData(dataList: List<MarketTradeTick.Item>?)

        fun loadData()

        fun setVisibleOrGone(showMarketTrade: Boolean)
    }

    companion object {
        @JvmStatic
        private fun isGreyTrading(contract: IBContract): Boolean {
            return QuoteModel.isGreyTrading(contract.key)
        }

        /**
         * @param period, 盘前盘后使用的tab切换
         */
        @JvmStatic
        fun getTradeDetailReqImpl(contract: IBContract, period: ChartPeriod? = null): TradeDetailReq? {
            // Grey trading is checked first and overrides the futures, option and stock branches.
            if (isGreyTrading(contract)) {
                return QuoteModel.getGreyTradingTradeDetailReqImpl()
            }
            return if (contract.isFuture) {
                FutureQuoteModel.getTradeDetailReqImpl()
            } else if (contract.isOption) {
                OptionModel2.tradeReq
            } else {
                // Futures and options skip the visibility check. Everything else returns null when
                // hidden. Otherwise the period picks the request, and null or an unlisted period
                // falls back to the default request.
                if (!showTickAndDistribution(contract)) {
                    null
                } else when (period) {
                    ChartPeriod.preHourMinute -> QuoteModel.tradeDetailPreReqImpl       // 盘前
                    ChartPeriod.postHourMinute -> QuoteModel.tradeDetailPostReqImpl    // 盘后
                    ChartPeriod.overnight -> QuoteModel.tradeDetailOvernightReqImpl     // 夜盘
                    ChartPeriod.hourMinute -> QuoteModel.tradeDetailIntradayReqImpl     // 日内
                    ChartPeriod.prePostHourMinute -> QuoteModel.tradeDetailDayReqImpl      // 交易
                    else -> QuoteModel.getTradeDetailReqImpl()
                }
            }
        }

        @JvmStatic
        fun getDistributionDetailReqImpl(contract: IBContract): DistributionDetailReq? {
            if (isGreyTrading(contract)) {
                return QuoteModel.getGreyTradingDistributionDetailReqImpl()
            }
            // Options are not handled separately here. Unlike in getTradeDetailReqImpl, they go
            // through showTickAndDistribution.
            return if (contract.isFuture) {
                FutureQuoteModel.getDistributionDetailReqImpl()
            } else if (!showTickAndDistribution(contract)) {
                null
            } else {
                QuoteModel.getDistributionDetailReqImpl()
            }
        }

        @JvmStatic
        fun showTickAndDistribution(contract: IBContract): Boolean {
            // Only the exact string "false" turns the feature off. Any other value goes on to the
            // contract checks.
            if (SDKFeatureConfig.getConfig().showTickAndDistribution == "false") {
                return false
            }
            // These types never show ticks. Options are allowed only when they are HK or US.
            if (contract.isDelisted
                || contract.isBondYield    // 债券收益曲线
                || contract.isForex
                || contract.isIndex
                || contract.hasBKDetail()
                || contract.isOption && !contract.isHk && !contract.isUs
                || contract.isMLEG
                || contract.isBond) {
                return false
            }

            // An option in a region with delayed option quotes is hidden before the regional
            // checks run.
            if (contract.isOption()) {
                if (AccountKernelModel.isOptionQuoteDelay(contract.region)) {
                    return false
                }
            }

            val stockDetail = QuoteModel.getStockDetail(contract.key)

            // Each region applies its own quote-level limits. Regions not listed fall through to
            // the basic-quote check.
            when (contract.region) {
                Region.CN, Region.SZ, Region.SH -> if (!AccountKernelModel.isAQuoteLv1() && !AccountKernelModel.isAQuoteLv0()) {
                    return false
                }
                Region.HK -> if (AccountKernelModel.isHkQuoteLv0() || AccountKernelModel.isDelayQuote(Region.HK, SecType.STK)) {
                    return false
                }
                Region.US -> {
                    // This is true only when the stock detail is loaded and not OTC. With a null
                    // stock detail, the limited-quote check is skipped.
                    if (contract.isStock && stockDetail?.isOTC() == false
                        && AccountKernelModel.isUSQuoteLimited()) {
                        return false
                    }
                    if (contract.isStock && AccountKernelModel.isDelayQuote(Region.US, SecType.STK)) {
                        return false
                    }
                }
                Region.FUT -> if (AccountKernelModel.isFutureQuoteLv1Limited(contract)
                    || AccountKernelModel.isFutureQuoteLv2Limited(contract)) {
                    return false
                }

                Region.SI -> {
                    // A delayed SI level-1 quote hides ticks only when the SGDelayedTickersHide
                    // feature is on. A delayed SI stock quote hides them in every case.
                    if (AccountKernelModel.isSiQuoteLv1Delay() && FeaturesConfigModel.isTrue("SGDelayedTickersHide"))
                        return false
                    if (AccountKernelModel.isDelayQuote(Region.SI, SecType.STK))
                        return false
                }
                Region.UK -> if (AccountKernelModel.isUkQuoteLv0()) {
                    return false
                }
                Region.AU -> if (AccountKernelModel.isAuLv2Limited()) {
                    return false
                }
                else -> {}
            }
            // Contracts that pass every check above are still shown only when basic quotes are
            // enabled for them.
            return AccountKernelModel.isBasicQuoteEnable(contract)
        }
    }
}

/*
 * Supplies Hong Kong order-book data to whoever is set as `loadFinishListener`, and builds the
 * order-book permission entries for HK contracts. `loadData` picks one source. A grey-trading
 * contract gets grey-trading ask/bid data. An HK contract on a Level 2 account gets a ten-level
 * book. Anything else gets a one-level book taken from the cached stock detail. The asynchronous
 * loads answer through broadcasts and the depth flow, so results reach the listener only if
 * `registerEvent` has run. `updateConfig` rebuilds `permissionMap` on its own and does not depend
 * on the data calls.
 */
package com.quaroza.quotechart.tradedata.stockOrderBookPresenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.lifecycle.coroutineScope

import base.stock.consts.Event
import base.stock.tools.GsonHelper
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.ViewBroadCastHelper

import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.account.AccountPermission
import com.quaroza.kernel.data.quote.MarketAskBidTape
import com.quaroza.kernel.data.quote.StockOrderBookPermissionData
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.model.WIModel
import com.quaroza.quote.model.mqtt.TopicHkDepth
import com.quaroza.quotechart.R
import com.quaroza.stock.BaseUIPrefs

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class HKStockOrderBookPresenter(contract: IBContract, viewBroadCastHelper: ViewBroadCastHelper) :
    AbStockOrderBookPresenter(contract, viewBroadCastHelper) {

    override fun loadData() {
        // Grey trading is checked first, so it takes priority even when the account also has HK
        // Level 2.
        if (QuoteModel.isGreyTrading(contract.key)){
            QuoteModel.loadGreyTradingAskBidData(contract)
        }else if(contract.isHk && AccountKernelModel.getInstance().isHkLv2) {
            // The answer comes back as a `STOCK_DETAIL_MARKET_TEN` broadcast, which
            // `onLoadMarketTenDataComplete` handles.
            QuoteModel.loadHKStockMarketTen(contract, Event.STOCK_DETAIL_MARKET_TEN)
        }else{
            // The flag is never reset in this class, so once the fallback is chosen, every later
            // `STOCK_DETAIL_DATA` broadcast also rebuilds the one-level book.
            updateFromStockDetail = true
            updateFromStockDetail()
        }
    }

    /**
     * False until `loadData` takes the fallback branch; until then, stock-detail broadcasts are
     * ignored.
     */
    var updateFromStockDetail = false

    /**
     * If the detail is not cached yet, nothing is delivered; a later `STOCK_DETAIL_DATA` broadcast
     * tries again.
     */
    private fun updateFromStockDetail() {
        if (!updateFromStockDetail) return
        // WI contracts read their detail from `WIModel`, and all other contracts read it from
        // `QuoteModel`.
        val detail = if (contract.isWI) WIModel.getWIDetail(contract.key) else QuoteModel.getStockDetail(contract.key)
        if (detail != null) {
            val data = MarketAskBidTape()
            data.let {
                it.symbol = detail.symbol
                // Each side holds exactly one level, the best quote, for example one ask item
                // built from `askPrice` and `askSize`.
                it.ask = arrayListOf(MarketAskBidTape.Item(detail.askPrice, detail.askSize))
                it.bid = arrayListOf(MarketAskBidTape.Item(detail.bidPrice, detail.bidSize))
            }
            loadFinishListener?.onLoadFinished(data)
        }
    }

    override fun registerEvent() {
        // If there is no lifecycle, there is no depth subscription at all. `collectLatest` drops
        // unfinished handling of a value when a newer one arrives, and null emissions are skipped.
        viewBroadCastHelper.lifecycle?.coroutineScope?.launch {
            TopicHkDepth.dataFlow.collectLatest {
                it?.let { data -> loadFinishListener?.onLoadFinished(data) }
            }
        }
        // This has an effect only after `loadData` has set `updateFromStockDetail`.
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateFromStockDetail()
            }
        })
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_MARKET_TEN, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadMarketTenDataComplete(intent)
            }
        })
        // Five-level and ten-level answers share one handler, because both parse into
        // `MarketAskBidTape`.
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_MARKET_FIVE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadMarketTenDataComplete(intent)
            }
        })
    }


    fun onLoadMarketTenDataComplete(intent: Intent) {
        // Failed or error broadcasts are dropped, so the listener keeps whatever book it had.
        if (!IntentUtil.isSuccessWithoutError(intent)) return
        val data = GsonHelper.fromJson(IntentUtil.extractMsg(intent), MarketAskBidTape::class.java)
        loadFinishListener?.onLoadFinished(data)
    }


    override fun updateConfig() {
        // The map is cleared first, so entries from an earlier account state do not survive the
        // rebuild.
        permissionMap.clear()
        // Only HK stocks and WI contracts get entries; for any other contract the map stays empty.
        if (contract.isHk && (contract.isStock || contract.isWI)) {
            // Level 1 is offered only to Level 1 or Level 1 limited accounts outside the pro
            // version; a pro build never gets this entry.
            if ((AccountKernelModel.isHkQuoteLv1() || AccountKernelModel.isHkQuoteLv1Limited()) && !BaseUIPrefs.isProVersion()) {
                permissionMap[AccountPermission.HK_STOCK_QUOTE_LV1] = StockOrderBookPermissionData(
                    "Level 1",
                    StockOrderBookPermissionData.size1,
                    AccountPermission.HK_STOCK_QUOTE_LV1,
                    hasPermission = AccountKernelModel.isHkQuoteLv1(),
                    permissionLimited = AccountKernelModel.isHkQuoteLv1Limited(),
                    tipStringId = 0,
                    url = null
                )
            }
            // The depth is 5 rows for grey trading and 10 otherwise, which matches the data
            // `loadData` requests for each case.
            permissionMap[AccountPermission.HK_STOCK_QUOTE_LV2] = StockOrderBookPermissionData(
                "Level 2",
                if (QuoteModel.isGreyTrading(contract.key)) StockOrderBookPermissionData.size5 else StockOrderBookPermissionData.size10,
                AccountPermission.HK_STOCK_QUOTE_LV2,
                hasPermission = AccountKernelModel.isHkQuoteLv2(),
                permissionLimited = AccountKernelModel.getInstance().isHkQuoteLv2Limited,
                tipStringId = R.string.common_you_can_get_the__1,
                url = WebApi.URL_QUOTE_LEVEL + "/docs/hk-price"
            )

            // With the feature flag on, accounts without Level 2 lose this entry, while Level 2
            // holders keep it.
            if (FeaturesConfigModel.isTrue("HighLevelQuoteHide") && !AccountKernelModel.isHkQuoteLv2()) {
                permissionMap.remove(AccountPermission.HK_STOCK_QUOTE_LV2)
            }
        }
    }


}

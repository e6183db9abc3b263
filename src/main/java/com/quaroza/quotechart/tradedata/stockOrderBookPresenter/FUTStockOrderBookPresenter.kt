/*
 * Supplies futures order-book data at one of two permission levels. updateConfig fills
 * permissionMap, and loadData then branches on currentSelectedPermission: Level 2 requests
 * multi-level depth, and Level 1 builds a single-level book from cached stock detail.
 * registerEvent connects three sources to the listener: the TopicFutureLv2 flow, the depth
 * broadcast and the stock-detail broadcast. Each source hands a MarketAskBidTape to
 * loadFinishListener.onLoadFinished.
 */
package com.quaroza.quotechart.tradedata.stockOrderBookPresenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.lifecycle.coroutineScope

import base.stock.consts.Event
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.ViewBroadCastHelper

import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.account.AccountPermission
import com.quaroza.kernel.data.quote.MarketAskBidTape
import com.quaroza.kernel.data.quote.MarketFutureLv2
import com.quaroza.kernel.data.quote.StockOrderBookPermissionData
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.model.FutureQuoteModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.model.mqtt.TopicFutureLv2
import com.quaroza.quotechart.R
import com.quaroza.stock.BaseUIPrefs

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FUTStockOrderBookPresenter(contract: IBContract, viewBroadCastHelper: ViewBroadCastHelper) :
    AbStockOrderBookPresenter(contract, viewBroadCastHelper) {


    override fun loadData() {
        if (contract.isFuture) {
            // If no level is selected, or a level other than these two is selected, neither branch
            // runs and nothing loads.
            if (currentSelectedPermission?.permissionLevel == AccountPermission.FUT_QUOTE_LV2)
                FutureQuoteModel.loadAskBidDepthData(
                    Event.STOCK_DETAIL_FUTURE_LV2_ASK_BID_MARKET,
                    contract
                )
            else if (currentSelectedPermission?.permissionLevel == AccountPermission.FUT_QUOTE_LV1)
                updateOrderBookByStockDetail()
        }
    }

    override fun registerEvent() {
        // Without a lifecycle the collection never starts and pushed depth is not received.
        // collectLatest cancels an unfinished block when a newer value arrives.
        viewBroadCastHelper.lifecycle?.coroutineScope?.launch {
            TopicFutureLv2.dataFlow.collectLatest {
                // pushed prices are scaled by the contract's display multiplier
                val displayMultiplier =
                    contract.futureContract?.displayMultiplier ?: 1.0
                // Prices are rewritten in place on the emitted objects. With multiplier 100, a
                // pushed 2.5 becomes 250, and the 1.0 fallback leaves prices unchanged.
                it?.askBidDepth?.ask?.forEach {
                    it.price = it.price * displayMultiplier
                }
                it?.askBidDepth?.bid?.forEach {
                    it.price = it.price * displayMultiplier
                }
                // A null emission still produces a tape with empty lists and a null symbol.
                convert2UniversalData(it)
            }
        }
        viewBroadCastHelper.registerEvent(
            Event.STOCK_DETAIL_FUTURE_LV2_ASK_BID_MARKET,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    onLoadMarketTenDataComplete(intent)
                }
            })
        viewBroadCastHelper.registerEvent(
            Event.STOCK_DETAIL_DATA,
            object : BroadcastReceiver() {
                // Only non-pro users on Level 1 refresh from detail updates; Level 2 relies on the
                // depth paths instead.
                override fun onReceive(context: Context, intent: Intent) {
                    if (!BaseUIPrefs.isProVersion()) {
                        if (currentSelectedPermission?.permissionLevel == AccountPermission.FUT_QUOTE_LV1)
                            updateOrderBookByStockDetail()
                    }
                }
            })
    }

    /**
     * Builds a single-level book with one ask and one bid from the cached detail. If nothing is
     * cached for contract.key, the listener is not called.
     */
    private fun updateOrderBookByStockDetail() {
        QuoteModel.getStockDetail(contract.key)?.let {
            val universalData = MarketAskBidTape()
            universalData.symbol = contract.symbol
            universalData.ask = arrayListOf(MarketAskBidTape.Item(it.askPrice, it.askSize))
            universalData.bid = arrayListOf(MarketAskBidTape.Item(it.bidPrice, it.bidSize))
            loadFinishListener?.onLoadFinished(universalData)
        }
    }

    fun onLoadMarketTenDataComplete(intent: Intent) {
        if (!IntentUtil.isSuccessWithoutError(intent)) return
        // On this path the multiplier, which may be null, is handed to the parser, whereas the
        // push path scales prices after parsing.
        val data = MarketFutureLv2.fromJson(
            IntentUtil.extractMsg(intent),
            contract.futureContract?.displayMultiplier
        )
        convert2UniversalData(data)
    }

    /**
     * Shared by both Level-2 paths. Here the symbol comes from the depth's contractCode rather
     * than contract.symbol, as on the Level-1 path. Null data gives empty lists and a null symbol.
     */
    private fun convert2UniversalData(data: MarketFutureLv2?) {
        val universalData = MarketAskBidTape()
        universalData.bid = ArrayList()
        universalData.ask = ArrayList()
        universalData.symbol = data?.askBidDepth?.contractCode
        data?.askBidDepth?.let {
            it.bid.map { universalData.bid!!.add(MarketAskBidTape.Item(it.price, it.size)) }
            it.ask.map { universalData.ask!!.add(MarketAskBidTape.Item(it.price, it.size)) }
        }

        loadFinishListener?.onLoadFinished(universalData)
    }


    /**
     * Rebuilt from scratch on each call, and the entitlement and limited flags are read from
     * AccountKernelModel at that moment, so calling again refreshes them. Level 1 exists only
     * outside the pro version, which matches the check in the stock-detail receiver.
     */
    override fun updateConfig() {
        permissionMap.clear()
        if (!BaseUIPrefs.isProVersion()) {
            permissionMap[AccountPermission.FUT_QUOTE_LV1] = StockOrderBookPermissionData(
                "Level 1",
                StockOrderBookPermissionData.size1,
                AccountPermission.FUT_QUOTE_LV1,
                AccountKernelModel.isFutureQuoteLv1(contract),
                AccountKernelModel.isFutureQuoteLv1Limited(contract),
                R.string.common_you_can_get_the__10,
                WebApi.URL_QUOTE_LEVEL + "/docs/fut-price"
            )
        }

        // Level 2 is always added, with size10 depth against Level 1's size1.
        permissionMap[AccountPermission.FUT_QUOTE_LV2] = StockOrderBookPermissionData(
            "Level 2",
            StockOrderBookPermissionData.size10,
            AccountPermission.FUT_QUOTE_LV2,
            AccountKernelModel.isFutureQuoteLv2(contract),
            AccountKernelModel.isFutureQuoteLv2Limited(contract),
            R.string.common_you_can_get_the__11,
            WebApi.URL_QUOTE_LEVEL + "/docs/fut-price"
        )
    }

}

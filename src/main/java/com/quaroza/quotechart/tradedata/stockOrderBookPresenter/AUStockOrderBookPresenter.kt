/*
 * Fetches Australian order-book depth and reshapes it into the shared ask/bid tape model for the
 * base presenter's listener. loadData sends a request tagged with an event, registerEvent listens
 * for that same event, and onLoadMarketTenDataComplete converts the reply and hands it on.
 * registerEvent therefore has to run before a load, or the reply is never seen. updateConfig is
 * called from the base constructor and offers exactly one depth permission, chosen by the
 * account's level.
 */
package com.quaroza.quotechart.tradedata.stockOrderBookPresenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import base.stock.consts.Event
import base.stock.tools.GsonHelper
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.ViewBroadCastHelper
import base.stock.tools.component.extractMsg

import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.account.AccountPermission
import com.quaroza.kernel.data.quote.AUAskBidDepth
import com.quaroza.kernel.data.quote.MarketAskBidTape
import com.quaroza.kernel.data.quote.StockOrderBookPermissionData
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quotechart.R

class AUStockOrderBookPresenter constructor(contract: IBContract, viewBroadCastHelper: ViewBroadCastHelper) : AbStockOrderBookPresenter(contract, viewBroadCastHelper) {

    override fun loadData() {
        contract.run {
            // Non-Australian contracts and accounts with neither Level 2 nor Level 0 access
            // request nothing, so no event arrives and the listener is never called.
            if (isAu && AccountKernelModel.isAuLv2OrL0())
                QuoteModel.loadAUAksBidMarketData(Event.STOCK_DETAIL_AU_LV2_ASK_BID_MARKET, symbol)
        }
    }

    override fun registerEvent() {
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_AU_LV2_ASK_BID_MARKET, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadMarketTenDataComplete(intent)
            }
        })
    }

    /**
     * Failed or error replies are dropped silently. If the parse returns null, a tape with a null
     * symbol and two empty lists is still built and delivered.
     */
    fun onLoadMarketTenDataComplete(intent: Intent) {
        if (!IntentUtil.isSuccessWithoutError(intent)) {
            return
        }
        val data = GsonHelper.fromJson(intent.extractMsg(), AUAskBidDepth::class.java)

        val marketAskBidTape = MarketAskBidTape()
        marketAskBidTape.symbol = data?.symbol
        marketAskBidTape.bid = ArrayList()
        marketAskBidTape.ask = ArrayList()

        // Each depth level is copied field by field: price, volume, subVolume and count. Both
        // lists were assigned just above, so the !! here never meets null.
        data?.bid?.map {
            marketAskBidTape.bid!!.add(MarketAskBidTape.Item(it.price, it.volume, it.subVolume, it.count))
        }

        data?.ask?.map {
            marketAskBidTape.ask!!.add(MarketAskBidTape.Item(it.price, it.volume, it.subVolume, it.count))
        }

        loadFinishListener?.run {
            onLoadFinished(marketAskBidTape)
        }
    }

    override fun updateConfig() {
        permissionMap.clear()

        // Limited Level 2 accounts still get the Level 2 entry, with the limited flag set. All
        // other accounts get the Level 0 entry, whose availability flag is isAuLv0 and whose
        // limited flag is always false.
        if (AccountKernelModel.isAuLv2() || AccountKernelModel.isAuLv2Limited()) {
            permissionMap.put(AccountPermission.AU_STOCK_QUOTE_LV2, StockOrderBookPermissionData( "Level 2", StockOrderBookPermissionData.size40,  AccountPermission.AU_STOCK_QUOTE_LV2, AccountKernelModel.isAuLv2(), AccountKernelModel.isAuLv2Limited(), R.string.common_l_depth_quotes, WebApi.URL_QUOTE_LEVEL + "/docs/au-price"))
        } else {
            permissionMap.put(AccountPermission.AU_STOCK_QUOTE_LV0, StockOrderBookPermissionData( "BMP Level 2", StockOrderBookPermissionData.size40,  AccountPermission.AU_STOCK_QUOTE_LV0, AccountKernelModel.isAuLv0(), false, R.string.common_login_to_get_the, WebApi.URL_QUOTE_LEVEL + "/docs/au-price"))
        }
    }

}

/*
 * Loads digital-currency level-2 depth and turns both the fetched reply and pushed updates into a
 * MarketAskBidTape for loadFinishListener. Both broadcast events end in the same converter, so
 * fetched and pushed depth give the same output. A reply that arrives before registerEvent has run
 * is not handled here. updateConfig leaves permissionMap empty, so this presenter lists no
 * permission levels to pick from.
 */
package com.quaroza.quotechart.tradedata.stockOrderBookPresenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import base.stock.consts.Event
import base.stock.tools.GsonHelper
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.ViewBroadCastHelper

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketAskBidTape
import com.quaroza.kernel.data.quote.MarketAskBidUsLV2
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.model.QuoteModel

class DigiccyStockOrderBookPresenter(contract: IBContract, viewBroadCastHelper: ViewBroadCastHelper) :
    AbStockOrderBookPresenter(contract, viewBroadCastHelper) {


    override fun loadData() {
        // Both the contract type and the account's level-2 flag must hold; otherwise nothing is
        // requested and the listener is never called.
        if (contract.isDigiccy && AccountKernelModel.getInstance().isDigiccyQuoteLv2) {
            QuoteModel.loadDigiccyAskBidMarketData(
                Event.STOCK_DETAIL_DIGICCY_LV2_ASK_BID_MARKET,
                contract.symbol
            )
        }
    }

    override fun registerEvent() {
        viewBroadCastHelper.registerEvent(
            Event.STOCK_DETAIL_DIGICCY_LV2_ASK_BID_MARKET,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    onLoadMarketTenDataComplete(intent)
                }
            })

        viewBroadCastHelper.registerEvent(
            Event.STOCK_DETAIL_DIGICCY_LV2_BY_PUSH,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    onLoadMarketTenDataComplete(intent)
                }
            })
    }

    /**
     * Intents that did not succeed are dropped without calling the listener. Otherwise both lists
     * start empty, so a null payload or missing askBidDepth still yields a tape with two empty
     * lists. For example, depth with 3 bids and a null ask side gives 3 bid items and an empty ask
     * list.
     */
    fun onLoadMarketTenDataComplete(intent: Intent) {
        if (!IntentUtil.isSuccessWithoutError(intent)) return
        val data = GsonHelper.fromJson<MarketAskBidUsLV2>(
            IntentUtil.extractMsg(intent),
            MarketAskBidUsLV2::class.java
        )
        val universalData = MarketAskBidTape()
        universalData.bid = ArrayList()
        universalData.ask = ArrayList()
        data?.askBidDepth?.let {
            it.bid?.apply {
                // map is used only for the side effect of add, so levels keep the order in which
                // they arrived.
                map {
                    universalData.bid!!.add(MarketAskBidTape.Item(it.price, it.volume))
                }
            }
            it.ask?.apply {
                map {
                    universalData.ask!!.add(MarketAskBidTape.Item(it.price, it.volume))
                }
            }
        }
        loadFinishListener?.onLoadFinished(universalData)
    }

    /**
     * Only clears the map and adds no entries.
     */
    override fun updateConfig(){
        permissionMap.clear()
    }

}

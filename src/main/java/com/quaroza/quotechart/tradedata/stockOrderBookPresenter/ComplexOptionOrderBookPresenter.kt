/*
 * Turns the best bid and ask of a multi-leg option into a one-level order book. loadData asks the
 * quote service for the prices and tags the reply with OPTION_COMPLEX_ASK_BID. registerEvent must
 * be listening for that event when the reply is broadcast. onLoadComplexAskBidComplete then parses
 * the reply, stores the prices and hands the book to the load listener.
 */
package com.quaroza.quotechart.tradedata.stockOrderBookPresenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import base.stock.consts.Event
import base.stock.tools.GsonHelper
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.ViewBroadCastHelper

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketAskBidTape
import com.quaroza.kernel.data.quote.MlegMarket

/**
 * The order book of a multi-leg option: the best bid and ask of the combination, one level a
 * side.
 */
class ComplexOptionOrderBookPresenter(contract: IBContract, viewBroadCastHelper: ViewBroadCastHelper) :
    AbStockOrderBookPresenter(contract, viewBroadCastHelper) {

    override fun loadData() {
        // For a contract that is not multi-leg, no request is sent and no event follows.
        if (contract.isMLEG) {
            KernelService.getQuoteService().loadOptionComplexAskBid(contract, Event.OPTION_COMPLEX_ASK_BID)
        }
    }

    override fun registerEvent() {
        viewBroadCastHelper.registerEvent(Event.OPTION_COMPLEX_ASK_BID, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadComplexAskBidComplete(intent)
            }
        })
    }

    fun onLoadComplexAskBidComplete(intent: Intent) {
        if (!IntentUtil.isSuccessWithoutError(intent)) return
        // A failed reply, or one that does not parse, returns here and leaves the stored prices
        // untouched.
        val market = GsonHelper.fromJson(IntentUtil.extractMsg(intent), MlegMarket::class.java) ?: return
        bidPrice = market.bidPrice
        askPrice = market.askPrice
        preClose = market.preClose
        // Each side gets a single level, built from the combination's price and size on that side.
        val data = MarketAskBidTape()
        data.bid = arrayListOf(MarketAskBidTape.Item(market.bidPrice, market.bidSize))
        data.ask = arrayListOf(MarketAskBidTape.Item(market.askPrice, market.askSize))
        loadFinishListener?.onLoadFinished(data)
    }
}

/*
 * Builds the order-book ask/bid tape for a contract flagged isSi, choosing its depth by the
 * account's SI quote permission. With Level 2, loadData only asks QuoteModel for depth; the reply
 * comes back as a STOCK_DETAIL_SI_LV2_ASK_BID_MARKET broadcast, which the receiver set up in
 * registerEvent turns into a tape. With only Level 1, loadData builds a one-row tape at once from
 * the cached stock detail. Both paths hand the tape to loadFinishListener, so registerEvent has to
 * run before a Level 2 load for the reply to be caught.
 */
package com.quaroza.quotechart.tradedata.stockOrderBookPresenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import base.stock.consts.Event
import base.stock.tools.GsonHelper
import base.stock.tools.Volatiles
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.ViewBroadCastHelper

import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.account.AccountPermission
import com.quaroza.kernel.data.quote.MarketAskBidTape
import com.quaroza.kernel.data.quote.MarketAskBidUsLV2
import com.quaroza.kernel.data.quote.StockOrderBookPermissionData
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quotechart.R

class SIStockOrderBookPresenter(contract: IBContract, viewBroadCastHelper: ViewBroadCastHelper) : AbStockOrderBookPresenter(contract, viewBroadCastHelper) {

    override fun loadData() {
        val detail = QuoteModel.getStockDetail(contract.key)
        // Level 2 is tested first, so an account holding both levels gets the depth request, not
        // the snapshot. A non-SI contract, or Level 1 with no cached detail, delivers nothing.
        if (contract.isSi && AccountKernelModel.isSiQuoteLv2()) {
            QuoteModel.loadSIAskBidMarketData(Event.STOCK_DETAIL_SI_LV2_ASK_BID_MARKET, contract.symbol)
        } else if (contract.isSi && AccountKernelModel.isSiQuoteLv1() && detail != null) {
            // The Level 1 tape has exactly one ask row and one bid row, each taken from the
            // detail's price and size.
            val marketAskBidTape = MarketAskBidTape()
            marketAskBidTape.symbol = contract.symbol
            marketAskBidTape.ask = arrayListOf(MarketAskBidTape.Item(detail.askPrice, detail.askSize))
            marketAskBidTape.bid = arrayListOf(MarketAskBidTape.Item(detail.bidPrice, detail.bidSize))
            loadFinishListener?.onLoadFinished(marketAskBidTape)
        }
    }

    override fun registerEvent() {
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_SI_LV2_ASK_BID_MARKET, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadSIDepthComplete(intent)
            }
        })
    }

    private fun onLoadSIDepthComplete(intent: Intent) {
        val msg = IntentUtil.extractMsg(intent)
        // If parsing yields null or there is no askBidDepth, the listener still gets a tape with
        // the symbol and two empty lists.
        val askBidInfo = GsonHelper.fromJson(msg, MarketAskBidUsLV2::class.java)
        val askBidTape = MarketAskBidTape()
        askBidTape.symbol = contract.symbol
        // The lists are created before filling, so the !! adds below cannot hit null and a missing
        // side reads as empty.
        askBidTape.bid = ArrayList()
        askBidTape.ask = ArrayList()
        askBidInfo?.askBidDepth?.also {
            it.bid?.map {
                askBidTape.bid!!.add(MarketAskBidTape.Item(it.price, it.volume))
            }
            it.ask?.map {
                askBidTape.ask!!.add(MarketAskBidTape.Item(it.price, it.volume))
            }
        }
        loadFinishListener?.onLoadFinished(askBidTape)
    }

    override fun updateConfig() {
        // Clearing first keeps a level from lingering after it stops qualifying.
        permissionMap.clear()
        permissionMap[AccountPermission.SI_STOCK_QUOTE_LV1] = StockOrderBookPermissionData(
            "Level 1",
            StockOrderBookPermissionData.size1,
            AccountPermission.SI_STOCK_QUOTE_LV1,
            AccountKernelModel.isSiQuoteLv1(),
            false,
            R.string.common_open_account_to_get_the,
            WebApi.URL_QUOTE_LEVEL + "/docs/sg-price")
        // Level 2 is also listed when Volatiles.isTBSG() holds without Lv2. For example,
        // isSiQuoteLv2 false and isTBSG true gives two entries, with false as the Level 2 entry's
        // fourth argument.
        if (AccountKernelModel.isSiQuoteLv2() || Volatiles.isTBSG()) {
            permissionMap[AccountPermission.SI_STOCK_QUOTE_LV2] = StockOrderBookPermissionData(
                "Level 2",
                StockOrderBookPermissionData.size20,
                AccountPermission.SI_STOCK_QUOTE_LV2,
                AccountKernelModel.isSiQuoteLv2(),
                AccountKernelModel.isSiQuoteLv2Limited(),
                R.string.common_you_can_get_the,
                WebApi.URL_QUOTE_LEVEL + "/docs/sg-price")
        }
    }


}

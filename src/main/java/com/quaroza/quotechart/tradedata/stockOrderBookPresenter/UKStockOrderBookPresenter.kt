/*
 * For a UK contract on an account with Level 1 permission, builds a one-row ask/bid tape from the
 * cached stock detail and passes it to loadFinishListener straight away. No broadcast is
 * registered here. updateConfig lists only the Level 1 entry.
 */
package com.quaroza.quotechart.tradedata.stockOrderBookPresenter

import base.stock.tools.component.ViewBroadCastHelper

import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.account.AccountPermission
import com.quaroza.kernel.data.quote.MarketAskBidTape
import com.quaroza.kernel.data.quote.StockOrderBookPermissionData
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quotechart.R

class UKStockOrderBookPresenter(contract: IBContract, viewBroadCastHelper: ViewBroadCastHelper) : AbStockOrderBookPresenter(contract, viewBroadCastHelper) {

    override fun loadData() {
        if(contract.isUk && AccountKernelModel.isUkQuoteLv1()) {
            // The detail is read only once both checks pass. A null detail means no callback at
            // all.
            val detail = QuoteModel.getStockDetail(contract.key)
            if (detail != null) {
                val marketAskBidTape = MarketAskBidTape()
                // The best ask and bid each become a single row, so the tape never holds more than
                // one row per side.
                marketAskBidTape.ask = arrayListOf(MarketAskBidTape.Item(detail.askPrice, detail.askSize))
                marketAskBidTape.bid = arrayListOf(MarketAskBidTape.Item(detail.bidPrice, detail.bidSize))
                loadFinishListener?.onLoadFinished(marketAskBidTape)
            }
        }
    }

    override fun updateConfig() {
        // The map is rebuilt on each call, so it always ends with exactly the one Level 1 entry.
        permissionMap.clear()
        permissionMap[AccountPermission.UK_STOCK_QUOTE_LV1] = StockOrderBookPermissionData(
            "Level 1",
            StockOrderBookPermissionData.size1,
            AccountPermission.UK_STOCK_QUOTE_LV1,
            AccountKernelModel.isUkQuoteLv1(),
            false,
            R.string.common_l_depth_quotes,
            WebApi.URL_QUOTE_LEVEL + "/docs/uk-price")
    }


}

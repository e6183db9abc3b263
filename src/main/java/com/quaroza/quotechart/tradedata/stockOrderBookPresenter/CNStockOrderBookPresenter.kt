/*
 * Fetches five-level depth for mainland A-share contracts and passes it, already in the tape
 * format, to the base presenter's listener. loadData sends a request tagged with an event that
 * registerEvent listens for, so registerEvent must come first. updateConfig runs from the base
 * constructor and offers a single permission, picked by the account's quote level.
 */
package com.quaroza.quotechart.tradedata.stockOrderBookPresenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import base.stock.consts.Event
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.ViewBroadCastHelper

import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.account.AccountPermission
import com.quaroza.kernel.data.quote.MarketAskBidTape
import com.quaroza.kernel.data.quote.StockOrderBookPermissionData
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quotechart.R

class CNStockOrderBookPresenter constructor(contract: IBContract, viewBroadCastHelper: ViewBroadCastHelper) : AbStockOrderBookPresenter(contract, viewBroadCastHelper) {

    override fun loadData() {
        contract.run {
            // Non-mainland contracts request nothing, so no event arrives and the listener is not
            // called.
            if (isCn)
                QuoteModel.loadAStockMarketFive(this, Event.STOCK_DETAIL_MARKET_FIVE)
        }
    }

    override fun registerEvent() {
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_MARKET_FIVE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadMarketTenDataComplete(intent)
            }
        })

    }

    /**
     * Error replies are ignored. A successful reply is parsed straight into MarketAskBidTape, with
     * no field-by-field mapping as the Australian presenter does.
     */
    fun onLoadMarketTenDataComplete(intent: Intent) {
        if (!IntentUtil.isSuccessWithoutError(intent)) {
            return
        }
        val data = GsonHelper.fromJson(IntentUtil.extractMsg(intent), MarketAskBidTape::class.java)

        loadFinishListener?.run {
            onLoadFinished(data)
        }
    }

     override fun updateConfig() {
        permissionMap.clear()

        // Both branches use the five-row size list. The Level 0 entry gets a localized label. The
        // Level 1 entry's availability flag comes from isAQuoteLv1, so an account without Level 1
        // still sees that entry, with the flag false.
        if (AccountKernelModel.isAQuoteLv0()) {
             permissionMap.put(AccountPermission.A_STOCK_QUOTE_LV0, StockOrderBookPermissionData(ResourceUtil.getString(R.string.mobile_comm_common_bmp), StockOrderBookPermissionData.size5, AccountPermission.A_STOCK_QUOTE_LV0, AccountKernelModel.isAQuoteLv0(), false, R.string.common_l_depth_quotes, WebApi.URL_QUOTE_LEVEL + "/docs/a-price"))
        } else {
            permissionMap.put(AccountPermission.A_STOCK_QUOTE_LV1, StockOrderBookPermissionData( "Level 1", StockOrderBookPermissionData.size5,  AccountPermission.A_STOCK_QUOTE_LV1, AccountKernelModel.isAQuoteLv1(), false, R.string.common_l_depth_quotes, WebApi.URL_QUOTE_LEVEL + "/docs/a-price"))
        }
    }
}

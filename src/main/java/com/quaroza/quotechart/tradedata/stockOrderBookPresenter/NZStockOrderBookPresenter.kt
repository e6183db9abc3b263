/*
 * Loads New Zealand depth data and converts it into the shared `MarketAskBidTape` shape for
 * `loadFinishListener`. It also sets up one order-book permission entry. `loadData` asks for data
 * only for NZ contracts on Level 2 or Level 0 accounts, and the answer arrives through the
 * broadcast that `registerEvent` listens for. `updateConfig` always leaves exactly one entry,
 * keyed LV2 or LV0. Both entries are labelled "Level 2" with 40 rows.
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

class NZStockOrderBookPresenter(contract: IBContract, viewBroadCastHelper: ViewBroadCastHelper) :
    AbStockOrderBookPresenter(contract, viewBroadCastHelper) {
    override fun loadData() {
        // For any other contract or account nothing is requested, so this presenter never calls
        // the listener.
        if (contract.isNz && AccountKernelModel.isNzLv2OrL0()){
            QuoteModel.loadNZAksBidMarketData(Event.STOCK_DETAIL_NZ_LV2_ASK_BID_MARKET,contract.symbol)
        }
    }

    override fun registerEvent() {
        viewBroadCastHelper.registerEvent(
            Event.STOCK_DETAIL_NZ_LV2_ASK_BID_MARKET,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    onLoadMarketTenDataComplete(intent)
                }
            })
    }

    fun onLoadMarketTenDataComplete(intent: Intent) {
        // Failed or error broadcasts are ignored, and the previous book stays in place.
        if (!IntentUtil.isSuccessWithoutError(intent)) return
        val data = GsonHelper.fromJson(intent.extractMsg(), AUAskBidDepth::class.java)
        // Both lists are created first, so if parsing gives null the listener still receives a
        // book with empty, non-null sides.
        val be = MarketAskBidTape()
        be.bid = ArrayList()
        be.ask = ArrayList()
        if (data != null) {
            // Levels keep their original order. Each depth entry maps `price` and `volume` to one
            // item, for example a bid at price p with volume v becomes `Item(p, v)`.
            data.bid?.forEach {
                be.bid!!.add(MarketAskBidTape.Item(it.price,it.volume))
            }
            data.ask?.forEach {
                be.ask!!.add(MarketAskBidTape.Item(it.price,it.volume))
            }
        }
        loadFinishListener?.onLoadFinished(be)
    }

    override fun updateConfig() {
        permissionMap.clear()
         // Exactly one of the two branches runs, so the map ends with a single entry.
         if (AccountKernelModel.isNzLv2()) {
            permissionMap[AccountPermission.NZ_STOCK_QUOTE_LV2] = StockOrderBookPermissionData(
                "Level 2",
                StockOrderBookPermissionData.size40,
                AccountPermission.NZ_STOCK_QUOTE_LV2,
                hasPermission = AccountKernelModel.isNzLv2(),
                permissionLimited = false,
                tipStringId = R.string.common_l_depth_quotes,
                url = WebApi.URL_QUOTE_LEVEL + "/docs/nz-price"
            )
        } else {
            // This uses the LV0 permission key but the same "Level 2" label and 40 rows. Here
            // `hasPermission` comes from `isNzLv0`.
            permissionMap[AccountPermission.NZ_STOCK_QUOTE_LV0] = StockOrderBookPermissionData(
                "Level 2",
                StockOrderBookPermissionData.size40,
                AccountPermission.NZ_STOCK_QUOTE_LV0,
                hasPermission = AccountKernelModel.isNzLv0(),
                permissionLimited = false,
                tipStringId = R.string.common_login_now_and_enjoy_the,
                url = WebApi.URL_QUOTE_LEVEL + "/docs/nz-price"
            )
        }

    }


}

/*
 * Supplies Hong Kong option order-book depth to the load-finish listener inherited from the base
 * presenter, with the source picked by the currently selected permission level. updateConfig fills
 * the shared permission map with the levels offered. loadData asks for Level 2 depth or for the
 * option detail, depending on which level is selected. registerEvent routes every answer to
 * onLoadFinished: two broadcasts and a pushed depth flow. Receivers must be registered before a
 * load's broadcast arrives for its result to reach the listener.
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

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.account.AccountPermission
import com.quaroza.kernel.data.quote.MarketAskBidTape
import com.quaroza.kernel.data.quote.StockOrderBookPermissionData
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.model.OptionModel
import com.quaroza.quote.model.mqtt.TopicHkDepth
import com.quaroza.quotechart.R
import com.quaroza.stock.BaseUIPrefs

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HKOptionOrderBookPresenter(
    contract: IBContract,
    viewBroadCastHelper: ViewBroadCastHelper
) : AbStockOrderBookPresenter(contract, viewBroadCastHelper) {
    override fun loadData() {
        // A Level 2 selection loads depth only for an HK option on an account holding Level 2, and
        // otherwise loads nothing. Any other selection, null included, goes to the option detail
        // request.
        if(currentSelectedPermission?.permissionLevel==AccountPermission.HK_OPTION_QUOTE_LV2){
            if (contract.isHKOption && AccountKernelModel.getInstance().isHkOptionLv2) {
                OptionModel.loadOptionQuoteLv2Data(Event.STOCK_DETAIL_MARKET_TEN, contract)
            }
        }
        else {
            // The reply comes back as OPTION_DETAIL_FUNDAMENTAL_DATA, which the receiver turns
            // into a tape only while Level 1 is selected.
            KernelService.getQuoteService().loadOptionDetailData(
                contract, Event.OPTION_DETAIL_FUNDAMENTAL_DATA
            )
        }
    }

    override fun registerEvent() {
        viewBroadCastHelper.registerEvent(
            Event.OPTION_DETAIL_FUNDAMENTAL_DATA,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // Level 1 shows a single ask/bid row built from the option detail
                    if(currentSelectedPermission?.permissionLevel==AccountPermission.HK_OPTION_QUOTE_LV1){
                        val op =
                            OptionModel.getOptionDetail(contract.key) ?: return
                        val ask1 = MarketAskBidTape.Item(op.askPrice, op.askSize)
                        val bid1 = MarketAskBidTape.Item(op.bidPrice, op.bidSize)
                        val data = MarketAskBidTape()
                        // The tape carries optionKey, while the lookup above uses key.
                        data.symbol = contract.optionKey
                        data.ask = arrayListOf(ask1)
                        data.bid = arrayListOf(bid1)
                        loadFinishListener?.onLoadFinished(data)
                    }
                }
            })
        // Level 2 depth requested in loadData arrives under this event.
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_MARKET_TEN, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadMarketTenDataComplete(intent)
            }
        })
        // With no lifecycle or scope, no collection starts. collectLatest drops work on an older
        // value when a newer one arrives, and null emissions are skipped whatever level is
        // selected.
        viewBroadCastHelper
            .lifecycle?.coroutineScope?.launch {
            TopicHkDepth.getDataFlow().collectLatest {
                it?.let { data -> loadFinishListener?.onLoadFinished(data) }
            }
        }
    }

    fun onLoadMarketTenDataComplete(intent: Intent?) {
        // A failed response is skipped: the listener takes only a tape.
        if (!IntentUtil.isSuccessWithoutError(intent)) {
            return
        }
        // The message body is parsed as a whole tape and handed on as the parser returns it.
        val depthData =
            GsonHelper.fromJson(IntentUtil.extractMsg(intent), MarketAskBidTape::class.java)
        loadFinishListener?.onLoadFinished(depthData)
    }

    override  fun updateConfig() {
        // Clearing first keeps no stale levels, so a contract that is not an HK option leaves the
        // map empty.
        permissionMap.clear()

        if(contract.isHKOption){
            // Pro version users are offered only Level 2.
            if(!BaseUIPrefs.isProVersion()) {
                // Level 1 shows one row and carries no hint string (0) and no link.
                permissionMap[AccountPermission.HK_OPTION_QUOTE_LV1] = StockOrderBookPermissionData(
                    "Level 1",
                    StockOrderBookPermissionData.size1,
                    AccountPermission.HK_OPTION_QUOTE_LV1,
                    AccountKernelModel.getInstance().isHkOptionLv1,
                    AccountKernelModel.getInstance().isHkOptionLv1Limited,
                    0,
                    null
                )
            }
            // Level 2 shows ten rows with a hint string and a docs link for users lacking access.
            permissionMap[AccountPermission.HK_OPTION_QUOTE_LV2] = StockOrderBookPermissionData(
                "Level 2",
                StockOrderBookPermissionData.size10,
                AccountPermission.HK_OPTION_QUOTE_LV2,
                AccountKernelModel.getInstance().isHkOptionLv2,
                AccountKernelModel.getInstance().isHkOptionLv2Limited,
                R.string.common_you_can_get_the_,
                WebApi.URL_QUOTE_LEVEL + "/docs/hk-fut"
            )
        }
    }

}

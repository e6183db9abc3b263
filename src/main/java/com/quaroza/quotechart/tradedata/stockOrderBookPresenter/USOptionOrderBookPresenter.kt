/*
 * Supplies order-book tapes for a US option, switching between Level 1 and Level 2 by
 * currentSelectedPermission. loadData requests Level 2 depth through OptionModel, which needs
 * isUsOptionLv2, or else asks the quote service for option detail. Either reply arrives as a
 * broadcast handled by a receiver from registerEvent, and a third receiver takes pushed Level 2
 * updates. The detail receiver acts only while Level 2 is not selected and the push receiver only
 * while it is. The receiver for the Level 2 load forwards every reply.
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
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.account.AccountPermission
import com.quaroza.kernel.data.quote.MarketAskBidTape
import com.quaroza.kernel.data.quote.OptionDepth
import com.quaroza.kernel.data.quote.OptionQuoteLv2
import com.quaroza.kernel.data.quote.StockOrderBookPermissionData
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.model.OptionModel
import com.quaroza.quotechart.R
import com.quaroza.stock.BaseUIPrefs

class USOptionOrderBookPresenter(contract: IBContract, viewBroadCastHelper: ViewBroadCastHelper) : AbStockOrderBookPresenter(contract, viewBroadCastHelper) {

    override fun loadData() {
        // If Level 2 is selected but the account lacks isUsOptionLv2, nothing is requested and no
        // tape arrives.
        if (currentSelectedPermission?.permissionLevel == AccountPermission.US_OPTION_QUOTE_LV2) {
            if (AccountKernelModel.getInstance().isUsOptionLv2) {
                OptionModel.loadOptionQuoteLv2Data(Event.STOCK_DETAIL_OPTION_QUOTE_LV2, contract)
            }
        } else {
            // A null selection also reaches this branch, since the safe call yields null, which is
            // not LV2.
            KernelService.getQuoteService().loadOptionDetailData(contract, Event.OPTION_DETAIL_FUNDAMENTAL_DATA)
        }
    }

    override fun registerEvent() {
        viewBroadCastHelper.registerEvent(Event.OPTION_DETAIL_FUNDAMENTAL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The selection is rechecked on arrival, so a detail broadcast landing while Level
                // 2 is selected is dropped.
                if (currentSelectedPermission?.permissionLevel != AccountPermission.US_OPTION_QUOTE_LV2) {
                    // With no cached option detail the receiver returns without calling the
                    // listener.
                    val optionDetail = OptionModel.getOptionDetail(contract.key) ?: return
                    val marketAskBidTape = MarketAskBidTape()
                    // The tape is labelled with optionKey, not symbol.
                    marketAskBidTape.symbol = contract.optionKey
                    marketAskBidTape.ask = arrayListOf(MarketAskBidTape.Item(optionDetail.askPrice, optionDetail.askSize))
                    marketAskBidTape.bid = arrayListOf(MarketAskBidTape.Item(optionDetail.bidPrice, optionDetail.bidSize))
                    loadFinishListener?.onLoadFinished(marketAskBidTape)
                }
            }
        })
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_OPTION_QUOTE_LV2, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val msg = IntentUtil.extractMsg(intent)
                val optionDepth = GsonHelper.fromJson(msg, OptionDepth::class.java)
                val askBidTape = MarketAskBidTape()
                askBidTape.symbol = contract.optionKey
                askBidTape.bid = ArrayList()
                askBidTape.ask = ArrayList()
                // A null parse still sends a tape with two empty lists, which the listener
                // receives regardless of selection.
                optionDepth?.also {
                    it.bid.map {
                        // A row with no code gets "", so each Item is built with a non-null code.
                        askBidTape.bid!!.add(MarketAskBidTape.Item(it.price, it.size, it.code ?: ""))
                    }
                    it.ask.map {
                        askBidTape.ask!!.add(MarketAskBidTape.Item(it.price, it.size, it.code ?: ""))
                    }
                }
                loadFinishListener?.onLoadFinished(askBidTape)
            }
        })
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_OPTION_QUOTE_LV2_BY_PUSH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val msg = IntentUtil.extractMsg(intent)
                val optionQuoteLv2 = GsonHelper.fromJson(msg, OptionQuoteLv2::class.java)
                val askBidTape = MarketAskBidTape()
                // The symbol comes from the pushed message, not from the contract.
                askBidTape.symbol = optionQuoteLv2?.symbol
                askBidTape.bid = ArrayList()
                askBidTape.ask = ArrayList()
                optionQuoteLv2?.depth?.also {
                    it.bid.map {
                        askBidTape.bid!!.add(MarketAskBidTape.Item(it.price, it.size, it.code ?: ""))
                    }
                    it.ask.map {
                        askBidTape.ask!!.add(MarketAskBidTape.Item(it.price, it.size, it.code ?: ""))
                    }
                }
                // The tape is built on every push but forwarded only while Level 2 is selected.
                if (currentSelectedPermission?.permissionLevel == AccountPermission.US_OPTION_QUOTE_LV2) {
                    loadFinishListener?.onLoadFinished(askBidTape)
                }
            }
        })
    }

    override fun updateConfig() {
        permissionMap.clear()
        // For a contract not flagged isUsOption, the map stays empty.
        if (contract.isUsOption) {
            // The pro version omits the Level 1 entry, leaving Level 2 as the only choice. The
            // Level 1 entry passes 0 and null where the other entries pass a string resource and a
            // URL.
            if (!BaseUIPrefs.isProVersion()) {
                permissionMap[AccountPermission.US_OPTION_QUOTE] = StockOrderBookPermissionData(
                        "Level 1",
                        StockOrderBookPermissionData.size1,
                        AccountPermission.US_OPTION_QUOTE,
                        AccountKernelModel.getInstance().isUsOption,
                        false,
                        0, null)
            }
            permissionMap[AccountPermission.US_OPTION_QUOTE_LV2] = StockOrderBookPermissionData(
                    "Level 2",
                    StockOrderBookPermissionData.size17,
                    AccountPermission.US_OPTION_QUOTE_LV2,
                    AccountKernelModel.getInstance().isUsOptionLv2,
                    AccountKernelModel.isOptionQuoteLv2Limited(),
                    R.string.common_you_can_get_the_multi,
                    WebApi.URL_QUOTE_LEVEL + "/docs/us-option-deep")
        }
    }


}

/*
 * Supplies US stock order-book (ask/bid) data to a load listener, choosing the source from the
 * currently selected permission tier. updateConfig rebuilds permissionMap with the tiers this
 * contract can show. loadData then either requests depth for the selected tier or falls back to a
 * one-level book built from the cached stock detail. Broadcast receivers and a coroutine
 * collecting the Lv2 tape flow convert each payload into a MarketAskBidTape for
 * loadFinishListener. The updateFromStockDetail flag is shared state: only while it is true do
 * stock-detail broadcasts emit a book.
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
import com.quaroza.kernel.data.quote.MarketAskBidUsLV2
import com.quaroza.kernel.data.quote.OTCAskBidTape
import com.quaroza.kernel.data.quote.StockOrderBookPermissionData
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.data.UsLv2DataSource
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.model.mqtt.TopicUsLv2Tape
import com.quaroza.quotechart.R
import com.quaroza.stock.BaseUIPrefs

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class USStockOrderBookPresenter(contract: IBContract, viewBroadCastHelper: ViewBroadCastHelper) :
    AbStockOrderBookPresenter(contract, viewBroadCastHelper) {
    /**
     * True only when the selected tier has no depth source. It stops STOCK_DETAIL_DATA broadcasts
     * from overwriting a depth book with top-of-book data.
     */
    private var updateFromStockDetail = false

    override fun loadData() {
        // Arca and TotalView are requested only if the account check passes; when it fails,
        // nothing is requested and the flag keeps its previous value. Overnight has no account
        // check. A null selection, or any other level such as US_STOCK_QUOTE or US_OTC_DEPTH_LV1,
        // takes the else branch.
        when (currentSelectedPermission?.permissionLevel) {
            AccountPermission.US_STOCK_LV2_TAPE_ARCA -> if (AccountKernelModel.getInstance().hasArcaPermission()) {
                QuoteModel.loadUSAskBidMarketBigDepth(Event.STOCK_DETAIL_US_LV2_ASK_BID_MARKET,
                    UsLv2DataSource.Arca.toParams(), contract.symbol)
                updateFromStockDetail = false
            }
            AccountPermission.US_STOCK_LV2_TAPE_TOTAL_VIEW -> if (AccountKernelModel.getInstance().hasTotalViewPermission()) {
                QuoteModel.loadUSAskBidMarketBigDepth(Event.STOCK_DETAIL_US_LV2_ASK_BID_MARKET,
                    UsLv2DataSource.TotalView.toParams(), contract.symbol)
                updateFromStockDetail = false
            }
            AccountPermission.US_STOCK_OVER_NIGHT -> {
                QuoteModel.loadUSAskBidMarketBigDepth(Event.STOCK_DETAIL_US_LV2_ASK_BID_MARKET,
                    UsLv2DataSource.OverNight.toParams(), contract.symbol)
                updateFromStockDetail = false
            }
            else -> {
                updateFromStockDetail = true
                // Emits at once from the cached detail instead of waiting for the next
                // STOCK_DETAIL_DATA broadcast.
                updateFromStockDetail()
            }
        }
    }

    /**
     * Builds a single-level book from the cached detail's best ask and bid. Nothing is emitted
     * while the flag is false or when no detail is cached for contract.key.
     */
    private fun updateFromStockDetail() {
        if (!updateFromStockDetail) return
        QuoteModel.getStockDetail(contract.key)?.let {
            loadFinishListener?.onLoadFinished(MarketAskBidTape().apply {
                this.symbol = it.symbol

                this.ask = arrayListOf(MarketAskBidTape.Item(it.askPrice, it.askSize))
                this.bid = arrayListOf(MarketAskBidTape.Item(it.bidPrice, it.bidSize))
            })
        }
    }

    override fun registerEvent() {
        // Both OTC events, the response and the push, share one handler.
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_US_OTC_ASK_BID_DEPTH,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    onLoadMarketUSOTCDataComplete(intent)
                }
            })
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_US_OTC_ASK_BID_DEPTH_BY_PUSH,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    onLoadMarketUSOTCDataComplete(intent)
                }
            })
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_US_LV2_ASK_BID_MARKET,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    onLoadMarketUSL2DataComplete(intent)
                }
            })
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateFromStockDetail()
            }
        })

        // If the lifecycle or its scope is null, push updates are never collected. Pushes pass
        // fromPushUpdate = true, so payloads without depth are dropped.
        viewBroadCastHelper.lifecycle?.coroutineScope?.launch {
            TopicUsLv2Tape.getDataFlow().collectLatest {
                convert2UniversalData(it, true)
            }
        }
    }

    /**
     * The current Lv2 source depends on overnight support. The result is null when the source has
     * no branch here or when updateConfig did not add that tier, for example Blue Ocean when
     * overnight is unsupported.
     */
    override fun getUSPermissionFromLv2DataSource(): StockOrderBookPermissionData? {
        return when (QuoteModel.getCurrentLv2DataSource(contract.overnightSupported)) {
            UsLv2DataSource.Arca -> permissionMap[AccountPermission.US_STOCK_LV2_TAPE_ARCA]
            UsLv2DataSource.TotalView -> permissionMap[AccountPermission.US_STOCK_LV2_TAPE_TOTAL_VIEW]
            UsLv2DataSource.OverNight -> permissionMap[AccountPermission.US_STOCK_OVER_NIGHT]
            else -> null
        }
    }

    //美股OTC报价
    fun onLoadMarketUSOTCDataComplete(intent: Intent) {
        // If parsing yields null, the listener still receives an empty book with a null symbol.
        val data = GsonHelper.fromJson(IntentUtil.extractMsg(intent), OTCAskBidTape::class.java)

        val ask: ArrayList<MarketAskBidTape.Item> = arrayListOf()
        val bid = arrayListOf<MarketAskBidTape.Item>()

        // map is used only for its side effect of appending; the order of levels is kept as
        // received.
        data?.bid?.takeIf { it.isNotEmpty() }?.map { bid.add(MarketAskBidTape.Item(it.price, it.volume)) }
        data?.ask?.takeIf { it.isNotEmpty() }?.map { ask.add(MarketAskBidTape.Item(it.price, it.volume)) }

        loadFinishListener?.onLoadFinished(
            MarketAskBidTape().apply {
                this.symbol = data?.symbol
                this.ask = ask
                this.bid = bid
            }
        )
    }

    //美股盘口
    fun onLoadMarketUSL2DataComplete(intent: Intent) {
        val askBidUsLV2 = GsonHelper.fromJson(IntentUtil.extractMsg(intent), MarketAskBidUsLV2::class.java)
        convert2UniversalData(askBidUsLV2)
    }


    /**
     * Converts an Lv2 payload, from a broadcast response or a push, into the shared
     * MarketAskBidTape shape.
     */
    fun convert2UniversalData(askBidUsLV2: MarketAskBidUsLV2?, fromPushUpdate: Boolean? = false) {
        // A push without depth is ignored, so it cannot blank the shown book. A response without
        // depth (fromPushUpdate false) still emits an empty book.
        if (askBidUsLV2?.askBidDepth == null && fromPushUpdate == true) return
        val ask: ArrayList<MarketAskBidTape.Item> = arrayListOf()
        val bid = arrayListOf<MarketAskBidTape.Item>()

        // A missing bid or ask side leaves that list empty rather than failing.
        askBidUsLV2?.askBidDepth?.let {
            it.bid?.map { item -> bid.add(MarketAskBidTape.Item(item.price, item.volume)) }
            it.ask?.map { item -> ask.add(MarketAskBidTape.Item(item.price, item.volume)) }
        }

        loadFinishListener?.onLoadFinished(
            MarketAskBidTape().apply {
                this.symbol = askBidUsLV2?.symbol
                this.ask = ask
                this.bid = bid
            }
        )
    }

    override fun updateConfig() {
        // Cleared first so that tiers from an earlier configuration, such as after a change in OTC
        // status, do not remain.
        permissionMap.clear()
        QuoteModel.getStockDetail(contract.key).let {
            // An OTC US stock gets only the Level 1 entry. A contract that is not a US stock
            // leaves the map empty. A missing cached detail counts as not OTC.
            if (contract.isUs && contract.isStock && it?.isOTC == true) {
                permissionMap[AccountPermission.US_OTC_DEPTH_LV1] = StockOrderBookPermissionData(
                    "Level 1", StockOrderBookPermissionData.size1,
                    AccountPermission.US_OTC_DEPTH_LV1,
                    AccountKernelModel.getInstance().isUSOTCLV1(),
                    false,
                    0,
                    null
                )
            } else if (contract.isUs && contract.isStock) {
                //pro版本不显示买卖盘口
                if (!BaseUIPrefs.isProVersion()) {
                    // Lv1Plus and limited accounts both show "NBBO"; every other account shows
                    // "Basic".
                    val desc = when {
                        AccountKernelModel.isUsQuoteLv1Plus() -> "NBBO"
                        AccountKernelModel.isUSQuoteLimited() -> "NBBO"
                        else -> "Basic"
                    }
                    permissionMap[AccountPermission.US_STOCK_QUOTE] = StockOrderBookPermissionData(
                        desc, StockOrderBookPermissionData.size1,
                        AccountPermission.US_STOCK_QUOTE,
                        AccountKernelModel.isUsQuoteLv1Plus(),
                        AccountKernelModel.isUSQuoteLimited(),
                        0,
                        "${WebApi.URL_QUOTE_LEVEL}/docs/us-handicap-price"
                    )
                }

                // Built without the pro-version check, so pro users still see the Arca tier even
                // though the quote tier is hidden.
                permissionMap[AccountPermission.US_STOCK_LV2_TAPE_ARCA] = StockOrderBookPermissionData(
                    "NYSE Arca", StockOrderBookPermissionData.size40,
                    AccountPermission.US_STOCK_LV2_TAPE_ARCA,
                    AccountKernelModel.getInstance().hasArcaPermission(),
                    false,
                    R.string.common_login_to_get_the_free,
                    "${WebApi.URL_QUOTE_LEVEL}/docs/us-price"
                )

                // Added only when the cached detail reports overnight support. Its fourth argument
                // is the constant true, so it does not depend on an account check, matching
                // loadData's unconditional overnight request.
                if (it?.overnightSupported == true) {
                    permissionMap[AccountPermission.US_STOCK_OVER_NIGHT] = StockOrderBookPermissionData(
                        "Blue Ocean", StockOrderBookPermissionData.size40,
                        AccountPermission.US_STOCK_OVER_NIGHT,
                        true,
                        false,
                        0,
                        ""
                    )
                }

                // Unlike Arca, this entry passes isUSTotalViewLimited as its fifth argument.
                permissionMap[AccountPermission.US_STOCK_LV2_TAPE_TOTAL_VIEW] = StockOrderBookPermissionData(
                    "Nasdaq Totalview", StockOrderBookPermissionData.size40,
                    AccountPermission.US_STOCK_LV2_TAPE_TOTAL_VIEW,
                    AccountKernelModel.getInstance().hasTotalViewPermission(),
                    AccountKernelModel.isUSTotalViewLimited(),
                    R.string.common_you_can_get_this_data,
                    "${WebApi.URL_QUOTE_LEVEL}/docs/us-price"
                )
            }
        }
    }

    override fun subQuoteTopic() {
        // The base subscriptions run first. The Lv2 tape subscription uses the same key and
        // overnight flag that unsubQuoteTopic passes, so the two calls match.
        super.subQuoteTopic()
        KernelService.getQuoteService().subUsLv2Tape(contract.key, contract.overnightSupported)
    }

    override fun unsubQuoteTopic() {
        super.unsubQuoteTopic()

        // Mirrors subQuoteTopic. If contract.overnightSupported changes between the two calls, the
        // arguments would differ from those used to subscribe.
        KernelService.getQuoteService().unsubUsLv2Tape(contract.key, contract.overnightSupported)
    }
}

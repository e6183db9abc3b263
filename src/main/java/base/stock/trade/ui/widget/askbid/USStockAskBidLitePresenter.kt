/*
 * Presents the US-stock lite ask/bid widget: it builds the quote levels the account and stock
 * allow, requests level-2 depth for the selected level, and fills five price rows from the reply.
 * Level building runs from setDetail through resetLevelDatas, and only until a stock detail has
 * been seen. loadData sends requests that reply with Event.STOCK_DETAIL_US_LV2_ASK_BID_MARKET. The
 * receiver set up in registerEvent passes that reply to onLoadMarketTenDataComplete, which
 * replaces data and notifies. For the NBBO and Basic levels, useDetailData returns true and no
 * depth request is made.
 */
package base.stock.trade.ui.widget.askbid

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import base.stock.consts.Event
import base.stock.tools.GsonHelper
import base.stock.tools.component.IntentUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.account.AccountPermission
import com.quaroza.kernel.data.quote.MarketAskBidUsLV2
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.data.UsLv2DataSource
import com.quaroza.quote.model.QuoteModel

class USStockAskBidLitePresenter(contract: IBContract) : AbstractAskBidLitePresenter(contract) {

    /**
     * Level display names; resetLevelDatas also uses them as keys, matching the previous selection
     * by name and picking the overnight default.
     */
    companion object {
        const val NBBO = "NBBO(1)"
        const val BASIC = "Basic(1)"
        const val BLUE_OCEAN = "Blue Ocean(5)"
        const val ARCA = "NYSE Arca(5)"
        const val TOTALVIEW = "Nasdaq Totalview(5)"
    }

    /**
     * Set once a non-null detail has been seen; after that, setDetail no longer rebuilds the level
     * list.
     */
    private var otcChecked: Boolean = false // 检测标识
    override fun registerEvent() {
        super.registerEvent()
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_US_LV2_ASK_BID_MARKET, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadMarketTenDataComplete(intent)
            }
        })
    }

    /**
     * Drops failed replies and replies that arrive while no level is selected, so a stale reply
     * after deselection changes nothing.
     */
    private fun onLoadMarketTenDataComplete(intent: Intent) {
        if (!IntentUtil.isSuccessWithoutError(intent)) return
        val curLevel = curLevelData ?: return

        // Row i takes ask[i] and bid[i] when present, otherwise it keeps the values from
        // createAskBidLiteDatas; for example, with 3 asks and 5 bids, the ask side of rows 3 and 4
        // stays unset.
        val block: (MarketAskBidUsLV2) -> Unit = marketAskBidTape@ { data ->
            val d = createAskBidLiteDatas(5)
            d.forEachIndexed { index, askBidLiteData ->
                data.askBidDepth?.ask?.getOrNull(index)?.let {
                    askBidLiteData.askPrice = it.price
                    askBidLiteData.askSize = it.volume
                }
                data.askBidDepth?.bid?.getOrNull(index)?.let {
                    askBidLiteData.bidPrice = it.price
                    askBidLiteData.bidSize = it.volume
                }
            }
            this@USStockAskBidLitePresenter.data = d
            notifyDataChanged()
        }

        when (curLevel.permission) {
            AccountPermission.US_STOCK_LV2_TAPE_TOTAL_VIEW,
            AccountPermission.US_STOCK_LV2_TAPE_ARCA,
            AccountPermission.US_STOCK_OVER_NIGHT -> {
                // If fromJson gives null, the method returns and the shown rows stay as they were.
                val marketAskBidTape = GsonHelper.fromJson(IntentUtil.extractMsg(intent), MarketAskBidUsLV2::class.java) ?: return
                block.invoke(marketAskBidTape)
            }
            else -> {
            }
        }
    }

    override fun resetLevelDatas() {
        val contract = contract
        // If detail is not a StockDetail, it is looked up from the quote service by contract key,
        // and it may still be null.
        val detail = detail as? StockDetail ?: KernelService.getQuoteService()
                .getStockDetail(contract?.key)
        if (!otcChecked && detail != null) otcChecked = true
        val preCur = curLevelDataRaw
        // OTC stocks get only the detail level, and the selection is cleared.
        if(detail?.isOTC == true) {
            this.levelDatas = listOf(LEVEL_DATA_DETAIL)
            this.curLevelDataRaw = null
        } else {
            // Order: NBBO or Basic first, then Arca, Blue Ocean and TotalView, each only when
            // allowed.
            val list = mutableListOf<LevelData >()
            if (AccountKernelModel.getInstance().isUsLv1Plus) {
                list.add(LevelData.create(NBBO, AccountPermission.US_STOCK_QUOTE))
            } else {
                list.add(LevelData.create(BASIC, AccountPermission.US_STOCK_QUOTE_BASIC))
            }
            if (AccountKernelModel.getInstance().hasArcaPermission()) {
                list.add(LevelData.create(ARCA, AccountPermission.US_STOCK_LV2_TAPE_ARCA))
            }
            if (detail?.overnightSupported == true) {
                list.add(LevelData.create(BLUE_OCEAN, AccountPermission.US_STOCK_OVER_NIGHT))
            }
            if (AccountKernelModel.getInstance().hasTotalViewPermission()) {
                list.add(LevelData.create(TOTALVIEW, AccountPermission.US_STOCK_LV2_TAPE_TOTAL_VIEW))
            }
            this.levelDatas = list
            // Keeps the previous selection if a level with the same name is still offered,
            // otherwise null. With no previous selection, Blue Ocean is picked during overnight
            // trading, but only if overnightSupported added it.
            this.curLevelDataRaw = if (preCur != null) {
                levelDatas.firstOrNull { preCur.name == it.name }
            } else {
                if (detail?.isOvernightTrading == true) {
                    levelDatas.firstOrNull { it.name == BLUE_OCEAN }
                } else {
                    null
                }
            }
        }
        // The list is sent before the selection change, so listeners see the new levels first.
        notifyLevelDatasChanged()
        onCurLevelDataChanged()
    }

    override fun setDetail(detail: StockMarket) {
        super.setDetail(detail)
        if (!otcChecked) resetLevelDatas()
    }

    /**
     * Only the TotalView, Arca and overnight levels send a request; any other level loads nothing
     * here. The overnight request goes through QuoteModel by symbol, but it replies with the same
     * event.
     */
    override fun loadData(manual: Boolean) {
        val contract = contract ?: return
        val cur = curLevelData ?: return
        if (cur.permission == AccountPermission.US_STOCK_LV2_TAPE_TOTAL_VIEW) {
            KernelService.getQuoteService().loadUSAskBidMarketBigDepth(contract, UsLv2DataSource.TotalView.toParams(),
                    Event.STOCK_DETAIL_US_LV2_ASK_BID_MARKET)
        } else if (cur.permission == AccountPermission.US_STOCK_LV2_TAPE_ARCA) {
            KernelService.getQuoteService().loadUSAskBidMarketBigDepth(contract, UsLv2DataSource.Arca.toParams(),
                    Event.STOCK_DETAIL_US_LV2_ASK_BID_MARKET)
        } else if (cur.permission == AccountPermission.US_STOCK_OVER_NIGHT) {
            QuoteModel.loadUSAskBidMarketBigDepth(Event.STOCK_DETAIL_US_LV2_ASK_BID_MARKET,
                    UsLv2DataSource.OverNight.toParams(), contract.symbol)
        }
    }

    /**
     * The NBBO and Basic levels take their quotes from the stock detail rather than from a depth
     * request.
     */
    override fun useDetailData(): Boolean {
        val cur = curLevelData ?: return false
        if (cur.permission == AccountPermission.US_STOCK_QUOTE
                || cur.permission == AccountPermission.US_STOCK_QUOTE_BASIC) return true
        return super.useDetailData()
    }
}

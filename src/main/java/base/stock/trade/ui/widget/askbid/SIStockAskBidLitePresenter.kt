/*
 * Fills a compact ask/bid ladder for an SI contract from level-two depth, but only while the
 * account has SI level-two access and the current choice carries that permission. resetLevelDatas
 * decides which depth choices exist. loadData sends a request tagged with
 * Event.STOCK_DETAIL_SI_LV2_ASK_BID_MARKET. The receiver added in registerEvent routes the
 * broadcast reply through onLoadMarketTenDataComplete, which builds fresh rows, swaps them into
 * data and then notifies.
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
import com.quaroza.kernel.data.quote.MarketAskBidTape
import com.quaroza.kernel.oauth.AccountKernelModel

class SIStockAskBidLitePresenter(contract: IBContract) : AbstractAskBidLitePresenter(contract) {
    override fun registerEvent() {
        super.registerEvent()
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_SI_LV2_ASK_BID_MARKET, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadMarketTenDataComplete(intent)
            }
        })
    }

    private fun onLoadMarketTenDataComplete(intent: Intent) {
        // Failed or error-flagged broadcasts leave the current rows untouched.
        if (!IntentUtil.isSuccessWithoutError(intent)) {
            return
        }
        val levelData = curLevelData ?: return
        // Drops a late reply once the choice has switched to an entry without SI level-two
        // permission; !== compares references.
        if (levelData.permission !== AccountPermission.SI_STOCK_QUOTE_LV2) {
            return
        }
        val askBidTape = GsonHelper.fromJson(IntentUtil.extractMsg(intent), MarketAskBidTape::class.java)
        if (askBidTape != null) {
            val d = createAskBidLiteDatas(if (levelData.name == "5") 5 else 1)
            d.forEachIndexed { index, askBidLiteData ->
                askBidTape.ask?.getOrNull(index)?.let {
                    askBidLiteData.askPrice = it.price
                    askBidLiteData.askSize = it.volume
                }
                // The bid side is filled independently of the ask side. A tape with five bids and
                // a null ask list still fills all five bid columns.
                askBidTape.bid?.getOrNull(index)?.let {
                    askBidLiteData.bidPrice = it.price
                    askBidLiteData.bidSize = it.volume
                }
            }
            data = d
            notifyDataChanged()
        }
    }

    override fun resetLevelDatas() {
        val preCur = curLevelDataRaw
        val hasSILv2 = AccountKernelModel.getInstance().isSiLv2
        if (hasSILv2) {
            val permission = AccountPermission.SI_STOCK_QUOTE_LV2
            levelDatas = listOf(
                    LevelData.create("1", permission),
                    LevelData.create("5", permission))
            // Reusing the old name keeps the user's depth pick across account refreshes; a first
            // build picks "1".
            curLevelDataRaw = if (preCur == null) levelDatas.firstOrNull() else levelDatas.firstOrNull { it.name == preCur.name }
        } else {
            // Without SI level two, only LEVEL_DATA_DETAIL is offered and the raw choice is
            // cleared; both notifications below still run.
            levelDatas = listOf(LEVEL_DATA_DETAIL)
            curLevelDataRaw = null
        }
        notifyLevelDatasChanged()
        onCurLevelDataChanged()
    }

    override fun loadData(manual: Boolean) {
        val contract = contract ?: return
        val levelData = curLevelData ?: return
        if (levelData.permission === AccountPermission.SI_STOCK_QUOTE_LV2) {
            KernelService.getQuoteService().loadSIAskBidMarketData(contract, Event.STOCK_DETAIL_SI_LV2_ASK_BID_MARKET)
        }
    }

}

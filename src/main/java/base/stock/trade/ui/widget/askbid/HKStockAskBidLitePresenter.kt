/*
 * Shows level-two ask/bid depth for a Hong Kong contract while the account has HK level-two quote
 * access. resetLevelDatas rebuilds the depth choices from the account flag and keeps the earlier
 * choice by name. loadData requests depth tagged with Event.STOCK_DETAIL_MARKET_TEN. The receiver
 * added in registerEvent passes each reply to onLoadMarketTenDataComplete, which turns it into
 * rows and publishes them.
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

class HKStockAskBidLitePresenter(contract: IBContract) : AbstractAskBidLitePresenter(contract) {
    override fun registerEvent() {
        super.registerEvent()
        // Replies to the request sent by loadData come back under this same event.
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_MARKET_TEN, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadMarketTenDataComplete(intent)
            }
        })
    }

    private fun onLoadMarketTenDataComplete(intent: Intent) {
        if (!IntentUtil.isSuccessWithoutError(intent)) {
            return
        }
        val levelData = curLevelData ?: return
        // A reply that lands after the choice has moved off an HK level-two entry is dropped; the
        // check compares references.
        if (levelData.permission !== AccountPermission.HK_STOCK_QUOTE_LV2) {
            return
        }
        val askBidTape = GsonHelper.fromJson(IntentUtil.extractMsg(intent), MarketAskBidTape::class.java)
        if (askBidTape != null) {
            // Depth "5" asks for five rows and any other name for one. Row i takes ask and bid
            // entry i, so a tape with only three asks under "5" leaves rows 3 and 4 with their
            // initial ask values.
            val d = createAskBidLiteDatas(if (levelData.name == "5") 5 else 1)
            d.forEachIndexed { index, askBidLiteData ->
                askBidTape.ask?.getOrNull(index)?.let {
                    askBidLiteData.askPrice = it.price
                    askBidLiteData.askSize = it.volume
                }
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
        val hasHKLv2 = AccountKernelModel.getInstance().isHkLv2
        if (hasHKLv2) {
            val permission = AccountPermission.HK_STOCK_QUOTE_LV2
            levelDatas = listOf(
                    LevelData.create("1", permission),
                    LevelData.create("5", permission))
            // A previous "5" maps to the new "5" entry and no previous choice maps to "1". A name
            // missing from the new list gives null.
            curLevelDataRaw = if (preCur == null) levelDatas.firstOrNull() else levelDatas.firstOrNull { it.name == preCur.name }
        } else {
            levelDatas = listOf(LEVEL_DATA_DETAIL)
            curLevelDataRaw = null
        }
        notifyLevelDatasChanged()
        onCurLevelDataChanged()
    }

    override fun loadData(manual: Boolean) {
        val contract = contract ?: return
        val levelData = curLevelData ?: return
        if (levelData.permission === AccountPermission.HK_STOCK_QUOTE_LV2) {
            KernelService.getQuoteService().loadHKStockMarketTen(contract, Event.STOCK_DETAIL_MARKET_TEN)
        }
    }
}

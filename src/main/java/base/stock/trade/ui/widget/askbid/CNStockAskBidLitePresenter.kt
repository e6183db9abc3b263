/*
 * Presenter for mainland stock quotes that offers one-level and five-level views when the account
 * has A-share level 1 or level 0 quote rights. loadData requests the five-level tape, and the
 * broadcast handler copies its ask and bid entries into rows sized by the chosen level.
 * useDetailData returns false, so AskBidView always routes loading through loadData.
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

class CNStockAskBidLitePresenter(contract: IBContract?) : AbstractAskBidLitePresenter(contract) {
    override fun registerEvent() {
        // Adds the five-level tape event on top of the events the base presenter registers.
        super.registerEvent()
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_MARKET_FIVE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadMarketTenDataComplete(intent)
            }
        })
    }

    private fun onLoadMarketTenDataComplete(intent: Intent) {
        // Refresh end is signalled before the success check, so it also happens when the request
        // failed.
        view?.refreshComplete()
        if (!IntentUtil.isSuccessWithoutError(intent)) {
            return
        }
        val levelData = curLevelData ?: return
        GsonHelper.fromJson(IntentUtil.extractMsg(intent), MarketAskBidTape::class.java)?.let {
            // Level "5" gives five rows, any other name one; a tape with ten ask entries on level
            // "1" fills only row 0, and indexes the tape lacks leave that row's fields as created.
            val levels = createAskBidLiteDatas(if (levelData.name == "5") 5 else 1)
            levels.forEachIndexed { index, data ->
                it.ask?.getOrNull(index)?.let { item ->
                    data.askPrice = item.price
                    data.askSize = item.volume
                }
                it.bid?.getOrNull(index)?.let { item ->
                    data.bidPrice = item.price
                    data.bidSize = item.volume
                }
            }
            data = levels
            notifyDataChanged()
        }
    }

    override fun resetLevelDatas() {
        val preCur = curLevelDataRaw
        if (AccountKernelModel.getInstance().isAQuoteLv1 || AccountKernelModel.getInstance().isAQuoteLv0) {
            levelDatas = listOf(
                LevelData.create("1", AccountPermission.A_STOCK_QUOTE_LV1),
                LevelData.create("5", AccountPermission.A_STOCK_QUOTE_LV1)
            ).onEach {
                // Both levels carry the LV1 permission; level 0 accounts differ only by needing a
                // manual refresh.
                it.useManualRefresh = AccountKernelModel.getInstance().isAQuoteLv0
            }
            // Keeps the previous selection by name across resets; if that name is absent, find
            // yields null, while a first reset picks "1".
            curLevelDataRaw = if (preCur != null) {
                levelDatas.find {
                    preCur.name == it.name
                }
            } else {
                levelDatas.firstOrNull()
            }
        } else {
            // Without either right there are no levels and no selection.
            levelDatas = emptyList()
            curLevelDataRaw = null
        }
        notifyLevelDatasChanged()
        onCurLevelDataChanged()
    }

    override fun loadData(manual: Boolean) {
        val contract = this.contract ?: return
        val levelData = curLevelData ?: return
        // Automatic loads are skipped for manual-refresh levels; a manual call such as
        // AskBidView's loadData(true) still goes through.
        if(!manual && levelData.useManualRefresh) {
            return
        }
        if (levelData.permission == AccountPermission.A_STOCK_QUOTE_LV1 || levelData.permission == AccountPermission.A_STOCK_QUOTE_LV0) {
            KernelService.getQuoteService().loadAStockMarketFive(contract, Event.STOCK_DETAIL_MARKET_FIVE)
        }
    }

    override fun useDetailData(): Boolean {
        return false
    }
}

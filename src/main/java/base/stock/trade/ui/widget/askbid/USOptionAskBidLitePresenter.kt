/*
 * Fills the compact ask/bid ladder of a US option from level-two option depth, provided the
 * account has US option level-two access. resetLevelDatas rebuilds the choices. loadData asks the
 * quote service for depth under Event.STOCK_DETAIL_OPTION_QUOTE_LV2. The reply broadcast, caught
 * by the receiver from registerEvent, is parsed as OptionDepth and written row by row into data.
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
import com.quaroza.kernel.data.quote.OptionDepth
import com.quaroza.kernel.oauth.AccountKernelModel

class USOptionAskBidLitePresenter(contract: IBContract) : AbstractAskBidLitePresenter(contract) {
    override fun registerEvent() {
        super.registerEvent()
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_OPTION_QUOTE_LV2, object : BroadcastReceiver() {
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
        if (levelData.permission !== AccountPermission.US_OPTION_QUOTE_LV2) {
            return
        }
        // Option depth entries carry size rather than volume, so size goes into askSize and
        // bidSize. A null parse result keeps the old rows.
        val askBidTape = GsonHelper.fromJson(IntentUtil.extractMsg(intent), OptionDepth::class.java)
        if (askBidTape != null) {
            val d = createAskBidLiteDatas(if (levelData.name == "5") 5 else 1)
            d.forEachIndexed { index, askBidLiteData ->
                askBidTape.ask?.getOrNull(index)?.let {
                    askBidLiteData.askPrice = it.price
                    askBidLiteData.askSize = it.size
                }
                askBidTape.bid?.getOrNull(index)?.let {
                    askBidLiteData.bidPrice = it.price
                    askBidLiteData.bidSize = it.size
                }
            }
            data = d
            notifyDataChanged()
        }
    }

    override fun resetLevelDatas() {
        val preCur = curLevelDataRaw
        val hasUSOptionLv2 = AccountKernelModel.getInstance().isUsOptionLv2
        if (hasUSOptionLv2) {
            val permission = AccountPermission.US_OPTION_QUOTE_LV2
            levelDatas = listOf(
                    LevelData.create("1", permission),
                    LevelData.create("5", permission))
            // While access holds, the previous pick survives a rebuild if its name is still "1" or
            // "5". With no previous pick, the first entry, "1", is chosen.
            curLevelDataRaw = if (preCur == null) levelDatas.firstOrNull() else levelDatas.firstOrNull { it.name == preCur.name }
        } else {
            levelDatas = listOf(LEVEL_DATA_DETAIL)
            curLevelDataRaw = null
        }
        notifyLevelDatasChanged()
        // Listeners see the new list before the current-choice change is handled.
        onCurLevelDataChanged()
    }

    override fun loadData(manual: Boolean) {
        val contract = contract ?: return
        val levelData = curLevelData ?: return
        if (levelData.permission === AccountPermission.US_OPTION_QUOTE_LV2) {
            // This call takes the event first and the contract second.
            KernelService.getQuoteService().loadOptionQuoteLv2Data(Event.STOCK_DETAIL_OPTION_QUOTE_LV2, contract)
        }
    }
}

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

/**
 * Presenter for Hong Kong option quotes. With level 2 rights it offers one-level and five-level
 * views, loads level 2 data and copies the returned tape into rows; without them it lists only
 * LEVEL_DATA_DETAIL and sends no request of its own.
 */
class HKOptionAskBidLitePresenter(contract: IBContract?) : AbstractAskBidLitePresenter(contract) {

    override fun registerEvent() {
        super.registerEvent()
        // Adds the ten-level tape event on top of the events the base presenter registers.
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
        val curLevelData = this.curLevelData ?: return
        // A tape arriving while the selection is not a level 2 entry, such as after rights were
        // lost, is ignored.
        if(curLevelData.permission != AccountPermission.HK_OPTION_QUOTE_LV2) {
            return
        }
        GsonHelper.fromJson(IntentUtil.extractMsg(intent), MarketAskBidTape::class.java)?.let {
            // Level "5" gives five rows, any other name one; tape entries beyond that count are
            // not used.
            val levels = createAskBidLiteDatas(if (curLevelData.name == "5") 5 else 1)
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
        if(AccountKernelModel.getInstance().isHkOptionLv2) {
            val permission = AccountPermission.HK_OPTION_QUOTE_LV2
            levelDatas = listOf(
                LevelData.create("1", permission),
                LevelData.create("5", permission)
            )
            // Keeps the previous selection by name across resets; a name not in the new list
            // leaves no selection, and a first reset picks "1".
            curLevelDataRaw = if (preCur != null) {
                levelDatas.find {
                    preCur.name == it.name
                }
            } else {
                levelDatas.firstOrNull()
            }
        } else {
            // Without level 2 rights the list shows only LEVEL_DATA_DETAIL and the selection is
            // cleared.
            levelDatas = listOf(LEVEL_DATA_DETAIL)
            curLevelDataRaw = null
        }
        notifyLevelDatasChanged()
        onCurLevelDataChanged()
    }

    override fun loadData(manual: Boolean) {
        val contract = this.contract ?: return
        val curLevelData = this.curLevelData ?: return
        // Only a level 2 selection sends a request; its result arrives on STOCK_DETAIL_MARKET_TEN.
        if(curLevelData.permission == AccountPermission.HK_OPTION_QUOTE_LV2) {
            KernelService.getQuoteService().loadOptionQuoteLv2Data(Event.STOCK_DETAIL_MARKET_TEN, contract)
        }
    }
}

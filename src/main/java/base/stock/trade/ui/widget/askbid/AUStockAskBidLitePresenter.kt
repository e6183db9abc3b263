/*
 * Supplies Australian stock ask/bid rows to the ask/bid view, with levels chosen by the account's
 * AU quote permission. resetLevelDatas builds a one-row and a five-row level when the account has
 * LV2 or LV0 access, and only the detail level otherwise. loadData asks the quote service for
 * market depth. The reply comes back as the STOCK_DETAIL_AU_LV2_ASK_BID_MARKET broadcast, which
 * registerEvent routes to onLoadMarketTenDataComplete to fill the rows and push them to the view.
 */
package base.stock.trade.ui.widget.askbid

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import base.stock.consts.Event
import base.stock.tools.GsonHelper
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.extractMsg
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.account.AccountPermission
import com.quaroza.kernel.data.quote.AUAskBidDepth
import com.quaroza.kernel.oauth.AccountKernelModel

class AUStockAskBidLitePresenter(
        contract: IBContract?)
    : AbstractAskBidLitePresenter(contract) {

    /**
     * Keeps the base class's permission-change receiver and adds the depth reply channel that
     * loadData names in its request.
     */
    override fun registerEvent() {
        super.registerEvent()
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_AU_LV2_ASK_BID_MARKET,
                object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        onLoadMarketTenDataComplete(intent)
                    }
                })
    }

    private fun onLoadMarketTenDataComplete(intent: Intent) {
        // The view hears that the refresh finished even when the reply failed or is dropped below.
        view?.refreshComplete()
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val curLevel = curLevelData ?: return
            // The permission is checked again because a reply can arrive after the level changed
            // to one that does not use depth data.
            if (curLevel.permission != AccountPermission.AU_STOCK_QUOTE_LV2
                    && curLevel.permission != AccountPermission.AU_STOCK_QUOTE_LV0) {
                return
            }
            val marketAskBidTape = GsonHelper.fromJson(intent.extractMsg(), AUAskBidDepth::class.java)
            if (marketAskBidTape != null) {
                // The level named _5 gets five rows and any other level gets one. With a five-row
                // level and only three ask entries, rows 3 and 4 keep NaN ask values, which the
                // row formats as "--".
                val d = createAskBidLiteDatas(if (curLevel.name == _5) 5 else 1).apply {
                    forEachIndexed { i, askBidLiteData ->
                        marketAskBidTape.ask?.getOrNull(i)?.also {
                            askBidLiteData.askPrice = it.price
                            askBidLiteData.askSize = it.volume
                        }
                        marketAskBidTape.bid?.getOrNull(i)?.also {
                            askBidLiteData.bidPrice = it.price
                            askBidLiteData.bidSize = it.volume
                        }
                    }
                }
                data = d
                notifyDataChanged()
            }
        }
    }

    override fun resetLevelDatas() {
        val preCur = curLevelDataRaw
        // LV2 takes precedence when the account reports both LV2 and LV0.
        if (AccountKernelModel.getInstance().isAuLv2() || AccountKernelModel.getInstance().isAuLv0()) {
            val p = if (AccountKernelModel.getInstance().isAuLv2()) {
                AccountPermission.AU_STOCK_QUOTE_LV2
            } else {
                AccountPermission.AU_STOCK_QUOTE_LV0
            }
            levelDatas = listOf(LevelData.create(_1, p), LevelData.create(_5, p)).apply {
                forEach {
                    // LV0 levels load only on manual requests, so loadData skips automatic
                    // refreshes for them.
                    it.useManualRefresh = p == AccountPermission.AU_STOCK_QUOTE_LV0
                }
            }
            curLevelDataRaw = when {
                // Keeps the user's earlier choice by name across rebuilds. If that name is
                // missing, the result is null and the curLevelData getter falls back to the first
                // level.
                preCur != null -> levelDatas.firstOrNull { preCur.name == it.name }
                else -> levelDatas.firstOrNull()
            }
        } else {
            levelDatas = listOf(LEVEL_DATA_DETAIL)
            curLevelDataRaw = null
        }
        notifyLevelDatasChanged()
        // Always runs, even when the selection did not change, so the rows are rebuilt and
        // reloaded for the new level list.
        onCurLevelDataChanged()
    }

    override fun loadData(manual: Boolean) {
        val contract = contract ?: return
        val curLevel = curLevelData ?: return
        // Automatic refreshes stop here for manual-refresh (LV0) levels. onCurLevelDataChanged
        // passes true, so switching levels still loads.
        if (!manual && curLevel.useManualRefresh) {
            return
        }
        if (curLevel.permission == AccountPermission.AU_STOCK_QUOTE_LV2
                || curLevel.permission == AccountPermission.AU_STOCK_QUOTE_LV0) {
            KernelService.quoteService.loadAUAksBidMarketData(contract, Event.STOCK_DETAIL_AU_LV2_ASK_BID_MARKET)
        }
    }
}

/*
 * Supplies the account-specific pieces that BaseStockTradeFragment needs for the SEC-segment trade
 * page: the capital view, holdings, the holding and order adapters, and the actions behind each
 * entry tap. loadOrders requests today's open, historical and cancelled orders. The receivers in
 * onCreateEventHandler send each reply to its handler. onOrderListUpdate refills the shared
 * activeOrderStore and pushes it to orderAdapter, so both must exist before an order list arrives.
 */
package base.stock.trade.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import base.stock.consts.AppBehaviorCons
import base.stock.consts.Event
import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.TimeUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.trade.TradeNavigationsImpl
import base.stock.trade.ui.portfoliosection.pro.TradeHoldingAdapter
import base.stock.trade.ui.widget.BaseCapitalView
import base.stock.trade.ui.widget.StockTradeEntriesLayout
import base.stock.trade.ui.widget.TradeEntry
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.navigation.ITradeUPNavigations
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView

class GlobalStockTradeFragment : BaseStockTradeFragment(R.layout.fragment_trade_refresh_dispatch_global) {

    override fun loadCapitalView(): BaseCapitalView {
        // Uses requireView, so this must only be called once the fragment's view exists, or it
        // throws.
        return requireView().findViewById(R.id.trade_assets_layout)
    }

    override fun loadHoldings() {
        ElmeRioModel.loadIbHoldings()
    }

    /**
     * Passed as the first argument of the TrackUtils calls in onClickDeal, onClickDeposit and
     * onClickMore.
     */
    override fun getSubAccountName(): String {
        return "环球账户"
    }

    override fun loadHoldingAdapter(recyclerView: PinnedSectionRecyclerView)
            : TradeHoldingAdapter {
        return TradeHoldingAdapter(requireActivity() as Activity, parentFragmentManager,
                recyclerView, false, SegType.SEC)
    }

    override fun loadOrderAdapter(recyclerView: PinnedSectionRecyclerView): TradeOrderAdapter {
        return TradeOrderAdapter(requireActivity() as Activity,
            parentFragmentManager, recyclerView)
    }

    override fun getLatestHoldings(): Map<String, Holding> {
        return ElmeRioDataModel.getCurrentAccountHoldings()
    }

    override fun onClickDeal() {
        // startPlaceOrder runs only inside the verifyTrade callback, while the tracking call below
        // runs at once, whatever the verification result.
        ITradeNavigations.verifyTrade(activity = activity) {
            ITradeNavigations.startPlaceOrder(context)
        }
        TrackUtils.onAppBehavior(getSubAccountName(),
            AppBehaviorCons.Trade.getTradeHoldingAction("交易"))
    }

    override fun onClickDeposit() {
        TrackUtils.onAppBehavior(getSubAccountName(),
            AppBehaviorCons.Trade.getTradeHoldingAction("入金"))
        ITradeNavigations.startDepositPage(context, WebApi.URL_WEB_DEPOSIT)
    }

    override fun onClickWithdraw() {
        Navigations.startInnerBrowser(context, WebApi.URL_WEB_WITHDRAW,
            true,
            true
        )
    }

    override fun onClickMore() {
        TrackUtils.onAppBehavior(getSubAccountName(),
            AppBehaviorCons.Trade.getTradeHoldingAction("更多"))
        TradeNavigationsImpl.startBaseAccountOptionsActivity(context, false)
    }

    override fun onClickConfirm() {
        ITradeUPNavigations.startStatementDateSelectActivity(context)
    }

    /**
     * Entries with no branch here fall into the empty else and do nothing.
     */
    override fun onClickEntry(entry: TradeEntry) {
        when (entry) {
            TradeEntry.Trade -> onClickDeal()
            TradeEntry.Order -> onClickOrder()
            TradeEntry.ProfitAndLoss -> onClickAnalysis()
            TradeEntry.AutoInvest -> onClickStockRI()
            TradeEntry.Convert -> onClickExchange()
            TradeEntry.IPO -> onClickIpo()
            TradeEntry.Statements -> onClickStatement()
            TradeEntry.Deposit -> onClickDeposit()
            TradeEntry.Withdraw -> onClickWithdraw()
            TradeEntry.Account -> onClickAccount()
            TradeEntry.TransactionCertificate -> onClickConfirm()
            TradeEntry.MoreFunction -> {
                // The red-dot flag is cleared and DOT_HELPER_STATUS_CHANGE is broadcast before the
                // page opens, so listeners can refresh the dot.
                TradePrefs.setShowPortfolioFunMoreRedDot(false)
                BroadcastUtil.sendBroadcast(
                    IntentUtil.makeIntent(Event.DOT_HELPER_STATUS_CHANGE))
                onClickMore()
            }
            else -> {
            }
        }
    }

    override fun onOrderListUpdate(intent: Intent?) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            // Clearing first keeps orders from a previous update from piling up, and a failed
            // reply leaves the stored list as it was.
            activeOrderStore.clear()
            activeOrderStore.addAll(ElmeRioDataModel.getFilteredOrders(true, SegType.SEC).filter {
                // Cancelled orders are dropped, so only non-cancelled SEC orders reach
                // updateActiveOrders.
                !it.getStatus()!!.isCanceled
            })
            orderAdapter.updateActiveOrders(activeOrderStore)
        }
    }

    override fun updateRedDot() {
        // The cast throws if tradeEntries is any other layout type.
        val layout = this.tradeEntries as StockTradeEntriesLayout
        layout.updateRedDot()
    }

    override fun loadOrders() {
        // The query window runs from startTime to startTime plus 86,400,000 ms (24 hours), both
        // formatted in Asia/Shanghai. For example, if startTime falls at midnight in that zone,
        // both strings are 17 characters long and end in 000000000, with endDate one day later.
        val startTime = TimeUtil.getStartTimeOfDay(System.currentTimeMillis())
        val startDate = TimeUtil.toString(startTime, "yyyyMMddHHmmssSSS", "Asia/Shanghai")
        val endDate = TimeUtil.toString(86400000L + startTime, "yyyyMMddHHmmssSSS", "Asia/Shanghai")
        ElmeRioModel.loadOrderList(SegType.SEC)
        // The history and cancelled requests carry ORDER_HISTORY_IB and ORDER_LIST_CANCELED_IB,
        // the same tags registered in onCreateEventHandler, which is how their replies come back.
        ElmeRioModel.loadOrderHistoryByMonth(Event.ORDER_HISTORY_IB, startDate, endDate, null, SegType.SEC,
                false)

        ElmeRioModel.loadCanceledOrders(Event.ORDER_LIST_CANCELED_IB,
                SegType.SEC, startDate, endDate)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // Each receiver only forwards its intent. ORDER_LIST_IB goes to onOrderListUpdate, and the
        // other two tags go to handlers inherited from the base fragment.
        registerEvent(Event.ORDER_LIST_IB, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onOrderListUpdate(intent)
            }
        })
        registerEvent(Event.ORDER_LIST_CANCELED_IB, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onOrderListCancelled(intent)
            }
        })
        registerEvent(Event.ORDER_HISTORY_IB, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onOrderHistory(intent)
            }
        })
    }

}

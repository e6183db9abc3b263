/*
 * Ties the shared virtual-trade screen of BaseVirtualTradeFragment to the futures segment, and
 * every loader, getter and adapter here is given SegType.FUT. loadOrders asks ElmeRioModel for the
 * open, historical and cancelled order lists. The receivers added in onCreateEventHandler pass the
 * matching broadcast events to onOrderListCancelled, onOrderHistory and onOrderListUpdate.
 * onOrderListUpdate rebuilds the activeOrderStore list held by the base class and hands it to
 * orderAdapter.
 */
package base.stock.trade.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import base.stock.consts.Event
import base.stock.data.SegType
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.component.IntentUtil
import base.stock.trade.ui.portfoliosection.pro.TradeHoldingAdapter
import base.stock.trade.ui.widget.BaseCapitalView

import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView

class VirtualFutureTradeFragment : BaseVirtualTradeFragment(R.layout.fragment_trade_refresh_dispatch_virtual_future) {
    override val segType: SegType
        get() = SegType.FUT

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Points the trade entry controls at futures, matching segType above.
        tradeEntries.segType = SegType.FUT
    }

    override fun loadHoldings() {
        ElmeRioModel.loadVirtualHolding(SegType.FUT)
    }

    override val latestHoldings: Map<String, Holding>
        get() = ElmeRioDataModel.getHoldings(SegType.FUT)

    override fun loadCapitalView(): BaseCapitalView {
        // requireView throws unless the fragment currently has a view, so this must only run
        // between view creation and destruction.
        return requireView().findViewById(R.id.trade_assets_layout)
    }

    override fun loadHoldingAdapter(recyclerView: PinnedSectionRecyclerView): TradeHoldingAdapter {
        return TradeHoldingAdapter(requireActivity(), parentFragmentManager, recyclerView, true, SegType.FUT)
    }

    override fun loadOrderAdapter(recyclerView: PinnedSectionRecyclerView): TradeOrderAdapter {
        // Differs from the stock fragment only in the second boolean flag, which is true here.
        return TradeOrderAdapter(requireActivity(), parentFragmentManager, recyclerView, true, true, true)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Reports a tracking event only when the page becomes visible, never when it is hidden.
        if (isVisibleToUser) {
            TrackUtils.onAppBehavior("模拟账户-期货", "持仓-分析")
        }
    }

    override fun loadOrders() {
        // Both ends of the order range are measured from this start-of-day instant.
        val startTimeOfDay = base.stock.tools.TimeUtil.getStartTimeOfDay(System.currentTimeMillis())
        // Both bounds use a 17-digit pattern down to milliseconds, formatted in the Asia/Shanghai
        // zone. The 86400000 added below is 24 × 60 × 60 × 1000 ms.
        val startDate = base.stock.tools.TimeUtil.toString(
                startTimeOfDay,
                "yyyyMMddHHmmssSSS",
                "Asia/Shanghai"
        )
        // today's orders: from the start of the day to 24 hours later
        val endDate = base.stock.tools.TimeUtil.toString(
                startTimeOfDay + 86400000L,
                "yyyyMMddHHmmssSSS",
                "Asia/Shanghai"
        )
        ElmeRioModel.loadOrderList(SegType.FUT)
        // Results of this call and the next are reported under the event names that
        // onCreateEventHandler registers receivers for.
        ElmeRioModel.loadOrderHistoryByMonth(Event.ORDER_HISTORY_VIRTUAL_FUTURE, startDate, endDate, null, SegType.FUT, false)
        ElmeRioModel.loadCanceledOrders(Event.ORDER_LIST_CANCELED_VIRTUAL_FUTURE, SegType.FUT, startDate, endDate)
    }

    override fun onOrderListUpdate(intent: Intent?) {
        // Failed or errored updates are ignored, so the previous active orders stay on screen.
        if (IntentUtil.isSuccessWithoutError(intent)) {
            // Cleared first so orders that have left the model since the last update do not
            // linger.
            activeOrderStore.clear()
            // Keeps orders whose status is null or not cancelled. For example, of three orders
            // where one is cancelled and one has no status, two are kept.
            val allOrderList: MutableList<Order> = ElmeRioDataModel.getFilteredOrders(true, SegType.FUT).filter { it.status?.isCanceled != true }.toMutableList()
            activeOrderStore.addAll(allOrderList)
            orderAdapter.updateActiveOrders(activeOrderStore)
        }
    }

    override fun onCreateEventHandler() {
        // Calls super before adding the futures-specific receivers below.
        super.onCreateEventHandler()
        registerEvent(Event.ORDER_LIST_CANCELED_VIRTUAL_FUTURE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onOrderListCancelled(intent)
            }
        })
        registerEvent(Event.ORDER_HISTORY_VIRTUAL_FUTURE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onOrderHistory(intent)
            }
        })
        // Updates under this event rebuild the active order list through onOrderListUpdate.
        registerEvent(Event.ORDER_LIST_PAPER_FUTURE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onOrderListUpdate(intent)
            }
        })
    }
}

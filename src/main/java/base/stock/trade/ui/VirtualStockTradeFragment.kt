/*
 * Ties the shared virtual-trade screen of BaseVirtualTradeFragment to the securities segment, and
 * every loader, getter and adapter here is given SegType.SEC. loadOrders requests the open,
 * historical and cancelled order lists, each under its own event name. onCreateEventHandler
 * registers a receiver for each of those three names, routing results to onOrderListUpdate,
 * onOrderHistory and onOrderListCancelled. onOrderListUpdate rebuilds the activeOrderStore list
 * held by the base class and hands it to orderAdapter.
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

class VirtualStockTradeFragment : BaseVirtualTradeFragment(R.layout.fragment_trade_refresh_dispatch_virtual_stock) {
    override val segType: SegType
        get() = SegType.SEC

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the overridden segType, so the entry controls follow SegType.SEC.
        tradeEntries.segType = segType
    }

    override fun loadHoldings() {
        ElmeRioModel.loadVirtualHolding(SegType.SEC)
    }

    override val latestHoldings: Map<String, Holding>
        get() = ElmeRioDataModel.getHoldings(SegType.SEC)

    override fun loadCapitalView(): BaseCapitalView {
        // requireView throws unless the fragment currently has a view, so this must only run while
        // the view exists.
        return requireView().findViewById(R.id.trade_assets_layout)
    }

    override fun loadHoldingAdapter(recyclerView: PinnedSectionRecyclerView): TradeHoldingAdapter {
        return TradeHoldingAdapter(requireActivity(), parentFragmentManager, recyclerView, true, SegType.SEC)
    }

    override fun loadOrderAdapter(recyclerView: PinnedSectionRecyclerView): TradeOrderAdapter {
        // The second boolean flag is false here and true in the futures fragment.
        return TradeOrderAdapter(requireActivity(), parentFragmentManager, recyclerView, true, false, true)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Reports a tracking event only when the page becomes visible.
        if (isVisibleToUser) {
            TrackUtils.onAppBehavior("模拟账户", "模拟账户页曝光（旧)")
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
        // Each of these three requests names the event whose receiver in onCreateEventHandler
        // handles its result.
        ElmeRioModel.loadOrderList(Event.ORDER_LIST_VIRTUAL, SegType.SEC)
        ElmeRioModel.loadOrderHistoryByMonth(Event.ORDER_HISTORY_VIRTUAL, startDate, endDate, null,
                SegType.SEC, false)
        ElmeRioModel.loadCanceledOrders(Event.ORDER_LIST_CANCELED_VIRTUAL, SegType.SEC, startDate, endDate)
    }

    override fun onOrderListUpdate(intent: Intent?) {
        // Failed or errored updates are ignored, so the previous active orders stay on screen.
        if (IntentUtil.isSuccessWithoutError(intent)) {
            // Cleared first so orders that have left the model since the last update do not
            // linger.
            activeOrderStore.clear()
            // Keeps orders whose status is null or not cancelled. For example, of three orders
            // where one is cancelled and one has no status, two are kept.
            val allOrderList: MutableList<Order> = ElmeRioDataModel.getFilteredOrders(true, SegType.SEC).filter { it.status?.isCanceled != true }.toMutableList()
            activeOrderStore.addAll(allOrderList)
            orderAdapter.updateActiveOrders(activeOrderStore)
        }
    }

    override fun onCreateEventHandler() {
        // Calls super before adding the securities-specific receivers below.
        super.onCreateEventHandler()
        registerEvent(Event.ORDER_LIST_CANCELED_VIRTUAL, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onOrderListCancelled(intent)
            }
        })
        registerEvent(Event.ORDER_HISTORY_VIRTUAL, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onOrderHistory(intent)
            }
        })
        // Matches the event passed to loadOrderList, so open-order results rebuild the active
        // list.
        registerEvent(Event.ORDER_LIST_VIRTUAL, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onOrderListUpdate(intent)
            }
        })
    }
}

/*
 * Builds and launches intents for the order screens: order detail, order lists, history orders,
 * portfolio orders, fund trade records, fund order detail and the CDP order list. Most entry
 * points pick between an omnibus activity and a standard one by reading TigerAccountModel flags
 * when called, so the screen opened depends on the account mode active at that moment. Extras are
 * written through static helpers on OrderDetailActivity, OrdersActivity and
 * TBSGFundOrderDetailActivity, plus raw string keys such as tab_index and order_status that the
 * receiving activities read under the same names. Launching always goes through Navigations, with
 * startActivityFast used only by the order list entry points.
 */
package com.quaroza.stock.order

import android.app.Activity
import android.content.Context
import android.content.Intent

import base.stock.data.Region
import base.stock.data.SegType
import base.stock.data.contract.Contract
import base.stock.data.contract.SecType
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.L

import com.quaroza.common.OnOkCallback
import com.quaroza.common.QuickModifyOrderProvider
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.stock.navigation.IOrderNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.order.activity.CDPOrderListActivity
import com.quaroza.stock.order.activity.OmnibusOrderDetailActivity
import com.quaroza.stock.order.activity.OmnibusOrdersActivity
import com.quaroza.stock.order.activity.OrderDetailActivity
import com.quaroza.stock.order.activity.OrdersActivity
import com.quaroza.stock.order.activity.PortfolioOrdersActivity
import com.quaroza.stock.order.activity.TBSGFundOrderDetailActivity
import com.quaroza.stock.order.activity.TBSGFundTradeLogActivity
import com.quaroza.stock.order.viewmodel.BaseOrderListViewModel

import java.util.Date

/**
 * Stateless implementation of IOrderNavigations; every call reads account mode afresh instead of
 * caching it.
 */
class OrderNavigations : IOrderNavigations {
    /**
     * Opens a detail page from a serialized order; virtual accounts share the omnibus screen, and
     * the omnibus activity receives extras written by OrderDetailActivity's helper.
     */
    override fun startOrderDetail(context: Context, orderJson: String) {
        val clazz =
            if (TigerAccountModel.isUsingOmnibus() || TigerAccountModel.isUsingVirtual())
                OmnibusOrderDetailActivity::class.java
            else
                OrderDetailActivity::class.java
        val intent = Intent(context, clazz)
        OrderDetailActivity.addExtras(intent, orderJson)
        Navigations.startActivity(context, intent)
    }

    companion object {
        /**
         * Pass-through to ITradeNavigations with every argument unchanged, so callers holding only
         * this class can reach the order action sheet.
         */
        fun showOrderAction(
            activity: Activity,
            order: Order,
            showStockDetail: Boolean,
            fromDetailOrder: Boolean,
            onOkCallback: OnOkCallback,
            quickModifyOrderProvider: QuickModifyOrderProvider
        ) {
            ITradeNavigations.showOrderAction(
                activity,
                order,
                showStockDetail,
                fromDetailOrder,
                onOkCallback,
                quickModifyOrderProvider
            )
        }

        /**
         * Nullable variant for callers without a guaranteed context or order; the order is
         * serialized with Order.toString, and unlike the id overloads no NEW_TASK flag is added.
         */
        fun startOrderDetail(context: Context?, order: Order?) {
            val clazz =
                if (TigerAccountModel.isUsingOmnibus() || TigerAccountModel.isUsingVirtual())
                    OmnibusOrderDetailActivity::class.java
                else
                    OrderDetailActivity::class.java
            val intent = Intent(context, clazz)
            OrderDetailActivity.addExtras(intent, Order.toString(order))

            Navigations.startActivity(context, intent)
        }
    }

    override fun startOrderDetail(context: Context, orderId: Long) {
        // An id of 0 is treated as invalid: it is logged and nothing is launched.
        if (orderId == 0L) {
            L.codeWithLogcat("startOrderDetail -> orderId == Order.INVALID_ORDER_ID")
            return
        }
        val clazz =
            if (TigerAccountModel.isUsingOmnibus() || TigerAccountModel.isUsingVirtual())
                OmnibusOrderDetailActivity::class.java
            else
                OrderDetailActivity::class.java
        val intent = Intent(context, clazz)
        OrderDetailActivity.addExtras(intent, orderId)
        // NEW_TASK lets this start from a non-activity context, such as a service or the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Navigations.startActivity(context, intent)
    }

    /**
     * Chooses the screen from the given account's own flags, not the global model, so opening an
     * order of another account lands on the screen matching that account.
     */
    override fun startOrderDetail(context: Context, orderId: Long, account: Account) {
        val clazz =
            if (account.isOmnibus || account.isVirtual) OmnibusOrderDetailActivity::class.java
            else OrderDetailActivity::class.java
        val intent = Intent(context, clazz)
        OrderDetailActivity.addExtras(intent, orderId)
        OrderDetailActivity.addExtras(intent, account)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Navigations.startActivity(context, intent)
    }

    /**
     * Returns the intent without starting it, built on the application context from KernelService;
     * unlike the id plus account overload, the screen is chosen from the global account mode, not
     * the passed account.
     */
    override fun getOrderDetailPageIntent(order: String, account: Account): Intent {
        val clazz = if (
            TigerAccountModel.isUsingOmnibus()
            || TigerAccountModel.isUsingVirtual()
        ) {
            OmnibusOrderDetailActivity::class.java
        } else {
            OrderDetailActivity::class.java
        }

        return Intent(KernelService.getAndroidService().context, clazz).apply {
            OrderDetailActivity.addExtras(this, order)
            OrderDetailActivity.addExtras(this, account)
        }
    }

    /**
     * Same routing as getOrderDetailPageIntent, but carries an error string instead of an order;
     * account may be null.
     */
    override fun getOrderDetailPageIntentWithError(orderError: String, account: Account?): Intent {
        val clazz = if (
            TigerAccountModel.isUsingOmnibus()
            || TigerAccountModel.isUsingVirtual()
        ) {
            OmnibusOrderDetailActivity::class.java
        } else {
            OrderDetailActivity::class.java
        }

        return Intent(KernelService.getAndroidService().context, clazz).apply {
            OrderDetailActivity.addErrorExtras(this, orderError)
            OrderDetailActivity.addExtras(this, account)
        }
    }

    override fun startHistoryOrders(
        activity: Context,
        contract: Contract?,
        startTime: Date,
        endTime: Date
    ) {
        // Without a contract there is nothing to filter by, so the call does nothing.
        if (contract == null) return
        // Only the omnibus flag is checked here; virtual accounts get the standard OrdersActivity.
        val intent = if (TigerAccountModel.isUsingOmnibus()) {
            Intent(activity, OmnibusOrdersActivity::class.java)
        } else {
            Intent(activity, OrdersActivity::class.java)
        }
        // Segment follows the contract kind: a futures contract opens under FUT, a digital
        // currency under DIGI, and anything else, such as a stock, under SEC.
        val segType = when {
            contract.isFuture() -> SegType.FUT
            contract.isDigiccy() -> SegType.DIGI
            else -> SegType.SEC
        }
        OrdersActivity.addExtra(intent, segType)
        OrdersActivity.addOrdersExtra(intent, contract, startTime, endTime)
        // Both activities get tab_index set to the ALL status name, so the history list opens on
        // the full list.
        intent.putExtra("tab_index", BaseOrderListViewModel.OrderStatus.ALL.name)
        Navigations.startActivity(
            activity, intent
        )
    }

    override fun startOrders(activity: Context?) {
        // Defaults to the securities segment with no tab, security type or status filter.
        startOrders(activity, SegType.SEC, null, null, null)
    }

    override fun startOrders(
        activity: Context?,
        segType: SegType,
        orderStatus: String?
    ) {
        startOrders(activity, segType, null, null, orderStatus)
    }

    override fun startOrders(
        activity: Context?,
        segType: SegType,
        tabIndex: String?,
        secType: SecType?,
        orderStatus: String?
    ) {
        // tab_index is written only for the omnibus activity; order_status is written for both.
        val intent = if (TigerAccountModel.isUsingOmnibus()) {
            Intent(activity, OmnibusOrdersActivity::class.java).apply {
                putExtra("tab_index", tabIndex)
            }
        } else {
            Intent(activity, OrdersActivity::class.java)
        }
        intent.putExtra("order_status", orderStatus)
        OrdersActivity.addExtra(intent, segType)
        OrdersActivity.addExtra(intent, secType)
        Navigations.startActivityFast(activity, intent)
    }

    //启动全部订单
    override fun startAllOrders(
        activity: Context?,
        segType: SegType,
        contract: IBContract,
        initFilterCodeText :String?,
        isFuzzySearchFirstTime :Boolean?
    ) {
        val intent = if (TigerAccountModel.isUsingOmnibus()) {
            Intent(activity, OmnibusOrdersActivity::class.java).apply {
                putExtra("tab_index", BaseOrderListViewModel.OrderStatus.ALL.name)
            }
        } else {
            Intent(activity, OrdersActivity::class.java)
        }
        // Optional filters are written only when supplied, so a missing extra tells the receiver
        // no value was given.
        if (initFilterCodeText != null) {
            intent.putExtra("initFilterCodeText", initFilterCodeText)
        }

        if (isFuzzySearchFirstTime != null) {
            intent.putExtra("isFuzzySearchFirstTime", isFuzzySearchFirstTime)
        }
        OrdersActivity.addExtra(intent, segType)
        OrdersActivity.addExtra(intent, contract)
        Navigations.startActivityFast(activity, intent)
    }

    override fun getOrderOpenTimeString(createTime: Long, region: Region?): String {
        // Formatting of the open time is delegated to OrderDetailActivity's static helper.
        return OrderDetailActivity.getOrderOpenTimeString(createTime, region)
    }

    override fun startPortfolioOrdersPage(context: Context, portfolioId: Long?) {
        Navigations.startActivity(context, PortfolioOrdersActivity.newIntent(context, portfolioId))
    }

    override fun startTBSGFundTradeRecordPage(context: Context?, tabIndex: Int?, symbol: String?) {
        val intent = Intent(context, TBSGFundTradeLogActivity::class.java)
        // The tab index is stored under the key position, and the symbol may be null.
        intent.putExtra("position", tabIndex)
        intent.putExtra("symbol", symbol)
        Navigations.startActivity(context, intent)
    }

    override fun startTBSGFundOrderDetailPage(context: Context?, orderId: String) {
        val intent =
            Intent(context, TBSGFundOrderDetailActivity::class.java)
        // The fund order id is stored through the activity's own helper, so the key is defined in
        // one place.
        TBSGFundOrderDetailActivity.addExtra(intent, orderId)
        Navigations.startActivity(context, intent)
    }

    override fun startCDPOrderListPage(context: Context?) {
        // Opens the CDP order list with no extras.
        Navigations.startActivity(context, Intent(context, CDPOrderListActivity::class.java))
    }
}

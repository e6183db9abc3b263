/*
 * Loads the account's order list for the current filters: a search contract, an order status, a
 * security type and a date range. `loadOrderList` first checks permission. It then calls
 * `addCommonParams` to copy these filters into the request, and picks the virtual or omnibus API.
 * The result is posted to the LiveData that matches the current status. For ALL, ACTIVE and
 * PENDING_TRIGGER results, US stock orders are first updated with quote data. Each response is
 * checked with `isLatestRequest` against the filters at that moment, so responses for filters that
 * have since changed are dropped.
 */
package com.quaroza.stock.order.viewmodel

import androidx.activity.ComponentActivity
import base.stock.data.SegType
import base.stock.data.contract.Contract
import base.stock.data.contract.SecType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.RequestOrdersParams
import base.stock.tiger.trade.data.omnibus.OmnibusOrder
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.model.TradeConnectModel
import base.stock.tiger.trade.network.api.TradeOmniApi
import base.stock.tiger.trade.network.api.TradeVirtualApi
import base.stock.tools.L
import base.stock.tools.ResourceUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.formatDayMonthDayInCN
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.network.Responses
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.api
import com.quaroza.stock.order.R
import java.util.Calendar

open class BaseOrderListViewModel : BaseViewModel() {
    enum class OrderStatus {
        ALL, PENDING_TRIGGER, ACTIVE, FILLED, INACTIVE
    }

    var searchContract = Contract("", "")  // 搜索contract
    open var orderStatus: String = TradePrefs.getOrderListSelectedStatus() // 查询的订单状态  OrderStatus.name
    var orderSecType: String = TradePrefs.getOrderListSelectedType()  // 查询的订单类型 SecType.name
        set(value) {
            // Warrant types WAR and IOPT are stored as WAR, and OPT and MLEG are stored as OPT.
            // `getSecParams` expands them again, so setting IOPT stores WAR and the request sends
            // the WAR and IOPT values joined by a comma.
            field = if (value == SecType.WAR.value || value == SecType.IOPT.value) SecType.WAR.value
            else if (value == SecType.OPT.value || value == SecType.MLEG.value) SecType.OPT.value
            else value
        }
    /**
     * By default the period starts one year before the time the view model is created.
     */
    var startDate = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }  // 查询周期的 起始日期
    var endDate = Calendar.getInstance()  // 查询周期的 结束日期
    /**
     * Holds one day after endDate, so the day-only end bound sent to the server covers all of
     * endDate's day. It is derived only here and in `setDatePeriod`, so assigning endDate directly
     * leaves it unchanged.
     */
    val endDateParam = Calendar.getInstance().apply {
        timeInMillis = endDate.timeInMillis
        add(Calendar.DAY_OF_MONTH, 1)
    }
    /**
     * Stores the given Calendar objects themselves, not copies, so changing them later also
     * changes the filters that later requests and `isLatestRequest` use.
     */
    fun setDatePeriod(startDate: Calendar, endDate: Calendar) {
        this.startDate = startDate
        this.endDate = endDate
        endDateParam.timeInMillis = endDate.timeInMillis
        endDateParam.add(Calendar.DAY_OF_MONTH, 1)
    }
    /**
     * The default list leaves out PENDING_TRIGGER, even though `getOrderList` and
     * `getOrderStatusStr` both handle it.
     */
    open val orderStatusList = listOf(
        OrderStatus.ALL.name,
        OrderStatus.ACTIVE.name,
        OrderStatus.FILLED.name,
        OrderStatus.INACTIVE.name
    )
    fun getOrderStatusStr(status: String): String {
        val resId = when (status) {
            OrderStatus.ALL.name -> { R.string.mobile_comm_common_all }
            OrderStatus.PENDING_TRIGGER.name -> { R.string.common_to_be_triggered }
            OrderStatus.ACTIVE.name -> { R.string.mobile_comm_common_pending }
            OrderStatus.FILLED.name -> { R.string.common_filled }
            OrderStatus.INACTIVE.name -> { R.string.common_canceled_1 }
            else -> 0
        }
        // An unknown status is returned as its own label.
        return if (resId == 0) status else ResourceUtil.getString(resId)
    }

    // 数据
    val orderListAll = createLiveData<List<Order>>()  // 全部
    val orderListPending = createLiveData<List<Order>>()  // 待触发
    val orderListActive = createLiveData<List<Order>>()  // 待成交
    val orderListFilled = createLiveData<List<Order>>()  // 已成交
    val orderListInactive = createLiveData<List<Order>>()  // 已撤销

    val defaultSecTypeItem = "ALL"
    /**
     * Starts with only "ALL", so its value is never null before `loadSecTypes` posts.
     * `updateSecCodeList` relies on this with its non-null assertion.
     */
    val secTypeList = createLiveData(listOf(defaultSecTypeItem))
    open fun updateSecCodeList(list: ArrayList<String>) {
        // Replaces the caller's list contents in place rather than returning a new list.
        list.clear()
        list.addAll(secTypeList.value!!)
    }
    fun getSecShowStr(code: String): String {
        val resId = when (code) {
            "ALL" -> { R.string.mobile_comm_common_all }
            SecType.STK.name -> { R.string.mobile_comm_common_stock }
            SecType.OPT.name -> { R.string.mobile_comm_common_options }
            SecType.WAR.name -> { R.string.mobile_comm_common_warrents_cbbcs }
            SecType.BOND.name -> { R.string.mobile_comm_common_bonds }
            SecType.FCN.name -> { R.string.mobile_comm_common_notes }
            else -> 0
        }
        return if (resId == 0) code else ResourceUtil.getString(resId)
    }

    /**
     * 当前的 状态 对应 显示的订单列表
     */
    protected open fun getOrderList(): ViewModelWriteableLiveData<List<Order>>? {
        // ALL and any unrecognised status both fall through to `orderListAll`.
        return when (orderStatus) {
            OrderStatus.PENDING_TRIGGER.name -> orderListPending
            OrderStatus.ACTIVE.name -> orderListActive
            OrderStatus.FILLED.name -> orderListFilled
            OrderStatus.INACTIVE.name -> orderListInactive
            else -> orderListAll
        }
    }

    /**
     * The API response body is not read. Success always posts ALL, STK and OPT, and failure or
     * error leaves only ALL.
     */
    fun loadSecTypes() {
        api {
            request {
                if (TigerAccountModel.isUsingVirtual()) {
                    TradeVirtualApi.getLicenseSupportSecTypes()
                } else {
                    TradeOmniApi.getLicenseSupportSecTypes()
                }
            }
            onSuccess {
                val list = ArrayList<String>()
                list.add(defaultSecTypeItem)
                list.addAll(listOf("STK", "OPT"))
                postValue(secTypeList, list)
            }
            onFail {
                postValue(secTypeList, listOf(defaultSecTypeItem))
            }
            onError {
                postValue(secTypeList, listOf(defaultSecTypeItem))
            }
        }

    }


    open fun loadOrderList(activity: ComponentActivity, params: RequestOrdersParams) {
        val orderList = getOrderList()
        // The base `getOrderList` never returns null, but an override may, and then nothing is
        // loaded or posted.
        if (orderList == null) return
        // Without permission, an empty list is posted and no request is made.
        if (!checkPermission()) {
            postValue(orderList, arrayListOf())
            return
        }
        // Must run before the request is sent, because `isLatestRequest` later compares these
        // copied values with the live filters.
        addCommonParams(params)
        api {
            request {
                if (KernelService.getTradeService().isUsingVirtual()) {
                    TradeVirtualApi.getOrderList(params.toMap())
                } else {
                    TradeOmniApi.getOrderList(params.toMap())
                }
            }
            onSuccess {
                // A response whose parameters no longer match the current filters is ignored
                // without posting anything.
                if (isLatestRequest(params)) {
                    val orders = OmnibusOrder.array2Orders(it.data, it.timestamp)
                    // Orders in the futures segment are also cached in `ElmeRioModel`.
                    if (params.segType == SegType.FUT) {
                        ElmeRioModel.cacheOmnibusFutureOrder(orders)
                    }
                    if (params.orderStatusType != OrderStatus.ALL.name && params.orderStatusType != OrderStatus.ACTIVE.name && params.orderStatusType != OrderStatus.PENDING_TRIGGER.name) {
                        // 不是 ALL/待成交/待触发的数据，不需要 美股盘中的价格和涨幅
                        postValue(orderList, orders)
                    } else {
                        // The order status subscription is only started when at least one order
                        // came back.
                        if (!CollectionUtil.isEmpty(orders)) {
                            TradeConnectModel.subOrderStatus()
                        }
                        loadUsOrderQuotes(activity, orders, params, orderList)
                    }
                }
            }
            // Failure and error post null, which differs from the empty list posted when
            // permission is missing.
            onFail { postValue(orderList, null) }
            onError { postValue(orderList, null) }
        }
    }

    protected fun loadUsOrderQuotes(activity: ComponentActivity, orders:List<Order>?, params: RequestOrdersParams, orderList: ViewModelWriteableLiveData<List<Order>>) {
        // Collects the keys of US orders only. A null orders list gives null here and is posted
        // directly below.
        val usSymbols = orders?.filter { it.isUs() }?.map { it.key }
        if (!usSymbols.isNullOrEmpty()) {
            // The quote result arrives asynchronously, scheduled against the activity's resumed
            // state.
            KernelService.getQuoteService().getStockBriefAll(usSymbols, false, false, false).scheduleUIResumed(activity).whenComplete { r, e ->
                if (isLatestRequest(params)) {
                    val response = Responses.parse(e == null, e, r?.body().toString())
                    if (response.success) {
                        try {
                            val quoteMap = StockMarket.parseQuoteFromJson(response.data.toString())
                            if (!CollectionUtil.isEmpty(quoteMap)) {
                                // Only stock orders with a matching key in the quote map are
                                // updated. US orders of other kinds are posted unchanged.
                                orders!!.forEach {
                                    if (it.isStock()) {
                                        quoteMap[it.key]?.run {
                                            it.updateByQuote(this)
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            L.exception(e)
                            postValue(orderList, orders)
                        }
                        // Orders are posted whether or not any quote matched.
                        postValue(orderList, orders)
                    } else {
                        // When the quote request fails, the orders are still posted, just without
                        // quote updates.
                        postValue(orderList, orders)
                    }
                }
            }
        } else {
            // With no US orders, there is nothing to quote, so the list is posted at once.
            postValue(orderList, orders)
        }
    }


    fun loadOrderCount(params: RequestOrdersParams, isRefresh:Boolean = false) {

    }




    /**************************   Common  ****************************************/

    open fun checkPermission() = TigerAccountModel.isDeposit() && (KernelService.getTradeService().isUsingOmnibus() || KernelService.getTradeService().isUsingVirtual())

    /**
     * The dates are formatted the same way here as in `isLatestRequest`, which lets the two
     * strings compare equal.
     */
    protected open fun addCommonParams(params: RequestOrdersParams) {
        params.apply {
            contract = searchContract
            orderStatusType = orderStatus
            orderSecType = this@BaseOrderListViewModel.orderSecType
            orderSecTypeParam = getSecParams(this@BaseOrderListViewModel.orderSecType)
            startDate = this@BaseOrderListViewModel.startDate.formatDayMonthDayInCN(autoAddSeparator = true)
            endDate = this@BaseOrderListViewModel.endDateParam.formatDayMonthDayInCN(autoAddSeparator = true)
        }
    }
    /**
     * Null passes through as null. OPT narrows to the search contract's own security type when
     * that contract is an option or MLEG; otherwise it asks for both OPT and MLEG.
     */
    private fun getSecParams(code: String?): String? {
        return when(code){
            null -> null
            SecType.WAR.value -> {SecType.WAR.value + "," + SecType.IOPT.value}
            SecType.OPT.value -> {
                if (searchContract.isOption() || searchContract.isMLEG()) {
                    searchContract.secType.name
                } else {
                    SecType.OPT.value + "," + SecType.MLEG.value
                }
            }
            else -> code
        }
    }
    protected open fun isLatestRequest(params: RequestOrdersParams): Boolean {
        // The contract is compared by tradeKey, while orderSecTypeParam is not compared. Both
        // dates are compared as formatted strings, so only day-level changes count.
        return params.contract?.tradeKey == searchContract.tradeKey
                && params.orderStatusType == orderStatus
                && params.orderSecType == orderSecType
                && params.startDate == startDate.formatDayMonthDayInCN(autoAddSeparator = true)
                && params.endDate == endDateParam.formatDayMonthDayInCN(autoAddSeparator = true)
    }

}

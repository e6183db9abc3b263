/*
 * Loads the order list for one status tab (active, filled or inactive) and posts it to the
 * matching live data. When the trade service reports a virtual account, loading and the
 * security-type filter fall back to the base class. Otherwise each tab picks its own endpoint, and
 * all three share loadIBOrderList, which sends the date range and security type from getParamsMap,
 * drops answers to superseded requests and parses the reply. Active orders also go through the
 * quote lookup before they are posted.
 */
package com.quaroza.stock.order.viewmodel

import android.text.TextUtils
import androidx.activity.ComponentActivity
import base.stock.data.contract.SecType
import base.stock.tiger.trade.data.RequestOrdersParams
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.model.TradeConnectModel
import base.stock.tiger.trade.network.HttpTrade
import base.stock.tiger.trade.network.api.TradeApi
import base.stock.tools.data.CollectionUtil
import base.stock.tools.formatDayMonthDayInCN
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData

class VirtualIBOrderListViewModel : BaseOrderListViewModel() {

    override val orderStatusList: List<String> = listOf(
        OrderStatus.ACTIVE.name, OrderStatus.FILLED.name, OrderStatus.INACTIVE.name)

    /**
     * Any orderStatus other than the three names in orderStatusList loads nothing.
     */
    override fun loadOrderList(activity: ComponentActivity, params: RequestOrdersParams) {
        if (KernelService.getTradeService().isUsingVirtual()) {
            super.loadOrderList(activity, params)
            return
        }
        when (orderStatus) {
            OrderStatus.ACTIVE.name -> {
                loadOrderActiveList(activity, params)
            }
            OrderStatus.FILLED.name -> {
                loadOrderFilledList(activity, params)
            }
            OrderStatus.INACTIVE.name -> {
                loadOrderInactiveList(activity, params)
            }
        }
    }

    /**
     * Outside a virtual account the filter offers exactly three entries, in this order: the
     * default item, then stock, then option; any entries already in the list are discarded.
     */
    override fun updateSecCodeList(list: ArrayList<String>) {
        if (TigerAccountModel.isUsingVirtual()) {
            super.updateSecCodeList(list)
            return
        }
        list.clear()
        list.add(defaultSecTypeItem)
        list.add(SecType.STK.name)
        list.add(SecType.OPT.name)
    }

    /**
     * The query is built from the view model's date range and security type, not from params; a
     * limit of -1 is sent with every request.
     */
    private fun getParamsMap(): Map<String, Any> {
        return mutableMapOf<String, Any>("startDate" to startDate.formatDayMonthDayInCN(needTimeZone = true),
                "endDate" to endDateParam.formatDayMonthDayInCN(needTimeZone = true), "secType" to orderSecType, "limit" to -1)

    }

    private fun loadOrderActiveList(activity: ComponentActivity, params: RequestOrdersParams) {
        val livedata = orderListActive
        addCommonParams(params)
        val url = TradeApi.getOrderListUrl()
        loadIBOrderList(activity, livedata, url, params, true)
    }

    private fun loadOrderFilledList(activity: ComponentActivity, params: RequestOrdersParams) {
        val livedata = orderListFilled
        addCommonParams(params)
        var url = TradeApi.getOrderHistoryUrl()
        // A null or empty tradeKey leaves the URL unchanged; a tradeKey of XYZ turns the history
        // URL into its path plus "/XYZ".
        val symbol = if (searchContract.tradeKey.isNullOrEmpty()) {
            null
        } else {
            searchContract.tradeKey
        }
        if (!TextUtils.isEmpty(symbol)) {
            url += "/$symbol"
        }
        loadIBOrderList(activity, livedata, url, params, false)
    }

    private fun loadOrderInactiveList(activity: ComponentActivity, params: RequestOrdersParams) {
        val livedata = orderListInactive
        addCommonParams(params)
        val url = TradeApi.getOrderListCanceledUrl()
        loadIBOrderList(activity, livedata, url, params, false)
    }

    private fun loadIBOrderList(activity: ComponentActivity, orderListData: ViewModelWriteableLiveData<List<Order>>,
                                url: String, params: RequestOrdersParams, isActive: Boolean = false) {
        val request = HttpTrade.instance()
        val map = getParamsMap()
        // A response that isn't for the latest params is ignored, and a reply the parser marks as
        // failed posts nothing, so the live data keeps its previous value.
        request.getString(url, map) { success, resultJson, throwable ->
            if (!isLatestRequest(params)) {
                // do nothing
            } else {
                val ibResponse = ElmeRioModel.ibResponseParser(success, resultJson, throwable)
                if (ibResponse.success) {
                    try {
                        val orders = ElmeRioModel.parseIbOrderList(ibResponse)
                        // Active orders subscribe to status updates only when the list is
                        // non-empty, and are handed with the live data to loadUsOrderQuotes
                        // instead of being posted here.
                        if (isActive) {
                            if (!CollectionUtil.isEmpty(orders)) {
                                TradeConnectModel.subOrderStatus()
                            }
                            loadUsOrderQuotes(activity, orders, params, orderListData)
                        } else {
                            postValue(orderListData, orders)
                        }
                    } catch (e: Exception) {
                        postValue(orderListData, null)
                    }
                }
            }
        }
    }
}

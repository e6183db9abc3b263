/*
 * Lets other modules open order screens through the companion, which forwards each call to the
 * implementation obtained when it is initialized. Most methods start a page. The two Intent
 * getters only build the detail intent, leaving the launch, and any request code, to the caller.
 */
package com.quaroza.stock.navigation

import android.content.Context
import android.content.Intent
import base.stock.data.Region
import base.stock.data.SegType
import base.stock.data.contract.Contract
import base.stock.data.contract.SecType
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.initInterface
import java.util.Date

/**
 * Order screens (order lists, order detail, history orders). The implementation
 * (com.quaroza.stock.order.OrderNavigations) is found through ServiceLoader; the companion delegates
 * every call to it.
 */
interface IOrderNavigations {

    companion object : IOrderNavigations by initInterface(IOrderNavigations::class.java)

    /**
     * Three ways to reach an order's detail: from the order as JSON, from its id, or from its id
     * within a given account.
     */
    fun startOrderDetail(context: Context, orderJson: String)
    fun startOrderDetail(context: Context, orderId: Long)
    fun startOrderDetail(context: Context, orderId: Long, account: Account)
    fun getOrderDetailPageIntent(order: String, account: Account): Intent
    fun getOrderDetailPageIntentWithError(orderError: String, account: Account?): Intent
    fun startHistoryOrders(activity: Context, contract: Contract?, startTime: Date, endTime: Date)
    fun startOrders(activity: Context?)
    /**
     * Default arguments in this interface apply to Kotlin callers only; Java callers get no
     * generated overloads and must pass every parameter.
     */
    fun startOrders(activity: Context?, segType: SegType, orderStatus: String? = null)
    fun startOrders(activity: Context?, segType: SegType, tabIndex: String?, secType: SecType?, orderStatus: String?)
    fun startAllOrders(activity: Context?, segType: SegType, contract: IBContract, initFilterCodeText: String? = null, isFuzzySearchFirstTime: Boolean? = null)
    fun getOrderOpenTimeString(createTime: Long, region: Region?): String
    fun startPortfolioOrdersPage(context: Context, portfolioId: Long?)
    fun startTBSGFundTradeRecordPage(context: Context?, tabIndex: Int?, symbol: String?)
    fun startTBSGFundOrderDetailPage(context: Context?, orderId: String)
    fun startCDPOrderListPage(context: Context?)
}

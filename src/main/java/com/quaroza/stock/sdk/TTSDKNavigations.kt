/*
 * Gives host apps static entry points, callable from Java through @JvmStatic, that open SDK
 * screens. Each method forwards its arguments to the quote, trade or order navigation objects, or
 * opens a web page in the inner browser. No state is kept; the only choices made here are the
 * order action and the virtual-versus-real corporate-actions page.
 */
package com.quaroza.stock.sdk

import android.content.Context

import androidx.activity.ComponentActivity

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.stock.navigation.IOrderNavigations
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.sdk.data.OrderBasicInfo
import com.quaroza.stock.utils.InnerBrowserUtil
import com.quaroza.stock.utils.NetworkDetectUtil

object TTSDKNavigations {

    /**
     * 打开[市场订阅条件测试问卷]页面
     */
    @JvmStatic
    fun openMarketSubscriptionQuestionnairePage(context: Context) {
        InnerBrowserUtil.startInnerBrowser(context, WebApi.URL_QUALIFICATION)
    }

    /**
     * 打开[期权链设置]页面
     */
    @JvmStatic
    fun openOptionChainSettingPage(context: Context, contract: IBContract? = null) {
        // A null contract is replaced by an empty IBContract, so the settings page always gets a
        // contract.
        IQuoteNavigations.startOptionChainSettingActivity(context, contract ?: IBContract())
    }

    /**
     * 打开[期权行权]页面
     */
    @JvmStatic
    fun openOptionExercisePage(context: Context) {
        ITradeNavigations.startOptionExerciseActivity(context)
    }

    /**
     * 打开[证券&期权下单]页面
     * @param orderInfo [OrderBasicInfo]
     * @param action OrderOrientation.BUY.name | OrderOrientation.SELL.name, any other value closes the position
     */
    @JvmStatic
    fun openPlaceOrder(
        activity: ComponentActivity,
        orderInfo: OrderBasicInfo,
        action: String = OrderOrientation.BUY.name
    ) {
        // Only the exact strings BUY and SELL place an order. For example, "buy" in lower case or
        // "CLOSE" falls through to the close-position screen.
        when (action) {
            OrderOrientation.BUY.name,
            OrderOrientation.SELL.name -> {
                ITradeNavigations.startPlaceOrder(
                    activity,
                    orderInfo.toContract(),
                    OrderOrientation.get(action)
                )
            }
            else -> {
                ITradeNavigations.closePosition(activity, orderInfo.toContract())
            }
        }
    }

    /**
     * 打开[证券&期权订单修改]页面
     * @param orderId orderId
     */
    @JvmStatic
    fun openModifyOrderPage(context: Context, orderId: String) {
        ITradeNavigations.startModifyOrderById(context, orderId)
    }

    /**
     * 打开[证券&期权订单详情]页面
     * @param orderId orderId
     */
    @JvmStatic
    fun openOrderDetailPage(context: Context, orderId: String) {
        // orderId must be a decimal number, because toLong throws NumberFormatException otherwise,
        // for example on "" or "12a".
        IOrderNavigations.startOrderDetail(context, orderId.toLong())
    }

    /**
     * 打开[公司行为]页面
     */
    @JvmStatic
    fun openCorporateActionsPage(context: Context) {
        // Virtual accounts open their own corporate-actions URL.
        if (KernelService.getTradeService().isUsingVirtual) {
            InnerBrowserUtil.startInnerBrowser(context, WebApi.URL_COMPANY_ACTION_VIRTUAL)
        } else {
            InnerBrowserUtil.startInnerBrowser(context, WebApi.URL_COMPANY_ACTION)
        }
    }

    /**
     * 打开[网络数据查看]页面
     */
    @JvmStatic
    fun openNetworkInspectorPage(context: Context) {
        NetworkDetectUtil.openNetworkInspectorPage(context)
    }



}

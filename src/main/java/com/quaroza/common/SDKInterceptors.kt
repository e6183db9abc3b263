/*
 * Process-wide registry of host-supplied hooks, held as mutable properties on one singleton
 * object. The trade, survey, brand and account hooks start with defaults, so they are never null.
 * The other hooks start null until the host assigns them. The defaults pass straight through.
 */
package com.quaroza.common

import base.stock.data.Region
import base.stock.data.contract.SecType
import base.stock.tools.ResourceUtil
import com.quaroza.kernel.data.trade.TradeContractInfo
import com.quaroza.tigerkernel.R

/**
 * SDK必须接入方实现的接口
 * app传进来的对象，需要为stub不紧要，但不能为null，否则会抛异常
 */

object SDKInterceptors {

    /**
     * 点击交易拦截
     */
    var tradeActionInterceptor: ITradeActionInterceptor = object:ITradeActionInterceptor{
        // Default lets every trade click proceed by calling onPass at once, with no check.
        override fun onClickTradeCallBack(symbol: String, market: Region, secType: SecType, contractInfo: TradeContractInfo, onPass: () -> Unit) {
            onPass()
        }
    }

    /**
     * 页面跳转拦截器
     */
    var pageNavigationInterceptor: IPageNavigationInterceptor? = null

    /**
     * action拦截器
     * 如埋点等
     */
    var shortCutInterceptor: IShortCutInterceptor? = null

    /** Function forms of the two interceptors above. */
    @JvmName("getPageNavigationInterceptorFn")
    fun getPageNavigationInterceptor(): IPageNavigationInterceptor? = pageNavigationInterceptor

    /**
     * JvmName keeps these functions from clashing on the JVM with the getters Kotlin generates for
     * the properties of the same names.
     */
    @JvmName("getShortCutInterceptorFn")
    fun getShortCutInterceptor(): IShortCutInterceptor? = shortCutInterceptor

    /**
     * 问卷调查回调
     */
    var quoteSurveyInterceptor: IQuoteSurveyInterceptor = object : IQuoteSurveyInterceptor {
        // Runs the callback right away, with nothing shown first.
        override fun onQuoteSurveyClick(callback: () -> Unit) {
            callback()
        }
    }

    /**
     * 行情刷新拦截器
     */
    var quotePushReceiver: IQuotePushReceiver? = null

    /**
     * 自选股的功能服务
     */
    var watchListService: IWatchListCustomService?=null

    /**
     * 品牌名称获取
     */
    var brandNameCallBack: IBrandNameCallBack = object : IBrandNameCallBack {
        override fun getBrandName(appLanguage: String): String {
            // Same brand string for every language; appLanguage is ignored.
            return "ElmeRio"
        }
    }

    /**
     * 账户名称
     */
    var accountNameCallBack: IAccountNameCallBack = object : IAccountNameCallBack {
        override fun getAccountName(appLanguage: String): String {
            // Read from the string resource on each call, so it follows the resource configuration
            // at that moment; appLanguage is ignored.
            return ResourceUtil.getString(R.string.mobile_comm_common_security_account)
        }
    }

    /**
     * 获取行情详情信息的接口
     */
    var quoteInfoCallBack: IQuoteInfoCallBack? = null

    /**
     * 字符串自定义服务
     */
    var stringCustomService: IStringCustomService?=null

}

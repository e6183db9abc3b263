/*
 * Hooks the host app can use to take over page navigation. Every method has a default body
 * returning false, so implementers override only the hooks they need.
 */
package com.quaroza.common

/**
 * 页面跳转
 */
interface IPageNavigationInterceptor {
    /**
     * 点击期权链底部修改订单按钮
     */
    fun openCustomModifyOrderPage(orderId: String): Boolean {
        // The orderId is ignored here.
        return false
    }

    /**
     * 行情详情页里点击期权，打开的期权详情页面type
     */
    fun openCustomOptionDetailPage(market: String, symbol: String): Boolean {
        return false
    }

    /**
     * 行情详情页里点击个股，打开的个股详情页面type
     */
    fun openCustomStockDetailPage(market: String, symbol: String): Boolean {
        return false
    }

    /**
     * 期权详情页点击查看期权链按钮
     */
    fun optionDetailCheckOptionChain(market: String, symbol: String): Boolean {
        return false
    }
}

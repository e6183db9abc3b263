package com.quaroza.common

import base.stock.consts.Event
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil

/**
 * 自选服务
 */
interface IWatchListCustomService {

    /**
     * 添加自选
     */
    fun requestAddWatchlist(symbol: String, market: String,secType:String) {
        // Default ignores symbol, market and secType and only broadcasts PORTFOLIO_SINGLE_TOGGLE
        // with no extras.
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.PORTFOLIO_SINGLE_TOGGLE))
    }

    /**
     * 判断当前标的是否是自选股
     * @param symbol 标的 如AAPL
     * @return true is watch list, false not watch list
     */
    fun isInWatchList(symbol: String): Boolean
}

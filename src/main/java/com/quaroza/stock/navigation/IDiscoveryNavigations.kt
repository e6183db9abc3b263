package com.quaroza.stock.navigation

import android.content.Context
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.initInterface

/**
 * Screens of the discovery module (IPO and finance calendars, hot trade ranking, strategies, stock
 * selection, K-line pattern and prediction pages). The module that implements them is found
 * through ServiceLoader; the companion delegates every call to it.
 */
interface IDiscoveryNavigations {

    companion object : IDiscoveryNavigations by initInterface(IDiscoveryNavigations::class.java)

    fun startCalendarSecondActivity(context: Context?, type: String?)

    fun startEtfHoldinsActivity(context: Context?, symbol: String?, region: String?)

    fun startHotTradeRankList(context: Context?, tab: Int)

    /** [tab] is the calendar tab to show first. */
    fun startIpoCalendarActivity(context: Context?, tab: Int)

    fun startOptionDisableActivity(context: Context?)

    fun startQuantitativeStrategyListPage(context: Context?)

    fun startStockPeriodSelectActivity(context: Context?, contract: IBContract?)

    fun startStockPredictList(context: Context?)

    fun startStockPredictionDetailPage(context: Context?, contract: IBContract?)

    fun startStockSelectionListPage(context: Context?)

    fun startStrategyList2Activity(context: Context?, tab: Int, source: String?)

    fun startStrategyListActivity(context: Context?, source: String?)

    fun startUnusualOptionDesPage(context: Context?)
}

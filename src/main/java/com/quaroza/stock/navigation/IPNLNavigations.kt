package com.quaroza.stock.navigation

import android.content.Context
import base.stock.data.SegType
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.initInterface

/**
 * P&L screens (P&L detail of a position, P&L analysis, options P&L list, dividends). The
 * implementation (com.quaroza.stock.pnl.PNLNavigations) is found through ServiceLoader; the companion
 * delegates every call to it.
 */
interface IPNLNavigations {

    companion object : IPNLNavigations by initInterface(IPNLNavigations::class.java)

    fun startPnlDetail(context: Context?, contract: IBContract, position: Holding? = null)
    fun startPnlOptionsList(context: Context, optionPnlList: String)
    fun startProfitAndLoss(context: Context, segType: SegType)
    fun startProfitAndLoss(context: Context, segType: SegType, tab: String?)
    fun startPnlDividend(context: Context, contract: IBContract?)
}

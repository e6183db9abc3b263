package com.quaroza.stock.navigation

import android.content.Context
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.initInterface

/**
 * Screens of the regular-investment (auto-invest) module. The module that implements them is found
 * through ServiceLoader; without it every call does nothing. The companion delegates every call to it.
 */
interface IStockRINavigations {

    companion object : IStockRINavigations by initInterface(IStockRINavigations::class.java)

    fun startMyStockRIList(context: Context?, newTask: Boolean)

    fun startStockRIHomePage(context: Context?)

    /** [planId] 0 sets up a new plan for [contract]. */
    fun startStockRITradePage(context: Context?, contract: IBContract?, planId: Long = 0L)
}

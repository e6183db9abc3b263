package com.quaroza.stock.navigation

import android.content.Context
import androidx.fragment.app.Fragment
import com.quaroza.kernel.initInterface

/**
 * Screens of the fund module (fund detail and trade, fund orders, Tiger Vault, regular saving
 * plans). The fund module that implements them is found through ServiceLoader; without it every
 * call does nothing. The companion delegates every call to it.
 */
interface IFundNavigations {

    companion object : IFundNavigations by initInterface(IFundNavigations::class.java)

    fun createFundOrdersFragment(): Fragment

    fun createOmnibusFundTradeFragment(): Fragment

    fun startFundDetailPage(context: Context?, fundCode: String?, currency: String?)

    fun startFundDetailPage(context: Context?, fundCode: String?, currency: String?, source: String?)

    fun startFundDetailPageWithSymbol(context: Context?, symbol: String?)

    fun startFundHomePage(context: Context?)

    fun startFundMyRspPage(context: Context?)

    fun startFundPositionIncomePage(context: Context?)

    fun startFundTradePage(context: Context?, fundCode: String?, currency: String?, isBuy: Boolean)

    fun startFundTspHistoryPage(context: Context?)

    fun startFundTspZonePage(context: Context?)

    fun startTBSGFundOrderDetailPage(context: Context?, orderId: String?)

    fun startTBSGFundTradeRecordPage(context: Context?)

    fun startTigerVaultAutoSweepPage(context: Context?, open: Boolean)

    fun startTigerVaultPage(context: Context?)
}

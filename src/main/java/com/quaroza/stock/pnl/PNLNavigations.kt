/*
 * Opens the profit-and-loss screens: each method builds an Intent for the chosen activity and
 * hands it to Navigations.startActivity. The detail and overall P&L entries choose their
 * destination from isTradeUp and account checks.
 */
package com.quaroza.stock.pnl

import android.content.Context
import android.content.Intent

import base.stock.data.SegType
import base.stock.tools.GsonHelper

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.stock.navigation.IPNLNavigations
import com.quaroza.stock.navigation.ITradeUPNavigations

class PNLNavigations : IPNLNavigations {
    override fun startPnlDetail(context: Context?, contract: IBContract, position: Holding?) {
        // PnlDetailActivitySec is used only on an omnibus account outside TradeUp and for stock,
        // option, WI or MLEG contracts; every other case gets PnlDetailActivity.
        val clazz = if (KernelService.getAndroidService().isTradeUp()
                        || !KernelService.getTradeService().isUsingOmnibus()
                        || !(contract.isStock() || contract.isOption() || contract.isWI() || contract.isMLEG())) {
            PnlDetailActivity::class.java
        } else {
            PnlDetailActivitySec::class.java
        }
        Navigations.startActivity(context, Intent(context, clazz).apply {
            // The holding travels as JSON and the contract as its string form, with a future flag.
            putExtra("position", GsonHelper.toJson(position))
            BasePnlDetailActivity.addExtras(this, IBContract.toString(contract), contract.isFuture())
        })
    }

    override fun startPnlOptionsList(context: Context, optionPnlList: String) {
        Navigations.startActivity(context, Intent(context, PnlOptionsActivity::class.java).apply {
            PnlOptionsActivity.addExtras(this, optionPnlList)
        })
    }

    override fun startProfitAndLoss(context: Context, segType: SegType) {
        startProfitAndLoss(context, segType, null)
    }

    override fun startProfitAndLoss(context: Context, segType: SegType, tab: String?) {
        // TradeUp with a Marsco account that is not virtual opens the OB analysis screen, where
        // segType and tab are not passed on.
        if (KernelService.getAndroidService().isTradeUp()
                && AccountKernelModel.isMarsco()
                && !AccountKernelModel.isUsingVirtual()) {
            ITradeUPNavigations.openTradeOBAnalysisActivity(context)
        } else {
            Navigations.startActivity(context, Intent(context, ProfitAndLossActivity::class.java).also {
                ProfitAndLossActivity.addExtra(it, segType, tab)
            })
        }
    }

    override fun startPnlDividend(context: Context, contract: IBContract?) {
        Navigations.startActivity(context, PnlTradeDividendActivity.newIntent(context, contract))
    }
}

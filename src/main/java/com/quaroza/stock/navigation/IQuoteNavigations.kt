/*
 * Entry points into the quote module's screens and dialogs, reached through the companion, which
 * forwards to the implementation obtained when it is initialized. Besides starting pages, it
 * creates a time index chart view and shows dialogs whose results come back through callbacks. It
 * also exposes two on/off display settings as read and write pairs.
 */
package com.quaroza.stock.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import base.stock.data.ChartPeriod
import base.stock.data.contract.ContractLeg
import base.stock.data.contract.OptRight
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.InvestFilter
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.PortfolioGroup
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.initInterface
import com.quaroza.stock.interfaces.AbTimeIndexChart
import com.quaroza.stock.interfaces.UiCallbackWithData

/**
 * Screens of the quote module (stock, option and warrant detail, watchlist dialogs, chart settings).
 * The module's implementation (com.quaroza.quote.QuoteNavigationsImpl) is found through ServiceLoader;
 * the companion delegates every call to it.
 */
interface IQuoteNavigations {

    companion object : IQuoteNavigations by initInterface(IQuoteNavigations::class.java)

    fun startStockAliasEditPage(context: Context, stockMarket: StockMarket)
    fun addToPortfolio(context: Context?, toStockMarket: StockMarket)
    fun togglePortfolio(context: Context?, ibContract: IBContract)
    /**
     * Two overloads. This one tolerates nulls and takes separate callbacks for the group choice
     * and for creating a group. The next one needs every argument and reports through one
     * callback. UiCallbackWithData requires only onPositiveBtnClick, so a caller may ignore cancel
     * and dismiss.
     */
    fun showAddToMultiGroupDialog(activity: Context, currentGroupId: String?, includeCurrentGroup: Boolean, stockMarkets: List<StockMarket>?, selectedGroup: PortfolioGroup?, allowRemove: Boolean, portfolioCallback: UiCallbackWithData?, createGroupCallback: UiCallbackWithData?)
    fun showAddToMultiGroupDialog(context: Context, currentGroupId: String, includeCurrentGroup: Boolean, stockMarkets: List<StockMarket>, allowRemove: Boolean, callback: UiCallbackWithData)
    fun startOptionChainSettingActivity(context: Context, contract: IBContract)
    /**
     * Returns an Intent, so the caller decides how the option chain page is launched.
     */
    fun startOptionChainPortraitActivity(context: Context, contract: IBContract?, right: OptRight?): Intent
    /**
     * The chart comes back as the abstract AbTimeIndexChart, so the caller depends on that type
     * only.
     */
    fun createTimeIndexChart(context: Context): AbTimeIndexChart
    fun startLinePointAttribute(context: Context, name: String, contract: IBContract)
    fun startDrawLineExplain(context: Context)
    fun startThisActivity(context: Context, holderType: Int)
    fun startInvestActivity(context: Context, fromSearch: Boolean?, filters: List<InvestFilter?>?)
    fun startStockLargeScreenActivity2(context: Activity, contract: String)
    fun isShowDetailCarouse(): Boolean
    fun showDetailCarouse(checked: Boolean)
    fun startShortSellingDetailPage(context: Context?, contract: StockDetail?)
    fun startCompanyProfilePage(context: Context?, contract: IBContract?)
    fun startWIDetail(context: Context?, contract: IBContract?, newTask: Boolean)
    /**
     * Only context and contract are required. Kotlin callers can name just the options they need,
     * such as tabName or period. Java callers must pass all ten arguments, because interface
     * methods get no generated overloads.
     */
    fun startStockDetail(context: Context?, contract: IBContract, isNewTask: Boolean = false, fromAPlusH: Boolean = false, tabName: String? = null, quickSwitch: List<IBContract>? = null, isStartLandscape: Boolean = false, period: ChartPeriod? = null, previousSymbol: String? = null, expiry: String? = null)
    fun startOptionDetail(context: Context?, contract: IBContract?, newTask: Boolean)
    fun startComplexOptionDetail(context: Context?, contract: OptionDetail?, newTask: Boolean, prevSymbol: String?)
    /**
     * A caller that only shows P&L can leave both callbacks null; onSaveToWatchlistClick receives
     * a Boolean together with the contract to save.
     */
    fun showOptionComboAnalysisDialog(fragmentManager: FragmentManager, legs: List<ContractLeg>, stockLatestPrice: Double, showPnlOnly: Boolean = false, isBottomButtonOnlyDone: Boolean = false, comboSpread: Double? = null, comboQty: Int? = null, netCredit: Double? = null, onClickTrade: (() -> Unit)? = null, onSaveToWatchlistClick: ((Boolean, IBContract) -> Unit)? = null)
    fun quickAddStockBySearch(context: Context, groupId: String)
    fun startFCNActivity(context: Context)
    fun startFCNDetailActivity(context: Context, symbol: String?)
    fun startBondsRankListActivity(context: Context)
    fun startFCNHotActivity(context: Context, page: String)
    fun startBondZoneActivity(context: Context)
    fun startIndexExplainPage(context: Context?, contract: IBContract, mode: Int)
    /**
     * Write and read sides of one on/off switch for the quote trade dots.
     */
    fun setQuoteTradeDotsEnable(enable: Boolean)
    fun isQuoteTradeDotsEnable(): Boolean
}

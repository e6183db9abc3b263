/*
 * Turns quote-related navigation requests into Activity launches, dialogs and preference reads or
 * writes behind the IQuoteNavigations interface. Most launch methods build an explicit Intent,
 * fill it through the target Activity's static extra helpers and pass it to
 * Navigations.startActivity, while others call a target's own start method or forward to
 * PortfolioDialogs. startStockDetail is the central router: it checks the contract kind in a fixed
 * order and may hand off to startOptionDetail, startComplexOptionDetail or startWIDetail in this
 * class, or to fund, plate-list or host interceptor pages, before it builds the stock detail
 * intent. Toggle settings are read from and written to StockDetailUIPrefs and ChartPrefs rather
 * than kept here.
 */
package com.quaroza.quote

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.FragmentManager

import base.stock.consts.Event
import base.stock.data.ChartPeriod
import base.stock.data.contract.ContractLeg
import base.stock.data.contract.OptRight
import base.stock.tools.ResourceUtil
import base.stock.tools.component.AndroidUtil
import base.stock.tools.view.Toasts

import com.quaroza.chartsetting.ui.EditPeriodActivity
import com.quaroza.common.SDKInterceptors
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.InvestFilter
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.PackageType
import com.quaroza.kernel.data.quote.PortfolioGroup
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.option.ui.ComplexOptionDetailActivity
import com.quaroza.option.ui.OptionChainActivity
import com.quaroza.option.ui.OptionChainPortraitActivity
import com.quaroza.option.ui.OptionComboAnalysisFragment
import com.quaroza.option.ui.OptionDetailActivity
import com.quaroza.option.ui.OptionSequenceSettingsActivity
import com.quaroza.portfolio.PortfolioDialogs
import com.quaroza.quote.model.OptionModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.ui.BondRankListActivity
import com.quaroza.quote.ui.InvestFragment
import com.quaroza.quote.ui.widget.share.StockTradeSceneShareChart
import com.quaroza.quotechart.ChartPrefs
import com.quaroza.stock.interfaces.AbTimeIndexChart
import com.quaroza.stock.interfaces.UiCallbackWithData
import com.quaroza.stock.navigation.IFundNavigations
import com.quaroza.stock.navigation.IMarketUiNavigations
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.AbsIndexExplainActivity
import com.quaroza.stockdetail.StockDetailUIPrefs
import com.quaroza.stockdetail.ui.activity.CompanyProfileActivity
import com.quaroza.stockdetail.ui.activity.DrawLineAttributeSettingActivity
import com.quaroza.stockdetail.ui.activity.DrawLineExplainActivity
import com.quaroza.stockdetail.ui.activity.FCNDetailActivity
import com.quaroza.stockdetail.ui.activity.FCNHotActivity
import com.quaroza.stockdetail.ui.activity.IndexExplainActivity
import com.quaroza.stockdetail.ui.activity.StockAliasEditActivity
import com.quaroza.stockdetail.ui.activity.StockDetailPortraitWrapperActivity
import com.quaroza.stockdetail.ui.activity.StockDetailPortraitWrapperActivitySingleTask
import com.quaroza.stockdetail.ui.activity.StockFundamentalDetailActivity
import com.quaroza.stockdetail.ui.activity.StockLargeScreenActivity2
import com.quaroza.stockdetail.ui.activity.WIDetailActivity
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar

import java.io.Serializable
import java.util.ArrayList

/**
 * Has no fields, so every result depends only on the arguments and the static helpers each method
 * reaches.
 */
class QuoteNavigationsImpl: IQuoteNavigations {

    override fun startStockAliasEditPage(context: Context, stockMarket: StockMarket) {
        val intent = Intent(context, StockAliasEditActivity::class.java)
        // Extras are written through the Activity's own helper, so the keys stay matched with what
        // that Activity reads back.
        StockAliasEditActivity.putExtra(intent, stockMarket)
        Navigations.startActivity(context, intent)
    }

    override fun addToPortfolio(context: Context?, toStockMarket: StockMarket) {
        PortfolioDialogs.addToPortfolio(context, toStockMarket)
    }

    override fun togglePortfolio(context: Context?, ibContract: IBContract) {
        PortfolioDialogs.togglePortfolio(context, ibContract)
    }

    override fun showAddToMultiGroupDialog(activity: Context, currentGroupId: String?, includeCurrentGroup: Boolean, stockMarkets: List<StockMarket>?, selectedGroup: PortfolioGroup?, allowRemove: Boolean, portfolioCallback: UiCallbackWithData?, createGroupCallback: UiCallbackWithData?) {
        // A null stockMarkets becomes an empty list, so the dialog always gets a list; the
        // selected group and both callbacks pass through unchanged.
        PortfolioDialogs.showAddToMultiGroupDialog(activity, currentGroupId, includeCurrentGroup, stockMarkets ?: emptyList(), selectedGroup, allowRemove, portfolioCallback, createGroupCallback)
    }

    override fun showAddToMultiGroupDialog(context: Context, currentGroupId: String, includeCurrentGroup: Boolean, stockMarkets: List<StockMarket>, allowRemove: Boolean, callback: UiCallbackWithData) {
        // This shorter overload copies the markets into a new ArrayList and passes null for the
        // selected group and for the create-group callback.
        PortfolioDialogs.showAddToMultiGroupDialog(context, currentGroupId, includeCurrentGroup, ArrayList(stockMarkets), null, allowRemove, callback, null)
    }

    override fun startOptionChainSettingActivity(context: Context, contract: IBContract) {
        val intent = Intent(context, OptionSequenceSettingsActivity::class.java)
        // The contract is turned into a string under the key "contract", and the settings Activity
        // has to read the same key and format.
        intent.putExtra("contract", IBContract.toString(contract))
        Navigations.startActivity(context, intent)
    }

    /**
     * Despite its name this only builds and returns the intent, so the caller must start it;
     * contract and right go through two overloads of addExtras, and either may be null.
     */
    override fun startOptionChainPortraitActivity(context: Context, contract: IBContract?, right: OptRight?): Intent {
        val intent = Intent(context, OptionChainPortraitActivity::class.java)
        OptionChainActivity.addExtras(intent, contract)
        OptionChainActivity.addExtras(intent, right)
        return intent
    }

    override fun createTimeIndexChart(context: Context): AbTimeIndexChart {
        // Builds the chart with a null attribute set and style 0, as a view created in code rather
        // than inflated from XML.
        return StockTradeSceneShareChart(context, null, 0)
    }

    override fun startLinePointAttribute(context: Context, name: String, contract: IBContract) {
        val intent = Intent(context, DrawLineAttributeSettingActivity::class.java)
        // The helper's argument order is contract, name, then the intent.
        DrawLineAttributeSettingActivity.addExtra(contract, name, intent)
        Navigations.startActivity(context, intent)
    }

    override fun startDrawLineExplain(context: Context) {
        val intent = Intent(context, DrawLineExplainActivity::class.java)
        Navigations.startActivity(context, intent)
    }

    override fun startThisActivity(context: Context, holderType: Int) {
        EditPeriodActivity.startThisActivity(context, holderType)
    }

    override fun startInvestActivity(context: Context, fromSearch: Boolean?, filters: List<InvestFilter?>?) {
        InvestFragment.startThisActivity(context, fromSearch, filters)
    }

    override fun startStockLargeScreenActivity2(context: Activity, contract: String) {
        StockLargeScreenActivity2.startThisActivity(context, contract)
    }

    override fun isShowDetailCarouse(): Boolean {
        // Reads the shared preference for whether the detail carousel is shown; showDetailCarouse
        // below writes the same flag.
        return StockDetailUIPrefs.isShowDetailCarouse()
    }

    override fun showDetailCarouse(checked: Boolean) {
        StockDetailUIPrefs.showDetailCarouse(checked)
    }

    override fun startShortSellingDetailPage(context: Context?, contract: StockDetail?) {
        // A null detail launches nothing and returns silently.
        if (contract != null) {
            val intent = Intent(context, StockFundamentalDetailActivity::class.java)
            StockFundamentalDetailActivity.putExtra(intent, contract)
            Navigations.startActivity(context, intent)
        }
    }

    override fun startCompanyProfilePage(context: Context?, contract: IBContract?) {
        // Both context and contract must be non-null, otherwise the call does nothing.
        if (context != null && contract != null) {
            val intent = Intent(context, CompanyProfileActivity::class.java)
            intent.putExtra("contract", IBContract.toString(contract))
            Navigations.startActivity(context, intent)
        }
    }

    override fun startWIDetail(context: Context?, contract: IBContract?, newTask: Boolean) {
        val intent = Intent(context, WIDetailActivity::class.java)
        WIDetailActivity.putExtra(intent, contract)
        if (newTask) {
            // Assigning flags replaces any flags already on the intent, whereas the other
            // launchers here use addFlags.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        Navigations.startActivity(context, intent)
    }

    override fun startStockDetail(context: Context?, contract: IBContract, isNewTask: Boolean, fromAPlusH: Boolean, tab: String?, markets: List<IBContract>?, isStartLandscape: Boolean, period: ChartPeriod?, prevSymbol: String?, expiryData: String?) {
        // A plate (BK) contract whose region has no BK detail page opens the plate package list
        // instead; every other contract goes through the checks below.
        if (contract.isBK && !contract.region.hasBKDetailRegion()) {
            IMarketUiNavigations.startPackageListPage(context!!, PackageType.PLATE, contract.symbol, contract.nameCN, contract.region)
        } else {
            if (contract.isOption) {
                // The cached detail is read before loading starts, and the load of option detail
                // and an hourMinute chart is started before the detail page opens.
                val detail = QuoteModel.getStockDetail(contract.symbol)
                OptionModel.loadDetailAndChart(contract, ChartPeriod.hourMinute, true)
                // When the cached detail carries an optionSymbol, a new contract built from the
                // symbol and an empty string, with localSymbol set to that optionSymbol, is opened
                // instead of the incoming one.
                if (detail != null && !TextUtils.isEmpty(detail.optionSymbol)) {
                    val ibContract = IBContract(contract.symbol, "")
                    ibContract.localSymbol = detail.optionSymbol
                    startOptionDetail(context, ibContract, isNewTask)
                    return
                }
                startOptionDetail(context, contract, isNewTask)
                return
            }
            if (contract.isMLEG) {
                // A multi-leg contract is parsed into an OptionDetail from its symbol, underlying
                // symbol and region, and it opens with no previous symbol.
                startComplexOptionDetail(context, OptionDetail.parseSymbol(contract.symbol, contract.underlyingSymbol, contract.region), isNewTask, null)
                return
            } else if (contract.isWI) {
                startWIDetail(context, contract, isNewTask)
                return
            } else if (contract.isWIChain) {
                Navigations.startWIChain(context, contract)
                return
            } else if (contract.isFund) {
                IFundNavigations.startFundDetailPage(context, contract.fundCode, contract.fundCurrency, "")
                return
            } else {
                // The host app may take over the option chain or the stock detail page
                if (StockInfoTabBar.TabType.Companion.fromString(tab) === StockInfoTabBar.TabType.OPTION) {
                    // The option-chain interceptor is asked only when the requested tab resolves
                    // to OPTION; a true answer means the host has handled it, while a missing
                    // interceptor gives null, which is not true, so the flow continues.
                    if (SDKInterceptors.getPageNavigationInterceptor()?.optionDetailCheckOptionChain(contract.region.name, contract.symbol) == true) {
                        return
                    }
                }
                // For every remaining stock contract the host may open its own detail page,
                // whatever the tab; only a true answer stops the built-in page.
                if (SDKInterceptors.getPageNavigationInterceptor()?.openCustomStockDetailPage(contract.region.name, contract.symbol) == true) {
                    return
                }
            }
            // On the fold device reported by AndroidUtil the single-task variant is launched, but
            // its extras are still written through the StockDetailPortraitWrapperActivity helpers.
            val intent = if(AndroidUtil.isViviXFold()){
                Intent(context, StockDetailPortraitWrapperActivitySingleTask::class.java)
            }else{
                Intent(context, StockDetailPortraitWrapperActivity::class.java)
            }
            StockDetailPortraitWrapperActivity.putExtra(intent, contract)
            // A null markets list is replaced with an empty one.
            if (markets != null) {
                StockDetailPortraitWrapperActivity.putExtra(markets)
            } else {
                StockDetailPortraitWrapperActivity.putExtra(emptyList())
            }
            if (isNewTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // No-animation is always added, on top of NEW_TASK when isNewTask is set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            // The cast picks the Serializable overload of putExtra, so a null period is stored as
            // null under "period".
            intent.putExtra("period", period as Serializable?)
            intent.putExtra("symbol", prevSymbol)
            intent.putExtra("expire_date", expiryData)
            // Loading of the detail data under Event.STOCK_DETAIL_DATA starts before the page is
            // launched.
            QuoteModel.loadStockDetailData(contract, Event.STOCK_DETAIL_DATA)
            StockDetailPortraitWrapperActivity.putExtra(intent, "from_ah", fromAPlusH)
            StockDetailPortraitWrapperActivity.putExtra(intent, "start_with_landscape", isStartLandscape)
            // The tab extra is written only for a non-empty tab string, stored as the TabType that
            // fromString returns.
            if (!TextUtils.isEmpty(tab)) {
                StockDetailPortraitWrapperActivity.putExtra(intent, StockInfoTabBar.TabType.Companion.fromString(tab))
            }
            Navigations.startActivity(context, intent)
        }
    }

    override fun startOptionDetail(context: Context?, contract: IBContract?, newTask: Boolean) {
        // The host interceptor gets the region name and the full option symbol, or empty strings
        // when the contract or either field is null; a true answer skips the built-in page.
        if (SDKInterceptors.getPageNavigationInterceptor()?.openCustomOptionDetailPage(
                        contract?.region?.name ?: "", contract?.optionFullSymbol ?: "") == true) {
            return
        }
        val intent = Intent(context, OptionDetailActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        OptionDetailActivity.putExtra(intent, contract)
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        Navigations.startActivity(context, intent)
    }

    override fun startComplexOptionDetail(context: Context?, contract: OptionDetail?, newTask: Boolean, prevSymbol: String?) {
        // Multi-leg option quotes require a live deposit on some account; without one a toast is
        // shown and no page opens.
        if (!KernelService.getTradeService().isAnyLiveDeposit) {
            Toasts.show(ResourceUtil.getString(R.string.common_sorry_the_options_quote_needs))
            return
        }
        val intent = Intent(context, ComplexOptionDetailActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        ComplexOptionDetailActivity.putExtra(intent, contract)
        // The previous symbol rides under the same "symbol" key that startStockDetail uses.
        intent.putExtra("symbol", prevSymbol)
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        Navigations.startActivity(context, intent)
    }

    override fun showOptionComboAnalysisDialog(fragmentManager: FragmentManager, legs: List<ContractLeg>, stockLatestPrice: Double, showPnlOnly: Boolean, isBottomButtonOnlyDone: Boolean, comboSpread: Double?, comboQty: Int?, netCredit: Double?, onClickTrade: (() -> Unit)?, onSaveToWatchlistClick: ((Boolean, IBContract) -> Unit)?) {
        OptionComboAnalysisFragment.Companion.showOptionComboAnalysisDialog(fragmentManager, legs, stockLatestPrice, showPnlOnly, isBottomButtonOnlyDone, comboSpread, comboQty, netCredit, onClickTrade, onSaveToWatchlistClick)
    }

    override fun quickAddStockBySearch(context: Context, groupId: String) {
    }

    override fun startFCNActivity(context: Context) {
    }

    /**
     * Writes the group id and name under the keys "id" and "name" in the given bundle.
     */
    fun addExtra(bundle: Bundle, groupId: String, groupName: String) {
        bundle.putString("id", groupId)
        bundle.putString("name", groupName)
    }

    override fun startFCNDetailActivity(context: Context, symbol: String?) {
        FCNDetailActivity.startThisActivity(context, symbol)
    }

    override fun startBondsRankListActivity(context: Context) {
        BondRankListActivity.start(context)
    }

    override fun startFCNHotActivity(context: Context, page: String) {
        FCNHotActivity.startThisActivity(context, page)
    }

    override fun startBondZoneActivity(context: Context) {
    }

    override fun startIndexExplainPage(context: Context?, contract: IBContract, mode: Int) {
        val intent = Intent(context, IndexExplainActivity::class.java)
        // The contract and the integer data mode are both written through
        // AbsIndexExplainActivity's helpers, though the Activity launched is IndexExplainActivity.
        AbsIndexExplainActivity.putExtra(intent, contract)
        AbsIndexExplainActivity.putDataMode(intent, mode)
        Navigations.startActivity(context, intent)
    }

    override fun setQuoteTradeDotsEnable(enable: Boolean) {
        // Trade dots on quote charts map onto the ChartPrefs trade-marking flag;
        // isQuoteTradeDotsEnable reads it back.
        ChartPrefs.setDrawTradeMarking(enable)
    }

    override fun isQuoteTradeDotsEnable(): Boolean {
        return ChartPrefs.isDrawTradeMarking()
    }
}

/*
 * Gives other modules one typed entry point into the market module's screens: callers use the
 * companion, which forwards to the loaded implementation. The warrant methods come in two kinds.
 * Some are getters returning a String rather than a Fragment instance. The others take the
 * Fragment to act on as a parameter, so the caller holds that instance between calls.
 */
package com.quaroza.stock.navigation

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import base.stock.data.Region
import base.stock.data.contract.Contract
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.data.quote.PackageType
import com.quaroza.kernel.initInterface
import com.quaroza.stock.interfaces.AbCryptoPopularListView

/**
 * Screens of the market module (package lists, heat map, fund flow, warrants, ETF pages). The
 * module's implementation (com.quaroza.MarketUiNavigationsImpl) is found through ServiceLoader; the
 * companion delegates every call to it.
 */
interface IMarketUiNavigations {

    /**
     * Kotlin class delegation: initInterface runs once, when the companion is first initialized,
     * and every call on IMarketUiNavigations goes to the object it returned.
     */
    companion object : IMarketUiNavigations by initInterface(IMarketUiNavigations::class.java)

    fun startMarketListFilterPage(activity: Activity?, code: String?, name: String?, region: Region?)
    /**
     * Four overloads: the two with a PackageType need a non-null Region, and the two without
     * accept a null one; the label variants also pass a topic type and labels.
     */
    fun startPackageListPage(context: Context, code: String, name: String, topicType: String?, labels: List<MarketDataset.Label>, region: Region?)
    fun startPackageListPage(context: Context, code: String, name: String, region: Region?)
    fun startPackageListPage(context: Context, type: PackageType, code: String, name: String, region: Region)
    fun startPackageListPage(context: Context, type: PackageType, code: String, name: String, topicType: String?, labels: List<MarketDataset.Label>, region: Region)
    fun startUSTreasuryETFActivity(context: Context, code: String, topicId: String)
    fun startHeatMapDetail(context: Context?, region: Region?)
    fun startFundFlowDetail(context: Context, id: String)
    fun startETFLeverageFilterActivity(context: Context)
    fun getStockWarrantOSRatioFragment(): String
    fun getStockWarrantTransactionStaticFragment(): String
    fun getStockWarrantFragment(): String
    fun updateWarrantFragmentBySymbol(fragment: Fragment, contract: Contract)
    /**
     * The three filter choices are passed as plain strings, one per spinner value of the warrant
     * list.
     */
    fun updateFilter(fragment: Fragment, spinnerWiTypeValue: String, spinnerWiPublisherValue: String, spinnerWiExpireDateValue: String)
    fun moreUpdate(fragment: Fragment)
    fun getWarrantScrollHeight(fragment: Fragment): Int
    fun startPackageETFMallPage(context: Context)
    fun startConnectDetailPage(context: Context?, id: String?, name: String?)
    fun startFundCertificationActivity(context: Context)
    /**
     * The returned view relies on its host to forward onResume/onPause and attach/detach, as
     * AbCryptoPopularListView requires.
     */
    fun getCryptoPopularListView(context: Context): AbCryptoPopularListView
    fun getCryptoPopularListViewName(): String
    fun startPlateConstituentStockPage(context: Context, code: String, name: String, region: Region?)
    fun updateMarketMergeProgressBar(position: Int, isPreviewPage: Boolean)
    fun startOverNightRankActivity(context: Context)
    fun showInvestmentDialog(context: Context)
    fun startGlobalETFActivity(context: Context, market: String)
    fun startMarketFragment(context: Context, region: Region)
    fun startFCNTabOrActivity(context: Context)
    fun startOptionTabOrActivity(context: Context)
}

package com.quaroza.stock.navigation

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager
import com.quaroza.kernel.initInterface

/**
 * Screens of the TradeUP app (deposit, withdrawal, statements, margin upgrade, Intercom ...). The
 * TradeUP module that implements them is found through ServiceLoader; without it (as in this app)
 * every call does nothing. The companion delegates every call to it.
 */
interface ITradeUPNavigations {

    companion object : ITradeUPNavigations by initInterface(ITradeUPNavigations::class.java)

    /** Called once from the SDK's start-up, so the module can set itself up. */
    fun init(application: Application)

    fun openDividendRecordActivity(context: Context?)

    fun openGFVActivity(context: Context?)

    fun openIntercomActivity()

    fun openTradeOBAnalysisActivity(context: Context?)

    fun openTradeUPForgetPassword(context: Context)

    fun openTwoStepVerificationRestoreActivity(context: Context?)

    fun showInstantFundingDialog(fragmentManager: FragmentManager, depositAmount: Double, withdrawAmount: Double, instantFundingAmount: Double, inProcess: Boolean)

    fun startAgreementUrl(context: Context?, agreementId: String)

    fun startDayTradesLeftActivity(context: Context?)

    fun startDepositPage(context: Context?)

    fun startOptionTradingPrivileges(context: Context?)

    fun startOptionUpgradePage(context: Context?)

    fun startPositionTransfer(context: Context?)

    fun startStatementDateSelectActivity(context: Context?)

    fun startTaxDocuments(context: Context?)

    fun startTradeConfirms(context: Context?)

    fun startTrustedContactPerson(context: Context?)

    fun startUpgradeMargin(context: Context?, fromOption: Boolean)

    fun startWithdrawalPage(context: Context?)
}

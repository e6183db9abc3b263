/*
 * Declares what the rest of the app may ask of the trade module: opening its screens, running
 * trade checks and verification flows, and reading a few values such as the main trade fragment
 * class and fractionalShareStep. A call goes from the caller to the companion object, and from
 * there to the one instance that initInterface returned when the companion was created. Answers
 * come back as a plain return value, as a Promise or java8.util CompletableFuture, or through an
 * OnOkCallback or Runnable that the caller passes in. Default argument values declared here help
 * Kotlin callers only; Java callers pass every argument.
 */
package com.quaroza.stock.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import base.stock.data.Region
import base.stock.data.SegType
import base.stock.tools.Promise
import com.quaroza.common.OmnibusLimitedParam
import com.quaroza.common.OnOkCallback
import com.quaroza.common.QuickModifyOrderProvider
import com.quaroza.kernel.data.AccountVerification
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.EntrustInfo
import com.quaroza.kernel.data.ExtraInfo
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.PriceType
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.data.config.Module
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.structurednotes.FCNDetail
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderSide
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.data.trade.PlaceOrderLiteParam
import com.quaroza.kernel.data.trade.PlaceOrderParam
import com.quaroza.kernel.initInterface
import com.quaroza.stock.interfaces.AbStockDetailPositionAndOrderView
import com.quaroza.stock.interfaces.IntentExtraProcessor
import java8.util.concurrent.CompletableFuture
import java8.util.function.BooleanSupplier
import java8.util.function.Predicate

/**
 * Screens and checks of the trade module. The module's implementation (base.stock.trade.TradeNavigationsImpl)
 * is found through ServiceLoader; the companion delegates every call to it, so callers write
 * ITradeNavigations.startXxx(...) (Java: ITradeNavigations.Companion.startXxx(...)).
 */
interface ITradeNavigations {

    /**
     * The delegate expression is evaluated once, when the companion object is created, and every
     * later call and every read of fractionalShareStep forwards to that same instance. Because the
     * companion implements this interface itself, a member added here can be called at once as
     * ITradeNavigations.member. Each implementing class must then provide it, either itself or
     * through its own delegation.
     */
    companion object : ITradeNavigations by initInterface(ITradeNavigations::class.java)

    fun startOmnibusAccountRiskActivity(context: Context?, segType: SegType?)
    fun startOmnibusAccountRiskActivity(context: Context?, expandItemString: String?, segType: SegType?)
    fun showDlcWarning(context: Context?)
    /**
     * price is a primitive Double, so unlike the nullable object parameters it cannot be null; a
     * Java caller that passes a null boxed Double fails on unboxing before the call is made.
     */
    fun quickPlaceOrderAction(activity: FragmentActivity?, contract: StockMarket?, defOrderType: OrderType?, orientation: OrderOrientation?, price: Double, contractInfo: ContractInfo?)
    fun supportTradeType(contract: IBContract?, contractInfo: ContractInfo?, stockDetail: StockDetail?): Boolean
    fun checkOptActPermission(activity: Activity?, contract: IBContract?): Boolean
    fun checkOptActPermission(activity: Activity?, contract: IBContract?, contractInfo: ContractInfo?, orientation: OrderOrientation?): Boolean
    /**
     * Unlike the Boolean checks around it, this returns a Promise<Boolean, Unit>, so callers react
     * on the promise rather than branching on a return value.
     */
    fun showCrossDayOrderWarnSimple(context: Activity?, intent: Intent?): Promise<Boolean, Unit>
    fun showTradeDialog(contract: IBContract?, contractInfo: ContractInfo?, stockDetail: StockDetail?, fragment: Fragment?)
    fun tradeAction(contract: IBContract?, contractInfo: ContractInfo?, stockDetail: StockDetail?, action: OrderSide?, fragment: Fragment?)
    /**
     * Returns nothing, so any outcome reaches the caller only through the Runnable it passes in.
     * checkCashLimit, checkPi, checkAi and checkAi2 likewise return Unit and take Runnables.
     */
    fun checkBTCTradePermission(context: Context?, action: Runnable?, market: String?)
    /**
     * Both invalid-trade checks answer synchronously from the contract and its ContractInfo alone;
     * they take no Context, so they can be called where no screen is at hand.
     */
    fun isInvalidOmnibusTrade(contract: IBContract?, contractInfo: ContractInfo?): Boolean
    fun isInvalidVirtualTrade(contract: IBContract?, contractInfo: ContractInfo?): Boolean
    fun tryFingerprintUnlock(context: Context?): Boolean
    fun onFirstLiveTradeComplete(context: Context?)
    fun enterBackground(context: Context?)
    fun enterForeground(context: Context?)
    fun quickPlaceFutureOrderAction(activity: Activity?, stockDetail: StockDetail?, type: PriceType?, orientation: OrderOrientation?, contractInfo: ContractInfo?, initPrice: Double)
    fun placeOrderWithBuyAction(context: Activity?, contract: IBContract?)
    /**
     * This form takes only the callback. The other verifyTrade overload adds the plain Booleans
     * fixVirtual, checkCurrentDeposit and alwaysVerify, and their order must be kept whenever they
     * are passed positionally.
     */
    fun verifyTrade(activity: Activity?, onOkCallback: OnOkCallback?)
    fun verifyTradePassword(activity: Activity?, extraInfo: ExtraInfo?, onOkCallback: OnOkCallback?)
    /**
     * Differs from verifyTradePassword in three ways: it needs a ComponentActivity, it takes a
     * process string, and it returns a future of AccountVerification.VerifyToken instead of
     * calling an OnOkCallback. The future is the java8.util backport, not
     * java.util.concurrent.CompletableFuture, so it cannot be passed where the latter is expected.
     */
    fun verifyTradePassword2(activity: ComponentActivity?, extraInfo: ExtraInfo?, process: String?): CompletableFuture<AccountVerification.VerifyToken>
    fun verifyTrade(activity: Activity?, fixVirtual: Boolean, checkCurrentDeposit: Boolean, alwaysVerify: Boolean, onOkCallback: OnOkCallback?)
    fun showOrderAction(activity: Activity?, order: Order?, showStockDetail: Boolean, fromDetailOrder: Boolean, onOkCallback: OnOkCallback?, quickModifyOrderProvider: QuickModifyOrderProvider?)
    fun verifyEntrustTrade(context: Activity?, onOkCallback: OnOkCallback?)
    fun recordFingerprintUnlockTime()
    fun startMoneyDetailPage(context: Context?, segType: SegType?, groupId: Long?, detailId: Long?)
    fun startOptionTradeStrategyPage(context: Context?, contract: IBContract?, list: ArrayList<String>?, select: String?, optionSymbolList: ArrayList<String>?)
    fun isOmnibusFutPermissionLimited(activity: Activity?, contract: IBContract?): Boolean
    fun isOmnibusWIPermissionLimited(appCompatActivity: AppCompatActivity?): Boolean
    fun startVerifyUserInfoPage(context: Context?, skipAdditionStep: Boolean)
    fun startVerifyUserInfoPage(context: Context?, skipAdditionStep: Boolean, ekyc: Boolean, bankCard: Boolean)
    fun startAssertIndexExplainPage(context: Context?, expandItemString: String?, segType: SegType?)
    fun startAssetRiskIndexExplainPage(context: Context?, expandItemString: String?, isFut: Boolean)
    fun startTradeExplainPage(context: Context?)
    fun startPositionSettingExplainPage(context: Context?)
    fun startPositionCalculationExplainPage(context: Context?)
    fun startAccountTransferRecord(context: Context?)
    fun startSecuritySetting(context: Context?)
    fun startOrderLimitSettingPage(context: Context?)
    fun startFingerprintLockOpenActivity(context: Context?)
    fun startTradeSettingPage(context: Context?)
    fun startTradeSettingPage(context: Context?, fromPositionSetting: Boolean)
    fun startOmnibusOldUserUpgrade(activity: Activity?)
    fun startAccruedInterest(context: Context?)
    fun startOptionRiskForResult(activity: Activity?, requestCode: Int)
    fun startVirtualReward(context: Context?)
    fun startOptionRiskForResult(activity: Activity?, requestCode: Int, isOmnibus: Boolean)
    fun startFutureConfirmPage(context: Context?, detail: String?)
    fun startTradeConfirmPage(context: Context?, successful: Boolean, title: String?, detail: String?, tips: String?, btnText: String?, clickType: Int)
    fun startExchangeConfirmPage(context: Context?, detail: String?, segType: SegType?)
    fun startVerifyBankCard(activity: AppCompatActivity?, requestCode: Int)
    fun startCurrencyExchange(context: Context?)
    fun startCurrencyExchange(context: Context?, segType: SegType?, srcCurrencyName: String?, dstCurrencyName: String?)
    fun startVerifyBankAccount(context: Context?)
    fun startWithdrawalRequestPage(context: Context?)
    fun openFutureTransferRecord(context: Context?)
    fun startFundTransferPage(context: Context?, segTypeFrom: SegType?, segTypeTo: SegType?)
    fun startOmnibusOddLotStocks(context: Context?)
    fun startAuStockTradePermissionPage(context: Context?)
    fun startETFRiskForResult(activity: Activity?, requestCode: Int, contract: IBContract?)
    fun startStructuredNotesInquiryActivity(context: Context?, symbols: ArrayList<String>?, config: String?)
    fun startStructuredNotesInquiryDetailActivity(context: Context?, userInquiryId: Long)
    fun startCreateTradePassword(context: Context?)
    fun startCreateTradePassword(context: Context?, login: Boolean)
    fun startEntrustTransferDetail(context: Context?, transferId: Long)
    fun startWithdrawalDetailPage(context: Context?, info: String?)
    fun startManagedAccountsActivity(context: Context?)
    fun startEntrustTrade(context: Context?)
    fun startFundTransferNotice(context: Activity?, currentStrategyId: Long, strategyDeposit: Double, transferIn: Boolean, strategyCurrency: String?, requestCode: Int)
    fun startFingerprintOpenActivity(context: Context?)
    fun startDepositPage(context: Context?)
    fun startDepositPage(context: Context?, url: String?)
    fun startStrategyDetailPage(context: Context?, strategy: EntrustInfo?)
    fun startETFRiskForResult(context: Context?, fragment: Fragment?, requestCode: Int, orientation: OrderOrientation?, contract: IBContract?)
    fun startAccountOptionsActivity(context: Context?, isOmnibus: Boolean)
    /**
     * Three startPlaceOrder overloads name their first parameter activity, yet all three take a
     * Context?, so any Context is accepted.
     */
    fun startPlaceOrder(activity: Context?, contract: IBContract?, orientation: OrderOrientation?)
    fun startPlaceStockOrder(context: Context?, contract: IBContract?, orientation: OrderOrientation?)
    fun startPlaceOrder(activity: Context?)
    fun startPlaceOrder(activity: Context?, contract: IBContract?, orientation: OrderOrientation?, proSell: Double)
    /**
     * startPlaceOrder has six overloads here. A bare null as the second argument of a two-argument
     * call matches both this PlaceOrderParam? form and the IntentExtraProcessor? form, so it is
     * ambiguous and does not compile; a typed null picks one of them.
     */
    fun startPlaceOrder(context: Context?, params: PlaceOrderParam?)
    fun startPlaceOrder(context: Context?, fragment: Fragment?, params: PlaceOrderParam?)
    /**
     * quantity is a Long and its unit a separate Int, the same pair that sellHKOddLots takes; both
     * are primitives and cannot be null.
     */
    fun startCloseOrder(context: Context?, contract: IBContract?, quantity: Long, quantityUnit: Int)
    fun startPlaceOrder(context: Context?, processor: IntentExtraProcessor?)
    fun startFutureAssetPage(context: Context?, invisibleMore: Boolean)
    fun startElmeRioAccountDetail(context: Context?)
    fun startElmeRioAccountDetail(context: Context?, isNewTask: Boolean)
    fun startSIMReset(context: Context?)
    fun startSIMResetHistory(context: Context?)
    fun startMultiAssetPreviewPage(context: Context?, from: String?)
    /**
     * The first parameter is named appCompatActivity but typed Context?, so any Context compiles
     * here.
     */
    fun verifyLimitedAccount(appCompatActivity: Context?, contract: IBContract?, orientation: OrderOrientation?): Boolean
    fun startAssetDetailPage(context: Context?, isNewTask: Boolean, invisibleMore: Boolean)
    fun startAssetDetailPage(context: Context?, isNewTask: Boolean, segType: SegType?, invisibleMore: Boolean)
    fun startTradeAccountSwitch(context: Context?)
    /**
     * isScrollDown is a nullable Boolean, so besides true and false it can be null; the two
     * shorter startAssetDetailPage overloads have no such parameter.
     */
    fun startAssetDetailPage(context: Context?, isNewTask: Boolean, segType: SegType?, invisibleMore: Boolean, isScrollDown: Boolean?)
    /**
     * startModifyOrder(context, null) is ambiguous between the String? and Order? overloads and
     * does not compile; a typed null picks one of them, and startModifyOrderById takes an order id
     * instead.
     */
    fun startModifyOrder(requireContext: Context?, orderStr: String?)
    fun startModifyOrder(requireContext: Context?, order: Order?)
    fun startModifyOrderById(requireContext: Context?, orderId: String?)
    fun startWithdrawDepositRecordH5Page(context: Context?)
    fun startWithdrawDepositRecord(context: Context?)
    fun startWithdrawDepositRecord(context: Context?, newTask: Boolean)
    fun startWithdrawDepositRecord(context: Context?, fromAccount: Account?, actToSegType: SegType?, newTask: Boolean)
    fun startUploadBankBillActivity(activity: AppCompatActivity?, requestCode: Int)
    fun startOptionRisk(activity: Context?)
    fun startDividendRecord(context: Context?)
    fun enterSensitivePage(activity: AppCompatActivity?)
    /**
     * Returns the Fragment class, not an instance; isMainTradeFragment and setMainTradeFocusedTab
     * take a Fragment that the caller already holds.
     */
    fun getMainTradeFragmentClass(): Class<out Fragment>
    fun createStockDetailPositionAndOrderView(context: Context?, attrs: AttributeSet?, defStyleAttr: Int = 0): AbStockDetailPositionAndOrderView
    fun sellHKOddLots(activity: Context?, contract: IBContract?, quantity: Long, quantityUnit: Int)
    fun startSyepPage(context: Context?)
    fun startSyepInfoPage(context: Context?)
    fun startSyepJoinPage(context: Context?)
    fun startSyepClosePage(context: Context?)
    /**
     * All eleven parameters are positional for Java callers, including the three adjacent Booleans
     * rsp, isPortfolio and isTsp, which the compiler cannot tell apart if they are swapped; Kotlin
     * callers can name them. The answer comes back through the returned
     * CompletableFuture<Boolean>.
     */
    fun checkFundTradePermissionLimited(activity: AppCompatActivity?, symbol: String?, code: String?, productId: Long, currency: String?, fundName: String?, riskRatingValue: Int, customerId: String?, rsp: Boolean, isPortfolio: Boolean, isTsp: Boolean): CompletableFuture<Boolean>
    fun isStockUsingAccountTypeLimited(context: Context?, contract: IBContract?, contractInfo: ContractInfo?): Boolean
    fun isAuStockTradePermissionLimited(context: Context?, contract: IBContract?): Boolean
    fun isNzStockTradePermissionLimited(context: Context?): Boolean
    fun isDigiccyTradePermissionLimited(context: Context?, contract: IBContract?): Boolean
    fun isUsingOmnibusLimited(context: Context?, param: OmnibusLimitedParam?): Boolean
    fun isGreyTradePermissionLimited(context: Context?): Boolean
    fun shouldUsePlaceOrderLite(params: PlaceOrderLiteParam?): Boolean
    fun isPlaceOrderLiteSupported(params: PlaceOrderLiteParam?): Boolean
    fun startOptionMVPPage(context: Context?, symbol: String?)
    fun isOauthTradePermissionLimited(activity: Activity?, contract: IBContract?): Boolean
    fun getTradeModuleViewName(): String
    /**
     * editable and containVirtualAccount both default to true; as with
     * createStockDetailPositionAndOrderView, Java callers must pass them explicitly.
     */
    fun popAccountSwitchAndEdit(childFragmentManager: FragmentManager?, editable: Boolean = true, containVirtualAccount: Boolean = true)
    fun isMainTradeFragment(fragment: Fragment?): Boolean
    fun setMainTradeFocusedTab(fragment: Fragment?, tab: String?)
    /**
     * Unlike the startAssetDetailPage overloads, this takes no Context and returns the Intent
     * itself, so the caller starts it from whatever host it has.
     */
    fun getAssetDetailPageIntent(): Intent
    fun startTwoStepSettingPage(context: Context?)
    fun startCloseActivity(activity: Activity?, linkCode: String?)
    fun startAutoCurrencyConversionPage(context: Context?, segType: SegType?, focus: String?)
    fun startPortfolioLiteFunctionsPage(context: Context?)
    fun showHoldingShareDialog(context: Context?, order: Order?, partialCloseOnly: Boolean)
    /**
     * This is a property, not a function: each read of ITradeNavigations.fractionalShareStep calls
     * the delegate's getter, and Java reads it through
     * ITradeNavigations.Companion.getFractionalShareStep().
     */
    val fractionalShareStep: Int
    fun closePosition(activity: ComponentActivity?, contract: IBContract?)
    /**
     * This closePosition form works from a Holding, with mlegHoldingParent passed as a separate
     * nullable Holding; the other form works from a contract alone.
     */
    fun closePosition(activity: ComponentActivity?, holding: Holding?, mlegHoldingParent: Holding?)
    fun startIdleCashPage(context: Context?)
    fun checkCashLimit(context: Context?, contract: IBContract?, market: StockMarket?, contractInfo: ContractInfo?, next: Runnable?)
    fun switchOmnibusAccount(context: Context?)
    fun startCreditLinePage(context: Context?)
    fun startStructuredNotesPlaceOrderPage(activity: FragmentActivity?, detail: FCNDetail?)
    fun startStructuredNotesPlaceOrderPage(activity: FragmentActivity?, issuerId: String?, userInquiryId: Long, productRiskScore: Int)
    /**
     * Takes an action Runnable and also returns a CompletableFuture<Boolean>. permissionChecker
     * and assessmentGradeChecker are java8.util.function types, so Java lambdas must target those
     * interfaces rather than the java.util.function ones; Kotlin lambdas convert to them by SAM
     * conversion.
     */
    fun checkPreconditions(context: Context?, action: Runnable?, preconditionsProduct: String?, preconditionsAction: String?, permissionChecker: BooleanSupplier?, assessmentGradeChecker: Predicate<Int>?): CompletableFuture<Boolean>
    /**
     * checkPi is overloaded: this form takes a Context, a stlToast string and one action, while
     * the other takes only onSuccess and onFail and no Context. The matching pair for checkAi is
     * split by name into checkAi and checkAi2.
     */
    fun checkPi(context: Context?, stlToast: String?, action: Runnable?)
    fun checkPi(onSuccess: Runnable?, onFail: Runnable?)
    fun checkAi2(onSuccess: Runnable?, onFail: Runnable?)
    fun checkAi(context: Context?, stlToast: String?, action: Runnable?)
    fun startStructuredNotesInquiryHistoryActivity(context: Context?)
    /**
     * orderId is the only primitive among the sixteen parameters. amount, couponRate, strikeRate,
     * koRate and limitPrice are Double?, and tenor is Int?, so each of them may be null, and Java
     * passes them boxed.
     */
    fun startStructuredNotesPlaceOrderCompletePage(context: Context?, orderId: Long, structuredNotesSymbols: String?, message: String?, amount: Double?, payMethod: String?, issuerName: String?, couponRate: Double?, strikeRate: Double?, koRate: Double?, tenor: Int?, currency: String?, secType: String?, orderType: String?, underlying: String?, limitPrice: Double?)
    fun startDebitCardPage(context: Context?)
    fun startFCNLifeCycleActivity(context: Context?)
    fun startFCNLifeCycleDetailActivity(context: Context?, id: Long)
    fun startContraTradeLimitActivity(context: Context?, segType: SegType?, source: String?)
    fun startContraOutstandingPositionsActivity(context: Context?)
    fun startContraSettledPositionsActivity(context: Context?)
    fun startContraInfoActivity(context: Context?)
    fun startContraAccountGuide(context: Context?)
    fun startOptionExerciseActivity(context: Context?)
    fun startOptionExerciseListActivity(context: Context?)
    fun startAddOptionExerciseActivity(context: Context?, optionType: String?, contractId: Long)
    fun getFunctionHelper(context: Context?): Module.IModuleHelper
    fun startFunctionPage(context: Context?, parent: String?, child: String?)
    fun startOpenHinPage(context: Context?)
    /**
     * Takes a nextAction Runnable and also returns a CompletableFuture<Boolean>, like
     * checkPreconditions.
     */
    fun checkTradePermissionBasedOnOrderOrientation(context: Context?, contract: IBContract?, orientation: OrderOrientation?, nextAction: Runnable?): CompletableFuture<Boolean>
    fun startIncreaseContraBuyLimitPage(context: Context?)
    fun startContraCDPPage(context: Context?)
    fun startActiveStockListPage(context: Context?, region: Region?)
    /**
     * Both flags are write-only here: this interface declares no getter for either of them.
     */
    fun setDisplayOptionLapse(display: Boolean)
    fun setDisplayEarlyExercise(display: Boolean)
}

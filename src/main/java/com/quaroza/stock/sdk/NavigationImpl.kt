/*
 * Carries out the app's INavigations calls for this SDK: each override either hands its arguments
 * straight to `delegate` and returns whatever that returns, or opens the page itself through
 * InnerBrowserUtil, Navigations, PdfWebReader, SearchStockActivity or the ITradeUPNavigations,
 * ITradeNavigations and IAuthNavigations helpers. The only state is `delegate`, set once at
 * construction and never reassigned, so calls need no set order and one call never changes what a
 * later one does. Three overrides (the privacy policy, the product agreement and the account
 * transfer) branch on KernelService.getAndroidService().isTradeUp, which is read afresh on every
 * call, so a change to that flag shows on the next call. Overloads of one name do not all go the
 * same way: for startSearchStockActivity and startInnerBrowser a single overload is handled here
 * while its siblings forward, and startAccountTransfer reaches `delegate` through this class's own
 * startInnerBrowser.
 */
package com.quaroza.stock.sdk

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import base.stock.data.ChartPeriod
import base.stock.data.Region
import base.stock.data.contract.Contract
import base.stock.data.contract.OptRight
import base.stock.tools.ResourceUtil
import base.stock.tools.SimpleInterface

import com.quaroza.common.CropImageConfig
import com.quaroza.common.OnOkCallback
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.data.quote.PortfolioGroupType
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.navigations.INavigations
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.navigations.ShareParams
import com.quaroza.kernel.navigations.StartMainParams
import com.quaroza.stock.navigation.IAuthNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.navigation.ITradeUPNavigations
import com.quaroza.stock.ui.PdfWebReader
import com.quaroza.stock.ui.search.SearchStockActivity
import com.quaroza.stock.utils.InnerBrowserUtil

import java.io.Serializable

/**
 * Implements INavigations by forwarding almost every call unchanged to `delegate`. Only a few
 * calls are handled here instead: the privacy and product agreements, PDF reader, account
 * transfer, app browser, asset-detail intent, password pages, the TradeUP forgot-password page, the
 * IPO listing, bank account and stock search pages and the inner browser with its share and back
 * choices.
 * A new interface method needs its own override here; once one is written, changing where it goes
 * means editing that override, not `delegate`.
 */
class NavigationImpl : INavigations {

    /**
     * Built once per NavigationImpl by SimpleInterface.createInstance from the INavigations class
     * object. Every override not handled here passes its arguments to it unchanged, so what those
     * calls do, and what they return, is whatever this instance does. Because it is a private val,
     * nothing outside can swap it after construction.
     */
    private val delegate: INavigations = SimpleInterface.createInstance(INavigations::class.java)

    /**
     * Returns the Boolean that `delegate` gives back for the same four arguments, with no check or
     * change here, so a caller that reads true or false is reading the delegate's answer.
     */
    override fun startByTigerBridgePath(
        activity: Activity?,
        path: String?,
        invoke_api: String?,
        param_1: String?,
    ): Boolean {
        return delegate.startByTigerBridgePath(
            activity,
            path,
            invoke_api,
            param_1
        )
    }

    /**
     * Forwarded as is: a null eventName or region reaches `delegate` without a check. The same
     * holds for the nullable arguments of every forwarding override below.
     */
    override fun recordEvent(eventName: String?, region: Region?) {
        delegate.recordEvent(eventName, region)
    }

    override fun markNewAccount(activity: Activity?) {
        delegate.markNewAccount(activity)
    }

    override fun startFutureDetail(context: Context?, symbol: String?) {
        delegate.startFutureDetail(context, symbol)
    }

    /**
     * Both activity and fragment are passed on together, even when both or neither are null; no
     * choice between the two hosts is made in this class.
     */
    override fun startShareScreenshotPage(
        activity: Activity?,
        fragment: Fragment?,
        params: ShareParams?
    ) {
        delegate.startShareScreenshotPage(activity, fragment, params)
    }

    /**
     * Neither startScoreMallHome overload calls the other with a default isFromPush. Each reaches
     * the matching overload of `delegate`, so any default for the push case is settled there.
     */
    override fun startScoreMallHome(context: Context) {
        delegate.startScoreMallHome(context)
    }

    override fun startScoreMallHome(context: Context, isFromPush: Boolean) {
        delegate.startScoreMallHome(context, isFromPush)
    }

    /**
     * The push flag is a plain Boolean and goes through unchanged; a null context is not stopped
     * here.
     */
    override fun startSplash(context: Context?, push: Boolean) {
        delegate.startSplash(context, push)
    }

    override fun startScoreMallCoinDetail(context: Context) {
        delegate.startScoreMallCoinDetail(context)
    }

    override fun startScoreMallExchangeGift(context: Context) {
        delegate.startScoreMallExchangeGift(context)
    }

    override fun startTaskListPage(context: Context) {
        delegate.startTaskListPage(context)
    }

    override fun startStrikeSaveActivity(context: Context) {
        delegate.startStrikeSaveActivity(context)
    }

    /** The IPOs open for subscription in a region (WebApi's listing page, the region after its path). */
    override fun startIpoListing(context: Context, params: String?) {
        // The address is built by plain string concatenation, so params is appended with no
        // separator or encoding added here. A null params is rendered by Kotlin as the four
        // letters null, and an empty one leaves the bare listing path; for example, params "x"
        // yields URL_IPO_LISTING followed directly by x. The address then opens through
        // InnerBrowserUtil, so the delegate's own startIpoListing is never reached from this
        // class.
        InnerBrowserUtil.startInnerBrowser(context, WebApi.URL_IPO_LISTING + params)
    }

    override fun startIpoDetail(context: Context, contract: IBContract?) {
        delegate.startIpoDetail(context, contract)
    }

    /**
     * Unlike startIpoListing just above, the unlisted, listed and my-list pages forward params to
     * `delegate` untouched, and no address is built for them here.
     */
    override fun startIpoUnlisted(context: Context, params: String?) {
        delegate.startIpoUnlisted(context, params)
    }

    override fun startIpoListed(context: Context, params: String?) {
        delegate.startIpoListed(context, params)
    }

    override fun startIpoMylist(context: Context, params: String?) {
        delegate.startIpoMylist(context, params)
    }

    /**
     * symbol is non-null by type here, so a Kotlin caller cannot pass null, while isSuspend goes
     * through as given.
     */
    override fun startIpoIssuePage(context: Context, symbol: String, isSuspend: Boolean) {
        delegate.startIpoIssuePage(context, symbol, isSuspend)
    }

    override fun startIpoH5Page(context: Context?) {
        delegate.startIpoH5Page(context)
    }

    /**
     * The two startExplainActivity overloads are told apart at compile time by the third argument:
     * an Int tipId reaches this one and a String? tip reaches the next. Both forward to the
     * same-shaped overload.
     */
    override fun startExplainActivity(context: Context, titleId: Int, tipId: Int) {
        delegate.startExplainActivity(context, titleId, tipId)
    }

    override fun startExplainActivity(context: Context, titleId: Int, tip: String?) {
        delegate.startExplainActivity(context, titleId, tip)
    }

    override fun startNoticeDetailPage(context: Context?, contract: IBContract?, noticeId: String?) {
        delegate.startNoticeDetailPage(context, contract, noticeId)
    }

    /**
     * title and eventType are forwarded together with the contract; none is checked or filled in
     * here.
     */
    override fun startNoticeListPage(context: Context?, contract: IBContract?, title: String?, eventType: String?) {
        delegate.startNoticeListPage(context, contract, title, eventType)
    }

    override fun startShareHolderRankActivity(context: Context, contract: Contract) {
        delegate.startShareHolderRankActivity(context, contract)
    }

    /**
     * The overload with shareHolderId takes a Long id, while startShareHolderDetailActivity below
     * takes its id as a String. Each forwards to its own delegate overload.
     */
    override fun startShareHolderRankActivity(
        context: Context,
        contract: Contract,
        shareHolderId: Long
    ) {
        delegate.startShareHolderRankActivity(context, contract, shareHolderId)
    }

    /**
     * All six values, including the region string and accountId, go through in the same order.
     * Nothing is looked up or converted from contractCode or contractName here.
     */
    override fun startShareHolderDetailActivity(
        context: Context,
        shareHolderId: String,
        contractCode: String,
        contractName: String,
        region: String,
        accountId: Long
    ) {
        delegate.startShareHolderDetailActivity(
            context,
            shareHolderId,
            contractCode,
            contractName,
            region,
            accountId
        )
    }

    /**
     * Names spelled star rather than start belong to the interface and must match it exactly for
     * the override to compile.
     */
    override fun starHourTradingRankActivity(context: Context?) {
        delegate.starHourTradingRankActivity(context)
    }

    override fun starOverNightRankActivity(context: Context?) {
        delegate.starOverNightRankActivity(context)
    }

    override fun starContraTradingRankActivity(context: Context?, symbol: String?, region: Region?) {
        delegate.starContraTradingRankActivity(context, symbol, region)
    }

    /**
     * requestCode is passed on unchanged. This class keeps no record of it and handles no result
     * for it.
     */
    override fun startIpoSignaturePage(
        fragment: Fragment,
        extra: String?,
        requestCode: Int,
    ) {
        delegate.startIpoSignaturePage(fragment, extra, requestCode)
    }

    override fun startContraInfoActivity(context: Context) {
        delegate.startContraInfoActivity(context)
    }

    /**
     * The return here returns the Unit of the delegate call, so it behaves exactly like a plain
     * call statement.
     */
    override fun startPayHoldingPostAgreement(activity: Activity?) {
        return delegate.startPayHoldingPostAgreement(activity)
    }

    override fun startClientAgreement(activity: Activity?) {
        return delegate.startClientAgreement(activity)
    }

    override fun startPrivacyPolicy(activity: Activity?) {
        // isTradeUp is asked of KernelService on each call rather than cached, so the address
        // follows the service's current state. When it is true the TradeUP policy address opens;
        // otherwise the general one opens.
        if (KernelService.getAndroidService().isTradeUp) {
            InnerBrowserUtil.startInnerBrowser(activity, WebApi.URL_PRIVACY_POLICY_TRADE_UP)
        } else {
            InnerBrowserUtil.startInnerBrowser(activity, WebApi.URL_PRIVACY_POLICY)
        }
    }

    override fun startProductAgreement(activity: Activity?) {
        // This makes the same choice as startPrivacyPolicy, for the product agreement. Both open
        // through InnerBrowserUtil with only an address, and a null activity is passed on as given
        // rather than stopped here.
        if (KernelService.getAndroidService().isTradeUp) {
            InnerBrowserUtil.startInnerBrowser(activity, WebApi.URL_PRODUCT_AGREEMENT_TRADE_UP)
        } else {
            InnerBrowserUtil.startInnerBrowser(activity, WebApi.URL_PRODUCT_AGREEMENT)
        }
    }

    /**
     * Only the alert is forwarded; it does not open the reader, which startPdfWebReader below does
     * on its own.
     */
    override fun showPdfSizeAlert(context: Context?, pdfUrl: String?) {
        delegate.showPdfSizeAlert(context, pdfUrl)
    }

    override fun startPdfWebReader(context: Context?, title: String?, pdfUrl: String?) {
        // TextUtils.isEmpty is true for both a null and a zero-length string, so either one
        // returns silently, and so does a null context. Nothing is logged and no error is shown.
        // Past this check pdfUrl is known to be non-empty, so PdfWebReader.newIntent never
        // receives an empty address from here.
        if (context == null || TextUtils.isEmpty(pdfUrl)) return
        // The intent comes from PdfWebReader's own factory, with true as its last argument, and is
        // started through Navigations.startActivity rather than context.startActivity; title may
        // still be null at this point.
        Navigations.startActivity(context, PdfWebReader.newIntent(context, title, pdfUrl, true))
    }

    /**
     * This variant skips the checks made in startPdfWebReader and forwards all three values, null
     * or empty included, to `delegate`.
     */
    override fun startPdfWebReaderNoShare(context: Context?, title: String?, url: String?) {
        delegate.startPdfWebReaderNoShare(context, title, url)
    }

    override fun startAlerts(context: Context?, contract: IBContract?) {
        delegate.startAlerts(context, contract)
    }

    override fun startAccountTransfer(context: Context?) {
        // A null context returns before the flag is read, so neither branch runs.
        if (context == null) return
        // When isTradeUp is true, ITradeUPNavigations.startPositionTransfer takes over. Otherwise
        // this class's own startInnerBrowser with a title is called, and it forwards to
        // `delegate`. Example: a call made outside TradeUP opens WebApi.URL_WEB_TRANSFER_ACCOUNT
        // with the text of R.string.common_transfer_into_an_account as the title.
        if (KernelService.getAndroidService().isTradeUp) {
            ITradeUPNavigations.startPositionTransfer(context)
        } else {
            startInnerBrowser(
                context,
                WebApi.URL_WEB_TRANSFER_ACCOUNT,
                ResourceUtil.getString(R.string.common_transfer_into_an_account)
            )
        }
    }

    // No-op in this implementation.
    override fun startMain(context: Context?, focusedTab: Int) {}

    /**
     * latestPrice is a non-null Double, so callers must always supply a number; it reaches
     * `delegate` unchanged alongside the nullable activity and contract.
     */
    override fun startCreateAlerts(
        activity: AppCompatActivity?,
        contract: IBContract?,
        latestPrice: Double
    ) {
        delegate.startCreateAlerts(activity, contract, latestPrice)
    }

    /**
     * market, symbol and currencyId stay separate strings here. No contract is assembled from them
     * before they are forwarded with the orientation.
     */
    override fun triggerTradeAction(
        activity: Activity?,
        market: String?,
        symbol: String?,
        currencyId: String?,
        orientation: OrderOrientation?
    ) {
        delegate.triggerTradeAction(activity, market, symbol, currencyId, orientation)
    }

    override fun startEditTweetByType(context: Context?, type: String?) {
        delegate.startEditTweetByType(context, type)
    }

    /**
     * HTML text, not an address, is forwarded here. It does not go through InnerBrowserUtil the
     * way startBankAccountPage does.
     */
    override fun startInnerBrowserWithHtmlText(context: Context?, htmlTxt: String?) {
        delegate.startInnerBrowserWithHtmlText(context, htmlTxt)
    }

    override fun startCommunityAgreement(activity: Activity?) {
        delegate.startCommunityAgreement(activity)
    }

    override fun startDeviceManager(context: Context?) {
        delegate.startDeviceManager(context)
    }

    /**
     * The requestCode is handed on, and any result reaches whatever activity the delegate starts
     * from; nothing here listens for it.
     */
    override fun startQrCodeScan(activity: Activity?, requestCode: Int) {
        delegate.startQrCodeScan(activity, requestCode)
    }

    override fun startMyInfo(context: Context?, lastPage: String?, targetPage: Int) {
        delegate.startMyInfo(context, lastPage, targetPage)
    }

    /**
     * This three-argument form does not fill in isSmooth. It reaches the delegate's three-argument
     * form, and `return` only returns Unit.
     */
    override fun startDeviceAuthorize(
        activity: Activity?,
        bindType: String?,
        requestCode: Int,
    ) {
        return delegate.startDeviceAuthorize(activity, bindType, requestCode)
    }

    /**
     * The form with isSmooth forwards to the matching four-argument overload of `delegate`.
     */
    override fun startDeviceAuthorize(
        activity: Activity?,
        bindType: String?,
        requestCode: Int,
        isSmooth: Boolean
    ) {
        delegate.startDeviceAuthorize(activity, bindType, requestCode, isSmooth)
    }

    override fun startChartIndexSettingForResult(activity: Activity?) {
        delegate.startChartIndexSettingForResult(activity)
    }

    override fun startBindEmailPage(context: Context?) {
        delegate.startBindEmailPage(context)
    }

    override fun startBindPhonePage(context: Context?) {
        delegate.startBindPhonePage(context)
    }

    override fun startStockSummaryPage(context: Context?, contract: IBContract?) {
        delegate.startStockSummaryPage(context, contract)
    }

    override fun startAutoLogoutPage(context: Context?) {
        delegate.startAutoLogoutPage(context)
    }

    /**
     * clearReferer is forwarded as given; this class keeps no referer of its own to clear.
     */
    override fun startHome(activity: Activity?, clearReferer: Boolean) {
        delegate.startHome(activity, clearReferer)
    }

    /**
     * The Intent? from `delegate` is returned as is, so a null result means no intent and callers
     * must check for it before starting.
     */
    override fun getOrderDetailPageIntent(orderId: String, account: Account): Intent? {
        return delegate.getOrderDetailPageIntent(orderId, account)
    }

    /**
     * The intent is non-null and built by ITradeNavigations instead of `delegate`, which makes
     * this the only one of the three intent getters here that bypasses the delegate. It takes no
     * arguments, so every call asks ITradeNavigations afresh.
     */
    override fun getAssetDetailPageIntent(): Intent {
        return ITradeNavigations.getAssetDetailPageIntent()
    }

    /**
     * Unlike getOrderDetailPageIntent, account may be null here. The nullable result comes back
     * from `delegate` unchanged.
     */
    override fun getOrderDetailPageIntentWithError(orderId: String, account: Account?): Intent? {
        return delegate.getOrderDetailPageIntentWithError(orderId, account)
    }

    override fun startLandscapePortfolioListPage(context: Context?) {
        delegate.startLandscapePortfolioListPage(context)
    }

    override fun startSelectLanguageActivity(context: Context?) {
        delegate.startSelectLanguageActivity(context)
    }

    /**
     * The parameter is named context but typed Activity?, so only an activity, or null, can be
     * passed.
     */
    override fun startMobileQuickLogin(context: Activity?, phone: String?) {
        delegate.startMobileQuickLogin(context, phone)
    }

    override fun startLogInVerify(context: Context?) {
        delegate.startLogInVerify(context)
    }

    /**
     * The image picker has three overloads, with two, four and eight arguments after the activity.
     * None calls another; each reaches the delegate overload of the same shape.
     */
    override fun startImagePicker(activity: Activity?, requestCode: Int, maxCount: Int) {
        delegate.startImagePicker(activity, requestCode, maxCount)
    }

    /**
     * cropImage may be null and is forwarded without a check, together with requestCode.
     */
    override fun startCropImage(activity: Activity?, cropImage: CropImageConfig.CropImage?, requestCode: Int) {
        delegate.startCropImage(activity, cropImage, requestCode)
    }

    override fun startImagePicker(
        activity: Activity?,
        requestCode: Int,
        checkbox: Boolean,
        alertTitle: String?,
        maxCount: Int
    ) {
        delegate.startImagePicker(activity, requestCode, checkbox, alertTitle, maxCount)
    }

    /**
     * region is a String here, not the Region type used by the rank and market pages, and it is
     * passed on unchanged.
     */
    override fun startCountrySettingActivity(activity: Activity?, requestCode: Int, region: String?) {
        delegate.startCountrySettingActivity(activity, requestCode, region)
    }

    override fun startLogIn(context: Context?) {
        delegate.startLogIn(context)
    }

    /**
     * The four-argument login carries extra, desRequest and clearSource. The one-argument form
     * above forwards separately rather than calling this one.
     */
    override fun startLogIn(
        context: Context?,
        extra: String?,
        desRequest: Int,
        clearSource: Boolean,
    ) {
        delegate.startLogIn(context, extra, desRequest, clearSource)
    }

    override fun startDebugActivity(context: Context?) {
        delegate.startDebugActivity(context)
    }

    override fun startModifyPhonePage(context: Context?) {
        delegate.startModifyPhonePage(context)
    }

    override fun startModifyEmailPage(context: Context?) {
        delegate.startModifyEmailPage(context)
    }

    override fun startUsernamePage(context: Context?) {
        delegate.startUsernamePage(context)
    }

    /**
     * objectId is a non-null Long, so a missing id cannot be signalled with null from Kotlin.
     */
    override fun resolveObjectIdTweet(activity: Activity?, objectId: Long) {
        delegate.resolveObjectIdTweet(activity, objectId)
    }

    override fun startGuide(context: Context?) {
        delegate.startGuide(context)
    }

    override fun startMainFromGuidePage(activity: Activity?) {
        delegate.startMainFromGuidePage(activity)
    }

    override fun startBrowsePhotoActivity(context: Activity?, items: String?, current: Int) {
        delegate.startBrowsePhotoActivity(context, items, current)
    }

    /**
     * The Boolean result comes straight from `delegate`; this class adds no meaning to true or
     * false.
     */
    override fun startTokenApp(context: Context): Boolean {
        return delegate.startTokenApp(context)
    }

    /**
     * pkg and cls are non-null strings naming the app and class to open, and title is the only
     * nullable value; all are forwarded in order.
     */
    override fun startAppForAssociateToken(
        context: Context,
        pkg: String,
        cls: String,
        account: String,
        title: String?,
    ) {
        delegate.startAppForAssociateToken(context, pkg, cls, account, title)
    }

    override fun startMonitorSettingPage(
        fragment: Fragment?,
        contract: IBContract?,
        type: String?,
    ) {
        delegate.startMonitorSettingPage(fragment, contract, type)
    }

    override fun startModifyLoginPasswordPage(context: Context?) {
        // The login and trade password pages go to IAuthNavigations instead of `delegate`. context
        // is passed as received, null included, with no check here.
        IAuthNavigations.startModifyLoginPasswordPage(context)
    }

    override fun startModifyTradePasswordPage(context: Context?) {
        IAuthNavigations.startModifyTradePasswordPage(context)
    }

    override fun startResetTradePasswordPage(context: Context?) {
        // Reset is the third IAuthNavigations route. startFindLoginPassword further down still
        // forwards to `delegate`.
        IAuthNavigations.startResetTradePasswordPage(context)
    }

    override fun startPushSettingManagerPage(context: Context?) {
        delegate.startPushSettingManagerPage(context)
    }

    override fun startWatermarkSettings(context: Context) {
        delegate.startWatermarkSettings(context)
    }

    override fun startDirectorExecutiveActivity(context: Context?, contract: IBContract?) {
        delegate.startDirectorExecutiveActivity(context, contract)
    }

    /** The bank accounts page (WebApi.URL_BANK_ACCOUNT). */
    override fun startBankAccountPage(context: Context?) {
        // The address opens through InnerBrowserUtil with no title and no null check on context.
        // The related startAddBankCardPage and startAddBankCardPageForResult still forward to
        // `delegate`.
        InnerBrowserUtil.startInnerBrowser(context, WebApi.URL_BANK_ACCOUNT)
    }

    override fun startPushSettingSmsEmailActivity(context: Context?) {
        delegate.startPushSettingSmsEmailActivity(context)
    }

    override fun startRegisterEmail(context: Context?) {
        delegate.startRegisterEmail(context)
    }

    override fun startRegisterPhone(context: Context?) {
        delegate.startRegisterPhone(context)
    }

    override fun startRegisterFromBrowser(context: Context?) {
        delegate.startRegisterFromBrowser(context)
    }

    override fun startCommunityInteractPushSettingPage(context: Context?) {
        delegate.startCommunityInteractPushSettingPage(context)
    }

    override fun startPushSettingPage(context: Context?) {
        delegate.startPushSettingPage(context)
    }

    /**
     * The parameter is named context but typed Activity?, and it goes to the delegate's
     * startDisclaimerActivity, which is a separate call from startDisclaimer further down.
     */
    override fun startDisclaimerActivity(context: Activity?) {
        delegate.startDisclaimerActivity(context)
    }

    override fun startOptionNoticePage(context: Context?) {
        delegate.startOptionNoticePage(context)
    }

    override fun startOptionNoticePageForResult(context: Context?, requestCode: Int) {
        delegate.startOptionNoticePageForResult(context, requestCode)
    }

    /**
     * The showTip form forwards to the delegate's three-argument overload; the two-argument form
     * above does not route through it.
     */
    override fun startOptionNoticePageForResult(
        context: Context?,
        requestCode: Int,
        showTip: Boolean
    ) {
        delegate.startOptionNoticePageForResult(context, requestCode, showTip)
    }

    /**
     * There are four startSelectCountryPage overloads, split by host (Activity or Fragment) and by
     * whether country_code is given. Each forwards to the delegate overload of exactly the same
     * shape.
     */
    override fun startSelectCountryPage(
        activity: Activity?,
        requestCode: Int,
        code: String?,
        title: String?
    ) {
        delegate.startSelectCountryPage(activity, requestCode, code, title)
    }

    override fun startSelectCountryPage(
        activity: Activity?,
        requestCode: Int,
        code: String?,
        title: String?,
        country_code: Int
    ) {
        delegate.startSelectCountryPage(
            activity, requestCode, code, title, country_code
        )
    }

    override fun startSelectCountryPage(
        fragment: Fragment?,
        requestCode: Int,
        code: String?,
        title: String?
    ) {
        delegate.startSelectCountryPage(fragment, requestCode, code, title)
    }

    override fun startSelectCountryPage(
        fragment: Fragment?,
        requestCode: Int,
        code: String?,
        title: String?,
        country_code: Int
    ) {
        delegate.startSelectCountryPage(
            fragment, requestCode, code, title, country_code
        )
    }

    /**
     * The launcher and the fragment are both nullable and are forwarded together; no launcher is
     * created or registered in this class.
     */
    override fun startIpoSubscriptionVerifyCodePage(
        fragment: Fragment?,
        launcher: ActivityResultLauncher<Intent?>?,
    ) {
        delegate.startIpoSubscriptionVerifyCodePage(fragment, launcher)
    }

    override fun startIndexExplainPage(context: Context?, contract: IBContract?, type: Int) {
        delegate.startIndexExplainPage(context, contract, type)
    }

    override fun startUSStockGlobalDetailIndex(context: Context?, symbol: String?) {
        delegate.startUSStockGlobalDetailIndex(context, symbol)
    }

    override fun startUSGlobalIndexExplainPage(context: Context?) {
        delegate.startUSGlobalIndexExplainPage(context)
    }

    override fun startEsopAccountPage(context: Context?) {
        delegate.startEsopAccountPage(context)
    }

    override fun startFundamentalDetailPage(context: Context?, detail: WIDetail?) {
        delegate.startFundamentalDetailPage(context, detail)
    }

    override fun startUSStockGlobalIndex(context: Context?) {
        delegate.startUSStockGlobalIndex(context)
    }

    override fun startAccountSwitchPage(context: Context?) {
        delegate.startAccountSwitchPage(context)
    }

    override fun startPermissionManagement(activity: Activity?) {
        delegate.startPermissionManagement(activity)
    }

    /**
     * isKycFlow is passed on as given. The one-argument overload above forwards on its own rather
     * than calling this one with false.
     */
    override fun startAccountSwitchPage(
        context: Context?,
        isKycFlow: Boolean
    ) {
        delegate.startAccountSwitchPage(context, isKycFlow)
    }

    override fun startAccountSwitchSuccessPage(context: Context) {
        delegate.startAccountSwitchSuccessPage(context)
    }

    /**
     * token and accountNumber are forwarded as plain strings together with isOS and
     * mobileCountryCode; none is stored or checked here.
     */
    override fun startAddSwitchAccount(
        context: Context?,
        accountNumber: String?,
        isOS: Boolean,
        token: String?,
        mobileCountryCode: Int
    ) {
        delegate.startAddSwitchAccount(context, accountNumber, isOS, token, mobileCountryCode)
    }

    override fun startAddSwitchAccount(context: Context?) {
        delegate.startAddSwitchAccount(context)
    }

    override fun startAdvisorDetail(
        activity: Activity?,
        investor: IBContract?,
        isRobot: Boolean
    ) {
        delegate.startAdvisorDetail(activity, investor, isRobot)
    }

    /**
     * The parameter is named activity but typed Context?. The params map is passed by reference
     * and not copied here, so the delegate receives the caller's own map object.
     */
    override fun startChat(
        activity: Context?,
        url: String?,
        title: String?,
        params: MutableMap<String, String>?
    ) {
        delegate.startChat(activity, url, title, params)
    }

    /**
     * As with startChat, the params map is not copied before it reaches `delegate`.
     */
    override fun startChatWithVip(
        activity: Activity?,
        url: String?,
        params: MutableMap<String, String>?
    ) {
        delegate.startChatWithVip(activity, url, params)
    }

    override fun startMarketListFilterPage(
        activity: Activity?,
        title: String?,
        code: String?,
        region: Region?
    ) {
        delegate.startMarketListFilterPage(activity, title, code, region)
    }

    override fun startSendEmail(context: Context?, email: String?) {
        delegate.startSendEmail(context, email)
    }

    override fun startSnsAccountBindPage(context: Context?) {
        delegate.startSnsAccountBindPage(context)
    }

    override fun startShortDayUSExplain(context: Context?) {
        delegate.startShortDayUSExplain(context)
    }

    override fun startStockDetailLandscapePageFromPortrait(
        activity: Activity?,
        contract: IBContract?,
        period: ChartPeriod?,
        contractList: List<IBContract>?
    ) {
        delegate.startStockDetailLandscapePageFromPortrait(activity, contract, period, contractList)
    }

    /**
     * The form with isMarketRange forwards to the matching five-argument overload; the
     * four-argument form above forwards separately.
     */
    override fun startStockDetailLandscapePageFromPortrait(
        activity: Activity?,
        contract: IBContract?,
        period: ChartPeriod?,
        contractList: List<IBContract>?,
        isMarketRange: Boolean
    ) {
        delegate.startStockDetailLandscapePageFromPortrait(
            activity, contract, period, contractList, isMarketRange
        )
    }

    /**
     * contract is non-null by type for both startStockDetail overloads, while the list of
     * contracts in the second one may be null.
     */
    override fun startStockDetail(context: Context?, contract: IBContract) {
        delegate.startStockDetail(context, contract)
    }

    override fun startStockDetail(
        context: Context?,
        contract: IBContract,
        contracts: List<IBContract>?
    ) {
        delegate.startStockDetail(context, contract, contracts)
    }

    override fun startWIDistribution(context: Context?, symbol: String?) {
        delegate.startWIDistribution(context, symbol)
    }

    override fun startWarrantIVSActivity(context: Context?, symbol: String?, contractName: String?) {
        delegate.startWarrantIVSActivity(context, symbol, contractName)
    }

    /**
     * All six warrant values, including isCall and both sub-issuer strings, are forwarded in order
     * without checks.
     */
    override fun startWarrantOSDetailActivity(
        context: Context?,
        symbol: String?,
        isCall: Boolean,
        subIssuer: String?,
        subIssuerCode: String?,
        market: String?
    ) {
        delegate.startWarrantOSDetailActivity(
            context, symbol, isCall, subIssuer, subIssuerCode, market
        )
    }

    /**
     * The SDK's stock search page. Its caller, the order page started with no contract, starts it
     * from its own onCreate, within the start throttle of Navigations.startActivity, so it is
     * started without it.
     */
    override fun startSearchStockActivity(activity: Activity?) {
        // Builds an explicit intent naming SearchStockActivity from activity. The overload with
        // select below still forwards, so only callers of this one-argument form reach the SDK
        // page.
        Navigations.startActivityFast(activity, Intent(activity, SearchStockActivity::class.java))
    }

    override fun startSearchStockActivity(activity: Activity?, select: Boolean) {
        delegate.startSearchStockActivity(activity, select)
    }

    override fun startSearchStockByGroupPage(
        context: Context?,
        region: String?,
        groupId: String?
    ) {
        delegate.startSearchStockByGroupPage(context, region, groupId)
    }

    override fun startQuoteSwitchSetting(context: Context?) {
        delegate.startQuoteSwitchSetting(context)
    }

    override fun startCompanyActionPage(context: Context?, contract: IBContract, actionType: String?) {
        delegate.startCompanyActionPage(context, contract, actionType)
    }

    override fun startCompanyActionDetailPage(context: Context?, contract: IBContract) {
        delegate.startCompanyActionDetailPage(context, contract)
    }

    /**
     * The Boolean from `delegate` is returned unchanged, and the intent is not read or altered
     * here.
     */
    override fun startFromUrl(context: Context?, intent: Intent?): Boolean {
        return delegate.startFromUrl(context, intent)
    }

    /**
     * The delegate's Boolean for the url is returned as is, with the callback passed through
     * untouched.
     */
    override fun handleInnerUrlLoading(
        url: String?,
        context: Context?,
        startActivityCallback: Navigations.InnerUrlLoadingExtra?,
    ): Boolean {
        return delegate.handleInnerUrlLoading(url, context, startActivityCallback)
    }

    /**
     * The order and account id are forwarded; this class keeps no record of deals.
     */
    override fun notifyOrderDealSuccess(extra: Order?, accountId: String?) {
        delegate.notifyOrderDealSuccess(extra, accountId)
    }

    override fun quit(context: Activity?) {
        delegate.quit(context)
    }

    /**
     * tab, logout and reboot are forwarded together, and none is combined or checked here.
     */
    override fun quitNewTask(
        context: Context?,
        tab: String?,
        logout: Boolean,
        reboot: Boolean
    ) {
        delegate.quitNewTask(context, tab, logout, reboot)
    }

    override fun startNoticeLoadingActivity(context: Context?, symbol: String?) {
        delegate.startNoticeLoadingActivity(context, symbol)
    }

    /**
     * source_type is an Int passed through unchanged alongside the region, name and code strings.
     */
    override fun startMarketConnectDetailPage(
        context: Context?,
        region: String?,
        name: String?,
        code: String?,
        source_type: Int
    ) {
        delegate.startMarketConnectDetailPage(context, region, name, code, source_type)
    }

    override fun startHappyBirthdayPage(context: Context?, url: String?) {
        delegate.startHappyBirthdayPage(context, url)
    }

    override fun startOptionChainLandscape(
        activity: Activity?,
        fragment: Fragment?,
        contract: IBContract?,
        date: String?
    ) {
        delegate.startOptionChainLandscape(activity, fragment, contract, date)
    }

    /**
     * isIntroduce is a nullable Boolean, so null reaches `delegate` rather than being turned into
     * false here.
     */
    override fun startDefaultPageSetting(context: Context?, isIntroduce: Boolean?) {
        delegate.startDefaultPageSetting(context, isIntroduce)
    }

    override fun startCouponDetailUrl(context: Context?, couponId: String?, pageUrl: String?) {
        delegate.startCouponDetailUrl(context, couponId, pageUrl)
    }

    override fun startFundAnalysisPage(context: Context?) {
        delegate.startFundAnalysisPage(context)
    }

    override fun startMarketSeqSettingPage(context: Context?) {
        delegate.startMarketSeqSettingPage(context)
    }

    override fun startAddBankCardPage(context: Context?) {
        delegate.startAddBankCardPage(context)
    }

    override fun startAddBankCardPageForResult(activity: Activity?, requestCode: Int) {
        delegate.startAddBankCardPageForResult(activity, requestCode)
    }

    /**
     * startEditPortfolioPage has four overloads, taking pfId with pfName and managedAccountId,
     * groupId with groupName, a group type, or a group type with groupId. Each reaches the
     * delegate overload of the same shape.
     */
    override fun startEditPortfolioPage(
        context: Context?,
        pfId: String?,
        pfName: String?,
        managedAccountId: String?
    ) {
        delegate.startEditPortfolioPage(context, pfId, pfName, managedAccountId)
    }

    override fun startPortfolioPackagePage(context: Context?) {
        delegate.startPortfolioPackagePage(context)
    }

    override fun startEditPortfolioPage(
        context: Context?,
        groupId: String?,
        groupName: String?
    ) {
        delegate.startEditPortfolioPage(context, groupId, groupName)
    }

    override fun startSearchPortfolioPage(
        context: Context?,
        groupId: String?,
        groupName: String?
    ) {
        delegate.startSearchPortfolioPage(context, groupId, groupName)
    }

    override fun startMemberShip(context: Context?, title: String?, pageUrl: String?) {
        delegate.startMemberShip(context, title, pageUrl)
    }

    override fun startNetworkDetectionPage(context: Context?, ip: String?) {
        delegate.startNetworkDetectionPage(context, ip)
    }

    /**
     * limit is an Int forwarded as given, with no range check made here.
     */
    override fun startOptionRankPage(
        context: Context?,
        region: Region?,
        topic: MarketDataset.Topic?,
        limit: Int
    ) {
        delegate.startOptionRankPage(context, region, topic, limit)
    }

    /**
     * Both the context and the holding are non-null by type, so callers must always have a
     * position to roll over.
     */
    override fun startOptionRolloverPage(context: Context, currentPos: Holding) {
        delegate.startOptionRolloverPage(context, currentPos)
    }

    /**
     * There are three startUserFeedbackPage overloads, with text fields, with no extras, or with a
     * Long id and isFeed. None calls another.
     */
    override fun startUserFeedbackPage(
        context: Context?,
        title: String?,
        content: String?,
        params: String?
    ) {
        delegate.startUserFeedbackPage(context, title, content, params)
    }

    override fun startUserFeedbackPage(context: Context?) {
        delegate.startUserFeedbackPage(context)
    }

    override fun startUserFeedbackPage(context: Context?, id: Long, isFeed: Boolean) {
        delegate.startUserFeedbackPage(context, id, isFeed)
    }

    override fun startUserFeedbackDetailPage(context: Context?, recordId: Long) {
        delegate.startUserFeedbackDetailPage(context, recordId)
    }

    override fun startUserFeedbackHistoryPage(context: Context?) {
        delegate.startUserFeedbackHistoryPage(context)
    }

    override fun startWithdrawPage(context: Context?) {
        delegate.startWithdrawPage(context)
    }

    override fun startInternalWithdrawPage(context: Context?) {
        delegate.startInternalWithdrawPage(context)
    }

    override fun startFaTransaction(context: Context?, managedAccountId: String?) {
        delegate.startFaTransaction(context, managedAccountId)
    }

    override fun startETFPackageList(context: Context?) {
        delegate.startETFPackageList(context)
    }

    override fun startOptionUpgradePage(context: Context?) {
        delegate.startOptionUpgradePage(context)
    }

    override fun startFindLoginPassword(context: Context?) {
        delegate.startFindLoginPassword(context)
    }

    override fun startRecommendManage(context: Context?) {
        delegate.startRecommendManage(context)
    }

    /**
     * The six arguments, including the three Boolean flags, keep their order exactly as passed
     * when they are forwarded.
     */
    override fun startRegister(
        context: Context?,
        iswebh: Boolean,
        isWeb: Boolean,
        fromlogin: Boolean,
        paramname: String?,
        ifSlide: Boolean
    ) {
        delegate.startRegister(context, iswebh, isWeb, fromlogin, paramname, ifSlide)
    }

    override fun startShortAnalysisPage(context: Context?, mContract: IBContract?, type: Int) {
        delegate.startShortAnalysisPage(context, mContract, type)
    }

    override fun startOptionTvCpHelpPage(context: Context?) {
        delegate.startOptionTvCpHelpPage(context)
    }

    override fun startOptionForecastHelpPage(context: Context?) {
        delegate.startOptionForecastHelpPage(context)
    }

    override fun startOptionRankListHelpPage(context: Context?) {
        delegate.startOptionRankListHelpPage(context)
    }

    override fun startOptionSkewnessHelpPage(context: Context?) {
        delegate.startOptionSkewnessHelpPage(context)
    }

    override fun startSymbolPredictionRankPage(context: Context?, symbol: String?) {
        delegate.startSymbolPredictionRankPage(context, symbol)
    }

    override fun startServerSwitch(context: Context?) {
        delegate.startServerSwitch(context)
    }

    /**
     * Opens url in a browser app outside this app rather than in the inner browser.
     */
    override fun startAppBrowser(context: Context?, url: String?) {
        // TextUtils.isEmpty covers both null and zero-length, so either one returns at once; past
        // this line url is non-null for Uri.parse.
        if (TextUtils.isEmpty(url)) return
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val content_url = Uri.parse(url)
            intent.data = content_url
            // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an Activity
            // and puts the browser in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // setClassName makes the intent explicit, naming the com.android.browser package and
            // its BrowserActivity, so only that activity can take it. Where it is missing, Android
            // raises ActivityNotFoundException, and the catch below handles it if it reaches this
            // method.
            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity")
            Navigations.startActivity(context, intent)
        } catch (e: ActivityNotFoundException) {
            // As a fallback, an implicit ACTION_VIEW intent with the same URI lets the system
            // resolve any app that handles it.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // This start uses startActivityFast rather than Navigations.startActivity. Any
            // exception it throws, including a second ActivityNotFoundException when no app
            // handles the URI, is not caught in this method.
            Navigations.startActivityFast(context, intent)
        }
    }

    override fun startTextBrowser(context: Context?, title: String?, content: String?) {
        delegate.startTextBrowser(context, title, content)
    }

    override fun openTradeUPForgetPassword(context: Context?) {
        // context!! throws NullPointerException for a null context before ITradeUPNavigations is
        // reached. Unlike startAccountTransfer there is no early return and no isTradeUp check, so
        // the TradeUP page is asked for whatever the flag says.
        ITradeUPNavigations.openTradeUPForgetPassword(context!!)
    }

    override fun startActiveClosedAccount(context: Context?) {
        delegate.startActiveClosedAccount(context)
    }

    override fun startActivitiesActivity(activity: Activity?) {
        delegate.startActivitiesActivity(activity)
    }

    override fun startBindThirdParty(context: Context?) {
        delegate.startBindThirdParty(context)
    }

    override fun startCashPlusActivity(context: Context?) {
        delegate.startCashPlusActivity(context)
    }

    /**
     * amount is a non-null Long forwarded as given; no unit conversion or range check is made
     * here.
     */
    override fun startCashPlusDepositActivity(activity: Activity?, amount: Long) {
        delegate.startCashPlusDepositActivity(activity, amount)
    }

    override fun startCashPlusDepositAgreement(context: Context?) {
        delegate.startCashPlusDepositAgreement(context)
    }

    override fun startCashPlusH5OpenAccount(context: Context?, url: String?) {
        delegate.startCashPlusH5OpenAccount(context, url)
    }

    override fun startCashPlusHelpPage(activity: Activity?) {
        delegate.startCashPlusHelpPage(activity)
    }

    override fun startCashPlusOpenAgreement(context: Context?) {
        delegate.startCashPlusOpenAgreement(context)
    }

    override fun startChartCompareSettingPortraitActivity(context: Context?, contract: IBContract?) {
        delegate.startChartCompareSettingPortraitActivity(context, contract)
    }

    override fun startComprehensiveValuation(context: Context?) {
        delegate.startComprehensiveValuation(context)
    }

    override fun startDisclaimer(activity: Activity?) {
        delegate.startDisclaimer(activity)
    }

    override fun startEditPortfolioPage(context: Context?, groupType: PortfolioGroupType?) {
        delegate.startEditPortfolioPage(context, groupType)
    }

    override fun startEditPortfolioPage(
        context: Context?,
        groupType: PortfolioGroupType?,
        groupId: String?
    ) {
        delegate.startEditPortfolioPage(context, groupType, groupId)
    }

    override fun startFinanceCalendarPage(context: Context?) {
        delegate.startFinanceCalendarPage(context)
    }

    override fun startFinanceCalendarPage(context: Context?, type: String?) {
        delegate.startFinanceCalendarPage(context, type)
    }

    /**
     * context is non-null here, unlike most pages, and route may be null; requestCode is passed on
     * unchanged.
     */
    override fun startFlutterPage(context: Context, route: String?, requestCode: Int) {
        delegate.startFlutterPage(context, route, requestCode)
    }

    override fun startFundHoldingPage(context: Context?) {
        delegate.startFundHoldingPage(context)
    }

    override fun startGreyMarketHelpPage(context: Context?) {
        delegate.startGreyMarketHelpPage(context)
    }

    override fun startHKMarketDataDisclaimer(activity: Activity?) {
        delegate.startHKMarketDataDisclaimer(activity)
    }

    /**
     * The two startHelp overloads are told apart at compile time: Int ids reach this one and
     * non-null strings reach the next.
     */
    override fun startHelp(context: Context?, titleId: Int, contentId: Int) {
        delegate.startHelp(context, titleId, contentId)
    }

    override fun startHelp(context: Context?, title: String, content: String) {
        delegate.startHelp(context, title, content)
    }

    override fun startHelpFAQ(context: Context?) {
        delegate.startHelpFAQ(context)
    }

    override fun startHomeSettingPage(context: Context?) {
        delegate.startHomeSettingPage(context)
    }

    override fun startImagePicker(
        activity: Activity?,
        requestCode: Int,
        checkbox: Boolean,
        alertTitle: String?,
        maxCount: Int,
        crop: Boolean,
        aspectX: Int,
        aspectY: Int,
        outputSize: Int
    ) {
        delegate.startImagePicker(
            activity, requestCode, checkbox, alertTitle, maxCount, crop, aspectX, aspectY, outputSize
        )
    }

    /**
     * The startInnerBrowser overloads from here through the six-argument form forward to
     * `delegate`. The four-argument form with two Booleans further down is the one sent to
     * InnerBrowserUtil instead.
     */
    override fun startInnerBrowser(context: Context?, url: String?) {
        delegate.startInnerBrowser(context, url)
    }

    override fun startInnerBrowser(context: Context?, url: String?, titleId: Int) {
        delegate.startInnerBrowser(context, url, titleId)
    }

    override fun startInnerBrowser(context: Context?, url: String?, titleId: Int, showShare: Boolean) {
        delegate.startInnerBrowser(context, url, titleId, showShare)
    }

    /**
     * startAccountTransfer above calls this overload with a resource string as title, so the
     * transfer page reaches `delegate` by way of this method.
     */
    override fun startInnerBrowser(context: Context?, url: String?, title: String?) {
        delegate.startInnerBrowser(context, url, title)
    }

    /**
     * Both title and titleId are passed, and which one is shown is not decided here.
     */
    override fun startInnerBrowser(
        context: Context?,
        url: String?,
        title: String?,
        titleId: Int,
        showTitleBar: Boolean,
        showShare: Boolean,
        refreshOnResume: Boolean
    ) {
        delegate.startInnerBrowser(context, url, title, titleId, showTitleBar, showShare, refreshOnResume)
    }

    /**
     * This nine-argument form adds fullScreen and extra, and does not call the seven-argument form
     * above.
     */
    override fun startInnerBrowser(
        context: Context?,
        url: String?,
        title: String?,
        titleId: Int,
        showTitleBar: Boolean,
        showShare: Boolean,
        refreshOnResume: Boolean,
        fullScreen: Boolean,
        extra: String?
    ) {
        delegate.startInnerBrowser(
            context, url, title, titleId, showTitleBar, showShare, refreshOnResume, fullScreen, extra
        )
    }

    override fun startInnerBrowser(
        context: Context?,
        url: String?,
        title: String?,
        showTitleBar: Boolean,
        showShare: Boolean,
        refreshOnResume: Boolean
    ) {
        delegate.startInnerBrowser(context, url, title, showTitleBar, showShare, refreshOnResume)
    }

    /** Navigations' (isShare, isClickBack) in InnerBrowserUtil's same form. */
    override fun startInnerBrowser(context: Context?, url: String?, showTitleBar: Boolean, showShare: Boolean) {
        // Only this overload goes to InnerBrowserUtil. The two Booleans keep their order, so
        // showTitleBar lands in its first Boolean slot and showShare in its second.
        InnerBrowserUtil.startInnerBrowser(context, url, showTitleBar, showShare)
    }

    /**
     * Both activity and fragment are passed, and requestCode goes with them unchanged; no result
     * is handled here.
     */
    override fun startInnerBrowserForResult(
        activity: Activity?,
        fragment: Fragment?,
        url: String?,
        requestCode: Int
    ) {
        delegate.startInnerBrowserForResult(activity, fragment, url, requestCode)
    }

    override fun startInnerBrowserForResult(activity: Activity?, url: String?, requestCode: Int) {
        delegate.startInnerBrowserForResult(activity, url, requestCode)
    }

    override fun startInnerBrowserRefreshOnResume(context: Context?, url: String?) {
        delegate.startInnerBrowserRefreshOnResume(context, url)
    }

    /**
     * params is a single String forwarded with the address and title, and it is not appended to
     * url here.
     */
    override fun startInnerBrowserWithParam(
        context: Context?,
        url: String?,
        title: String?,
        params: String?
    ) {
        delegate.startInnerBrowserWithParam(context, url, title, params)
    }

    /**
     * Unlike startPrivacyPolicy, the institution agreements forward to `delegate` with no
     * isTradeUp branch.
     */
    override fun startInstitutionPrivacyPolicy(activity: Activity?) {
        delegate.startInstitutionPrivacyPolicy(activity)
    }

    override fun startInstitutionProductAgreement(activity: Activity?) {
        delegate.startInstitutionProductAgreement(activity)
    }

    override fun startLogInNewTask(context: Context?, extra: String?, clearSource: Boolean) {
        delegate.startLogInNewTask(context, extra, clearSource)
    }

    /**
     * This overload and the one taking params reach `delegate`. The overload taking focusedTab has
     * an empty body, so a tab passed that way starts nothing.
     */
    override fun startMain(context: Context?) {
        delegate.startMain(context)
    }

    override fun startMain(context: Context?, params: StartMainParams?) {
        delegate.startMain(context, params)
    }

    override fun startMainFinishCurrent(activity: Activity?) {
        delegate.startMainFinishCurrent(activity)
    }

    /**
     * Unlike startMain with focusedTab, the finish-current form with a tab does forward its tab to
     * `delegate`.
     */
    override fun startMainFinishCurrent(activity: Activity?, focusedTab: Int) {
        delegate.startMainFinishCurrent(activity, focusedTab)
    }

    override fun startMainMineThenManagedAccount(context: Context) {
        delegate.startMainMineThenManagedAccount(context)
    }

    override fun startMainNewTask(context: Context?) {
        delegate.startMainNewTask(context)
    }

    /**
     * The new-task form with focusedTab also forwards; only startMain(context, focusedTab) is left
     * empty.
     */
    override fun startMainNewTask(context: Context?, focusedTab: Int) {
        delegate.startMainNewTask(context, focusedTab)
    }

    override fun startManageEmailPage(context: Context?) {
        delegate.startManageEmailPage(context)
    }

    override fun startMarketInfoPushSettingPage(context: Context?) {
        delegate.startMarketInfoPushSettingPage(context)
    }

    override fun startMoreHotFuturePage(context: Context?, title: String?, type: String?) {
        delegate.startMoreHotFuturePage(context, title, type)
    }

    override fun startMultiAccountTransferPage(context: Context?) {
        delegate.startMultiAccountTransferPage(context)
    }

    override fun startOnlineConsulting(activity: Activity?) {
        delegate.startOnlineConsulting(activity)
    }

    override fun startOnlineConsulting(activity: Activity?, isVip: Boolean) {
        delegate.startOnlineConsulting(activity, isVip)
    }

    override fun startOpenAccount(context: Context?) {
        delegate.startOpenAccount(context)
    }

    /**
     * source is forwarded as given, and the one-argument form above forwards separately rather
     * than with a default source.
     */
    override fun startOpenAccount(context: Context?, source: String?) {
        delegate.startOpenAccount(context, source)
    }

    override fun startOpenAccountGuide(context: Context?, source: String?, account: Account?) {
        delegate.startOpenAccountGuide(context, source, account)
    }

    override fun startOptionChain(context: Context?, contract: IBContract?) {
        delegate.startOptionChain(context, contract)
    }

    /**
     * tab and date pick the chain view in the delegate's overload; the two-argument form above
     * passes neither.
     */
    override fun startOptionChain(context: Context?, contract: IBContract?, tab: Int, date: String?) {
        delegate.startOptionChain(context, contract, tab, date)
    }

    override fun startOptionTradeCollege(activity: Activity?, region: Region?) {
        delegate.startOptionTradeCollege(activity, region)
    }

    override fun startPersonalInfoList(activity: Activity?) {
        delegate.startPersonalInfoList(activity)
    }

    override fun startPersonalInfoSdkList(activity: Activity?) {
        delegate.startPersonalInfoSdkList(activity)
    }

    override fun startPhoneCall(context: Context?, phone: String?) {
        delegate.startPhoneCall(context, phone)
    }

    override fun startPhotoViewPage(context: Context?, url: String?, title: String?) {
        delegate.startPhotoViewPage(context, url, title)
    }

    /**
     * The urls list is passed by reference and not copied, and current is forwarded with no bounds
     * check against its size.
     */
    override fun startPhotoViewSharePage(context: Context?, urls: ArrayList<String>?, current: Int) {
        delegate.startPhotoViewSharePage(context, urls, current)
    }

    override fun startPortfolioPackagePage(context: Context?, groupType: PortfolioGroupType?) {
        delegate.startPortfolioPackagePage(context, groupType)
    }

    override fun startPrivacyManagement(activity: Activity?) {
        delegate.startPrivacyManagement(activity)
    }

    override fun startPrivacySummary(activity: Activity?) {
        delegate.startPrivacySummary(activity)
    }

    override fun startProLiteSettingsPage(context: Context?, source: String?, type: String?) {
        delegate.startProLiteSettingsPage(context, source, type)
    }

    override fun startQuoteSettingPage(context: Context?) {
        delegate.startQuoteSettingPage(context)
    }

    override fun startSecurityDisclaimer(activity: Activity?) {
        delegate.startSecurityDisclaimer(activity)
    }

    /**
     * requestCode, contract and optRight are forwarded in order; this class does not receive the
     * selection.
     */
    override fun startSelectFromOptionChain(
        activity: Activity?,
        requestCode: Int,
        contract: IBContract?,
        optRight: OptRight?
    ) {
        delegate.startSelectFromOptionChain(activity, requestCode, contract, optRight)
    }

    override fun startSingPassLoginActivity(context: Context?, isBind: Boolean) {
        delegate.startSingPassLoginActivity(context, isBind)
    }

    override fun startSsoLoadPage(activity: Activity?, url: String?) {
        delegate.startSsoLoadPage(activity, url)
    }

    override fun startStockFinancePage(context: Context?, contract: IBContract?, type: String?) {
        delegate.startStockFinancePage(context, contract, type)
    }

    override fun startThemeSwitchActivity(context: Context?) {
        delegate.startThemeSwitchActivity(context)
    }

    override fun startTigerCommunityRules(activity: Activity?) {
        delegate.startTigerCommunityRules(activity)
    }

    override fun startTigerCommunityRules(activity: Activity?, url: String?) {
        delegate.startTigerCommunityRules(activity, url)
    }

    override fun startTradeSeasonPage(context: Context?) {
        delegate.startTradeSeasonPage(context)
    }

    override fun startTraderLevelPage(context: Context?) {
        delegate.startTraderLevelPage(context)
    }

    override fun startTransactionStatistics(context: Context?, contract: IBContract?, type: Int) {
        delegate.startTransactionStatistics(context, contract, type)
    }

    override fun startTwoStepSettingPage(context: Context?) {
        delegate.startTwoStepSettingPage(context)
    }

    /**
     * There are three startTwoStepVerify overloads, taking account and password strings, a
     * CharArray password, or a Serializable extra. Each reaches its own delegate overload.
     */
    override fun startTwoStepVerify(
        activity: Activity?,
        callback: OnOkCallback?,
        account: String?,
        password: String?
    ) {
        delegate.startTwoStepVerify(activity, callback, account, password)
    }

    /**
     * The CharArray is handed on by reference and is neither copied nor cleared in this class.
     */
    override fun startTwoStepVerify(activity: Activity?, callback: OnOkCallback?, password: CharArray?) {
        delegate.startTwoStepVerify(activity, callback, password)
    }

    override fun startTwoStepVerify(activity: Activity?, extra: Serializable?) {
        delegate.startTwoStepVerify(activity, extra)
    }

    override fun startUsEquityFinanceDisclaimer(activity: Activity?) {
        delegate.startUsEquityFinanceDisclaimer(activity)
    }

    override fun startUsMarketDataDisclaimer(activity: Activity?) {
        delegate.startUsMarketDataDisclaimer(activity)
    }

    /**
     * startValuationAnalysis has two overloads, one keyed by contract and one by separate symbol,
     * market, name and secType strings. tabIndex is a nullable Int, so null reaches `delegate`
     * instead of a default.
     */
    override fun startValuationAnalysis(
        context: Context?,
        contract: IBContract?,
        isFromDetail: Boolean,
        source: String?,
        tabIndex: Int?,
        extra: String?,
        params: String?
    ) {
        delegate.startValuationAnalysis(context, contract, isFromDetail, source, tabIndex, extra, params)
    }

    override fun startValuationAnalysis(
        context: Context?,
        symbol: String?,
        market: String?,
        name: String?,
        secType: String?,
        isFromDetail: Boolean,
        source: String?,
        tabIndex: Int?,
        extra: String?,
        params: String?
    ) {
        delegate.startValuationAnalysis(
            context, symbol, market, name, secType, isFromDetail, source, tabIndex, extra, params
        )
    }

    override fun startValuationAnalysisQnA(context: Context?) {
        delegate.startValuationAnalysisQnA(context)
    }

    /**
     * market, source and requestCode go through unchanged; no result is read back here.
     */
    override fun startValuationSearchForResult(
        activity: Activity?,
        market: String?,
        source: String?,
        requestCode: Int
    ) {
        delegate.startValuationSearchForResult(activity, market, source, requestCode)
    }

    override fun startWIChain(context: Context?, contract: IBContract?) {
        delegate.startWIChain(context, contract)
    }

    /**
     * The params HashMap is passed by reference and not copied before it reaches `delegate`.
     */
    override fun startWIChainLandscape(
        context: Context?,
        contract: IBContract?,
        params: HashMap<String, Any>?
    ) {
        delegate.startWIChainLandscape(context, contract, params)
    }

    /**
     * The last override forwards like most others; a null context reaches `delegate` unchecked.
     */
    override fun startWelcome(context: Context?) {
        delegate.startWelcome(context)
    }

}

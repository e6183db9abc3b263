/*
 * Routes page-navigation requests from shared code to the single INavigations implementation
 * installed through init, so this module can open screens without depending on the classes that
 * build them. Most methods forward their arguments unchanged. A few fill in default values, reject
 * empty or null input, or parse a value before forwarding. A separate group of generic start
 * helpers adds rate limiting and finds an Activity without going through the implementation. The
 * registered implementation and pendingNavigationUrl are static state shared by every caller, and
 * init must run before any forwarding method, because each one dereferences the stored
 * implementation.
 */
package com.quaroza.kernel.navigations;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import base.stock.data.ChartPeriod;
import base.stock.data.Region;
import base.stock.data.contract.Contract;
import base.stock.data.contract.OptRight;
import base.stock.tools.L;
import base.stock.tools.ViewUtilKt;

import com.quaroza.common.CropImageConfig;
import com.quaroza.common.OnOkCallback;
import com.quaroza.kernel.api.WebApi;
import com.quaroza.kernel.data.Holding;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.account.Account;
import com.quaroza.kernel.data.quote.MarketDataset;
import com.quaroza.kernel.data.quote.PortfolioGroupType;
import com.quaroza.kernel.data.quote.WIDetail;
import com.quaroza.kernel.data.trade.Order;
import com.quaroza.kernel.data.trade.OrderOrientation;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 页面跳转，业务侧实现 INavigations 接口，本类顺着接口调用过去
 */
public class Navigations {

    /**
     * Target of every forwarding call. It stays null until init runs, so a forwarding call made
     * before that throws NullPointerException. The field has no volatile or locking, so a value
     * written on one thread is only guaranteed visible on another through some other
     * happens-before edge, such as running init on the main thread before other threads start.
     */
    private static INavigations navigations;
    /**
     * Mutable, publicly writable URL that starts out empty. Within this class it is only ever
     * reset to the empty string, and only after handleInnerUrlLoading reports that the
     * implementation handled a URL. Any code that fills it must accept that a successful load of
     * any URL clears it, not only a load of the URL it stored.
     */
    public static String pendingNavigationUrl = "";

    /**
     * Stores the implementation that every later forwarding call uses. A second call replaces the
     * first for all callers, and passing null makes later forwarding calls fail with
     * NullPointerException.
     */
    public static void init(INavigations implementNavigations) {
        navigations = implementNavigations;
    }

    /**
     * The request code is passed through unchanged. This class neither checks it nor matches it
     * against a result.
     */
    public static void startCropImage(Activity activity, CropImageConfig.CropImage cropImage, int requestCodeCropImage) {
        navigations.startCropImage(activity, cropImage, requestCodeCropImage);
    }

    /**
     * The symbol, order type and limit price reach the implementation as raw strings. Nothing here
     * parses or validates them, so an empty or null limit price is the implementation's concern.
     */
    public static void triggerTradeAction(Activity activity, String shadowSymbol, String orderType, String limitPrice, OrderOrientation orderOrientation) {
        navigations.triggerTradeAction(activity, shadowSymbol, orderType, limitPrice, orderOrientation);
    }

    public static void startNoticeLoadingActivity(Context context, String url) {
        navigations.startNoticeLoadingActivity(context, url);
    }

    public static void startSelectLanguageActivity(Context context) {
        navigations.startSelectLanguageActivity(context);
    }

    public static void startThemeSwitchActivity(Context context) {
        navigations.startThemeSwitchActivity(context);
    }

    public static void startBrowsePhotoActivity(Activity activity, String imageUri, int position) {
        navigations.startBrowsePhotoActivity(activity, imageUri, position);
    }

    public static void startDebugActivity(Context context) {
        navigations.startDebugActivity(context);
    }

    /**
     * Convenience overload that forwards to the four-argument version with a null orderId. The
     * implementation must therefore accept a missing order id.
     */
    public static void startUserFeedbackPage(AppCompatActivity activity, String tradeOrderNo, String symbol) {
        startUserFeedbackPage(activity, null, tradeOrderNo, symbol);
    }

    /**
     * Passes both the order id and the trade order number as given. Either may be null when it
     * comes from the shorter overload.
     */
    public static void startUserFeedbackPage(AppCompatActivity activity, String orderId, String tradeOrderNo, String symbol) {
        navigations.startUserFeedbackPage(activity, orderId, tradeOrderNo, symbol);
    }

    public static void startCountrySettingActivity(Activity activity, int requestCodeCountryRegion, String type) {
        navigations.startCountrySettingActivity(activity, requestCodeCountryRegion, type);
    }

    /**
     * The id is forwarded without any range check, so zero or negative ids reach the
     * implementation unchanged.
     */
    public static void resolveObjectIdTweet(Activity context, long objectId) {
        navigations.resolveObjectIdTweet(context, objectId);
    }

    /**
     * Only returns an Intent and does not start anything. To get the rate limit, the caller has to
     * launch it, for example through startActivity below.
     */
    public static Intent getOrderDetailPageIntentWithError(String orderId, Account account) {
        return navigations.getOrderDetailPageIntentWithError(orderId, account);
    }

    /**
     * Same contract as the error variant above. The implementation builds the Intent, and starting
     * it is left to the caller.
     */
    public static Intent getOrderDetailPageIntent(String orderId, Account account) {
        return navigations.getOrderDetailPageIntent(orderId, account);
    }

    /**
     * Returns the Intent without launching it. The caller chooses which start helper to use.
     */
    public static Intent getAssetDetailPageIntent() {
        return navigations.getAssetDetailPageIntent();
    }

    public static void startUsernamePage(Context context) {
        navigations.startUsernamePage(context);
    }

    public static void startFundHoldingPage(Context context) {
        navigations.startFundHoldingPage(context);
    }

    /**
     * Starts an arbitrary Intent unless StartLimit.isFastStart() returns true. In that case the
     * request is dropped with only a logcat line, whose message reports a too-high start
     * frequency. A dropped call does not touch the Intent and gives the caller no return value, so
     * a caller cannot tell whether the page opened.
     */
    public static void startActivity(Context context, Intent intent) {
        // The throttle check runs before the Activity lookup, so a dropped request neither adds
        // flags nor has any other side effect.
        if (StartLimit.isFastStart()) {
            L.codeWithLogcat("启动频率过高");
            return;
        }
        startActivityInternal(context, intent);
    }

    /**
     * Applies the same throttle as startActivity, then needs a real Activity to deliver a result.
     * A request can therefore be lost either to the rate limit or to a context with no Activity
     * behind it.
     */
    public static void startActivityForResult(Context context, Intent intent, int requestCode) {
        if (StartLimit.isFastStart()) {
            L.codeWithLogcat("启动频率过高");
            return;
        }
        startActivityForResultInternal(context, intent, requestCode);
    }

    /**
     * Bypasses StartLimit completely. Use it only where dropping the start is unacceptable, such
     * as a start that must follow another one immediately.
     */
    public static void startActivityFast(Context context, Intent intent) {
        startActivityInternal(context, intent);
    }

    /**
     * Package-private core used by startActivity and startActivityFast. It resolves the context to
     * an Activity through ViewUtilKt.contextToActivity and chooses how to launch based on the
     * result.
     */
    static void startActivityInternal(Context context, Intent intent) {
        // 取不到 Activity 时以新任务方式启动
        Activity activity = ViewUtilKt.contextToActivity(context);
        // No Activity was found, for example because an Application context was passed. Android
        // requires FLAG_ACTIVITY_NEW_TASK when starting an activity from outside an Activity, and
        // without the flag the platform can throw an AndroidRuntimeException.
        if (activity == null) {
            // The flag is added to the caller's own Intent object, so if the caller reuses that
            // Intent later it still carries the new-task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        // Starting from the resolved Activity keeps the new page in that Activity's task and needs
        // no extra flag.
        activity.startActivity(intent);
    }

    /**
     * Results only come back to an Activity, so there is no new-task fallback here. With a
     * non-Activity context the request is silently dropped, with no log and no exception.
     */
    static void startActivityForResultInternal(Context context, Intent intent, int requestCode) {
        Activity activity = ViewUtilKt.contextToActivity(context);
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Forwards the quit request. Whether the Activity is finished is decided by the
     * implementation.
     */
    public static void quit(Activity context) {
        navigations.quit(context);
    }

    /**
     * All four arguments, including both flags, are passed as given. No defaults are applied here.
     */
    public static void quitNewTask(Context context, String accountAction, boolean startSplash, boolean isEmailLogin) {
        navigations.quitNewTask(context, accountAction, startSplash, isEmailLogin);
    }

    public static void startLogIn(Context context) {
        navigations.startLogIn(context);
    }

    public static void startLogInVerify(Context context) {
        navigations.startLogInVerify(context);
    }

    /**
     * Extended login overload. The error message, error code and login-mode flag are forwarded as
     * they are, and a null message is not replaced.
     */
    public static void startLogIn(Context context, String errorMsg, int errorCode, boolean showEmailLoginFirst) {
        navigations.startLogIn(context, errorMsg, errorCode, showEmailLoginFirst);
    }

    /**
     * Unlike the overload above, this one carries no error code.
     */
    public static void startLogInNewTask(Context context, String errorMsg, boolean showEmailLoginFirst) {
        navigations.startLogInNewTask(context, errorMsg, showEmailLoginFirst);
    }

    public static void startAddSwitchAccount(Context context) {
        navigations.startAddSwitchAccount(context);
    }

    /**
     * Takes two separate message strings and forwards them in the same positions. Keep the
     * argument order when calling, because nothing here tells them apart.
     */
    public static void startAddSwitchAccount(Context context, String errorMsg, boolean showEmailLoginFirst, String errorMsg1, int errorCode) {
        navigations.startAddSwitchAccount(context, errorMsg, showEmailLoginFirst, errorMsg1, errorCode);
    }

    /**
     * The finishActivity flag is forwarded. This class does not finish the Activity itself.
     */
    public static void startHome(Activity context, boolean finishActivity) {
        navigations.startHome(context, finishActivity);
    }

    /**
     * The position overload and the one without a position both forward directly. Any default
     * position for the shorter one comes from the implementation.
     */
    public static void startMainFinishCurrent(Activity activity, int position) {
        navigations.startMainFinishCurrent(activity, position);
    }

    public static void startMainFinishCurrent(Activity activity) {
        navigations.startMainFinishCurrent(activity);
    }

    public static void startGuide(Context context) {
        navigations.startGuide(context);
    }

    public static void startMain(Context context) {
        navigations.startMain(context);
    }

    /**
     * The position is forwarded without a range check.
     */
    public static void startMain(Context context, int position) {
        navigations.startMain(context, position);
    }

    /**
     * Takes a StartMainParams object instead of loose arguments. Its fields are read only by the
     * implementation.
     */
    public static void startMain(Context context, StartMainParams params) {
        navigations.startMain(context, params);
    }

    public static void startMainNewTask(Context context) {
        navigations.startMainNewTask(context);
    }

    /**
     * New-task variant with a position. Like startMain(context, position), it does not validate
     * the index.
     */
    public static void startMainNewTask(Context context, int position) {
        navigations.startMainNewTask(context, position);
    }

    public static void startMainMineThenManagedAccount(Context context) {
        navigations.startMainMineThenManagedAccount(context);
    }

    public static void startMainFromGuidePage(Activity activity) {
        navigations.startMainFromGuidePage(activity);
    }

    public static void startSplash(Context context, boolean guide) {
        navigations.startSplash(context, guide);
    }

    public static void startWelcome(Context context) {
        navigations.startWelcome(context);
    }

    public static void startTransactionStatistics(Context context, IBContract contract, int type) {
        navigations.startTransactionStatistics(context, contract, type);
    }

    /**
     * Single-contract detail page. startStockDetailByStockId below reaches the same implementation
     * method.
     */
    public static void startStockDetail(Context context, IBContract ibContract) {
        navigations.startStockDetail(context, ibContract);
    }

    /**
     * Passes the contract plus a list of related contracts. The list is typed with a wildcard, so
     * any IBContract subtype list is accepted.
     */
    public static void startStockDetail(Context context, IBContract ibContract, List<? extends IBContract> contractOfStocks) {
        navigations.startStockDetail(context, ibContract, contractOfStocks);
    }

    /**
     * The overload with the extra boolean. The four-argument overload below omits it, and the
     * implementation chooses its value there.
     */
    public static void startStockDetailLandscapePageFromPortrait(Activity activity, IBContract ibContract, ChartPeriod chartPeriod, List<? extends IBContract> contractOfStocks, boolean isSelectChipTabFromPortrait) {
        navigations.startStockDetailLandscapePageFromPortrait(activity, ibContract, chartPeriod, contractOfStocks, isSelectChipTabFromPortrait);
    }

    /**
     * Builds a contract from a combined id string made of a symbol, then one separator character,
     * then the region name. The region is looked up first, and its name length decides how many
     * trailing characters to strip.
     */
    public static void startStockDetailByStockId(Context context, String stockId) {
        // A null or empty id returns silently, and no page is opened.
        if (TextUtils.isEmpty(stockId)) {
            return;
        }

        // An id for which Region.getRegionByStockId finds no region is also ignored silently.
        Region region = Region.getRegionByStockId(stockId);
        if (region == null) {
            return;
        }

        // Worked example: if the resolved region's name is two characters long, tradeSuffix is 3,
        // so a seven-character id keeps its first four characters as the symbol.
        final int tradeSuffix = region.name().length() + 1;// stockId 末尾为一个分隔符加 region 名

        final String tigerTit;
        // The length check keeps substring from receiving a negative end index. With the
        // two-character region from the example above, an id of three or fewer characters is
        // passed through whole as the symbol.
        if (stockId.length() > tradeSuffix) {
            tigerTit = stockId.substring(0, stockId.length() - tradeSuffix);
        } else {
            tigerTit = stockId;
        }

        // The contract is built from the trimmed symbol, an empty second argument and the resolved
        // region.
        IBContract ibContract = new IBContract(tigerTit, "", region);
        // Calls the implementation directly, which is equivalent to startStockDetail(context,
        // ibContract).
        navigations.startStockDetail(context, ibContract);
    }

    /**
     * Shorter landscape overload without the boolean flag. The implementation supplies whatever
     * default it uses.
     */
    public static void startStockDetailLandscapePageFromPortrait(Activity activity, IBContract ibContract, ChartPeriod chartPeriod, List<? extends IBContract> contractOfStocks) {
        navigations.startStockDetailLandscapePageFromPortrait(activity, ibContract, chartPeriod, contractOfStocks);
    }

    public static void startFutureDetail(Context context, String symbol) {
        navigations.startFutureDetail(context, symbol);
    }

    public static void startUSStockGlobalIndex(Context context) {
        navigations.startUSStockGlobalIndex(context);
    }

    public static void startUSStockGlobalDetailIndex(Context context, String symbol) {
        navigations.startUSStockGlobalDetailIndex(context, symbol);
    }

    public static void startOptionChain(Context context, IBContract ibContract) {
        navigations.startOptionChain(context, ibContract);
    }

    /**
     * Extended option-chain overload. The page source and the active price string are forwarded
     * unparsed.
     */
    public static void startOptionChain(Context context, IBContract ibContract, int pageSource, String activePrice) {
        navigations.startOptionChain(context, ibContract, pageSource, activePrice);
    }

    /**
     * Result-based picker. It needs an Activity and a request code, so the selection comes back
     * through that Activity.
     */
    public static void startSelectFromOptionChain(Activity activity, int requestCode, IBContract ibContract, OptRight right) {
        navigations.startSelectFromOptionChain(activity, requestCode, ibContract, right);
    }

    /**
     * The filter map is handed to the implementation as-is, and this class never reads it.
     */
    public static void startWIChainLandscape(Context context, IBContract ibContract, HashMap<String, Object> filterData) {
        navigations.startWIChainLandscape(context, ibContract, filterData);
    }

    public static void startWIChain(Context context, IBContract ibContract) {
        navigations.startWIChain(context, ibContract);
    }

    public static void startWIDistribution(Context context, String inequityCode) {
        navigations.startWIDistribution(context, inequityCode);
    }

    public static void startWarrantIVSActivity(Context context, String inequityCode, String title) {
        navigations.startWarrantIVSActivity(context, inequityCode, title);
    }

    public static void startWarrantOSDetailActivity(Context context, String inequityCode, boolean bullish, String strikePrice, String tickerCode, String maturityDate) {
        navigations.startWarrantOSDetailActivity(context, inequityCode, bullish, strikePrice, tickerCode, maturityDate);
    }

    /**
     * Takes both an Activity and a Fragment. The implementation decides which of them launches the
     * page or receives the result.
     */
    public static void startOptionChainLandscape(Activity context, Fragment fragment, IBContract ibContract, String date) {
        navigations.startOptionChainLandscape(context, fragment, ibContract, date);
    }

    public static void startOptionNoticePage(Context context) {
        navigations.startOptionNoticePage(context);
    }

    /**
     * Result-based variant. Without the boolean, the implementation applies its own default.
     */
    public static void startOptionNoticePageForResult(Context context, int requestCode) {
        navigations.startOptionNoticePageForResult(context, requestCode);
    }

    /**
     * Adds the boolean flag to the result-based start.
     */
    public static void startOptionNoticePageForResult(Context context, int requestCode, boolean isOmnibusOpt) {
        navigations.startOptionNoticePageForResult(context, requestCode, isOmnibusOpt);
    }

    public static void startManageEmailPage(Context context) {
        navigations.startManageEmailPage(context);
    }

    public static void startBindEmailPage(Context context) {
        navigations.startBindEmailPage(context);
    }

    public static void startModifyEmailPage(Context context) {
        navigations.startModifyEmailPage(context);
    }

    public static void startModifyPhonePage(Context context) {
        navigations.startModifyPhonePage(context);
    }

    public static void startBindPhonePage(Context context) {
        navigations.startBindPhonePage(context);
    }

    public static void startModifyLoginPasswordPage(Context context) {
        navigations.startModifyLoginPasswordPage(context);
    }

    public static void startModifyTradePasswordPage(Context context) {
        navigations.startModifyTradePasswordPage(context);
    }

    public static void startResetTradePasswordPage(Context context) {
        navigations.startResetTradePasswordPage(context);
    }

    /**
     * Forwards the title and url in that order. The variant without sharing below has the same
     * signature.
     */
    public static void startPdfWebReader(Context context, String title, String url) {
        navigations.startPdfWebReader(context, title, url);
    }

    public static void startPdfWebReaderNoShare(Context context, String title, String url) {
        navigations.startPdfWebReaderNoShare(context, title, url);
    }

    /**
     * Separate entry point from startInnerBrowser. Which browser each one opens is decided by the
     * implementation.
     */
    public static void startAppBrowser(Context context, String url) {
        navigations.startAppBrowser(context, url);
    }

    /**
     * Start of a large overload set. The argument order differs between overloads: some take url
     * then title, others take title then url, so check the signature before passing two strings.
     */
    public static void startInnerBrowser(Context context, String url) {
        navigations.startInnerBrowser(context, url);
    }

    /**
     * Adds a request code. The context still does not need to be an Activity at this level.
     */
    public static void startInnerBrowser(Context context, String url, int requestCode) {
        navigations.startInnerBrowser(context, url, requestCode);
    }

    public static void startInnerBrowser(Context context, String url, int requestCode, boolean isClickBack) {
        navigations.startInnerBrowser(context, url, requestCode, isClickBack);
    }

    /**
     * Two booleans in the order share, then back-click. startFundBuyingPowerPage below passes true
     * for both.
     */
    public static void startInnerBrowser(Context context, String url, boolean isShare, boolean isClickBack) {
        navigations.startInnerBrowser(context, url, isShare, isClickBack);
    }

    /**
     * The order here is title then url, the reverse of the six-argument overload below.
     */
    public static void startInnerBrowser(Context context, String title, String url) {
        navigations.startInnerBrowser(context, title, url);
    }

    /**
     * The order here is url then title, followed by a string resource id and three flags.
     */
    public static void startInnerBrowser(Context context, String url, String title, int pageTitleStringResource, boolean isShowShare, boolean isCanFinish, boolean isClickBack) {
        navigations.startInnerBrowser(context, url, title, pageTitleStringResource, isShowShare, isCanFinish, isClickBack);
    }

    /**
     * The order here is title then url again, and this overload adds a self-defined back button
     * flag and action string.
     */
    public static void startInnerBrowser(Context context, String title, String url, int pageTitleStringResource, boolean isShowShare, boolean isCanFinish, boolean isClickBack, boolean isSelfDefineBackButton, String selfDefineAction) {
        navigations.startInnerBrowser(context, title, url, pageTitleStringResource, isShowShare, isCanFinish, isClickBack, isSelfDefineBackButton, selfDefineAction);
    }

    /**
     * Separate implementation method for a browser page that refreshes when it resumes. The url is
     * passed unchanged.
     */
    public static void startInnerBrowserRefreshOnResume(Context context, String url) {
        navigations.startInnerBrowserRefreshOnResume(context, url);
    }

    /**
     * Shorter overload that forwards an empty string as the extra parameter, never null.
     */
    public static void startInnerBrowserWithParam(Context context, String url, String title) {
        navigations.startInnerBrowserWithParam(context, url, title, "");
    }

    public static void startInnerBrowserWithParam(Context context, String url, String title, String param) {
        navigations.startInnerBrowserWithParam(context, url, title, param);
    }

    /**
     * Result-based start that requires an Activity.
     */
    public static void startInnerBrowserForResult(Activity context, String url, int requestCode) {
        navigations.startInnerBrowserForResult(context, url, requestCode);
    }

    /**
     * Passes the Fragment along with the Activity, so the implementation can route the result to
     * the Fragment.
     */
    public static void startInnerBrowserForResult(Activity context, Fragment fragment, String url, int requestCode) {
        navigations.startInnerBrowserForResult(context, fragment, url, requestCode);
    }

    /**
     * Sends raw HTML text instead of a URL. Nothing here escapes or checks it.
     */
    public static void startInnerBrowserWithHtmlText(Context context, String htmlText) {
        navigations.startInnerBrowserWithHtmlText(context, htmlText);
    }

    public static void startMobileQuickLogin(Activity context, String countryCode) {
        navigations.startMobileQuickLogin(context, countryCode);
    }

    /**
     * The version without switchAccount. The implementation supplies the value for that flag.
     */
    public static void startDeviceAuthorize(Activity context, String phone, int type) {
        navigations.startDeviceAuthorize(context, phone, type);
    }

    public static void startDeviceAuthorize(Activity context, String phone, int type, boolean switchAccount) {
        navigations.startDeviceAuthorize(context, phone, type, switchAccount);
    }

    /**
     * The single string argument is forwarded without any interpretation.
     */
    public static void startSsoLoadPage(Activity context, String s) {
        navigations.startSsoLoadPage(context, s);
    }

    public static void startRegisterEmail(Context context) {
        navigations.startRegisterEmail(context);
    }

    public static void startRegisterPhone(Context context) {
        navigations.startRegisterPhone(context);
    }

    public static void startBindThirdParty(Context context) {
        navigations.startBindThirdParty(context);
    }

    public static void startRegisterFromBrowser(Context context) {
        navigations.startRegisterFromBrowser(context);
    }

    /**
     * The first parameter is named registerActivity but typed as Context. Any Context is accepted
     * and forwarded.
     */
    public static void startRegister(Context registerActivity, boolean registerEmail, boolean ssoRegister, boolean ssoBind, String userId, boolean ssoJumpNative) {
        navigations.startRegister(registerActivity, registerEmail, ssoRegister, ssoBind, userId, ssoJumpNative);
    }

    /**
     * No request code is passed. The implementation owns the code used for the result.
     */
    public static void startChartIndexSettingForResult(Activity activity) {
        navigations.startChartIndexSettingForResult(activity);
    }

    public static void startAdvisorDetail(Activity activity, IBContract stockIBCode, boolean isFromStockChart) {
        navigations.startAdvisorDetail(activity, stockIBCode, isFromStockChart);
    }

    public static void startNoticeListPage(Context context, IBContract stockIBCode, String type, String title) {
        navigations.startNoticeListPage(context, stockIBCode, type, title);
    }

    public static void startNoticeDetailPage(Context context, IBContract stockIBCode, String title) {
        navigations.startNoticeDetailPage(context, stockIBCode, title);
    }

    /**
     * Shows an alert rather than starting a page. The message text comes from the caller.
     */
    public static void showPdfSizeAlert(Context context, String message) {
        navigations.showPdfSizeAlert(context, message);
    }

    public static void startPayHoldingPostAgreement(Activity context) {
        navigations.startPayHoldingPostAgreement(context);
    }

    public static void startDisclaimerActivity(Activity context) {
        navigations.startDisclaimerActivity(context);
    }

    public static void startClientAgreement(Activity activity) {
        navigations.startClientAgreement(activity);
    }

    public static void startProductAgreement(Activity activity) {
        navigations.startProductAgreement(activity);
    }

    public static void startInstitutionPrivacyPolicy(Activity activity) {
        navigations.startInstitutionPrivacyPolicy(activity);
    }

    public static void startAddBankCardPage(Context context) {
        navigations.startAddBankCardPage(context);
    }

    /**
     * Result-based variant of startAddBankCardPage, which needs an Activity and a caller-chosen
     * request code.
     */
    public static void startAddBankCardPageForResult(Activity activity, int requestCode) {
        navigations.startAddBankCardPageForResult(activity, requestCode);
    }

    public static void startInstitutionProductAgreement(Activity activity) {
        navigations.startInstitutionProductAgreement(activity);
    }

    public static void startPrivacyPolicy(Activity activity) {
        navigations.startPrivacyPolicy(activity);
    }

    public static void startPrivacySummary(Activity activity) {
        navigations.startPrivacySummary(activity);
    }

    public static void startCashPlusOpenAgreement(Context context) {
        navigations.startCashPlusOpenAgreement(context);
    }

    public static void startCashPlusDepositAgreement(Context context) {
        navigations.startCashPlusDepositAgreement(context);
    }


    public static void startPrivacyManagement(Activity activity) {
        navigations.startPrivacyManagement(activity);
    }

    public static void startPermissionManagement(Activity activity) {
        navigations.startPermissionManagement(activity);
    }

    public static void startPersonalInfoList(Activity activity) {
        navigations.startPersonalInfoList(activity);
    }

    public static void startPersonalInfoSdkList(Activity activity) {
        navigations.startPersonalInfoSdkList(activity);
    }

    public static void startCommunityAgreement(Activity activity) {
        navigations.startCommunityAgreement(activity);
    }

    public static void startDisclaimer(Activity activity) {
        navigations.startDisclaimer(activity);
    }

    public static void startHKMarketDataDisclaimer(Activity activity) {
        navigations.startHKMarketDataDisclaimer(activity);
    }

    public static void startUsMarketDataDisclaimer(Activity activity) {
        navigations.startUsMarketDataDisclaimer(activity);
    }

    public static void startUsEquityFinanceDisclaimer(Activity activity) {
        navigations.startUsEquityFinanceDisclaimer(activity);
    }

    public static void startSecurityDisclaimer(Activity activity) {
        navigations.startSecurityDisclaimer(activity);
    }

    public static void startTigerCommunityRules(Activity activity) {
        navigations.startTigerCommunityRules(activity);
    }

    public static void startTigerCommunityRules(Activity activity, String title) {
        navigations.startTigerCommunityRules(activity, title);
    }

    public static void startTraderLevelPage(Context context) {
        navigations.startTraderLevelPage(context);
    }

    public static void startOptionTradeCollege(Activity activity, Region region) {
        navigations.startOptionTradeCollege(activity, region);
    }


    public static void startOnlineConsulting(Activity activity) {
        navigations.startOnlineConsulting(activity);
    }

    /**
     * The vipOnly flag is forwarded. The one-argument overload leaves its value to the
     * implementation.
     */
    public static void startOnlineConsulting(Activity activity, boolean vipOnly) {
        navigations.startOnlineConsulting(activity, vipOnly);
    }

    /**
     * Short chat overload. It forwards a null consult type and a null info map, so the
     * implementation must handle both being absent.
     */
    public static void startChat(Context context, String accountAction) {
        navigations.startChat(context, accountAction, null, null);
    }

    /**
     * The map of custom information is passed by reference without inspection.
     */
    public static void startChatWithVip(Activity activity, String accountLicense, HashMap<String, String> constomInfos) {
        navigations.startChatWithVip(activity, accountLicense, constomInfos);
    }

    /**
     * Full chat overload. Null values are accepted here and passed through.
     */
    public static void startChat(Context context, String accountAction, String consultType, HashMap<String, String> constomInfos) {
        navigations.startChat(context, accountAction, consultType, constomInfos);
    }

    public static void startMemberShip(Context context, String type, String userId) {
        navigations.startMemberShip(context, type, userId);
    }

    public static void startUserFeedbackPage(Context context) {
        navigations.startUserFeedbackPage(context);
    }

    /**
     * The object id and tweet flag are forwarded without checks.
     */
    public static void startUserFeedbackPage(Context context, long objectId, boolean isTweet) {
        navigations.startUserFeedbackPage(context, objectId, isTweet);
    }

    public static void startUserFeedbackHistoryPage(Context context) {
        navigations.startUserFeedbackHistoryPage(context);
    }

    /**
     * The request id is passed unchecked.
     */
    public static void startUserFeedbackDetailPage(Context context, long requestId) {
        navigations.startUserFeedbackDetailPage(context, requestId);
    }

    /**
     * All five values are forwarded in order.
     */
    public static void startMarketConnectDetailPage(Context context, String symbol, String market, String ob_mic, int type) {
        navigations.startMarketConnectDetailPage(context, symbol, market, ob_mic, type);
    }

    /**
     * Records an event instead of opening a page, but it still depends on the registered
     * implementation.
     */
    public static void recordEvent(String symbol, Region region) {
        navigations.recordEvent(symbol, region);
    }

    public static void startMoreHotFuturePage(Context context, String volumes, String futureTabName) {
        navigations.startMoreHotFuturePage(context, volumes, futureTabName);
    }

    public static void startMarketListFilterPage(Activity context, String filterType, String headSymbol, Region region) {
        navigations.startMarketListFilterPage(context, filterType, headSymbol, region);
    }

    public static void startDirectorExecutiveActivity(Context context, IBContract topicName) {
        navigations.startDirectorExecutiveActivity(context, topicName);
    }

    /**
     * The phone number string is passed unformatted.
     */
    public static void startPhoneCall(Context context, String phoneNumber) {
        navigations.startPhoneCall(context, phoneNumber);
    }

    /**
     * The email address is passed unvalidated.
     */
    public static void startSendEmail(Context context, String email) {
        navigations.startSendEmail(context, email);
    }

    public static void startFundamentalDetailPage(Context context, WIDetail wiDetail) {
        navigations.startFundamentalDetailPage(context, wiDetail);
    }

    public static void startStockSummaryPage(Context context, IBContract iBContract) {
        navigations.startStockSummaryPage(context, iBContract);
    }

    public static void startStockFinancePage(Context context, IBContract iBContract, String symbol) {
        navigations.startStockFinancePage(context, iBContract, symbol);
    }

    public static void startFindLoginPassword(Context context) {
        navigations.startFindLoginPassword(context);
    }

    public static void startServerSwitch(Context context) {
        navigations.startServerSwitch(context);
    }

    public static void startRecommendManage(Context context) {
        navigations.startRecommendManage(context);
    }

    public static void startAccountTransfer(Context context) {
        navigations.startAccountTransfer(context);
    }

    public static void startOpenAccount(Context context) {
        navigations.startOpenAccount(context);
    }

    /**
     * Adds a source string. The one-argument overload leaves it to the implementation.
     */
    public static void startOpenAccount(Context context, String arriveFrom) {
        navigations.startOpenAccount(context, arriveFrom);
    }

    public static void startOpenAccountGuide(Context context, String data, Account account) {
        navigations.startOpenAccountGuide(context, data, account);
    }

    public static void startFinanceCalendarPage(Context context, String entryName) {
        navigations.startFinanceCalendarPage(context, entryName);
    }

    public static void startFundAnalysisPage(Context context) {
        navigations.startFundAnalysisPage(context);
    }

    public static void startShortAnalysisPage(Context context, IBContract IBContract, int tab) {
        navigations.startShortAnalysisPage(context, IBContract, tab);
    }

    /**
     * The share parameters object is forwarded together with the Activity and Fragment.
     */
    public static void startShareScreenshotPage(Activity activity, Fragment fragment, ShareParams shareParams) {
        navigations.startShareScreenshotPage(activity, fragment, shareParams);
    }

    public static void startImagePicker(Activity activity, int originCount, int requestCodePictureView) {
        navigations.startImagePicker(activity, originCount, requestCodePictureView);
    }

    /**
     * Each wider overload keeps the earlier arguments in the same positions and adds new ones at
     * the end.
     */
    public static void startImagePicker(Activity activity, int originCount, boolean showCamera, String itemI, int requestCodePictureView) {
        navigations.startImagePicker(activity, originCount, showCamera, itemI, requestCodePictureView);
    }

    /**
     * The fullest picker overload adds the video flag, the video limit and counts already picked.
     * None of these numbers is range-checked here.
     */
    public static void startImagePicker(Activity activity, int originCount, boolean showCamera, String itemI, int requestCodePictureView, boolean showVideo, int maxVideo, int hasPickImgNum, int hasPickVideoNum) {
        navigations.startImagePicker(activity, originCount, showCamera, itemI, requestCodePictureView, showVideo, maxVideo, hasPickImgNum, hasPickVideoNum);
    }

    /**
     * The request code is forwarded as given.
     */
    public static void startOptionRankPage(Context context, Region region, MarketDataset.Topic optionRank, int requestCodeInValid) {
        navigations.startOptionRankPage(context, region, optionRank, requestCodeInValid);
    }

    /**
     * Asks the implementation to handle a URL and returns its answer. Only when it returns true is
     * pendingNavigationUrl reset to empty, so a URL that was not handled leaves any pending value
     * in place.
     */
    public static boolean handleInnerUrlLoading(String url, Context context, InnerUrlLoadingExtra extra) {
        boolean result = navigations.handleInnerUrlLoading(url, context, extra);
        // This runs after the call, so if the implementation itself sets pendingNavigationUrl
        // during a successful load, that value is then overwritten with the empty string.
        if (result) pendingNavigationUrl = "";
        return result;
    }

    public static void startPhotoViewPage(Context context, String url, String path) {
        navigations.startPhotoViewPage(context, url, path);
    }

    /**
     * The list and position are forwarded without any bounds check.
     */
    public static void startPhotoViewSharePage(Context context, ArrayList<String> list, int postion) {
        navigations.startPhotoViewSharePage(context, list, postion);
    }

    /**
     * Integer id overload. The string overload below is a separate implementation method, not a
     * conversion of this one.
     */
    public static void startHelp(Context context, int tabId, int methodId) {
        navigations.startHelp(context, tabId, methodId);
    }

    public static void startHelp(Context context, String tabId, String methodId) {
        navigations.startHelp(context, tabId, methodId);
    }

    public static void startWithdrawPage(Context context) {
        navigations.startWithdrawPage(context);
    }

    public static void startHelpFAQ(Context context) {
        navigations.startHelpFAQ(context);
    }

    /**
     * Passes the login-origin flag. The one-argument overload leaves it to the implementation.
     */
    public static void startAccountSwitchPage(Context context, boolean startFromLogin) {
        navigations.startAccountSwitchPage(context, startFromLogin);
    }

    public static void startAccountSwitchPage(Context context) {
        navigations.startAccountSwitchPage(context);
    }

    public static void startPushSettingPage(Context context) {
        navigations.startPushSettingPage(context);
    }

    public static void startMarketInfoPushSettingPage(Context context) {
        navigations.startMarketInfoPushSettingPage(context);
    }

    public static void startCommunityInteractPushSettingPage(Context context) {
        navigations.startCommunityInteractPushSettingPage(context);
    }

    /**
     * The public name omits the Activity suffix, but the call goes to
     * startPushSettingSmsEmailActivity on the implementation.
     */
    public static void startPushSettingSmsEmail(Context context) {
        navigations.startPushSettingSmsEmailActivity(context);
    }

    public static void startPushSettingManagerPage(Context context) {
        navigations.startPushSettingManagerPage(context);
    }

    /**
     * One of four overloads. Two start from an Activity and two from a Fragment, and the two with
     * a theme add an int at the end.
     */
    public static void startSelectCountryPage(Activity activity, int requestCode, String countryCode, String type) {
        navigations.startSelectCountryPage(activity, requestCode, countryCode, type);
    }

    public static void startSelectCountryPage(Fragment fragment, int requestCode, String countryCode, String type) {
        navigations.startSelectCountryPage(fragment, requestCode, countryCode, type);
    }

    public static void startSelectCountryPage(Fragment fragment, int requestCode, String countryCode, String type, int theme) {
        navigations.startSelectCountryPage(fragment, requestCode, countryCode, type, theme);
    }

    /**
     * The parameter named fragment is an Activity here. This overload pairs with the Activity
     * version that has no theme.
     */
    public static void startSelectCountryPage(Activity fragment, int requestCode, String countryCode, String type, int theme) {
        navigations.startSelectCountryPage(fragment, requestCode, countryCode, type, theme);
    }

    public static void startChartCompareSettingPortraitActivity(Context context, IBContract ibContract) {
        navigations.startChartCompareSettingPortraitActivity(context, ibContract);
    }

    public static void startSearchStockActivity(Activity context) {
        navigations.startSearchStockActivity(context);
    }

    public static void startSearchStockActivity(Activity context, boolean showHistory) {
        navigations.startSearchStockActivity(context, showHistory);
    }

    /**
     * Typed-group overload. The overloads below take the type as a plain String instead.
     */
    public static void startEditPortfolioPage(Context context, PortfolioGroupType type) {
        navigations.startEditPortfolioPage(context, type);
    }

    public static void startEditPortfolioPage(Context context, PortfolioGroupType type, String symbol) {
        navigations.startEditPortfolioPage(context, type, symbol);
    }

    public static void startEditPortfolioPage(Context context, String type, String symbol) {
        navigations.startEditPortfolioPage(context, type, symbol);
    }

    /**
     * Four-argument overload in the order title, type, symbol. Keep that order, because all three
     * are Strings.
     */
    public static void startEditPortfolioPage(Context context, String title, String type, String symbol) {
        navigations.startEditPortfolioPage(context, title, type, symbol);
    }

    public static void startSearchPortfolioPage(Context context, String type, String title) {
        navigations.startSearchPortfolioPage(context, type, title);
    }

    public static void startSearchStockByGroupPage(Context context, String type, String title) {
        navigations.startSearchStockByGroupPage(context, type, title);
    }

    public static void startLandscapePortfolioListPage(Context context) {
        navigations.startLandscapePortfolioListPage(context);
    }

    public static void startIndexExplainPage(Context context, IBContract contract, int tab) {
        navigations.startIndexExplainPage(context, contract, tab);
    }

    public static void startUSGlobalIndexExplainPage(Context context) {
        navigations.startUSGlobalIndexExplainPage(context);
    }

    public static void startShortDayUSExplain(Context context) {
        navigations.startShortDayUSExplain(context);
    }

    /**
     * Unlike startCompanyActionPage below, this method does not check for a null contract before
     * forwarding.
     */
    public static void startCompanyActionDetailPage(Context context, IBContract IBContract) {
        navigations.startCompanyActionDetailPage(context, IBContract);
    }

    /**
     * Returns early on a null contract, so the implementation never receives one from this entry
     * point. A null data string is still forwarded.
     */
    public static void startCompanyActionPage(Context context, IBContract IBContract, String data) {
        if (IBContract == null) {
            return;
        }
        navigations.startCompanyActionPage(context, IBContract, data);
    }

    public static void startActivitiesActivity(Activity context) {
        navigations.startActivitiesActivity(context);
    }

    public static void startQrCodeScan(Activity context, int requestCodeScan) {
        navigations.startQrCodeScan(context, requestCodeScan);
    }

    public static void startSnsAccountBindPage(Context context) {
        navigations.startSnsAccountBindPage(context);
    }

    public static void startAutoLogoutPage(Context context) {
        navigations.startAutoLogoutPage(context);
    }

    /**
     * Forwards its three strings in the order given and adds a fixed app-type string as the fifth
     * argument. The five-argument overload below names those positions validateKey, sn, challenge
     * and appType.
     */
    public static void startAppForAssociateToken(Context context, String validateKey, String token, String sn) {
        navigations.startAppForAssociateToken(context, validateKey, token, sn, "tigerApp");
    }

    /**
     * Full overload. All five strings, including the app type, come from the caller.
     */
    public static void startAppForAssociateToken(Context context, String validateKey, String sn, String challenge, String appType) {
        navigations.startAppForAssociateToken(context, validateKey, sn, challenge, appType);
    }

    /**
     * Returns the implementation's boolean unchanged. This class does not act on it.
     */
    public static boolean startTokenApp(Context context) {
        return navigations.startTokenApp(context);
    }

    public static void startEsopAccountPage(Context context) {
        navigations.startEsopAccountPage(context);
    }

    public static void startIpoIssuePage(Context context, String nameCode, boolean isIpoSigned) {
        navigations.startIpoIssuePage(context, nameCode, isIpoSigned);
    }

    /**
     * Both ids are ints forwarded without checks.
     */
    public static void startExplainActivity(Context context, int titleId, int textId) {
        navigations.startExplainActivity(context, titleId, textId);
    }

    public static void startWatermarkSettings(Context context) {
        navigations.startWatermarkSettings(context);
    }

    public static void startFinanceCalendarPage(Context context) {
        navigations.startFinanceCalendarPage(context);
    }

    public static void startBankAccountPage(Context context) {
        navigations.startBankAccountPage(context);
    }

    public static void startMultiAccountTransferPage(Context context) {
        navigations.startMultiAccountTransferPage(context);
    }

    public static void startHappyBirthdayPage(Context context, String userName) {
        navigations.startHappyBirthdayPage(context, userName);
    }

    /**
     * The final long argument is forwarded unchanged.
     */
    public static void startShareHolderDetailActivity(Context context, String symbol, String market, String flag, String title, long jb) {
        navigations.startShareHolderDetailActivity(context, symbol, market, flag, title, jb);
    }

    public static void startShareHolderRankActivity(Context context, Contract topic, long value) {
        navigations.startShareHolderRankActivity(context, topic, value);
    }

    /**
     * Shorter rank overload without the long value.
     */
    public static void startShareHolderRankActivity(Context context, Contract topic) {
        navigations.startShareHolderRankActivity(context, topic);
    }

    public static void startAccountSwitchSuccessPage(Context context) {
        navigations.startAccountSwitchSuccessPage(context);
    }

    public static void startScoreMallHome(Context context) {
        navigations.startScoreMallHome(context);
    }

    public static void startScoreMallHome(Context context, boolean signInClicked) {
        navigations.startScoreMallHome(context, signInClicked);
    }

    public static void startScoreMallCoinDetail(Context context) {
        navigations.startScoreMallCoinDetail(context);
    }

    public static void startScoreMallExchangeGift(Context context) {
        navigations.startScoreMallExchangeGift(context);
    }

    /**
     * Opens a page by name with a request code. startMembershipHome below uses it with -1.
     */
    public static void startFlutterPage(Context context, String pageName, int requestCode) {
        navigations.startFlutterPage(context, pageName, requestCode);
    }

    public static void startIpoSignaturePage(Fragment fragment, String id, int requestCode) {
        navigations.startIpoSignaturePage(fragment, id, requestCode);
    }

    /**
     * The launcher is a raw ActivityResultLauncher and is passed as-is, so its result type is not
     * checked at compile time.
     */
    public static void startIpoSubscriptionVerifyCodePage(Fragment fragment, ActivityResultLauncher launcher) {
        navigations.startIpoSubscriptionVerifyCodePage(fragment, launcher);
    }

    public static void startTaskListPage(Context context) {
        navigations.startTaskListPage(context);
    }

    public static void startCashPlusActivity(Context context) {
        navigations.startCashPlusActivity(context);
    }

    public static void startCashPlusHelpPage(Activity activity) {
        navigations.startCashPlusHelpPage(activity);
    }

    /**
     * The long amount is forwarded without a range check.
     */
    public static void startCashPlusDepositActivity(Activity context, long cashCant) {
        navigations.startCashPlusDepositActivity(context, cashCant);
    }

    public static void startCashPlusH5OpenAccount(Context context, String s) {
        navigations.startCashPlusH5OpenAccount(context, s);
    }

    public static void startTwoStepSettingPage(Context context) {
        navigations.startTwoStepSettingPage(context);
    }

    /**
     * Verification parameters arrive as a Serializable. Their concrete type is resolved by the
     * implementation.
     */
    public static void startTwoStepVerify(Activity activity, Serializable twoStepVerifyParams) {
        navigations.startTwoStepVerify(activity, twoStepVerifyParams);
    }

    public static void startDeviceManager(Context context) {
        navigations.startDeviceManager(context);
    }

    public static void startActiveClosedAccount(Context context) {
        navigations.startActiveClosedAccount(context);
    }

    public static void startPortfolioPackagePage(Context context) {
        navigations.startPortfolioPackagePage(context);
    }

    public static void startPortfolioPackagePage(Context context, PortfolioGroupType type) {
        navigations.startPortfolioPackagePage(context, type);
    }

    public static void startETFPackageList(Context context) {
        navigations.startETFPackageList(context);
    }

    /**
     * Contract-based overload with a nullable Integer origin. Null is passed through, not unboxed.
     */
    public static void startValuationAnalysis(Context context, IBContract ib_code, boolean isNew, String source, Integer from, String originCw, String originTab) {
        navigations.startValuationAnalysis(context, ib_code, isNew, source, from, originCw, originTab);
    }

    public static void startValuationAnalysis(Context context, String targetTab, String intent, String symbol, String valuationName, String cw, Integer rights, String algorithmCw, String originCw) {
        // Forwards to the ten-argument form with isNew fixed to false and every other value in the
        // same order.
        navigations.startValuationAnalysis(context, targetTab, intent, symbol, valuationName, false, cw, rights, algorithmCw, originCw);
    }

    /**
     * Full string-based overload. The Integer rights value may be null and is forwarded as given.
     */
    public static void startValuationAnalysis(Context context, String targetTab, String intent, String symbol, String valuationName, boolean isNew, String cw, Integer rights, String algorithmCw, String originCw) {
        navigations.startValuationAnalysis(context, targetTab, intent, symbol, valuationName, isNew, cw, rights, algorithmCw, originCw);
    }

    public static void startComprehensiveValuation(Context context) {
        navigations.startComprehensiveValuation(context);
    }

    public static void startValuationAnalysisQnA(Context context) {
        navigations.startValuationAnalysisQnA(context);
    }

    /**
     * Region and type are plain strings, and the request code comes back to the given Activity.
     */
    public static void startValuationSearchForResult(Activity context, String region, String type, int requestCode) {
        navigations.startValuationSearchForResult(context, region, type, requestCode);
    }

    public static void startInternalWithdrawPage(Context context) {
        navigations.startInternalWithdrawPage(context);
    }

    public static void startMarketSeqSettingPage(Context context) {
        navigations.startMarketSeqSettingPage(context);
    }

    public static void startGreyMarketHelpPage(Context context) {
        navigations.startGreyMarketHelpPage(context);
    }

    public static void startOptionRankListHelpPage(Context context) {
        navigations.startOptionRankListHelpPage(context);
    }

    public static void startOptionTvCpHelpPage(Context context) {
        navigations.startOptionTvCpHelpPage(context);
    }

    public static void startOptionSkewnessHelpPage(Context context) {
        navigations.startOptionSkewnessHelpPage(context);
    }

    public static void startOptionForecastHelpPage(Context context) {
        navigations.startOptionForecastHelpPage(context);
    }


    // 关闭当前Activity页面
    public static void finishActivity(Activity mAuthActivity) {
        // Null-safe finish. A null Activity is ignored, and no result code is set.
        if (mAuthActivity == null) {
            return;
        }
        mAuthActivity.finish();
    }

    // 带返回码关闭当前Activity页面
    public static void cancelActivity(Activity mAuthActivity) {
        // A null Activity is ignored. Otherwise the cancel result is recorded first.
        if (mAuthActivity == null) {
            return;
        }
        // setResult must run before finish, because the result is captured when the Activity
        // finishes. Calling it afterwards can leave the caller with a result other than
        // RESULT_CANCELED.
        mAuthActivity.setResult(Activity.RESULT_CANCELED);
        mAuthActivity.finish();
    }

    /**
     * Six-argument browser overload with a colour string and three flags. Its order is url,
     * colour, share, back, new start.
     */
    public static void startInnerBrowser(Context context, String url, String selectColor, boolean isShowShare, boolean isCanBack, boolean isStartNew) {
        navigations.startInnerBrowser(context, url, selectColor, isShowShare, isCanBack, isStartNew);
    }

    /**
     * The password arrives as a char array and is forwarded directly. This class does not clear or
     * copy it.
     */
    public static void startTwoStepVerify(Activity activity, OnOkCallback onOkCallback, char[] tradePasswordOnInput) {
        navigations.startTwoStepVerify(activity, onOkCallback, tradePasswordOnInput);
    }

    /**
     * Token-based variant. It forwards a callback plus two strings in the order token, action.
     */
    public static void startTwoStepVerify(Activity activity, OnOkCallback onOkCallback, String twoStepToken, String twoStepAction) {
        navigations.startTwoStepVerify(activity, onOkCallback, twoStepToken, twoStepAction);
    }

    /**
     * The region is a plain string in this IPO group. startIpoHome converts a Region into one.
     */
    public static void startIpoListing(Context context, String region) {
        navigations.startIpoListing(context, region);
    }

    public static void startIpoUnlisted(Context context, String region) {
        navigations.startIpoUnlisted(context, region);
    }

    public static void startIpoListed(Context context, String region) {
        navigations.startIpoListed(context, region);
    }

    public static void startIpoMylist(Context context, String region) {
        navigations.startIpoMylist(context, region);
    }

    public static void startIpoDetail(Context context, IBContract IBContract) {
        navigations.startIpoDetail(context, IBContract);
    }

    /**
     * Uses the listing page with the enum constant's name as the region string. A null Region
     * throws NullPointerException here, before any navigation.
     */
    public static void startIpoHome(Context context, Region region) {
        navigations.startIpoListing(context, region.name());
    }

    /**
     * Forwards a title and plain content to a text page. The content is not treated as HTML here.
     */
    public static void startTextBrowser(Context context, String title, String content) {
        navigations.startTextBrowser(context, title, content);
    }

    /**
     * IPO H5 页面
     */
    public static void startIpoH5Page(Context context) {
        navigations.startIpoH5Page(context);
    }

    /**
     * 到达监控设置页面
     */
    public static void startMonitorSettingPage(Fragment fragment, IBContract ibContract, String optionSymbol) {
        // Needs a Fragment rather than a Context. The option symbol may be passed as given,
        // including null.
        navigations.startMonitorSettingPage(fragment, ibContract, optionSymbol);
    }

    /**
     * The method name is spelled star, not start, and it matches the implementation's name.
     */
    public static void starHourTradingRankActivity(Context context) {
        navigations.starHourTradingRankActivity(context);
    }

    public static void starOverNightRankActivity(Context context) {
        navigations.starOverNightRankActivity(context);
    }

    public static void startTradeSeasonPage(Context context) {
        navigations.startTradeSeasonPage(context);
    }

    public static void starContraTradingRankActivity(Context context, String name, Region region) {
        navigations.starContraTradingRankActivity(context, name, region);
    }

    public static void startAlerts(Context context, IBContract contract) {
        navigations.startAlerts(context, contract);
    }

    /**
     * The price is a double forwarded as-is, so zero or negative values are not filtered here.
     */
    public static void startCreateAlerts(AppCompatActivity context, IBContract contract, double price) {
        navigations.startCreateAlerts(context, contract, price);
    }

    public static void startOptionUpgradePage(Context context) {
        navigations.startOptionUpgradePage(context);
    }

    /**
     * Decodes a percent-encoded URL string and hands it to the URL handler with an extra that asks
     * for a new browser. Null or empty input is ignored.
     */
    public static void startNativeOrWebView(Context context, String stringExtra) {
        if (TextUtils.isEmpty(stringExtra)) return;
        // Decoding happens once. A value encoded twice arrives still encoded one level.
        String decoded = decodeUrl(stringExtra);
        // Going through handleInnerUrlLoading means a successful load also clears
        // pendingNavigationUrl.
        handleInnerUrlLoading(decoded, context, InnerUrlLoadingExtra.openInBrowser());
    }

    /**
     * Options carried into handleInnerUrlLoading. The static factories each set exactly one field
     * and leave the rest at their defaults.
     */
    public static class InnerUrlLoadingExtra {
        /**
         * False by default. Only the openInBrowser factory sets it to true.
         */
        public boolean openInNewBrowser;
        /**
         * WebView references are transient, so serializers that honor the keyword leave them out.
         * The same applies to text and listener.
         */
        public transient WebView webView;
        public transient WebView androidWebView;
        public transient String text;
        /**
         * The source label defaults to unknown when a caller does not set it.
         */
        public String arriveFrom = "unknown";
        /**
         * Optional callbacks for loads. It stays null unless a caller assigns it.
         */
        public transient InnerUrlLoadListener listener;

        /**
         * Extra used by startNativeOrWebView. Both WebView fields stay null.
         */
        public static InnerUrlLoadingExtra openInBrowser() {
            InnerUrlLoadingExtra inner = new InnerUrlLoadingExtra();
            inner.openInNewBrowser = true;
            return inner;
        }

        /**
         * Sets only webView. The androidWebView field and openInNewBrowser keep their defaults.
         */
        public static InnerUrlLoadingExtra webViewExtra(WebView webView) {
            InnerUrlLoadingExtra extra = new InnerUrlLoadingExtra();
            extra.webView = webView;
            return extra;
        }

        /**
         * Sets only androidWebView, the counterpart of webViewExtra.
         */
        public static InnerUrlLoadingExtra androidWebViewExtra(WebView webView) {
            InnerUrlLoadingExtra extra = new InnerUrlLoadingExtra();
            extra.androidWebView = webView;
            return extra;
        }
    }

    /**
     * Every hook has an empty body, so a subclass overrides only the callbacks it needs. Any hook
     * left alone does nothing.
     */
    public static class InnerUrlLoadListener {
        public InnerUrlLoadListener() {
        }

        /**
         * The before hooks take a symbol string. Their no-op defaults let the handler call them
         * unconditionally.
         */
        public void beforeStockLoad(String symbol) {

        }

        public void beforeFutureLoad(String symbol) {

        }

        public void beforeOptionLoad(String symbol) {

        }

        /**
         * The on hooks, including those for users and topics, also receive a single string and do
         * nothing by default.
         */
        public void onStockLoad(String symbol) {

        }

        public void onFutureLoad(String symbol) {

        }

        public void onOptionLoad(String symbol) {

        }

        public void onUserLoad(String symbol) {

        }

        public void onTopicLoad(String symbol) {

        }
    }

    /**
     * URLDecoder turns %XX escapes into UTF-8 characters and plus signs into spaces, so a%20b+c
     * becomes a b c.
     */
    private static String decodeUrl(String url) {
        try {
            // A malformed escape, such as a trailing percent sign, throws
            // IllegalArgumentException, which is not caught here.
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        // Reached only if UTF-8 is reported unsupported. The Java platform guarantees UTF-8, so in
        // practice the decoded value is returned above.
        return url;
    }

    public static void startSingPassLoginActivity(Context context, boolean isRegister) {
        navigations.startSingPassLoginActivity(context, isRegister);
    }

    /**
     * Routes a fixed WebApi URL through the one-argument startInnerBrowser, so it behaves like any
     * other inner browser start.
     */
    public static void startReassociateTigerKey(Context context) {
        Navigations.startInnerBrowser(context, WebApi.URL_ASSOCIATE_KEY_AGAIN);
    }

    public static void startFundBuyingPowerPage(Context context) {
        // Uses the overload with two booleans and passes true for both the share and back-click
        // flags.
        Navigations.startInnerBrowser(context, WebApi.URL_FUND_BUYING_POWER, true, true);
    }

    public static void startSymbolPredictionRankPage(Context context, String timeType) {
        navigations.startSymbolPredictionRankPage(context, timeType);
    }

    public static void startEditTweetByType(Context context, String type) {
        navigations.startEditTweetByType(context, type);
    }

    /**
     * Returns whether the implementation handled the path. The caller decides what to do when it
     * returns false.
     */
    public static boolean startByTigerBridgePath(Activity activity, String uri, String platform, String userId) {
        return navigations.startByTigerBridgePath(activity, uri, platform, userId);
    }

    /**
     * When the implementation reports that it started a page from the Intent, the Intent's data
     * URI is cleared. A later read of that Intent's data then sees null and does not trigger the
     * same navigation again.
     */
    public static boolean startFromUrl(Context context, Intent intent) {
        boolean start = navigations.startFromUrl(context, intent);
        if (start) {
            intent.setData(null);
        }
        // On false the Intent is left untouched, so its data is still available to other handling.
        return start;
    }

    public static void openTradeUPForgetPassword(Context mActivity) {
        navigations.openTradeUPForgetPassword(mActivity);
    }

    public static void startCouponDetailUrl(Context context, String couponId, String platform) {
        navigations.startCouponDetailUrl(context, couponId, platform);
    }

    public static void startQuoteSwitchSetting(Context context) {
        navigations.startQuoteSwitchSetting(context);
    }

    /**
     * Picks between two named pages and always passes -1 as the request code.
     */
    public static void startMembershipHome(Context context, Boolean findIsVip) {
        // Explicit null check before unboxing, so a null Boolean is treated as false and does not
        // throw.
        if (findIsVip != null && findIsVip) {
            startFlutterPage(context, "membershipVip", -1);
        } else {
            startFlutterPage(context, "membershipHome", -1);
        }
    }

    /**ProLite面板设置详情页面**/
    public static void startProLiteSettingsPage(Context context,String region,String mode){
        // Region and mode are forwarded as strings without validation.
        navigations.startProLiteSettingsPage(context,region,mode);
    }

    /**
     * The params string and request code are forwarded together.
     */
    public static void startMyInfo(Context context, String params, int requestCode) {
        navigations.startMyInfo(context, params, requestCode);
    }

    /**
     * Reports a completed order instead of opening a page. It still fails if init has not run.
     */
    public static void notifyOrderDealSuccess(Order order, String arriveFrom) {
        navigations.notifyOrderDealSuccess(order, arriveFrom);
    }

    public static void startFaTransaction(Context context, String type) {
        navigations.startFaTransaction(context, type);
    }

    /**
     * 网络诊断
     */
    public static void startNetworkDetectionPage(Context context, String url) {
        // The url is forwarded as given.
        navigations.startNetworkDetectionPage(context, url);
    }

    public static void startQuoteSettingPage(Context context) {
        navigations.startQuoteSettingPage(context);
    }

    /**
     * Unlike startMembershipHome, the Boolean is forwarded without a null check, and the
     * implementation has to handle null.
     */
    public static void startDefaultPageSetting(Context context, Boolean findIsVip) {
        navigations.startDefaultPageSetting(context, findIsVip);
    }

    public static void startHomeSettingPage(Context context) {
        navigations.startHomeSettingPage(context);
    }

    /**
     * Marks state through the implementation instead of navigating.
     */
    public static void markNewAccount(Activity activity) {
        navigations.markNewAccount(activity);
    }

    /**
     * 期权滚仓操作
     */
    public static void startOptionRolloverPage(Context context, Holding holding){
        // Passes the Holding object directly. No null check is done here.
        navigations.startOptionRolloverPage(context, holding);
    }

    /**
     * 进入对家信息流程
     */
    public static void startContraInfoActivity(Context context) {
        // Single-context forward that needs no arguments.
        navigations.startContraInfoActivity(context);
    }

    public static void startStrikeSaveActivity(Context context) {
        // Forwards only the context. Every parameter choice for the page belongs to the
        // implementation.
        navigations.startStrikeSaveActivity(context);
    }
}

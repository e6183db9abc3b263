/*
 * Holds the app-wide trade session in static fields: the trade token (tradeAccess) and the account
 * snapshot (authData). Nearly every query reads authData and returns false, null, an empty string
 * or a generated default status while it is null, so callers can ask before any account data
 * exists. update installs a new snapshot. The login, password, option and risk-alert calls send
 * HTTP requests and report each result by broadcasting an Intent built from an Event, not by
 * returning it. The link getters read a URL template, put the current customer id in place of
 * "{customer_id}" and, in most of them, append "Popup" and "Trade" parameters.
 */
package base.stock.tiger.trade.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import base.stock.consts.Event;
import base.stock.data.Response;
import base.stock.data.config.UriConfigs;
import base.stock.tiger.trade.R;
import base.stock.tiger.trade.TradePrefs;
import base.stock.tiger.trade.data.TradeAccess;
import base.stock.tiger.trade.data.UpgradeMargin;
import base.stock.tiger.trade.network.HttpTrade;
import base.stock.tiger.trade.network.TradeResponses;
import base.stock.tools.L;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.network.HttpConnect;
import base.stock.tools.view.ChoiceDialogUtil;
import base.stock.tools.view.Toasts;

import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.api.Api;
import com.quaroza.kernel.data.AuthData;
import com.quaroza.kernel.data.ContractInfo;
import com.quaroza.kernel.data.account.Account;
import com.quaroza.kernel.data.account.IStatus;
import com.quaroza.kernel.data.account.Status2;
import com.quaroza.kernel.data.account.VirtualItem;
import com.quaroza.kernel.data.config.Link;
import com.quaroza.kernel.data.quote.StockDetail;
import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.network.Responses;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.kernel.oauth.OauthApi;
import com.quaroza.kernel.ui.MessageBottomSheet;
import com.quaroza.kernel.ui.MessageDialogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java8.util.concurrent.CompletableFuture;
import java8.util.stream.StreamSupport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支持Omnibus
 */
public class TigerAccountModel {
    /**
     * Header name that carries the trade token; both getTradeHeader variants send it.
     */
    public static final String HEADER_TRADE = "TradeToken";
    /**
     * A null value means not logged into trade. It is set by setTradeAccess and extractTradeAccess
     * and cleared by logOutTradeAccess. isTradeLogIn also needs the token inside it to be
     * non-empty.
     */
    private static TradeAccess tradeAccess;
    /**
     * Replaced as a whole by setAccountAccess. Before the first update it is null, and every query
     * then falls back to its default answer.
     */
    private static AuthData authData;
    /**
     * Only stored and returned here; nothing in this class reads it for its own logic.
     */
    private static String tigRequestId;
    /**
     * Written by currentIpoAccountType and reset to null by clearIpoAccountType.
     */
    private static Account currentIpoAccount;
    /**
     * Counts calls to tooManyIbAuthError.
     */
    private static int ibAuthErrorTimes = 0;

    /**
     * Logs, then replaces the token holder. Passing null has the same effect on state as
     * logOutTradeAccess.
     */
    public static void setTradeAccess(TradeAccess access) {
        L.codeWithLogcat("setTradeAccess");
        tradeAccess = access;
    }

    public static String getTigRequestId() {
        return tigRequestId;
    }

    public static void setTigRequestId(String tigRequestId) {
        TigerAccountModel.tigRequestId = tigRequestId;
    }

    /**
     * Wires the token-verify-failed broadcast to tradeAuthFailed, resets the hide-limit-account
     * warning preference to false, then refreshes the trade API.
     */
    public static void init() {
        // Any TRADE_AUTH_TOKEN_VERIFY_FAILED broadcast received after this drops the trade token
        // through tradeAuthFailed.
        BroadcastUtil.registerReceiver(Event.TRADE_AUTH_TOKEN_VERIFY_FAILED, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                tradeAuthFailed();
            }
        });
        initHideLimitAccountWaring();
        ElmeRioModel.updateTradeApi();
    }

    private static void tradeAuthFailed() {
        // The token is cleared before TRADE_AUTH_LOG_OUT is sent, so it is already gone when the
        // log-out broadcast goes out.
        logOut();
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.TRADE_AUTH_LOG_OUT));
    }

    // ===== 获取当前的账户信息 =====

    public static IStatus getCurrentStatus() {
        if (authData == null) {
            // Returns a default status rather than null, so callers can chain calls on the result.
            return IStatus.defaultStatus();
        }
        return authData.getCurrentStatus();
    }

    public static Status2 getActualCurrentStatus() {
        // Without auth data it returns a generated TMP status. This lets getCurrentAccountId,
        // getCurrentLicense and loadUpgradeMargin call methods on the result without a null check.
        if (authData == null) return Status2.generateStatus(Account.TMP);
        return authData.getActualCurrentStatus();
    }

    /**
     * A null stock counts as tradable. Otherwise each rule below ORs into forbidden, and any
     * single rule that matches blocks the trade. Example: for a future on an FdOrNd account, the
     * Ib rule does not fire for futures, but the last rule does, because the account is neither
     * omnibus nor virtual.
     */
    public static boolean isTradable(StockMarket stock, ContractInfo contract) {
        if (stock == null) {
            return true;
        }
        // A real account must be both opened and deposited. Virtual accounts skip this rule. An
        // account that is opened but has no deposit is blocked here. So is any account while
        // authData is null, because isOpened is false then.
        boolean forbidden = ((!isUsingVirtual()) && ((!isOpened()) || (!isDeposit())));

        //New Omnibus
        forbidden |= (isUsingOmnibus() && (!ElmeRioModel.isOmnibusLocalSupportTradeMarket(stock)
                || (contract != null && !contract.getTradeable())));

        //Virtual
        forbidden |= (isUsingVirtual() && (!ElmeRioModel.isVirtualLocalSupportTradeMarket(stock)
                || (contract != null && !contract.getTradeable())
                || ElmeRioModel.isVirtualAccountTradePermissionLimited(stock, false))
        );

        //Ib
        forbidden |= (isUsingFdOrNd() && (stock.isAStockUnTradable() || (stock.isUk() && !AccountKernelModel.isUKStockTradePermitted()) || stock.isSi()
                || stock.isAu() || stock.isNz()));

        //过期模拟盘
        forbidden |= isUsingVirtual() && !VirtualAccountModel.isTradable(getVirtualAccount());

        //期货
        forbidden |= isUsingVirtual() && (stock.isFuture() && !VirtualAccountModel.isFutureTradeable(getVirtualAccount()));

        // OTC and futures are allowed only on omnibus or virtual accounts, so any other current
        // account type, including none, blocks them.
        forbidden |= (stock.isOTC() || stock.isFuture()) && !isUsingOmnibus() && !isUsingVirtual(); //IB不支持OTC交易

        // The method answers "tradable", so it returns the negation of the accumulated ban.
        return !forbidden;
    }

    public static boolean isTradableCn() {
        // True for an FdOrNd or omnibus account. False while authData is null, since both checks
        // are false then.
        return isUsingFdOrNd() || isUsingOmnibus();
    }


    /**
     * This and the plain delegates below forward to authData and answer false when it is null.
     */
    public static boolean isUsingActualAccountByCustomerId(String customerId) {
        return authData != null && authData.isUsingActualAccountByCustomerId(customerId);
    }

    public static boolean isUsingActualAccountByAccountId(String accountId) {
        return authData != null && authData.isUsingActualAccountByAccountId(accountId);
    }

    public static boolean isUsingVirtualAccount(String accountId) {
        return authData != null && authData.isUsingVirtualAccount(accountId);
    }

    public static boolean isUsingOmnibus() {
        return authData != null && authData.isUsingOmnibus();
    }

    public static boolean isUsingOmnibusFA() {
        return authData != null && authData.isUsingOmnibusFA();
    }

    public static boolean isRelationTypeCustomer() {
        return authData != null && authData.isRelationTypeCustomer();
    }

    public static boolean isRelationTypeClient() {
        return authData != null && authData.isRelationTypeClient();
    }

    public static boolean isLinkCustomerOrClient() {
        return authData != null && authData.isLinkCustomerOrClient();
    }

    public static boolean isUsingIbFd() {
        return authData != null && authData.isUsingIbFd();
    }

    public static boolean isUsingIbNd() {
        return authData != null && authData.isUsingIbNd();
    }

    public static boolean isUsingFdOrNd() {
        return authData != null && authData.isUsingFdOrNd();
    }

    public static boolean isCurrentCashAccount() {
        return authData != null && authData.isCurrentCashAccount();
    }

    public static String getAccountCapabilities() {
        // Returns an empty string, never null, when there is no auth data.
        return authData != null ? authData.getAccountCapabilities() : "";
    }

    public static boolean isUsingVirtual() {
        return authData != null && authData.isUsingVirtual();
    }

    public static boolean isUsingDefaultVirtual() {
        // True only in virtual mode and when the current id, which is then the virtual account id,
        // is the local virtual account.
        return isUsingVirtual() && VirtualAccountModel.isLocalVirtualAccount(getCurrentAccountId());
    }

    public static boolean isCurrentVirtualAccount(String accountId) {
        // TextUtils.equals treats two nulls as equal, but the isUsingVirtual check runs first, so
        // a null accountId still gives false in real mode.
        return isUsingVirtual() && TextUtils.equals(getVirtualAccount(), accountId);
    }

    public static String getVirtualAccount() {
        // Null outside virtual mode. The current-id getters below depend on this only when virtual
        // mode is on.
        return authData == null || !isUsingVirtual() ? null : authData.getVirtualAccount();
    }

    public static Account currentAccountType() {
        // Null before auth data arrives, so callers must check.
        return authData == null ? null : authData.getCurrentTradeAccount();
    }

    public static Account currentAccountTypeCompat() {
        // When the Android service reports isTradeUp and an omnibus account is in use, the answer
        // is OMNIBUS whatever authData holds. Otherwise the answer is the same as
        // currentAccountType, and it can be null.
        if (KernelService.getAndroidService().isTradeUp() && isUsingOmnibus()) {
            return Account.OMNIBUS;
        } else {
            return currentAccountType();
        }
    }

    public static Status2 getStatusByCustomerId(String customerId) {
        return authData == null ? null : authData.getStatusByCustomerId(customerId);
    }

    public static Account getAccountByCustomerId(String customerId) {
        return authData == null ? null : authData.getAccountByCustomerId(customerId);
    }

    // ===== IPO账户操作 =====
    public static Account currentIpoAccountType() {
        // Takes the account of the current status and falls back to OMNIBUS when that account is
        // null. The result is also cached in currentIpoAccount.
        Account account = currentIpoStatus().getAccount();
        currentIpoAccount = account != null ? account : Account.OMNIBUS;
        return currentIpoAccount;
    }

    public static IStatus currentIpoStatus() {
        // The IPO flow uses the same status as the rest of trading.
        return getCurrentStatus();
    }

    public static CompletableFuture<Boolean> switchIpoAccountType(Context context, IStatus status) {
        // Switches only when the status is a Status2 whose account isIb or isOmnibus. In every
        // other case it returns null rather than a future, so callers must null-check.
        if (status != null) {
            Account account = status.getAccount();
            if (account != null && (account.isIb() || account.isOmnibus()) && status instanceof Status2) {
                return SwitchAccountModel.switchAccount(context, account, (Status2) status, "", true);
            }
        }
        return null;
    }

    public static void clearIpoAccountType() {
        currentIpoAccount = null;
    }

    public static List<IStatus> getIpoSwitchAccounts() {
        return SwitchAccountModel.getSwitchAccountList(true, true);
    }

    //   ===============  当前使用的账户  ===================

    public static String getCurrentAccountCustomerId() {
        // In virtual mode the virtual account id serves as both the customer id and the account
        // id. In real mode the value comes from the actual current status, or from the TMP
        // fallback.
        return isUsingVirtual() ? getVirtualAccount() : getActualCurrentStatus().getCustomerId();
    }

    public static String getCurrentAccountId() {
        return isUsingVirtual() ? getVirtualAccount() : getActualCurrentStatus().getAccountId();
    }

    public static String getCurrentLicense() {
        // Null in virtual mode. Every license check below then gives false, because
        // equalsIgnoreCase(null) returns false.
        return isUsingVirtual() ? null : getActualCurrentStatus().getLicense();
    }

    public static boolean isTFNZ() {
        // Putting the constant first avoids a null dereference and ignores case, so a license of
        // "tfnz" also matches.
        return "TFNZ".equalsIgnoreCase(getCurrentLicense());
    }

    public static boolean isTBKIWI() {
        return "TBKIWI".equalsIgnoreCase(getCurrentLicense());
    }

    public static boolean isTBAU() {
        return "TBAU".equalsIgnoreCase(getCurrentLicense());
    }

    public static boolean isTBSG() {
        return "TBSG".equalsIgnoreCase(getCurrentLicense());
    }

    public static boolean isTBHK() {
        return "TBHK".equalsIgnoreCase(getCurrentLicense());
    }

    public static boolean isTBMS() {
        return "TBMS".equalsIgnoreCase(getCurrentLicense());
    }

    public static boolean isTBNZ() {
        return "TBNZ".equalsIgnoreCase(getCurrentLicense());
    }

    public static boolean isTBNZ_AFSL() {
        return "TBNZ_AFSL".equalsIgnoreCase(getCurrentLicense());
    }

    /**
     * In real mode this is simply the actual current status. In virtual mode it scans the real
     * account list for the best Ib or Bs entry.
     */
    public static Status2 getOpeningRealStatus() {
        Status2 status = null;
        if (authData != null) {
            if (!isUsingVirtual()) {
                status = getActualCurrentStatus();
            } else {
                List<Status2> accountList = getActualAccountList();
                if (accountList != null) for (Status2 status2 : accountList) {
                    // An entry is kept only if it isIb or isBs, and one of three things holds:
                    // nothing is chosen yet; it is Bs while the chosen one is not; or it is the
                    // same kind as the chosen one and its status compares higher. Example: for [Ib
                    // a, Bs b, Ib c], a is taken first, then b replaces it, and c is skipped
                    // because the chosen entry is now Bs.
                    if (!((status2.isIb() || status2.isBs()) &&
                            (status == null || (!status.isBs() && status2.isBs())
                                    || (((status.isIb() && status2.isIb()) || (status.isBs() && status2.isBs())) && status2.getStatus().compareTo(status.getStatus()) > 0))))
                        continue;
                    status = status2;
                }
            }
        }
        // Falls back to a TMP status when authData is null or no entry qualifies, so the result is
        // never null.
        return status == null ? Status2.generateStatus(Account.TMP) : status;
    }

    public static String getCurrentTradeAccount() {
        // Returns an empty string when either authData or its account status is missing.
        if (authData != null && authData.getAccountStatus() != null) {
            return authData.getAccountStatus().getCurrentTradeAccount();
        } else {
            return "";
        }
    }

    public static boolean isLogIn() {
        // This is the app-level login. It is separate from isTradeLogIn, which checks only the
        // trade token.
        return AccountKernelModel.isLogIn();
    }

    public static boolean isNewAccount() {
        return authData != null && authData.isNewAccount();
    }

    public static boolean isOpened() {
        // Virtual mode always counts as opened. Otherwise it reads the actual current status
        // directly from authData.
        return isUsingVirtual() || (authData != null && authData.getActualCurrentStatus().isOpened());
    }

    public static boolean isOpenedButDeposit() {
        return isUsingVirtual() || (authData != null && authData.getActualCurrentStatus().isOpenedButDeposit());
    }

    public static boolean isDeposit() {
        return isUsingVirtual() || (authData != null && authData.getActualCurrentStatus().isDeposited());
    }

    public static boolean isOpenedOrDeposit() {
        // Unlike isOpened and isDeposit, this looks at any live account, not only the current one.
        return isUsingVirtual() || isAnyLiveDeposit() || isAnyLiveOpened();
    }


    public static boolean isAnyLiveDeposit() {
        return authData != null && authData.isAnyLiveDeposit();
    }

    public static boolean isAnyLiveOpened() {
        return authData != null && authData.isAnyLiveOpened();
    }

    public static boolean isAnyBsOpened() {
        return authData != null && authData.isAnyBsOpened();
    }


    public static List<Status2> getActualAccountList() {
        // Returns null, not an empty list, without auth data.
        return authData != null ? authData.getActualAccountList() : null;
    }

    public static List<Status2> getBsStatuses() {
        return authData != null ? authData.getBsStatuses() : null;
    }

    public static boolean isMultiActualAccountsExisted(Account account) {
        return authData != null && authData.isMultiActualAccountsExisted(account);
    }

    public static String getAccountName(IStatus status, boolean needIdOnBs, boolean wantIdOnBs) {
        if (status != null) {
            // The id is shown only when the caller wants it and more than one real account of this
            // status's account type exists. A null status gives an empty string.
            return status.getAccountName(needIdOnBs, wantIdOnBs && isMultiActualAccountsExisted(status.getAccount()));
        } else {
            return "";
        }
    }

    /** 不需要隐藏账号ID */
    public static String getAccountNameWithId(IStatus status, boolean withId) {
        if (status != null) {
            // The second argument is always true here, whatever the caller passes.
            return status.getAccountName(withId, true);
        } else {
            return "";
        }
    }

    public static String getAccountName2(IStatus status, boolean concreteZjy, boolean hideId) {
        if (status != null) {
            // Passes both flags straight through.
            return status.getAccountName(concreteZjy, hideId);
        } else {
            return "";
        }
    }

    public static boolean isOpenOmnibusAvailable() {
        return authData != null && authData.isOpenOmnibusAvailable();
    }

    public static List<VirtualItem> getVirtualItems() {
        // Returns null if any link in the chain authData → account status → virtual status is
        // missing.
        if (authData != null && authData.getAccountStatus() != null && authData.getAccountStatus().getVirtualStatus() != null) {
            return authData.getAccountStatus().getVirtualStatus().getAccounts();
        } else {
            return null;
        }
    }

    public static boolean isDisplayNotOpenVirtualAccount() {
        if (authData != null && authData.getAccountStatus() != null) {
            return authData.getAccountStatus().isDisplayVirtualAccount();
        } else {
            return false;
        }
    }

    public static boolean hasOpenedAccount(){
        // Requires complete auth data. It is then true if there is any active virtual account or
        // any live opened account.
        if (authData != null && authData.isComplete()){
            boolean hasVirtual = VirtualAccountModel.getInstance().getActiveAccounts().size() > 0;
            boolean hasReal = isAnyLiveOpened();
            return hasVirtual || hasReal;
        }
        return false;
    }

    public static boolean justHasOpenedVirtualAccount(){
        if (authData != null && authData.isComplete()){
            // True only with an active virtual account, no live opened account and no entrust
            // account recorded in the preferences.
            boolean hasVirtual = VirtualAccountModel.getInstance().getActiveAccounts().size() > 0;
            boolean noReal =  !isAnyLiveOpened();
            boolean hasEntrustAccount = TradePrefs.isOpenEntrust();
            return hasVirtual && noReal && !hasEntrustAccount;
        }
        return false;
    }
    // ===========  logic begin  =============

    /**
     * 更新账户信息并刷新交易接口
     */
    public static void update(AuthData authData) {
        // The new snapshot is installed before the trade API refresh runs.
        setAccountAccess(authData);
        ElmeRioModel.updateTradeApi();
    }

    /**
     * 退出登录
     */
    public static void logOut() {
        // Clears only the trade token. authData stays, so account queries keep answering.
        logOutTradeAccess();
    }

    public static void logOutTradeAccess() {
        tradeAccess = null;
        L.codeWithLogcat("logOutTradeAccess: tradeAccess = null");
    }

    public static boolean isTradeLogIn() {
        // Both a holder and a non-empty token are needed.
        return tradeAccess != null && !TextUtils.isEmpty(tradeAccess.getTradeToken());
    }

    /**
     * 设置交易密码
     */
    public static void setHasTradePassword(boolean b) {
        AccountKernelModel.setTradePasswordByLocal(b);
    }

    /**
     * 是否需要设置交易密码
     */
    public static boolean needSetTradePassword() {
        // In virtual mode isDeposit is true, so the !isUsingVirtual term is what keeps virtual
        // users out. Tourist accounts are also excluded.
        return isDeposit() && !isUsingVirtual() && !isSetTradePassword() && !AccountKernelModel.isTouristAccount();
    }

    public static boolean isSetTradePassword() {
        return AccountKernelModel.isSetTradePassword();
    }

    public static Map<String, String> getTradeHeader() {
        // The header is always present. After log-out its value is an empty string.
        Map<String, String> header = new HashMap<>();
        header.put(HEADER_TRADE, getTradeAuthHeaderString());
        return header;
    }

    public static Map<String, String> getTradeHeader(boolean needAdd) {
        // The map stays empty unless needAdd is true and broker SDK auth data exists. In that case
        // it holds three headers, two of which carry the same trade token.
        Map<String, String> header = new HashMap();
        if (needAdd) {
            if (KernelPrefs.getBrokerSDKAuthData() != null) {
                header.put("authorization", AccountKernelModel.getAuthHeaderValue());
                header.put("tradeAuthorization", getTradeAuthHeaderString());
                header.put(HEADER_TRADE, getTradeAuthHeaderString());
            }
        }
        return header;
    }

    public static String getTradeAuthHeaderString() {
        // Returns an empty string, never null, when there is no token.
        if (tradeAccess != null) {
            return tradeAccess.getTradeToken();
        } else {
            return "";
        }
    }

    /**
     * 登陆交易模块成功后，需要使用的代码
     */
    public static String extractTradeAccess(JSONObject obj) throws JSONException {
        // getString and getInt throw JSONException on a missing key before setTradeAccess runs. A
        // malformed reply therefore leaves the previous token in place.
        String token = obj.getString("trade_token");
        int expiresIn = obj.getInt("expires_in");
        TradeAccess access = new TradeAccess(token);
        // The serialized access string is the return value. logInTrade uses it as the message of
        // its success broadcast.
        String accessString = TradeAccess.toString(access);
        setTradeAccess(access);
        // The fingerprint unlock time is recorded only after the new token is stored.
        FingerprintModel.recordFingerprintUnlockTime();
        return accessString;
    }

    /**
     * 关闭IB免密登陆授权，需要输入交易密码
     */
    public static void closeIbAuth(final Event authIbClose, char[] pwd) {
        Map<String, ?> params = OauthApi.closeIbAuth(pwd);
        // The local IB-auth flag is cleared only when the server reports success. The caller's
        // event is broadcast either way, with the success flag and the message.
        HttpTrade.instance().postString(OauthApi.API_CLOSE_IB_AUTH, params, result -> {
            Response response = Responses.parseAuth(result);
            if (response.success) {
                AccountKernelModel.closeIbAuth();
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(authIbClose, response.success, response.msg));
        });
    }

    /**
     * 使用交易密码登录交易
     */
    public static void logInTrade(final Event event, char[] tradePin) {
        // Password login: the sign, timestamp and code are null.
        logInTrade(event, tradePin, null, null, null);
    }

    //签名登录
    public static void logInTrade(final Event event, String sign, String timestamp) {
        // Signature login: the password and code are null.
        logInTrade(event, null, sign, timestamp, null);
    }

    public static void logInTrade(final Event event, char[] tradePin, String sign, String timestamp, char[] code) {

        String url = OauthApi.API_LOG_IN_TRADE;
        Map<String, ?> params = OauthApi.makeLogTradeSignParams(tradePin, sign, timestamp, code);
        HttpTrade.instance().postString(url, params, result -> {
            String msg = null;
            boolean success = false;
            Response response = TradeResponses.parseTigerAuth(result);
            // The value -1 means the remaining attempts are unknown. It stays -1 on success, or
            // when the failure data has no "extra.last_times".
            int lastTimes = -1;
            try {
                JSONObject data = response.data;

                if (response.success) {
                    // On success the broadcast message is the serialized TradeAccess, not the
                    // server text.
                    msg = extractTradeAccess(data);
                    success = true;
                } else {
                    msg = response.msg;
                    if (data != null && data.has("extra")) {
                        JSONObject extra = data.optJSONObject("extra");
                        if (extra != null) {
                            lastTimes = extra.optInt("last_times", -1);
                        }
                    }
                }

            } catch (Exception e) {
                L.exception(e);
                msg = IntentUtil.getErrorMsg();
            }
            Intent intent = IntentUtil.makeIntent(event, success, msg);
            // A true boolean extra is added only for ret code 11401. For other codes that extra is
            // absent.
            if (response.getRetCode() == 11401) {
                IntentUtil.addExtraBoolean(intent, true);
            }
            // The attempts count is always attached, with -1 as the default.
            IntentUtil.addExtraInt(intent, lastTimes);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    public static void createTradePassword(char[] tradePwd) {
        // Only broadcasts the result. This method does not update the local trade-password flag.
        Map<String, ?> params = OauthApi.makeCreateTradePasswordParams(tradePwd);
        HttpTrade.instance().postString(OauthApi.API_CREATE_PASSWORD, params, result -> {
            Response response = TradeResponses.parseTigerAuth(result);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.AUTH_CREATE_TRADE_PASSWORD, response.success, response.msg));
        });
    }

    public static void signETFDisclaimer() {
        String url = OauthApi.API_AUTH_ETF;
        // A PUT with no parameters. The outcome is broadcast as ETF_DISCLAIMER.
        HttpTrade.instance().putString(url, null, result -> {
            Response response = TradeResponses.parseTigerAuth(result);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.ETF_DISCLAIMER, response.success, response.msg));
        });
    }

    public static boolean tooManyIbAuthError() {
        // The counter is increased before the comparison. Calls one and two return false and the
        // third returns true. Nothing in this class resets it, so later calls also return true.
        ibAuthErrorTimes++;
        return ibAuthErrorTimes >= 3;
    }

    public static void setAccountAccess(AuthData authData) {
        // Null is accepted and puts every query back to its default answer.
        TigerAccountModel.authData = authData;
    }

    /**
     * 是否有2个或2个以上可以切换的实盘账户
     */
    public static boolean has2OrMoreLiveAccountOpenSwitchable() {
        // Counts the real accounts that have a customer id. Two or more returns true.
        int liveCount = 0;
        List<Status2> statusList = getActualAccountList();
        if (statusList != null) {
            for (Status2 status : statusList) {
                if (status.hasCustomerId()) {
                    liveCount++;
                }
            }
        }
        return liveCount >= 2;
    }

    public static void initHideLimitAccountWaring() {
        // Runs from init, so the hide-limit-account warning is reset to false on each init.
        TradePrefs.setHideLimitAccountWarning(false);
    }


    /**
     * An empty template is used when there is no static config. The placeholder is replaced only
     * when the current customer id is non-empty; otherwise "{customer_id}" stays in the URL.
     * Example: "a/{customer_id}" with customer id "C1" becomes "a/C1", and the "Popup" and "Trade"
     * parameters are then appended.
     */
    public static String getMarginLink() {
        String strRawLink = "";
        if (AccountKernelModel.getStaticConfig() != null) {
            strRawLink = AccountKernelModel.getStaticConfig().getMarginLink();
        }
        if (strRawLink.contains("{customer_id}")) {
            String customerId = getCurrentAccountCustomerId();
            if (!TextUtils.isEmpty(customerId)) {
                strRawLink = strRawLink.replace("{customer_id}", customerId);
            }
        }
        return UriConfigs.appendParams(strRawLink, "Popup", "Trade");
    }

    public static String getCnStockLink() {
        // Built from the base URL and a fixed path that always contains the placeholder, so the
        // contains check below always passes.
        String strRawLink = Api.BASE_STOCK_WEB_AMS_URL;
            strRawLink += "/accounts/capability/{customer_id}/northbound";
        if (strRawLink.contains("{customer_id}")) {
            String customerId = getCurrentAccountCustomerId();
            if (!TextUtils.isEmpty(customerId)) {
                strRawLink = strRawLink.replace("{customer_id}", customerId);
            }
        }
        return UriConfigs.appendParams(strRawLink, "Popup", "Trade");
    }


    public static String getAuStockLink() {
        // Same substitution and parameter steps as getMarginLink, using the static config's AU
        // stock template.
        String strRawLink = "";
        if (AccountKernelModel.getStaticConfig() != null) {
            strRawLink = AccountKernelModel.getStaticConfig().getAuStockLink();
        }
        if (strRawLink.contains("{customer_id}")) {
            String customerId = getCurrentAccountCustomerId();
            if (!TextUtils.isEmpty(customerId)) {
                strRawLink = strRawLink.replace("{customer_id}", customerId);
            }
        }
        return UriConfigs.appendParams(strRawLink, "Popup", "Trade");
    }

    /**
     * 开通美股otc
     */
    public static String getUsOtcLink() {
        String strRawLink = "";
        if (AccountKernelModel.getStaticConfig() != null) {
            strRawLink = AccountKernelModel.getStaticConfig().getUsOtcLink();
        }
        if (strRawLink.contains("{customer_id}")) {
            String customerId = getCurrentAccountCustomerId();
            if (!TextUtils.isEmpty(customerId)) {
                strRawLink = strRawLink.replace("{customer_id}", customerId);
            }
        }
        return UriConfigs.appendParams(strRawLink, "Popup", "Trade");
    }

    public static String getSgDlcLink(){
        // Same pattern as getMarginLink. getSgDlcLink is also the target of the dialog shown by
        // isSgDlcTradePermissionLimited.
        String strRawLink = "";
        if (AccountKernelModel.getStaticConfig() != null) {
            strRawLink = AccountKernelModel.getStaticConfig().getSgDlcLink();
        }
        if (strRawLink.contains("{customer_id}")) {
            String customerId = getCurrentAccountCustomerId();
            if (!TextUtils.isEmpty(customerId)) {
                strRawLink = strRawLink.replace("{customer_id}", customerId);
            }
        }
        return UriConfigs.appendParams(strRawLink, "Popup", "Trade");
    }

    public static String getSgAiLink(){
        String strRawLink = "";
        if (AccountKernelModel.getStaticConfig() != null) {
            strRawLink = AccountKernelModel.getStaticConfig().getSgAiLink();
        }
        // Unlike the getters above, this goes through injectCustomerId and appends no "Popup" or
        // "Trade" parameters.
        return injectCustomerId(strRawLink);

    }


    public static String getHkPiLink(){
        String strRawLink = "";
        if (AccountKernelModel.getStaticConfig() != null) {
            strRawLink = AccountKernelModel.getStaticConfig().getHkPiLink();
        }
        // No parameters are appended, as in getSgAiLink.
        return injectCustomerId(strRawLink);

    }

    public static String getAuWiLink() {
        String strRawLink = "";
        if (AccountKernelModel.getStaticConfig() != null) {
            strRawLink = AccountKernelModel.getStaticConfig().getAuWiLink();
        }
        return injectCustomerId(strRawLink);
    }

    /**
     * A null template is returned as null. String.replace substitutes every occurrence, and an
     * empty customer id leaves the placeholder in place.
     */
    private static String injectCustomerId(String strRawLink) {
        if (strRawLink != null && strRawLink.contains("{customer_id}")) {
            String customerId = getCurrentAccountCustomerId();
            if (!TextUtils.isEmpty(customerId)) {
                strRawLink = strRawLink.replace("{customer_id}", customerId);
            }
        }
        return strRawLink;
    }

    public static String getHkGreyLink() {
        // Reads the common "hk_grey" link and appends no parameters.
        String strRawLink = Link.getCommonLink("hk_grey", false);
        if (strRawLink.contains("{customer_id}")) {
            String customerId = getCurrentAccountCustomerId();
            if (!TextUtils.isEmpty(customerId)) {
                strRawLink = strRawLink.replace("{customer_id}", customerId);
            }
        }
        return strRawLink;
    }

    public static String getDigiccyLink() {
        // Same substitution as the others, followed by the "Popup" and "Trade" parameters.
        String strRawLink = Link.getDigiccyLink();
        if (strRawLink.contains("{customer_id}")) {
            String customerId = getCurrentAccountCustomerId();
            if (!TextUtils.isEmpty(customerId)) {
                strRawLink = strRawLink.replace("{customer_id}", customerId);
            }
        }
        return UriConfigs.appendParams(strRawLink, "Popup", "Trade");
    }

    /**
     * 开通期权
     */
    public static String getOptionLink() {
        // Option-opening template from the static config. It gets the same substitution and
        // parameters as getMarginLink.
        String strRawLink = "";
        if (AccountKernelModel.getStaticConfig() != null) {
            strRawLink = AccountKernelModel.getStaticConfig().getOptionLink();
        }
        if (strRawLink.contains("{customer_id}")) {
            String customerId = getCurrentAccountCustomerId();
            if (!TextUtils.isEmpty(customerId)) {
                strRawLink = strRawLink.replace("{customer_id}", customerId);
            }
        }

        return UriConfigs.appendParams(strRawLink, "Popup", "Trade");
    }

    /**
     * 开通期货
     */
    public static String getFutureLink() {
        // Future-opening template. Same steps as getOptionLink.
        String strRawLink = "";
        if (AccountKernelModel.getStaticConfig() != null) {
            strRawLink = AccountKernelModel.getStaticConfig().getFutureLink();
        }
        if (strRawLink.contains("{customer_id}")) {
            String customerId = getCurrentAccountCustomerId();
            if (!TextUtils.isEmpty(customerId)) {
                strRawLink = strRawLink.replace("{customer_id}", customerId);
            }
        }


        return UriConfigs.appendParams(strRawLink, "Popup", "Trade");
    }

    /**
     * 开通数字货币期货
     */
    public static String getFutureDigiLink() {
        String strRawLink = "";
        if (AccountKernelModel.getStaticConfig() != null) {
            strRawLink = AccountKernelModel.getStaticConfig().getFutureDigiLink();
        }
        // No parameters are appended, unlike getFutureLink.
        return injectCustomerId(strRawLink);
    }



    /**
     * 开通碎股交易链接
     */
    public static String getFractionShareLink() {
        // Same steps as getOptionLink, using the fractional-share template.
        String strRawLink = "";
        if (AccountKernelModel.getStaticConfig() != null) {
            strRawLink = AccountKernelModel.getStaticConfig().getFractionShareLink();
        }
        if (strRawLink.contains("{customer_id}")) {
            String customerId = getCurrentAccountCustomerId();
            if (!TextUtils.isEmpty(customerId)) {
                strRawLink = strRawLink.replace("{customer_id}", customerId);
            }
        }
        return UriConfigs.appendParams(strRawLink, "Popup", "Trade");
    }
    /**
     * 开通SYEP链接
     */
    public static String getSyepLink() {
        String strRawLink = "";
        if (AccountKernelModel.getStaticConfig() != null) {
            strRawLink = AccountKernelModel.getStaticConfig().getSyepLink();
        }
        // Substitution only, with no appended parameters. getSyepCloseLink below follows the same
        // path.
        return injectCustomerId(strRawLink);
    }

    /**
     * 关闭SYEP链接
     */
    public static String getSyepCloseLink() {
        String strRawLink = "";
        if (AccountKernelModel.getStaticConfig() != null) {
            strRawLink = AccountKernelModel.getStaticConfig().getSyepCloseLink();
        }
        return injectCustomerId(strRawLink);
    }

    /**
     * 开通新西兰基金交易
     */
    public static String getKiwiFundLink() {
        // A fixed path with the placeholder, as in getCnStockLink, but returned without appended
        // parameters.
        String strRawLink = Api.BASE_STOCK_WEB_AMS_URL;
            strRawLink += "/accounts/capability/{customer_id}/fund";
        if (strRawLink.contains("{customer_id}")) {
            String customerId = getCurrentAccountCustomerId();
            if (!TextUtils.isEmpty(customerId)) {
                strRawLink = strRawLink.replace("{customer_id}", customerId);
            }
        }
        return strRawLink;
    }


    public static void putAuthOption(String auth) {
        String url = OauthApi.API_AUTH_OPTION;
        Map<String, ?> params = OauthApi.makeAuthOption(auth);
        // The result is broadcast as API_AUTH_OPTION.
        HttpTrade.instance().putString(url, params, result -> {
            Response response = TradeResponses.parseTigerAuth(result);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.API_AUTH_OPTION, response.success, response.msg));
        });
    }

    /**
     * 加载账户升级的信息
     */
    public static void loadUpgradeMargin(final Event event) {
        Status2 currentAccount = getActualCurrentStatus();
        // With an empty customer id, for example the TMP fallback, no request is sent and no
        // broadcast follows.
        String customernId = currentAccount.getCustomerId();
        if (!TextUtils.isEmpty(customernId)) {
            Map<String, ?> params = OauthApi.makeUpgradeMarginParams(customernId);
            // Uses HttpConnect rather than HttpTrade, like the risk-alert calls below.
            HttpConnect.getInstance().getString(OauthApi.API_UPGRADE_MARGIN, params, result -> {
                Response response = Responses.parseAuth(result);
                String extra = response.msg;
                boolean success = response.success;
                if (response.success && response.data != null) {
                    // On success the data goes through UpgradeMargin fromJson and toJson. If
                    // parsing gives null, the broadcast extra stays the server message.
                    UpgradeMargin upgradeMargin = UpgradeMargin.fromJson(response.data.toString());
                    if (upgradeMargin != null) {
                        extra = UpgradeMargin.toJson(upgradeMargin);
                    }
                }
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, success, extra));
            });
        }
    }

    /**
     * 是否开过交易风险声明
     */
    public static void getRiskAlert(final Event event, String symbol) {
        String api = OauthApi.getRiskAlertUrl(symbol);
        HttpConnect.getInstance().getString(api, null, result -> {
            Response response = Responses.parseAuth(result);
            // False when the data is missing or lacks "has_alerted". The value is sent as the
            // boolean extra alongside success and the message.
            boolean extra = response.data != null && response.data.optBoolean("has_alerted", false) ? true : false;
            Intent intent = IntentUtil.makeIntent(event, response.success, response.msg);
            IntentUtil.addExtraBoolean(intent, extra);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * 设置交易风险声明已展示
     */
    public static void setRiskAlerted(String symbol) {
        String api = OauthApi.getRiskAlertUrl(symbol);
        // A POST with no parameters. The result is broadcast as AUTH_RISK_ALERT_SET_SHOWN.
        HttpConnect.getInstance().postString(api, null, result -> {
            Response response = Responses.parseAuth(result);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.AUTH_RISK_ALERT_SET_SHOWN, response.success, response.msg));
        });
    }

    public static boolean isUsOtcTradePermissionLimited(Context context, StockMarket stockDetail) {
        // Blocks only an OTC stock on an omnibus account without US OTC enabled. It shows a bottom
        // sheet whose positive action opens getUsOtcLink in the inner browser, and returns true to
        // mean blocked.
        if (isUsingOmnibus() && stockDetail != null && stockDetail.isOTC() && !AccountKernelModel.isUsOtcEnable()) {
            MessageBottomSheet.showMessage(context, R.string.common_prompt_1, R.string.common_you_do_not_have_permission, R.string.common_open_2,
                    R.string.common_not_yet, (dialog, which) ->
                            Navigations.startInnerBrowser(context, getUsOtcLink()), null);
            return true;
        }
        return false;
    }

    public static boolean isUsOtcTradePermissionLimited2(StockMarket stockDetail) {
        // The same check as the previous method, with no UI.
        if (isUsingOmnibus() && stockDetail != null && stockDetail.isOTC() && !AccountKernelModel.isUsOtcEnable()) {
            return true;
        }
        return false;
    }

    public static boolean isSgDlcTradePermissionLimited(Context context, StockMarket stockDetail){
        // This overload always shows the dialog when the check blocks.
        return isSgDlcTradePermissionLimited(context, stockDetail, true);
    }

    public static boolean isSgDlcTradePermissionLimited(Context context, StockMarket stockDetail, boolean needPopDialog){
        StockDetail stockDetail1 = null;
        if (stockDetail != null) {
            // isDlc is read from the full StockDetail fetched by key. If the stock is null or the
            // quote service returns null, the method returns false.
            stockDetail1 = KernelService.getQuoteService().getStockDetail(stockDetail.getKey());
        }
        // All four must hold: an omnibus account, a Dlc stock, the TBSG license and Sg Dlc not yet
        // enabled.
        if (isUsingOmnibus() && stockDetail1 != null && stockDetail1.isDlc() && isTBSG()
                && !AccountKernelModel.isSgDlcEnable()) {
            if (needPopDialog) {
                MessageDialogs.showMessage(context, R.string.common_prompt_1, R.string.common_you_havent_opened_the_daily, R.string.common_open_2,
                        R.string.common_not_yet, (dialog, which) ->
                                Navigations.startInnerBrowser(context, getSgDlcLink()), null);
            }
            return true;
        }
        return false;
    }

    public static boolean isUsingIbAuthTrade() {
        // Requires ElmeRioModel to report FdOrNd and the setting config to have IB signature
        // enabled.
        return ElmeRioModel.isUsingFdOrNd() && AccountKernelModel.getInstance().getSettingConfig().getInfo().getIbSignatureEnable();
    }

    public static boolean openOmnibusAccount(Context activity) {
        // On an omnibus account, the guide opens for the current account.
        if (TigerAccountModel.isUsingOmnibus()) {
            Status2 status2 = TigerAccountModel.getActualCurrentStatus();
            Navigations.startOpenAccountGuide(activity, status2.getCustomerId(), status2.getAccount());
        } else {
            List<Status2> bsStatuses = TigerAccountModel.getBsStatuses();
            if (bsStatuses != null && !bsStatuses.isEmpty()) {
                // A single Bs status opens the guide directly. With several, a chooser is shown,
                // and its index maps back to bsStatuses because the choices are built in the same
                // order.
                if (bsStatuses.size() == 1) {
                    Status2 status = bsStatuses.get(0);
                    Navigations.startOpenAccountGuide(activity, status.getCustomerId(), status.getAccount());
                } else {
                    List<CharSequence> choices = new ArrayList<>();
                    for (Status2 status : bsStatuses) {
                        choices.add(status.getAccountName(true, true));
                    }
                    ChoiceDialogUtil.showItems(activity, ResourceUtil.getString(R.string.common_select_your_account_type), choices,
                            (dialog, which) -> {
                                dialog.dismiss();
                                Status2 status = bsStatuses.get(which);
                                Navigations.startOpenAccountGuide(activity, status.getCustomerId(), status.getAccount());
                            });
                }
            } else {
                // With no Bs status, a live opened account that cannot open omnibus gets a toast
                // and a false result. This is the only false return; every other case opens the
                // omnibus guide with a null customer id.
                if (TigerAccountModel.isAnyLiveOpened() && !TigerAccountModel.isOpenOmnibusAvailable()) {
                    Toasts.show(R.string.common_nan_122);
                    return false;
                }
                Navigations.startOpenAccountGuide(activity, null, Account.OMNIBUS);
            }
        }
        return true;
    }

    public static String getUUID() {
        // Null without auth data.
        return authData != null ? authData.getUuid() : null;
    }

    /**
     * 当前的账户是否下单轻量化
     */
    public static boolean canCurAccountPlaceOrderLite() {
        // Lite ordering applies to virtual and omnibus accounts only.
        return isUsingVirtual() || isUsingOmnibus();
    }

    /**
     * 显示或者不显示库存个股理财
     */
    public static boolean showStockRIEntry() {
        // Hidden when the Android service reports isTradeUp. Otherwise it needs an omnibus account
        // with an AU or NZ group license or TBMS.
        return !KernelService.getAndroidService().isTradeUp() && isUsingOmnibus() && (isLicenseAU() || isLicenseNZ() || isTBMS());
    }

    /**
     * 是否显示交易类结构性产品入口
     */
    public static boolean showNotesEntry() {
        // Every condition must hold: FCN shown, not isTradeUp, not omnibus FA, an omnibus account,
        // deposited, and a country other than "USA".
        return KernelPrefs.isShowFCN() && !KernelService.getAndroidService().isTradeUp() && !KernelService.getTradeService().isUsingOmnibusFA()&& isUsingOmnibus() && isDeposit() && !"USA".equals(AccountKernelModel.getCountry());
    }

    /**
     * 是否新西兰的license
     */
    public static boolean isLicenseNZ() {
        // Groups two license checks. Both are false in virtual mode, where the license is null.
        return isTFNZ() || isTBKIWI();
    }

    /**
     * 是否澳洲的license
     */
    public static boolean isLicenseAU() {
        // Groups TBNZ_AFSL and TBAU the same way.
        return isTBNZ_AFSL() || isTBAU();
    }

    /**
     * 碎股市场手动权限
     */
    public static boolean isFracSharePermissionManual() {
        // True for the TBSG or TBHK license.
        return isTBSG() || isTBHK();
    }

    /**
     * 是否存在客户号不同的其他实盘账户
     */
    public static boolean isSecondAccount(Status2 status2) {
        List<Status2> accountList = TigerAccountModel.getActualAccountList();
        if (accountList != null) {
            // True if any real account has a non-empty customer id that differs from status2's.
            // status2 must be non-null whenever such an entry exists, because it is dereferenced
            // for each element.
            return StreamSupport.stream(accountList).anyMatch(s -> !TextUtils.isEmpty(s.getCustomerId()) && !TextUtils.equals(status2.getCustomerId(), s.getCustomerId()));
        }
        return false;
    }

    /**
     * 是否可以有多个投资组合
     */
    public static boolean canHaveMultiPortfolios() {
        // Only omnibus FA accounts qualify.
        return isUsingOmnibusFA();
    }

    public static boolean isOpenContraAvailable() {
        // Always false for omnibus FA, whatever the status reports. It reads the TMP fallback
        // status when authData is null.
        return getActualCurrentStatus().isOpenContraAvailable() && !isUsingOmnibusFA();
    }

    public static Status2 getContraStatus() {
        // Null without auth data; hasContraStatus tests exactly this.
        return authData != null ? authData.getContraStatus() : null;
    }

    public static boolean isUsingContra() {
        return authData != null && authData.isUsingContra();
    }

    public static boolean hasContraStatus() {
        return getContraStatus() != null;
    }

    public static boolean showContraAccountGuideEntry() {
        // Hidden while contra is in use. Shown if contra can be opened or a contra status already
        // exists.
        return !isUsingContra() && (isOpenContraAvailable() || hasContraStatus());
    }

    public static boolean isHinSupported() {
        // Requires an omnibus account with the TBAU license.
        return isUsingOmnibus() && TigerAccountModel.isTBAU();
    }

    /** 入金是否添加查询Hin的接口 */
    public static boolean isHinGetAccessSupported() {
        return false;
    }
}

/*
 * Serves as a static entry point for account and session state, forwarding most queries on login
 * type, quote levels and trade permissions to one lazily created AccountManager. Most network
 * operations go out through HttpConnect, parse the reply with Responses.parseAuth, update
 * AccountManager or KernelPrefs on success, and then report the outcome as an Event broadcast, so
 * callers listen for that event instead of getting a return value. A few flows return
 * CompletableFutures instead: device init, user info and personal settings. Static fields cache
 * the last sign-in time, the device-init loader, the fund risk score and the language of the
 * loaded tips config. Calling init() first lets AuthConfigs pull the current auth header and UUID
 * from this class on demand.
 */
package com.quaroza.kernel.oauth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import base.stock.consts.Event;
import base.stock.data.Region;
import base.stock.data.Response;
import base.stock.data.config.AuthConfig;
import base.stock.data.config.AuthConfigs;
import base.stock.data.config.UriConfigs;
import base.stock.data.contract.Contract;
import base.stock.data.contract.SecType;
import base.stock.tools.CompletableFutureLoader;
import base.stock.tools.GsonHelper;
import base.stock.tools.L;
import base.stock.tools.NumberUtil;
import base.stock.tools.Volatiles;
import base.stock.tools.captcha.ICaptcha;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.network.HttpConnect;

import com.google.gson.JsonElement;
import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.api.Api;
import com.quaroza.kernel.data.AuthData;
import com.quaroza.kernel.data.AuthResponse;
import com.quaroza.kernel.data.AuthResponseKt;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.SocialPlatform;
import com.quaroza.kernel.data.UniversalAccount;
import com.quaroza.kernel.data.account.Account;
import com.quaroza.kernel.data.account.AccountExtraInfo;
import com.quaroza.kernel.data.account.AccountPermission;
import com.quaroza.kernel.data.account.LoginType;
import com.quaroza.kernel.data.account.SnsStatus;
import com.quaroza.kernel.data.account.SwitchAccount;
import com.quaroza.kernel.data.account.UserInfo;
import com.quaroza.kernel.data.config.InitState;
import com.quaroza.kernel.data.config.StaticConfig;
import com.quaroza.kernel.data.quote.BaseQuoteTime;
import com.quaroza.kernel.data.user.CountryLocation;
import com.quaroza.kernel.data.user.PersonalConfig;
import com.quaroza.kernel.data.user.PersonalConfigModel;
import com.quaroza.kernel.data.user.UserProfileCons;
import com.quaroza.kernel.model.ConfigModel;
import com.quaroza.kernel.model.RouteModel;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.network.Responses;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import java8.util.concurrent.CompletableFuture;
import java8.util.function.BiConsumer;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

public class AccountKernelModel {

    /**
     * Bit flags for where OTP verification applies. They can be combined with bitwise OR, so
     * SIGN_IN (1) | TRADE (2) gives ALL (3), which setOtpPosition maps to both scenes.
     */
    public static final int OTP_POSITION_NONE = 0x0;
    public static final int OTP_POSITION_SIGN_IN = 0x01;
    public static final int OTP_POSITION_TRADE = 0x02;
    static final int OTP_POSITION_ALL = OTP_POSITION_SIGN_IN | OTP_POSITION_TRADE;
    /**
     * Shared AccountManager that every forwarding method reads through getInstance(); it is
     * created on first access.
     */
    private static AccountManager instance;
    /**
     * Epoch millis of the last onLogInSuccess call. It stays 0 until a login happens in this
     * process, so isPassedFromSignIn is true for any realistic duration before then.
     */
    private static long signInTime;
    /**
     * Created lazily by checkInitStateConfirm and then reused, so one loader handles every
     * device-init request.
     */
    private static CompletableFutureLoader<AuthResponse<InitState>> deviceInitLoader;
    /**
     * Latest fund risk score. It is null when no fetch has run, the fetch failed, or the reply had
     * no "score" field.
     */
    private static Integer fundRiskScoreInteger;
    /**
     * Language of the tips config that is loaded or being loaded. It is null when nothing is
     * cached or the last load failed, which makes getTipsConfig fetch again.
     */
    private static String tipsConfigLanguage = null;

    /**
     * Registers an AuthConfig whose getters read this class on each call, not values captured at
     * init time, so a token or UUID that changes after login is picked up automatically.
     */
    public static void init() {
        AuthConfigs.setConfig(new AuthConfig() {
            @Override
            public String getAuthHeader() {
                return AccountKernelModel.getAuthHeaderValue();
            }

            @Override
            public String getUUID() {
                return AccountKernelModel.getUuid();
            }
        });
    }

    /**
     * Double access is guarded by locking on AccountManager.class; the first caller creates the
     * instance and every later call returns that same object.
     */
    public static AccountManager getInstance() {
        synchronized (AccountManager.class) {
            if (instance == null) {
                instance = new AccountManager();
            }
        }
        return instance;
    }

    public static StaticConfig getStaticConfig() {
        return getInstance().getStaticConfig();
    }

    public static boolean isFundAccountOpened() {
        return getInstance().isFundMallTradeEnable();
    }

    public static Integer getFundRiskScoreInteger() {
        return fundRiskScoreInteger;
    }

    // 风险测评评分
    public static void getFundRiskScore(Event event) {
        getFundRiskScore(event, null);
    }

    @Deprecated
    public static void getFundRiskScore(Event event, GetFundRiskScoreCallback getFundRiskScoreCallback) {
        HttpConnect.getInstance().getString(OauthApi.API_FUND_RISK_SCORE, null, resp -> {
            Response r = Responses.parseAuth(resp);
            if (r.isSuccess() && r.data != null) {
                // has() is checked first so that a missing field gives null rather than optInt's
                // default of 0, keeping "no score" apart from a real score of zero.
                fundRiskScoreInteger = r.data.has("score") ? r.data.optInt("score") : null;
                Intent intent = IntentUtil.makeIntent(event, r.isSuccess());
                BroadcastUtil.sendBroadcast(intent);
            } else {
                fundRiskScoreInteger = null;
            }
            if (getFundRiskScoreCallback != null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    getFundRiskScoreCallback.onCallback(fundRiskScoreInteger);
                });
            }
        });
    }

    /**
     * True once more than duration ms have passed since the last login. For example, with a login
     * 30 000 ms ago, a duration of 60 000 gives false and 10 000 gives true.
     */
    public static boolean isPassedFromSignIn(long duration) {
        return System.currentTimeMillis() - signInTime > duration;
    }

    /**
     * Completes a login. It records the time, hands the auth data to AccountManager, remembers the
     * phone code and the identifier used for this login type, saves the login type, and then
     * starts follow-up status requests.
     */
    public static void onLogInSuccess(AuthData authData, LoginType loginType, String phoneCode, String phoneNumber, String email, String institutionLogInAccount) {
        // Set before logIn so isPassedFromSignIn is measured from the start of this login.
        signInTime = System.currentTimeMillis();
        getInstance().logIn(authData);

        if (!TextUtils.isEmpty(phoneCode)) {
            setPhoneCode(phoneCode);
        }

        // EMAIL stores the email, PHONE and FOREIGN store the phone number, and QUICK stores
        // whichever of the two is non-empty. Other types, such as third-party or tourist logins,
        // store no identifier.
        switch (loginType) {
            case EMAIL:
                setLastLogInEmail(email, institutionLogInAccount);
                break;
            case PHONE:
            case FOREIGN:
                setLastLogInPhone(phoneNumber);
                break;
            case QUICK:
                if (!TextUtils.isEmpty(phoneNumber)) {
                    setLastLogInPhone(phoneNumber);
                }
                if (!TextUtils.isEmpty(email)) {
                    setLastLogInEmail(email, institutionLogInAccount);
                }
                break;
            default:
        }

        saveLastLoginType(loginType);
        // Tourist sessions and trade-up builds skip the SNS status check; for others it runs with
        // empty phone and email and no captcha.
        if (loginType != LoginType.TOURIST && !KernelService.getAndroidService().isTradeUp()) {
            getPhoneOrEmailStatus(false, "", "", null);
        }
        AccountStatusModel.getAuthStatusAfterLogin();

        KernelPrefs.finishLoginTest();
    }

    /**
     * Restores location and the encryption flag from the device-init state saved earlier by
     * checkInitStateConfirm, so they are set before a fresh init reply arrives.
     */
    public static void initLocationAndDeviceState() {
        InitState deviceState = KernelPrefs.getDeviceInitState();
        Volatiles.setLocation(deviceState.locationConfig.location);
        Volatiles.setEnableTigerEncryption(deviceState.enableTigerEncryption);
    }

    /**
     * 加载设备初始化配置 InitState
     *
     * @param forceUpdate true 时忽略加载间隔，强制加载
     * @return 如果Api返回错误，则不保存配置
     */
    public static CompletableFuture<AuthResponse<InitState>> checkInitStateConfirm(boolean forceUpdate) {
        // The loader fetches through PersonalConfigModel's getDeviceInit. The second argument is a
        // predicate that judges a result by its success flag; how the loader uses it is up to
        // CompletableFutureLoader.
        if (deviceInitLoader == null) {
            deviceInitLoader = new CompletableFutureLoader<>(PersonalConfigModel.Companion::getDeviceInit, (t, u) -> AuthResponseKt.isSuccess(t));
        }
        // When forced, or when the KernelPrefs throttle for "update_device_init" allows it,
        // forceUpdate is raised to true so the loader also reloads. The country no-marketing list
        // is refreshed in the same pass, and only a successful reply overwrites the stored list.
        if (forceUpdate || KernelPrefs.canLoadNow("update_device_init")) {
            forceUpdate = true;
            UniversalCustomerModel.Companion.getCountryNoMarketing().whenCompleteAsync(new BiConsumer<AuthResponse<List<String>>, Throwable>() {
                @Override
                public void accept(AuthResponse<List<String>> listAuthResponse, Throwable throwable) {
                    // 落盘
                    if (AuthResponseKt.isSuccess(listAuthResponse)) {
                        List<String> countryNoMarketingList = listAuthResponse.getData();
                        KernelPrefs.setCountryNoMarketingList(countryNoMarketingList);
                    }
                }
            });
        }

        // Only a successful reply with non-null data is applied. It updates the clock offset from
        // the server time, sets the location and encryption flag in memory and in prefs, persists
        // the whole state, schedules the next throttled load, notifies the Android service and
        // broadcasts DEVICE_INIT. A failed reply leaves the saved state untouched.
        return deviceInitLoader.load(forceUpdate).whenComplete((t, u) -> {
            if (!AuthResponseKt.isSuccess(t)) {
                return;
            }
            if (t.getData() != null) {
                InitState data = t.getData();
                // 手机系统时间偏移
                BaseQuoteTime.update(t.getServerTime());
                Volatiles.setLocation(data.locationConfig.location);
                Volatiles.setEnableTigerEncryption(data.enableTigerEncryption);
                KernelPrefs.setLocation(data.locationConfig.location);
                KernelPrefs.setDeviceInitState(data);
                KernelPrefs.setNextLoad("update_device_init", 4);
                KernelService.getAndroidService().onDeviceInit(data);
                Intent intent = IntentUtil.makeIntent(Event.DEVICE_INIT, true, null);
                BroadcastUtil.sendBroadcast(intent);
            }
        });
    }

    /**
     * With an empty customerId nothing is requested and no event is sent. Otherwise the broadcast
     * message defaults to the JSON of the error data and is replaced by the account info JSON only
     * when the call succeeds and data is present, at which point the info is also stored for that
     * customer.
     */
    public static void loadAccountInfo(String license, Event event, String customerId) {
        if (!TextUtils.isEmpty(customerId)) {
            UniversalCustomerModel.Companion.getIndividualAccountInfo(OauthApi.getAccountExtraInfoUrl(license), customerId).whenComplete((t, u) -> {
                String msg = GsonHelper.toJson(t.getErrorData());
                if (t.get_isSucc()) {
                    if (t.getData() != null) {
                        AccountExtraInfo data = t.getData();
                        if (data != null) {
                            AccountManager accountManager = getInstance();
                            accountManager.setAccountInfo(customerId, data);
                            msg = GsonHelper.toJson(t.getData());
                        }
                    }
                }

                if (event != null) {
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, t.get_isSucc(), msg));
                }
            });
        }
    }

    public static void getUserSettingInfo() {
        getUserSettingInfo(null);
    }

    /**
     * Tourist accounts skip the request, so no event is broadcast for them. On success the parsed
     * SettingInfo updates the setting config and becomes the message; if parsing gives null, the
     * server message is kept.
     */
    public static void getUserSettingInfo(Event event) {
        if (isTouristAccount()) return;
        HttpConnect.getInstance().getString(OauthApi.API_GET_USER_SETTING, null, resp -> {
            Response r = Responses.parseAuth(resp);
            String msg = r.getMsg();
            if (r.isSuccess()) {
                SettingInfo info = SettingInfo.Companion.fromJson(r.data.toString());
                if (info != null) {
                    getInstance().getSettingConfig().updateInfo(info);
                    msg = GsonHelper.toJson(info);
                }
            }
            if (event != null) {
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, r.isSuccess(), msg));
            }
        });
    }

    /**
     * need_group=1 is sent with every request. The reply message is passed straight through in
     * AUTH_GET_COUNTRY_CODE for the listener to parse.
     */
    public static void getRegisterCountryCodeList(String type, String license) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("need_group", 1);

        HttpConnect.getInstance().getString(OauthApi.getCountryCodeUrl(type, license), params, resp -> {
            Response r = Responses.parseAuth(resp);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.AUTH_GET_COUNTRY_CODE, r.success, r.msg));
        });
    }

    /**
     * The reset email is sent using the PASSWORD_RESET process name, and only the success flag and
     * message are broadcast.
     */
    public static void sendResetEmail(String email) {
        Map<String, ?> params = OauthApi.makeSendResetEmailParams(email, AuthProcess.PASSWORD_RESET.getName());
        HttpConnect.getInstance().postForm(OauthApi.API_SEND_ACTIVE_EMAIL, params, resp -> {
            Response r = Responses.parseAuth(resp);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.RESET_SEND_RESET_EMAIL, r.success, r.msg));
        });
    }

    /**
     * Queries whether a phone or email is bound and what its SNS status is. The event carries the
     * server message, or the raw data JSON on success, plus the retCode as an int extra.
     */
    public static void getPhoneOrEmailStatus(boolean isEmail, String phoneCode, String emailOrPhone, ICaptcha.CaptchaCode captcha) {
        Map<String, ?> params = OauthApi.makePhoneStatusParams(isEmail, phoneCode, emailOrPhone, captcha);
        HttpConnect.getInstance().getString(OauthApi.API_GET_PHONE_STATUS, params, resp -> {
            Response r = Responses.parseAuth(resp);
            String data = r.msg;
            if (r.success && r.data != null) {
                // A parse failure of sns_status is swallowed, so the event is still sent with the
                // data string and any earlier SNS status is left as it was.
                try {
                    data = r.data.toString();
                    JsonElement codeElement = GsonHelper.getAsJsonElement(data, "sns_status");
                    if (codeElement != null) {
                        SnsStatus status = SnsStatus.fromString(codeElement, true);
                        AccountManager accountManager = getInstance();
                        accountManager.setSnsStatus(status);
                    }
                } catch (Exception ignore) {

                }
            }
            Intent intent = IntentUtil.makeIntent(Event.AUTH_GET_PHONE_OR_EMAIL_STATUS, r.success, data);
            IntentUtil.addExtraInt(intent, r.retCode);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * 请求并更新用户基本信息
     *
     * @param event 通知消息发送
     * @return 成功时带回用户信息
     */
    public static CompletableFuture<UserInfo> getUserBaseInfo(Event event) {
        // The returned future completes only when the user info request succeeds with data. For
        // tourists, and on any failure, it is never completed, so callers that need the outcome
        // should also listen to the event.
        CompletableFuture<UserInfo> future = new CompletableFuture<>();

        if (isTouristAccount()) return future;
        UniversalOauthModel.Companion.getUserInfo().whenComplete((t, u) -> {
            boolean isComplete = false;
            // The message falls back from the HTTP response message to the throwable's message,
            // and is null when neither is present.
            String msg = t != null ? t.message() : (u != null ? u.getMessage() : null);
            if (t != null && t.isSuccessful() && t.body() != null && t.body().getData() != null) {
                UserInfo data = t.body().getData();
                if (data != null) {
                    AccountManager accountManager = getInstance();
                    accountManager.updateUserInfo(data);
                    isComplete = true;
                    msg = GsonHelper.toJson(t.body().getData());
                    future.complete(data);
                }
            }

            if (event != null) {
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, isComplete, msg));
            }
        });

        // Community user info is loaded in parallel with the request above, whatever that request
        // returns; tourists return before reaching this point.
        KernelService.getCommunityService().loadUserInfo();

        return future;
    }

    /**
     * Stores the TotalView permission expiry in prefs only when the HTTP call succeeds and the
     * body has data; failures keep the previous stored value.
     */
    public static void getPermissionExpireTime() {
        UniversalQuotePermissionModel.Companion.getPermissionQuoteRemain().whenComplete((t, u) -> {
            if (t.isSuccessful() && t.body() != null && t.body().getData() != null) {
                UniversalAccount.PermissionExpireTimeResponse body = t.body();
                KernelPrefs.setTotalviewExpiredTime(body.getTotalViewPermissionExpireTime());
            }
        });
    }

    /**
     * Reads the value last saved by getPermissionExpireTime, which may be stale until that request
     * completes.
     */
    public static Long getTotalViewPermissionExpiredTime() {
        return KernelPrefs.getTotalviewExpriedTime();
    }

    /**
     * The OTP code is passed as a char array to the params builder; the result arrives only as an
     * AUTH_OTP_TURN_ON broadcast.
     */
    public static void setOtpTurnOn(char[] otpCode) {
        Map<String, ?> params = OauthApi.makeOtpTurnOnParams(otpCode);

        HttpConnect.getInstance().postString(OauthApi.API_OTP_TURN_ON, params, resp -> {
            Response r = Responses.parseAuth(resp);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.AUTH_OTP_TURN_ON, r.success, r.msg));
        });
    }

    /**
     * OTP_POSITION_NONE is rejected with IllegalArgumentException. Any other value, including ALL
     * and unknown values, is mapped to a scene string; for example, 2 gives "trade" and 3 gives
     * "signin,trade".
     */
    public static void setOtpPosition(@OtpPosition int position, char[] otpCode) {
        if (position == OTP_POSITION_NONE) {
            throw new IllegalArgumentException("OTP_POSITION_NONE");
        }

        String verifyScene;
        switch (position) {
            case OTP_POSITION_SIGN_IN:
                verifyScene = "signin";
                break;
            case OTP_POSITION_TRADE:
                verifyScene = "trade";
                break;
            case OTP_POSITION_ALL:
            default:
                verifyScene = "signin,trade";
                break;
        }

        Map<String, ?> params = OauthApi.makeOtpPositionParams(verifyScene, otpCode);
        HttpConnect.getInstance().postString(OauthApi.API_OTP_POSITION, params, resp -> {
            Response r = Responses.parseAuth(resp);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.AUTH_OTP_POSITION, r.success, r.msg));
        });
    }

    /**
     * The status payload is not parsed here; the raw message is forwarded in the AUTH_OTP_STATUS
     * event.
     */
    public static void getOtpStatus() {
        HttpConnect.getInstance().getString(OauthApi.API_OTP_STATUS, null, resp -> {
            Response r = Responses.parseAuth(resp);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.AUTH_OTP_STATUS, r.success, r.msg));
        });
    }

    /**
     * Sends the public key and trade password to enable fingerprint login; the outcome comes back
     * only as AUTH_FINGERPRINT_ON.
     */
    public static void openFingerprint(String publicKey, char[] tradePassword) {
        Map<String, ?> params = OauthApi.makeFingerprintOnParams(publicKey, tradePassword);

        HttpConnect.getInstance().postString(OauthApi.API_FINGERPRINT_ON, params, resp -> {
            Response r = Responses.parseAuth(resp);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.AUTH_FINGERPRINT_ON, r.success, r.msg));
        });
    }

    public static void closeFingerprint() {
        HttpConnect.getInstance().postString(OauthApi.API_FINGERPRINT_OFF, null, resp -> {
            Response r = Responses.parseAuth(resp);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.AUTH_FINGERPRINT_OFF, r.success, r.msg));
        });
    }


    /**
     * Runs only for non-tourist accounts under the SGP license. When the reply has data, it
     * overrides two discover config flags and stores the investor flag.
     */
    private static void loadIpoSgpInvestor() {
        if (isTouristAccount() || !isSgpLicense()) {
            return;
        }
        HttpConnect.getInstance().getString(OauthApi.URL_IPO_SGP_INVESTOR, null, resp -> {
            Response r = Responses.parseAuth(resp);
            if (r.data != null) {
                boolean isInvestor = r.data.optBoolean("is_investor", false);
                // The override ignores the default on trade-up builds and shows the entry only for
                // Marsco; elsewhere it shows for investors or when the default already says show.
                ConfigModel.setCustomConfig("discover_hot_ipo",
                        (show) -> KernelService.getAndroidService().isTradeUp() ? isMarsco() : isInvestor || show);
                ConfigModel.setCustomConfig("discover_calendar_ipo_calendar",
                        (show) -> KernelService.getAndroidService().isTradeUp() ? isMarsco() : isInvestor || show);
                getInstance().setInvestor(isInvestor);
            }
        });
    }

    public static Map<String, String> getAuthHeader() {
        Map<String, String> map = new HashMap<>();
        return getAuthHeader(map);
    }

    /**
     * Writes the "Authorization" entry into the caller's map, replacing any existing value, and
     * returns that same map.
     */
    public static Map<String, String> getAuthHeader(Map<String, String> header) {
        header.put(getAuthHeaderKey(), getAuthHeaderValue());
        return header;
    }

    public static boolean isLogIn() {
        return getInstance().isLogIn();
    }

    /**
     * Logs the call and logs out only when a session exists, so repeated calls do nothing after
     * the first.
     */
    public static void logOut() {

        L.codeWithLogcat("AccountKernelModel.logOut() called");

        if (isLogIn()) {
            getInstance().logOut(true);
        }
    }

    /**
     * Tells the server to end the session and broadcasts the result; the local session is not
     * cleared here.
     */
    public static void signOut() {
        HttpConnect.getInstance().postString(OauthApi.API_LOG_OUT, null, (resp) -> {
            Response r = Responses.parseAuth(resp);
            Intent intent = IntentUtil.makeIntent(Event.AUTH_ACCOUNT_LOGOUT, r.success, r.getMsg());
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * The guide-page and email-page flags are read here, before quitNewTask logs out, so they
     * reflect the session that is ending.
     */
    public static void quit(Context context, String message, boolean backToLoginPage) {
        boolean showLoginGuidePage = isThirdPartyLogin() || isTouristAccount();
        boolean backToEmailLogInPage = lastLoginType() == LoginType.EMAIL;
        quitNewTask(context, message, backToLoginPage, showLoginGuidePage, backToEmailLogInPage);
    }

    /**
     * The logOut call is skipped when already logged out, but navigation always runs, so the user
     * still lands on the login or guide page.
     */
    private static void quitNewTask(Context context, String message, boolean backToLoginPage, boolean showLoginGuidePage, boolean backToEmailLogInPage) {
        if (isLogIn()) { // 防止重复登出
            getInstance().logOut(backToLoginPage);
        }
        Navigations.quitNewTask(context, message, showLoginGuidePage, backToEmailLogInPage);
    }

    public static boolean isEmailAccount() {
        return getInstance().isEmailAccount();
    }

    public static boolean isEmailOrPhoneAccount() {
        return getInstance().isEmailOrPhoneAccount();
    }
    public static boolean isMultiBsAccount(){
        return getInstance().isMultiBsAccount();
    }
    public static LoginType lastLoginType() {
        return getInstance().lastLoginType();
    }

    public static void saveLastLoginType(LoginType loginType) {
        getInstance().saveLastLoginType(loginType);
    }

    public static String getAuthHeaderKey() {
        return "Authorization";
    }

    /**
     * Registered means an email or phone account that is neither a tourist nor a third-party login
     * without a bound email or phone.
     */
    public static boolean isRegistered() {
        return isEmailOrPhoneAccount() && !isTouristAccount() && !isNotBindThirdPartyAccount();
    }

    public static boolean isAccountPermissionLimited() {
        return isTouristAccount() || isNotBindThirdPartyAccount();
    }

    /**
     * True only for a third-party login that has no email and no phone bound.
     */
    public static boolean isNotBindThirdPartyAccount() {
        return isThirdPartyLogin()
                && !getInstance().hasEmailAccount()
                && !getInstance().hasPhoneNumber();
    }

    /**
     * True when the account has an email or phone but no login password has been set yet.
     */
    public static boolean isNeedSetLoginPasswordAccount() {
        return (getInstance().hasEmailAccount() || getInstance().hasPhoneNumber())
                && !getInstance().hasLoginPassWord();
    }

    public static String getPhone() {
        return getInstance().getPhone();
    }

    public static boolean isNotBindPhone() {
        return getInstance().isNotBindPhone();
    }

    public static String getLastLogInPhone() {
        return KernelPrefs.getUserPhoneWhenAuthIsNull();
    }

    /**
     * Reads the phone stored for the current UUID; requireNonNull throws NullPointerException when
     * there is no UUID.
     */
    public static String getUserLogInPhone() {
        return KernelPrefs.getUserLogInPhone(Objects.requireNonNull(getUuid()));
    }

    public static void setLastLogInPhone(String lastLogInPhone) {
        getInstance().setLastLogInPhone(lastLogInPhone);
    }

    /**
     * Maps AccountManager's login type string onto SocialPlatform through SocialPlatform.from.
     */
    public static SocialPlatform getCurrentLoginType() {
        String type = getInstance().getCurrentLoginType();
        return SocialPlatform.from(type);
    }

    public static String getEmail() {
        return getInstance().getEmail();
    }

    public static void setPasswordSuccess() {
        getInstance().setPasswordSuccess();
    }

    public static boolean isTouristAccount() {
        return getInstance().isTouristMode();
    }

    public static String getPhoneCode() {
        return getPhoneCode(true);
    }

    public static void setPhoneCode(String phoneCode) {
        getInstance().setPhoneCode(phoneCode);
    }

    /**
     * 返回电话国家代码
     *
     * @param operator 是否需要"+"号前缀
     */
    public static String getPhoneCode(boolean operator) {
        String phoneCode = getInstance().getPhoneCode();
        if (TextUtils.isEmpty(phoneCode)) {
            InitState.LocationConfig config = KernelPrefs.getDeviceInitState().locationConfig;
            phoneCode = InitState.getTelCodeByLocation(config.location);
        }
        return (operator ? "+" : "") + phoneCode.replace("+", "");
    }

    public static String getAccessToken() {
        return getInstance().getAccessToken();
    }

    public static String getAuthHeaderValue() {
        return getInstance().getAuthHeaderString();
    }

    /**
     * Trims the token and adds the Bearer prefix, so " abc " gives "Bearer abc"; a null or empty
     * token gives "".
     */
    public static String wrapAuthHeaderValue(String token) {
        if (!TextUtils.isEmpty(token)) {
            return "Bearer " + token.trim();
        }

        return "";
    }

    public static String getRefreshToken() {
        return getInstance().getRefreshToken();
    }

    public static boolean isThirdPartyLogin() {
        return getInstance().isThirdPartyLogin();
    }

    public static String getLastLogInEmail() {
        return KernelPrefs.getUserEmailWhenAuthIsNull();
    }

    /**
     * Like getUserLogInPhone, this throws NullPointerException when there is no UUID.
     */
    public static String getUserLogInEmail() {
        return KernelPrefs.getUserLogInEmail(Objects.requireNonNull(getUuid()));
    }

    public static void setLastLogInEmail(String lastLogInEmail, String institutionLogInAccount) {
        getInstance().setLastLogInEmail(lastLogInEmail, institutionLogInAccount);
    }

    public static String getUuid() {
        return getInstance().getUuid();
    }

    public static String getOptionTradePermission() {
        return getInstance().getOptionTradePermission();
    }

    /**
     * Appends the current invite code as an "invite" query parameter. A null url or an empty
     * invite code returns the url unchanged.
     */
    public static String concatInviteCode(String url) {
        String inviteCode = getInviteCode();
        if (url != null && !TextUtils.isEmpty(inviteCode)) {
            Uri orig = Uri.parse(url);
            Uri.Builder builder = orig.buildUpon();
            builder.appendQueryParameter("invite", inviteCode);
            return builder.build().toString();
        }
        return url;
    }

    public static String getInviteCode() {
        return getInstance().getInviteCode();
    }

    public static String getInvitedBy() {
        return getInstance().getInvitedBy();
    }

    @SuppressWarnings("unused")
    public static boolean isIbAuthEnabled() {
        return getInstance().isIbAuthEnabled();
    }

    /**
     * Reads the trade-password flag from the cached setting info that getUserSettingInfo
     * refreshes.
     */
    public static boolean isSetTradePassword() {
        return getInstance().getSettingConfig().getInfo().getTradePassword();
    }

    /**
     * Updates only the local setting cache; nothing is sent to the server.
     */
    public static void setTradePasswordByLocal(boolean set) {
        getInstance().getSettingConfig().setTradePassword(set);
    }

    public static void setUsingIbAuthTrade(boolean isUsingIbAuthTrade) {
        getInstance().setUsingIbAuthTrade(isUsingIbAuthTrade);
    }

    /**
     * Same as setUsingIbAuthTrade(false).
     */
    public static void closeIbAuth() {
        getInstance().setUsingIbAuthTrade(false);
    }

    public static int getHkQuoteLv2LeftDays() {
        return getInstance().getHkQuoteLv2LeftDays();
    }

    public static boolean isWeixinBind() {
        return getInstance().isWeixinBind();
    }

    public static boolean isWeiboBind() {
        return getInstance().isWeiboBind();
    }

    public static boolean isXiaomiBind() {
        return getInstance().isXiaomiBind();
    }

    public static boolean isFacebookBind() {
        return getInstance().isFacebookBind();
    }

    public static boolean isTwitterBind() {
        return getInstance().isTwitterBind();
    }

    public static boolean isGoogleBind() {
        return getInstance().isGoogleBind();
    }

    public static boolean isOptionTradeEnable() {
        return getInstance().isOptionTradeEnable();
    }

    public static boolean isOptionTradeEnableForMarsco() {
        return getInstance().isOptionTradeEnableForMarsco();
    }

    public static boolean isNzQuoteEnable() {
        return getInstance().isNzQuoteEnable();
    }

    /**
     * A null contract counts as disabled. Futures are checked against the futures L0 permission,
     * options against option quotes for the contract's region, and everything else against stock
     * quotes for that region.
     */
    public static boolean isBasicQuoteEnable(IBContract contract) {
        if (contract == null) return false;
        if(contract.getRegion() == Region.FUT) {
            return isFutureQuoteLv0(contract);
        }
        return contract.isOption() ? getInstance().isOptionQuoteEnable(contract.getRegion()) : getInstance().isStockQuoteEnable(contract.getRegion());
    }

    public static boolean isDelayQuote(Region region, SecType secType) {
        return getInstance().isDelayQuote(region, secType);
    }

    /**
     * Real time means basic quotes are enabled and not delayed. Because && short-circuits, a null
     * contract returns false before its region is read.
     */
    public static boolean isBasicQuoteRealTime(IBContract contract) {
        return isBasicQuoteEnable(contract) && !isDelayQuote(contract.getRegion(), contract.getSecType());
    }

    public static boolean isFutureTradeEnable() {
        return getInstance().isFutureTradeEnable();
    }

    public static boolean isHkGreyTradeEnable() {
        return getInstance().isHkGreyTradeEnable();
    }

    public static boolean isFutureDigiTradeEnable() {
        return getInstance().isFutureDigiTradeEnable();
    }

    /**
     * Singapore SI trading is derived from the SGP license alone, not from a separate permission
     * flag.
     */
    public static boolean isSiTradeEnable() {
        return getInstance().isSgpLicense();
    }

    /**
     * Always false in the CHN app; otherwise it follows the account's digital currency trade
     * permission.
     */
    public static boolean isDigiccyTradeEnable() {
        return !KernelService.getAndroidService().isCHNApp() && getInstance().isDigiccyTradePermitted();
    }

    /**
     * Under the "TBHK" license the HK digital currency L1 flag is used, and the general L1 flag
     * otherwise, so exactly one of the two flags decides.
     */
    public static boolean isDigiccyQuoteEnable() {
        if ("TBHK".equals(Volatiles.getLicenseOrHint())) {
            return getInstance().isHkDigiccyQuoteLv1();
        } else {
            return getInstance().isDigiccyQuoteLv1();
        }
    }

    /**
     * Restricted to the "TBHK" license; every other license returns false.
     */
    public static boolean isHkDigiccyQuoteEnable() {
        if ("TBHK".equals(Volatiles.getLicenseOrHint())) {
            return getInstance().isHkDigiccyQuoteLv1();
        } else {
            return false;
        }
    }

    /**
     * The counterpart of isHkDigiccyQuoteEnable: false under "TBHK", and the general L1 flag for
     * any other license.
     */
    public static boolean isCommonDigiccyQuoteEnable() {
        if (!"TBHK".equals(Volatiles.getLicenseOrHint())) {
            return getInstance().isDigiccyQuoteLv1();
        } else {
            return false;
        }
    }

    public static boolean isWITradeEnable(boolean isOmnibus) {
        return getInstance().isWITradeEnable(isOmnibus);
    }

    public static boolean isWarrantTradeEnable() {
        return getInstance().isWarrantTradeEnable();
    }

    public static boolean isIoptTradeEnable() {
        return getInstance().isIoptTradeEnable();
    }

    /**
     * 港股是否L2
     */
    public static boolean isHkQuoteLv2() {
        return getInstance().isHkLv2();
    }

    /**
     * 港股是否L1
     */
    public static boolean isHkQuoteLv1() {
        return getInstance().isHkLv1();
    }

    public static boolean isHkQuoteLv0() {
        return getInstance().isHkLv0();
    }


    public static boolean isAQuoteNil() { return getInstance().isAQuoteNil(); }
    public static boolean isAQuoteLv0() { return getInstance().isAQuoteLv0(); }
    public static boolean isAQuoteLv1() { return getInstance().isAQuoteLv1(); }

    public static boolean isHKLv2Coupon() {
        return getInstance().isHKLv2Coupon();
    }

    public static boolean isHkQuoteLv2Limited() {
        return getInstance().isHkQuoteLv2Limited();
    }

    public static boolean isHkQuoteLv1Limited() {
        return getInstance().isHkQuoteLv1Limited();
    }

    public static boolean isHkQuoteLv2Down() {
        return getInstance().isHkLv2Down();
    }

    public static boolean isUSQuoteLv2Limited() {
        return getInstance().isUSLv2Limited();
    }

    public static boolean isUSQuoteLimited() {
        return getInstance().isUSLimited();
    }

    public static boolean hasTradePermission() {
        return getInstance().hasTradePermission();
    }

    /**
     * 美股交易是否开通
     * @return true or false
     */
    public static boolean isUSStockTradePermitted() {
        return getInstance().isUSStockTradePermitted();
    }

    /**
     * 英股交易是否开通
     * @return true or false
     */
    public static boolean isUKStockTradePermitted() {
        return getInstance().isUKStockTradePermitted();
    }

    /**
     * 陆股交易是否开通
     * @return true or false
     */
    public static boolean isCNStockTradePermitted() {
        return getInstance().isCNStockTradePermitted();
    }

    /**
     * 新西兰股票交易是否开通
     */
    public static boolean isNZStockTradePermitted() {
        return getInstance().isNzTradePermitted();
    }


    /**
     * 是否限制交易
     */
    public static boolean isNDAccountTradeLimited() {
        return getInstance().isNDAccountTradeLimited();
    }

    /**
     * FCN 交易是否开通
     * @return true or false
     */
    public static boolean isFcnTradePermitted() {
        return getInstance().isFcnTradePermitted();
    }

    /**
     * 美股加密现货是否开通，
     * @return true or false
     */
    public static boolean isUSCryptoNonDerivativePermitted() {
        return getInstance().isUSCryptoNonDerivativePermitted();
    }

    /**
     * 港股加密现货是否开通，
     * @return true or false
     */
    public static boolean isHKCryptoNonDerivativePermitted() {
        return getInstance().isHKCryptoNonDerivativePermitted();
    }

    /**
     * 国债是否开通
     * @return true or false
     */
    public static boolean isTreasuryTradePermitted() {
        return getInstance().isTreasuryTradePermitted();
    }

    public static boolean isFutureQuoteLv0(Contract ibContract) {
        return getInstance().isFutureQuoteLv0(ibContract);
    }
    public static boolean isFutureQuoteLv1Plus(Contract ibContract) {
        return getInstance().isFutureQuoteLv1Plus(ibContract);
    }
    public static boolean isFutureQuoteLv2(Contract ibContract) {
        return getInstance().isFutureQuoteLv2(ibContract);
    }
    public static boolean isFutureQuoteLv1Limited(Contract ibContract){
        return getInstance().isFutureQuoteLv1Limited(ibContract);
    }
    public static boolean isFutureQuoteLv2Limited(Contract ibContract){
        return getInstance().isFutureQuoteLv2Limited(ibContract);
    }

    public static boolean isFutureQuoteLv1(Contract ibContract) {
        return getInstance().isFutureQuoteLv1(ibContract);
    }


    public static boolean isOptionQuotePermitted() {
        return getInstance().isOptionQuotePermitted();
    }

    public static boolean isUSOptionQuoteDelay() {
        return getInstance().isUSOptionQuoteDelay();
    }

    public static boolean isOptionQuoteDelay() {
        return getInstance().isOptionQuoteDelay();
    }

    /**
     * Only HK and US regions can be delayed here: HK follows the HK option L1 delay and US the US
     * option delay, so any other region returns false.
     */
    public static boolean isOptionQuoteDelay(Region region) {
        return (region.isHk() && isHKOptionLv1Delay())
                || (region.isUs() && isUSOptionQuoteDelay());
    }
    public static boolean isHKOptionLv1Delay(){
        return getInstance().isHKOptionLv1Delay();
    }

    public static boolean isOptionQuoteLv2() {
        return getInstance().isOptionQuoteLv2();
    }

    public static boolean isOptionQuoteLv2Limited() {
        return getInstance().isOptionQuoteLv2Limited();
    }

    /**
     * 英股 L1
     */
    public static boolean isUkQuoteLv1() {
        return getInstance().isUkLv1();
    }

    /**
     * 英股 L0
     */
    public static boolean isUkQuoteLv0() {
        return getInstance().isUkLv0();
    }

    /**
     * 新加坡 L1 Delay
     */
    public static boolean isSiQuoteLv1Delay() { return getInstance().isSiLv1Delay(); }

    /**
     * 新加坡 L1
     */
    public static boolean isSiQuoteLv1() {
        return getInstance().isSiLv1();
    }

    public static boolean isSiQuoteLv2(){
        return getInstance().isSiLv2();
    }

    public static boolean isSiQuoteLv2Limited(){
        return getInstance().isSiLv2Limited();
    }

    /**
     * 新西兰 L0
     */
    public static boolean isNzLv0() {
        return getInstance().isNzLv0();
    }

    /**
     * 新西兰 L2
     */
    public static boolean isNzLv2() {
        return getInstance().isNzLv2();
    }
    /**
     * 是否拥有美股 L2 行情
     */
    public static boolean isUsQuoteLv2() {
        return getInstance().isUsLv2();
    }

    /**
     * 是否拥有Arca权限
     */
    public static boolean hasArca(){
        return getInstance().hasArcaPermission();
    }
    public static boolean hasTotalView(){
        return getInstance().hasTotalViewPermission();
    }



    public static boolean isUsQuoteLv1() {
        return getInstance().isUsLv1();
    }


    /**
     * 是否拥有澳股L2行情
     */
    public static boolean isAuLv2() {
        return getInstance().isAuLv2();
    }

    /**
     * 是否拥有澳股L0行情
     */
    public static boolean isAuLv0() {
        return getInstance().isAuLv0();
    }

    /**
     * 是否拥有澳股L2行情或者L0行情
     */
    public static boolean isAuLv2OrL0() {
        // Either Australian level counts; the two checks are independent AccountManager reads.
        return getInstance().isAuLv2() || getInstance().isAuLv0();
    }

    /**
     * 是否拥有新西兰L2或者L0
     */
    public static boolean isNzLv2OrL0() {
        // Either New Zealand level counts, in the same way as isAuLv2OrL0.
        return getInstance().isNzLv2() || getInstance().isNzLv0();
    }

    /**
     * 澳股L2是否受限
     */
    public static boolean isAuLv2Limited() {
        return getInstance().isAuLv2Limited();
    }

    /**
     * 是否拥有美股 L1+ 行情
     */
    public static boolean isUsQuoteLv1Plus() {
        return getInstance().isUsLv1Plus();
    }

    public static boolean isSgpLicense() {
        return getInstance().isSgpLicense();
    }

    public static boolean isAusLicense() {
        return getInstance().isAusLicense();
    }

    public static boolean isNewZealandLicense() {
        return getInstance().isNZLicense();
    }

    public static boolean isUSTotalViewLimited() {
        return getInstance().isUSTotalViewLimited();
    }

    public static boolean isUSArcaLimited() {
        return getInstance().isUSArcaLimited();
    }

    public static boolean hasSetSecurityQuestion() {
        return getInstance().getSettingConfig().getInfo().getSetSecurityQuestion();
    }

    public static boolean isShareOrderOpened() {
        return getInstance().isShareOrderOpened();
    }

    public static int getOptionQuotePolling() {
        return getInstance().getOptionQuotePolling();
    }

    /**
     * 是否是新西兰用户
     *
     * @return 新西兰用户
     */
    public static boolean isNZLUser() {
        return getInstance().isNZLUser();
    }

    public static boolean isMarsco() {
        return getInstance().isMarsco();
    }

    public static String getCountry() {
        return getInstance().getCountry();
    }

    public static boolean isAnyLiveOpened() {
        return getInstance().isAnyLiveOpened();
    }

    public static boolean isAnyLiveDeposit() {
        return getInstance().isAnyLiveDeposit();
    }

    public static String getCustomerId() {
        return getInstance().getCustomerId();
    }

    public static Account getCurrentTradeAccount() {
        return getInstance().getCurrentTradeAccount();
    }

    public static String getAccountNo() {
        return getInstance().getAccountNo();
    }

    /**
     * 账户关闭状态
     */
    public static String getAccountCloseStatus() {
        return getInstance().getAccountCloseStatus();
    }

    public static Boolean isUsingVirtual() {
        return getInstance().isUsingVirtual();
    }

    /**
     * A null license is turned into "" so callers can compare strings without null checks.
     */
    public static String getLicense() {
        return getInstance().getLicense() == null ? "" : getInstance().getLicense();
    }

    public static Boolean isCurrentCashAccount() {
        return getInstance().isCurrentCashAccount();
    }

    /**
     * Changes the flag only when account status exists, then persists the auth data so the
     * signature survives a restart. Without account status it does nothing.
     */
    public static void setETFDisclaimerSigned() {
        if (getInstance().getAccountStatus() != null) {
            getInstance().getAccountStatus().setSignETF(true);
            getInstance().persistAuthData();
        }
    }

    /**
     * Matches "fundamental" and any edition that starts with it, such as "fundamental_x". A null
     * edition returns false.
     */
    public static boolean isFundamentalVersion() {
        String edition = KernelPrefs.getEdition();
        return "fundamental".equals(edition) || !TextUtils.isEmpty(edition) && edition.startsWith("fundamental");
    }

    /**
     * Sends the reason as a PUT form and broadcasts the whole parsed Response with
     * SIGN_US_TEL_REASON.
     */
    public static void signUsTelReason(String reason) {
        HttpConnect.getInstance().putForm(OauthApi.API_US_TEL_REASON, OauthApi.makeUsTelReasonParams(reason), resp -> {
            Response r = Responses.parseAuth(resp);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.SIGN_US_TEL_REASON, r));
        });
    }

    public static boolean isFracShareTradeEnable() {
        return getInstance().isFracShareTradeEnable();
    }

    public static boolean isUsOtcEnable() {
        return getInstance().isUsOtcEnable();
    }

    public static boolean isSgDlcEnable() {
        return getInstance().isSgDlcEnable();
    }

    /**
     * Returns false when there is no account status, rather than failing.
     */
    public static boolean isSignETFDisclaimer() {
        if (getInstance().getAccountStatus() != null) {
            return getInstance().getAccountStatus().isSignETF();
        }
        return false;
    }

    public static boolean isFundTradePermitted() {
        return getInstance().isFundTradePermitted();
    }
    public static boolean isSyepTradePermitted(){
        return getInstance().isSyepTradePermitted();
    }

    /**
     * Builds a switch-account entry from the current UUID's stored identifiers. The phone code
     * comes without '+', so "+44" becomes 44; -1 is used when it is empty and is passed as
     * parseInt's fallback. A missing UUID throws NullPointerException.
     */
    public static SwitchAccount currentSwitchAccount() {
        String uuid = Objects.requireNonNull(getUuid());

        String logInPhone = KernelPrefs.getUserLogInPhone(uuid);
        String logInEmail = KernelPrefs.getUserLogInEmail(uuid);
        String logInInstitution = KernelPrefs.getInstitutionLogInAccount(uuid);
        int code = -1;
        String phoneCode = getPhoneCode(false);
        if (!TextUtils.isEmpty(phoneCode)) {
            code = NumberUtil.parseInt(phoneCode, code);
        }

        return new SwitchAccount(code, logInPhone, logInEmail, getUuid(), lastLoginType(), getInstance().getAuthData(), logInInstitution);
    }

    /**
     * Moves the current user to the front of the saved list. Entries marked as the current user
     * are removed, a fresh entry is built, and the nickname of the last removed entry is carried
     * over; for example, [A, B(current), C] becomes [new B, A, C]. The list is then persisted and
     * the new entry returned.
     */
    public static SwitchAccount saveCurrentAccount() {
        List<SwitchAccount> temp = KernelPrefs.getSwitchAccounts();
        // A one-element array, so the filter lambda can record the removed entry even though
        // captured locals must be effectively final.
        SwitchAccount[] old = new SwitchAccount[1];
        List<SwitchAccount> accounts = StreamSupport.stream(temp).filter(account -> {
            if (account.isCurrentUser()) {
                old[0] = account;
                return false;
            } else {
                return true;
            }
        }).collect(Collectors.toList());
        SwitchAccount first = currentSwitchAccount();

        if (old[0] != null) {
            first.setNickName(old[0].getNickName());
        }

        accounts.add(0, first);
        KernelPrefs.saveSwitchAccounts(accounts);
        return accounts.get(0);
    }

    public static CompletableFuture<PersonalConfig<PersonalConfig.Data>> getPersonalSetting() {
        return getPersonalSetting(true);
    }

    /**
     * Loads personal config. A success is applied normally, and an HTTP 361 whose error body has a
     * "data" object is applied in the same way. Any other outcome broadcasts UNIVERSAL_CONFIG with
     * failure. The returned future carries the original result or exception.
     */
    public static CompletableFuture<PersonalConfig<PersonalConfig.Data>> getPersonalSetting(final boolean updateI18n) {
        return PersonalConfigModel.Companion.getConfig().whenComplete((t, u) -> {
            // 拉 personal_config
            boolean isComplete = false;
            if (t != null && t.isSuccess()) {
                PersonalConfig.Data data = t.getData();
                onLoadPersonalSettingComplete(data, updateI18n);

                isComplete = true;

            } else if (u instanceof HttpException) {
                HttpException e = (HttpException) u;
                // Code 361 still carries usable config in the error body. A missing body, bad JSON
                // or no "data" object leaves isComplete false, so the failure event is sent.
                if (e.code() == 361) {
                    ResponseBody responseBody = null;
                    try {
                        if (e.response() != null) {
                            responseBody = Objects.requireNonNull(e.response()).errorBody();
                        }
                        if (responseBody != null) {
                            JSONObject body = new JSONObject(responseBody.string());

                            JSONObject dataJson = body.optJSONObject("data");
                            if (dataJson != null) {
                                PersonalConfig.Data data = PersonalConfig.Data.fromJson(dataJson.toString());
                                onLoadPersonalSettingComplete(data, updateI18n);

                                isComplete = true;
                            }
                        }

                    } catch (Exception exx) {
                        exx.printStackTrace();
                    }
                }
            }

            if (!isComplete) {
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.UNIVERSAL_CONFIG, false));
            }
        });
    }

    /**
     * Null data is ignored. Otherwise the config is saved and the license and region are applied
     * before routes, profile and follow-up loads run, so those steps see the new license.
     */
    private static void onLoadPersonalSettingComplete(PersonalConfig.Data data, boolean updateI18n) {
        if (data != null) {
            data.save();
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.PERSONAL_CONFIG, true));
            Api.setLicenseAndRegion(data.getLicense(), data.getRegion());
            KernelService.getCommunityService().downloadShareQrImage();

            RouteModel.updateServerUrlAfterLicenseOrRegionChange();
            KernelService.getAndroidService().onProfileSet(UserProfileCons.build(cons -> {
                        cons.setRegion(data.getRegion());
                        cons.setEdition(data.getEdition());
                        // An empty license falls back to the license hint for profile reporting.
                        String license = !TextUtils.isEmpty(data.getLicense()) ? data.getLicense() : data.getLicenseHint();
                        String licenseBi = data.getLicenseBi();
                        cons.setLicense(license);
                        cons.setLicenseBi(licenseBi);
                        return null;
                    }
            ).toJSONProperties());

            loadIpoSgpInvestor();

            // i18n reloads only when the caller asked for it and the i18n parameters are ready.
            if (updateI18n && Volatiles.isI18nParamsReady()) {
                ConfigModel.loadI18nConfig(true);
            }

            getUserSettingInfo();
            getTipsConfig();
            KernelService.getCommunityService().subTradeTips();
        }
    }

    /**
     * Skips the request when the tips for the current language are cached or in flight. The
     * language is recorded before the request so repeat calls do not send it twice, and it is
     * reset to null on failure so the next call retries.
     */
    public static void getTipsConfig() {
        String lang = CountryLocation.getLanguage();
        if (lang.equals(tipsConfigLanguage)) return;
        tipsConfigLanguage = lang;
        PersonalConfigModel.Companion.getTipsConfig(tipsConfigLanguage).whenComplete((t, u) -> {
            if (t != null) {
                getInstance().setStaticConfig(t);
            } else {
                tipsConfigLanguage = null;
            }
        });
    }

    /**
     * Sends a newly constructed Data object; only fields set by its constructor go to the server.
     */
    public static void updatePersonalSetting() {
        PersonalConfig.Data data = new PersonalConfig.Data();
        updatePersonalSetting(data);
    }

    /**
     * Fire and forget: the result is not stored or broadcast.
     */
    public static void updatePersonalSetting(PersonalConfig.Data data) {
        PersonalConfigModel.Companion.putConfig(data).whenComplete((t, u) -> {
            if(t != null) {
                t.isSuccess();
            }
        });
    }

    /**
     * True when any of the six checked quote limitations applies.
     */
    public static boolean isLimitedDevice() {
        return isHkQuoteLv2Down() || isAuLv2Limited() || isSiQuoteLv2Limited() || isUSQuoteLimited() || isOptionQuoteLv2Limited() || isHkQuoteLv1Limited();
    }

    /**
     * 进程正在关闭中
     *
     * @param quit quit
     */
    public static void waitingForQuit(boolean quit) {
        getInstance().waitingForQuit(quit);
    }

    /**
     * @return isOddUuid
     */
    public static boolean isOddUuid() {
        String uuid = getUuid();
        if (uuid == null || uuid.length() < 2) return false;
        return uuid.charAt(uuid.length() - 2) % 2 == 1 || Volatiles.isDebugMode();
    }

    public static boolean isContraAccount() {
        return getInstance().isContraAccount();
    }

    public static boolean isStockQuoteEnable(Region region) {
        return getInstance().isStockQuoteEnable(region);
    }

    public static boolean hasPermission(AccountPermission permission) {
        return getInstance().hasPermission(permission);
    }

    /**
     * Receives the fund risk score on the main thread; the value may be null.
     */
    public interface GetFundRiskScoreCallback{
        void onCallback(Integer fundRiskScore);
    }

    /**
     * Marks int parameters that must hold OTP_POSITION_* values; it is kept in class files but not
     * visible at runtime.
     */
    @SuppressWarnings("unused")
    @Retention(RetentionPolicy.CLASS)
    public @interface OtpPosition {
    }
}

/*
 * Collects the app's server endpoints and builds the request parameters sent to them, as static
 * members only. update() copies the base URLs from Api into local variables and builds every API_*
 * field from them, so those fields are null until it runs and keep their old values until it runs
 * again. The getters near the end read Api on each call and so follow base-URL changes without
 * update(). The make* builders return either a map started from UriConfigs.newParams() or a
 * JSONObject. Builders that take char[] secrets copy them into the request first and then pass the
 * array to StringUtil.replaceCharArray.
 */
package com.quaroza.kernel.oauth;

import android.text.TextUtils;

import base.stock.data.config.UriConfigs;
import base.stock.tools.L;
import base.stock.tools.StringUtil;
import base.stock.tools.captcha.ICaptcha;
import base.stock.tools.component.AndroidUtil;

import com.quaroza.kernel.api.Api;
import com.quaroza.kernel.data.account.Account;
import com.quaroza.kernel.data.account.VirtualAccount;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class OauthApi {
    /**
     * GRANT_TYPE is a key, and TRADE_PASSWORD and TRADE_TOUCH_ID are the two values
     * makeLogTradeSignParams chooses for it. TRADE_PASSWORD also serves as the key for the
     * password itself, and TRADE_OTP_CODE is the key for one-time codes in every OTP builder.
     */
    public static final String GRANT_TYPE = "grant_type";
    public static final String TRADE_TOUCH_ID = "touch_id";
    public static final String TRADE_PASSWORD = "trade_password";
    public static final String TRADE_OTP_CODE = "otp_code";

    /**
     * These are complete fixed URLs, so update() never rebuilds them and they do not depend on any
     * Api base value.
     */
    public static final String WEIBO_USER_INFO = "https://api.weibo.com/2/users/show.json";
    public static final String WEIXIN_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";
    public static final String WEIXIN_USER_INFO = "https://api.weixin.qq.com/sns/userinfo";

    /**
     * These are bare paths, not full URLs. The three license getters at the end append them to
     * Api.getCustomerUrl(license) on each call, so the host follows the license passed in rather
     * than the customer URL captured by update().
     */
    public static final String PATH_ACCOUNT_PROCESS = "/api/v3/individual/account/process";
    public static final String PATH_ACCOUNT_EXTRA_INFO = "/api/v1/account/info";
    public static final String PATH_VERIFICATION_STATUS = "/api/v1/verification/status";

    /**
     * Each of these mutable fields holds null until update() assigns it. A concatenation that
     * reads one too early yields text starting with "null", so that getBankUploadUrl would return
     * "null/customer-bank-card".
     */
    public static String API_INVITE_FRIEND;
    public static String API_PROMOTE_DEVICE;
    public static String API_TRADE_ACCOUNT_SWITCH;
    public static String API_LOG_OUT;
    public static String API_LOG_IN;
    public static String API_GET_PHONE_STATUS;
    public static String API_AUTH_ETF;
    public static String API_AUTH_PRIVACY;
    public static String API_GENERIC_PAY;
    public static String API_TWEET_COUPON;
    public static String API_SEND_ACTIVE_EMAIL;
    /**
     * This field is private and is read only through getCountryCodeUrl. update() gives it a
     * trailing slash so that a field name can be appended straight after it.
     */
    private static String API_GET_COUNTRY_CODE;
    public static String API_GET_CAMPAIGNS;
    public static String API_GET_MY_PLATES;

    public static String API_LOG_IN_TRADE;
    public static String API_SWITCH_TRADE_AUTH_ON;
    public static String API_CLOSE_IB_AUTH;
    public static String API_CREATE_PASSWORD;
    public static String API_OTP_TURN_ON;
    public static String API_OTP_POSITION;
    public static String API_OTP_STATUS;
    public static String API_AUTH_OPTION;
    public static String API_ACCOUNT_STATUS;
    public static String API_ACCOUNT_PROFESSIONAL;
    public static String API_ACCOUNT_TRANSFER_SUBMIT;
    public static String API_AUTH_OTP;
    public static String API_FINGERPRINT_ON;
    public static String API_FINGERPRINT_OFF;
    public static String API_UPGRADE_MARGIN;
    public static String API_CUSTOMER_REAL_NAME;
    public static String API_BANK_CARD_OCR;
    public static String API_TOURIST_LOGIN;
    public static String API_GET_USER_SETTING;
    public static String API_GET_USER_INFO;
    public static String API_US_TEL_REASON;

    public static String OMNIBUS_ADD_BANK_INFO;
    public static String OMNIBUS_GET_BANK_INFO;
    public static String OMNIBUS_VERIFY_BANK_CARD_NO;

    public static String API_ACCOUNT_AGREEMENTS;
    public static String API_CASH_PLUS_OPEN_ACCOUNT;

    public static String API_GET_POPUPS_INFO;
    public static String API_NOTIFY_POPUPS_REFUSAL;

    public static String URL_IPO_SGP_INVESTOR;
    public static String API_ACCOUNT_TRANSFER_RECORDS;
    public static String API_FUND_RISK_SCORE;

    public static String API_FILE_UPLOAD;
    public static String API_FILE_CONFIG;

    public static String API_FEEDBACK_REPLY;
    public static String API_GET_INVITATION_INFO;
    public static String API_INVITE_FRIEND_VISITED;

    public static String API_MANAGE_ACCOUNTS;

    /**
     * Reads every base URL once into locals, so all fields built from one local share the same
     * host even if Api changes during the call. For example, if Api.BASE_OAUTH_URL is "X",
     * API_LOG_IN becomes "X/api/v1/auth/signin". Call it again after any base URL changes.
     */
    public static void update() {
        String oauthUrl = Api.BASE_OAUTH_URL;
        String statusUrl = Api.BASE_ACCOUNT_STATUS_URL;
        String stockUrl = Api.BASE_STOCK_WEB_URL;
        String customerUrl = Api.BASE_CUSTOMER_URL;
        String backendActivityUrl = Api.BASE_BACKEND_ACTIVITY;
        // "/support" is added once here, so the my-plates, agreements and fund-risk endpoints
        // built from customerSupportUrl all sit under that segment.
        String customerSupportUrl = Api.BASE_CUSTOMER_SUPPORT_URL + "/support";

        API_ACCOUNT_TRANSFER_RECORDS = stockUrl + "/api/v1/retrieve_transfer_accounts";
        API_ACCOUNT_TRANSFER_SUBMIT = stockUrl + "/api/v1/transfer_account";

        API_GET_INVITATION_INFO = stockUrl + "/api/v1/invitation";

        API_PROMOTE_DEVICE = oauthUrl + "/api/v2/device/switch";

        API_TRADE_ACCOUNT_SWITCH = statusUrl + "/api/v2/account/switch";
        API_LOG_OUT = oauthUrl + "/api/v1/auth/signout";
        API_LOG_IN = oauthUrl + "/api/v1/auth/signin";
        API_GET_PHONE_STATUS = oauthUrl + "/api/v1/auth/sns/snsbind/status";
        API_AUTH_ETF = oauthUrl + "/api/v1/auth/etf";
        API_AUTH_PRIVACY = oauthUrl + "/api/v1/auth/privacy";
        API_GENERIC_PAY = oauthUrl + "/generic/pay";
        API_TWEET_COUPON = oauthUrl + "/pay/coupon";
        API_SEND_ACTIVE_EMAIL = stockUrl + "/api/v4/email";
        // Unlike its neighbours, this one reads Api.BASE_CUSTOMER_INFO_BASE directly instead of a
        // local snapshot, and it keeps a trailing slash for getCountryCodeUrl.
        API_GET_COUNTRY_CODE = Api.BASE_CUSTOMER_INFO_BASE + "/api/v1/static/field/";

        API_GET_CAMPAIGNS = stockUrl + "/api/v1/activity/available";

        API_GET_MY_PLATES = customerSupportUrl + "/api/v1/my_plate/list";

        API_LOG_IN_TRADE = oauthUrl + "/api/v1/auth/trade/authorize";
        API_SWITCH_TRADE_AUTH_ON = oauthUrl + "/api/v1/auth/ib_signature/switch/on";
        API_CLOSE_IB_AUTH = oauthUrl + "/api/v1/auth/ib_signature/switch/off";

        API_CREATE_PASSWORD = oauthUrl + "/api/v1/security/set/trade_password";

        API_OTP_TURN_ON = oauthUrl + "/api/v1/otp/switch/on";
        API_OTP_POSITION = oauthUrl + "/api/v1/otp/setting";
        API_OTP_STATUS = oauthUrl + "/api/v1/otp/status";

        API_AUTH_OPTION = oauthUrl + "/api/v1/auth/option";

        API_ACCOUNT_STATUS = statusUrl + "/api/v3/account/status";
        // This one reads Api.BASE_HQ_PERMISSION_URL directly rather than one of the local
        // snapshots.
        API_ACCOUNT_PROFESSIONAL = Api.BASE_HQ_PERMISSION_URL + "/api/v1/professional";

        API_AUTH_OTP = oauthUrl + "/api/v1/auth/otp";

        API_FINGERPRINT_ON = oauthUrl + "/api/v1/touch_id/switch/on";
        API_FINGERPRINT_OFF = oauthUrl + "/api/v1/touch_id/switch/off";

        API_TOURIST_LOGIN = oauthUrl + "/api/v1/auth/guest/signin";

        API_GET_USER_SETTING = oauthUrl + "/api/v1/user/settings";
        API_GET_USER_INFO = oauthUrl + "/api/v1/user/info";

        API_US_TEL_REASON = oauthUrl + "/api/v1/auth/tel_code";

        URL_IPO_SGP_INVESTOR = customerUrl + "/api/v1/account/investor";

        API_UPGRADE_MARGIN = customerUrl + "/api/v1/account/margin";
        API_CUSTOMER_REAL_NAME = customerUrl + "/api/v1/account/real_name";

        // The add and get fields are assigned the identical URL, and nothing in this class tells
        // them apart.
        OMNIBUS_ADD_BANK_INFO = customerUrl + "/api/v1/cards/reserved";
        OMNIBUS_GET_BANK_INFO = customerUrl + "/api/v1/cards/reserved";
        OMNIBUS_VERIFY_BANK_CARD_NO = customerUrl + "/api/v1/cards/reserved/check";

        API_ACCOUNT_AGREEMENTS = customerSupportUrl + "/api/v1/individual/agreements/open_account";
        API_CASH_PLUS_OPEN_ACCOUNT = customerUrl + "/api/v1/individual/application/cash_plus";

        // Both popup endpoints come straight from Api.BASE_STOCK_THEME_URL as it stands when
        // update() runs.
        API_GET_POPUPS_INFO = Api.BASE_STOCK_THEME_URL + "/api/v1/popups/info";
        API_NOTIFY_POPUPS_REFUSAL = Api.BASE_STOCK_THEME_URL + "/api/v1/popups/remind/refusal";

        API_FUND_RISK_SCORE = customerSupportUrl + "/api/v1/fund/test";

        // The file endpoints sit under customerUrl plus "/file". getBankUploadUrl and
        // getOpenAccountUploadUrl build on API_FILE_UPLOAD, so they also need update() to have
        // run.
        API_FILE_UPLOAD = customerUrl + "/file/api/v1/file/upload";
        API_FILE_CONFIG = customerUrl + "/file/api/v1/file/upload/config";
        API_BANK_CARD_OCR = customerUrl + "/file/api/v1/file/ocr/bank-card";

        API_FEEDBACK_REPLY = stockUrl + "/api/v4/feedback/status";
        API_INVITE_FRIEND_VISITED = backendActivityUrl + "/backend-activity/api/v1/activity/personal_invitation/user_access";

        API_MANAGE_ACCOUNTS = statusUrl + "/api/v1/account/manage";
    }

    /**
     * The oauth (account) server, read on each call.
     */
    public static String getAuthHost() {
        return Api.BASE_OAUTH_URL;
    }

    public static String getRiskAlertUrl(String symbol) {
        // The host is read on each call, and the symbol is appended without any escaping. For
        // example, the symbol "AAPL" gives base + "/api/v1/stock/alert/AAPL".
        return Api.BASE_OAUTH_URL + "/api/v1/stock/alert/" + symbol;
    }

    public static Map<String, ?> makeCashPlusAgreementsParams(String capabilities, String license) {
        // The account_type "bs" and the products "cash_plus" are fixed, and only the capabilities
        // and the license vary per call.
        Map<String, Object> params = UriConfigs.newParams();
        params.put("account_type", "bs");
        params.put("account_capabilities", capabilities);
        params.put("products", "cash_plus");
        params.put("license", license);
        return params;
    }

    /**
     * This builds a JSON body instead of a map. Any exception thrown while filling it is caught
     * and the method returns null, so callers must handle a null result.
     */
    public static JSONObject makeOpenCashPlusAccountParams(String backendCustomerId, String license, String agreements) {
        try {
            JSONObject params = new JSONObject();
            params.put("customer_id", backendCustomerId);
            params.put("license", license);
            params.put("agreement_ids", agreements);
            return params;
        } catch (Exception e) {
            L.e(e);
        }
        return null;
    }

    /**
     * tel_code is sent as an int and voice as the caller's int. captcha_token is added only when
     * captchaCode is not null.
     */
    public static Map<String, ?> makeGetPinByPhoneParams(CharSequence phoneNum, int telCode, String appId, int voice, ICaptcha.CaptchaCode captchaCode) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("phone", phoneNum);
        params.put("process", appId);
        params.put("voice", voice);
        params.put("tel_code", telCode);
        if (captchaCode != null) {
            params.put("captcha_token", captchaCode.getCaptchaToken());
        }
        return params;
    }

    public static Map<String, ?> makeMyPlatesParams(String currentUserId, boolean isElmeRio) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("region", currentUserId);
        // The boolean is sent as 1 or 0, and region carries currentUserId exactly as passed.
        params.put("isElmeRio", isElmeRio ? 1 : 0);
        return params;
    }

    /**
     * This works the same way as the phone variant but takes only email and process, plus
     * captcha_token when a captcha code is given.
     */
    public static Map<String, ?> makeGetPinByEmailParams(CharSequence email, String appId, ICaptcha.CaptchaCode captchaCode) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("email", email);
        params.put("process", appId);
        if (captchaCode != null) {
            params.put("captcha_token", captchaCode.getCaptchaToken());
        }
        return params;
    }

    public static Map<String, ?> makeSendResetEmailParams(String email, String appId) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("email", email);
        params.put("process", appId);
        return params;
    }

    public static Map<String, ?> makePhoneStatusParams(boolean isJustEmail, String telCode, String phone, ICaptcha.CaptchaCode captchaCode) {
        Map<String, Object> params = UriConfigs.newParams();
        // grant_type is "email" or "phone". tel_code is sent only for the phone case and only when
        // it is not empty. For example, with isJustEmail true and telCode "86", tel_code is
        // dropped and only grant_type, username (if the phone is not empty) and the captcha token
        // remain.
        params.put("grant_type", isJustEmail ? "email" : "phone");
        if (!isJustEmail && !TextUtils.isEmpty(telCode)) {
            params.put("tel_code", telCode);
        }
        if (!TextUtils.isEmpty(phone)) {
            params.put("username", phone);
        }
        if (captchaCode != null) {
            params.put("captcha_token", captchaCode.getCaptchaToken());
        }
        return params;
    }

    public static Map<String, ?> makeSsoAccountStatusParams(String openId) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("sns_id", openId);
        return params;
    }

    /**
     * A non-empty password wins over touch id even when both are supplied. Otherwise both touchId
     * and timestamp must be non-empty, or an IllegalArgumentException is thrown. The otp is added
     * after either branch whenever it is non-empty.
     */
    public static Map<String, ?> makeLogTradeSignParams(char[] tradePassword, String touchId, String timestamp, char[] otp) {
        Map<String, Object> params = UriConfigs.newParams();
        if (tradePassword != null && tradePassword.length != 0) {
            params.put(GRANT_TYPE, TRADE_PASSWORD);
            params.put(TRADE_PASSWORD, AndroidUtil.encryptTradePassword(String.valueOf(tradePassword)));
            params.put("pwd_api_ver", "v2");
            // This runs only after String.valueOf has copied the characters, so whatever it does
            // to the array cannot alter the value already stored in the map.
            StringUtil.replaceCharArray(tradePassword);
        } else if (!TextUtils.isEmpty(touchId) && !TextUtils.isEmpty(timestamp)) {
            params.put(GRANT_TYPE, TRADE_TOUCH_ID);
            params.put("signature", touchId);
            params.put("timestamp", timestamp);
        } else {
            throw new IllegalArgumentException("sign or timestamp is null");
        }
        if (otp != null && otp.length != 0) {
            params.put(TRADE_OTP_CODE, String.valueOf(otp));
            StringUtil.replaceCharArray(otp);
        }
        return params;
    }

    /**
     * The password has no null check, and String.valueOf(char[]) on null throws a
     * NullPointerException before the map is filled. The signature and timestamp go under the same
     * keys that the touch-id branch of makeLogTradeSignParams uses.
     */
    public static Map<String, ?> makeChangeTradeVerifyParams(char[] password, String tokenId, String hqAccount,
                                                             String stocksAccount, String timestamp) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("trade_password", AndroidUtil.encryptTradePassword(String.valueOf(password)));
        StringUtil.replaceCharArray(password);
        params.put("ib_account", stocksAccount);
        params.put("ib_username", hqAccount);
        params.put("timestamp", timestamp);
        params.put("signature", tokenId);
        params.put("pwd_api_ver", "v2");
        return params;
    }

    /**
     * It stores the result of AndroidUtil.encryptTradePassword with pwd_api_ver "v2", and hands
     * the array on only after it has been copied.
     */
    public static Map<String, ?> makeCreateTradePasswordParams(char[] password) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("trade_password", AndroidUtil.encryptTradePassword(String.valueOf(password)));
        params.put("pwd_api_ver", "v2");
        StringUtil.replaceCharArray(password);
        return params;
    }

    public static Map<String, ?> makeRefreshTokenParams(String token) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("refresh_token", token);
        return params;
    }

    public static Map<String, ?> makeAccountTransferParams(String broker, String accountAtBroker) {
        // This starts from a plain HashMap, not UriConfigs.newParams(), so the request carries
        // only these two keys.
        HashMap<String, Object> params = new HashMap<>();
        params.put("broker_name", broker);
        params.put("acct_at_broker", accountAtBroker);
        return params;
    }

    /**
     * The amount is boxed as a Float from the caller's value, and product is a fixed value.
     */
    public static Map<String, ?> makeTweetCouponParams(float coupon) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("product", 7);
        params.put("amount", coupon);
        return params;
    }

    public static Map<String, ?> makeTradeSummaryParams() {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("type", "share_order");
        return params;
    }

    /**
     * This uses AndroidUtil.encryptSignInPassword, the sign-in variant, under login_password
     * rather than the trade-password call.
     */
    public static Map<String, ?> closeIbAuth(char[] pwd) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("login_password", AndroidUtil.encryptSignInPassword(String.valueOf(pwd)));
        params.put("pwd_api_ver", "v2");
        StringUtil.replaceCharArray(pwd);
        return params;
    }

    /**
     * String.valueOf(pwd) is stored directly under login_password, with no AndroidUtil call and no
     * pwd_api_ver key.
     */
    public static Map<String, ?> makeOtpSecretKeyParams(char[] pwd) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("login_password", String.valueOf(pwd));
        StringUtil.replaceCharArray(pwd);
        return params;
    }

    public static Map<String, ?> makeOtpTurnOnParams(char[] otp) {
        Map<String, Object> params = UriConfigs.newParams();

        // The otp is optional here. With a null or empty array, the map holds only what
        // UriConfigs.newParams() supplied.
        if (otp != null && otp.length != 0) {
            params.put(TRADE_OTP_CODE, String.valueOf(otp));
            StringUtil.replaceCharArray(otp);
        }

        return params;
    }

    public static Map<String, ?> makeOtpTurnOffParams(char[] pwd, char[] otp) {
        Map<String, Object> params = UriConfigs.newParams();

        // pwd is required, because a null array makes String.valueOf throw. The otp that follows
        // is optional, as in makeOtpTurnOnParams.
        params.put("login_password", String.valueOf(pwd));
        StringUtil.replaceCharArray(pwd);

        if (otp != null && otp.length != 0) {
            params.put(TRADE_OTP_CODE, String.valueOf(otp));
            StringUtil.replaceCharArray(otp);
        }

        return params;
    }

    public static Map<String, ?> makeOtpPositionParams(String verify, char[] otp) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("verify", verify);
        // Unlike the turn-on and turn-off builders, this does not check the otp for null or empty,
        // so a null array throws here.
        params.put(TRADE_OTP_CODE, String.valueOf(otp));
        StringUtil.replaceCharArray(otp);

        return params;
    }

    public static Map<String, ?> makeAuthOption(String realName) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("real_name", realName);

        return params;
    }

    public static Map<String, ?> makeFingerprintOnParams(String signSerial, char[] tradePassword) {
        Map<String, Object> params = UriConfigs.newParams();
        // The key comes from signSerial, and the trade password goes through
        // AndroidUtil.encryptTradePassword with pwd_api_ver "v2", the same as in the trade
        // sign-in.
        params.put("key", signSerial);
        params.put(TRADE_PASSWORD, AndroidUtil.encryptTradePassword(String.valueOf(tradePassword)));
        params.put("pwd_api_ver", "v2");
        StringUtil.replaceCharArray(tradePassword);

        return params;
    }

    public static Map<String, ?> makeUpgradeMarginParams(String backendId) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("customer_id", backendId);
        return params;
    }

    public static Map<String, ?> makeCustomerIdParams(String backendId) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("customer_id", backendId);
        return params;
    }

    public static Map<String, ?> makeCurrentTradeAccountTypeParams(Account currentAccount) {
        Map<String, Object> params = UriConfigs.newParams();
        // A null account and an account for which isIb() is true both send "ib". Any other account
        // sends its getType() value.
        params.put("account_type", (currentAccount == null || currentAccount.isIb()) ? "ib" : currentAccount.getType());

        return params;
    }

    public static Map<String, ?> makePopupsInfoParams(String userId, int userType) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("uuid", userId);
        params.put("user_type", userType);
        return params;
    }

    /**
     * Like the other JSON builders, this returns null when filling the object throws.
     */
    public static JSONObject makePopupsRefusalParams(String userId, String ruleId) {
        try {
            JSONObject params = new JSONObject();
            params.put("uuid", userId);
            params.put("pop_id", ruleId);
            return params;
        } catch (Exception e) {
            L.e(e);
        }
        return null;
    }

    public static String getCountryCodeUrl(String currentUserId, String license) {
        // It appends the field name country_signup to the base stored by update(), giving base +
        // "/api/v1/static/field/country_signup".
        return API_GET_COUNTRY_CODE + "country_signup";
    }

    public static Map<String, ?> makeUsTelReasonParams(String reason) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("content", reason);
        return params;
    }

    public static JSONObject makeManageSwitchAccountParams(Set<String> visibleAccounts, List<VirtualAccount> virtualAccounts) {
        try {
            JSONObject params = new JSONObject();
            JSONArray accountParameters = new JSONArray();
            // One entry is made per list element, in list order, so duplicate ids give duplicate
            // entries. For example, the list [A, B] with the visible set {B} yields [{A, 0}, {B,
            // 1}]. An account left out of the list is not sent at all, even if it is in the set.
            for (VirtualAccount virtualAccount : virtualAccounts) {
                JSONObject accountParameter = new JSONObject();
                accountParameter.put("account_id", virtualAccount.getAccountId());
                accountParameter.put("is_displayed", visibleAccounts.contains(virtualAccount.getAccountId()) ? 1 : 0);
                accountParameters.put(accountParameter);
            }
            params.put("accounts", accountParameters);
            return params;
        } catch (Exception e) {
            L.e(e);
        }
        return null;
    }

    public static Map<String, ?> makeTouristLogInParams(long timestamp, String sign) {
        Map<String, Object> params = UriConfigs.newParams();
        // The timestamp is boxed as a Long. It is not converted to a String the way the trade sign
        // builders receive it.
        params.put("timestamp", timestamp);
        params.put("signature", sign);

        return params;
    }

    public static Map<String, ?> makeAccountSwitchParams(Account account, String backendId, String lastScreenAccount) {
        // The checks run in order (omnibus, FD, ND, virtual) and the first true one wins. If none
        // matches, the map is empty. The virtual case sends account_id from lastScreenAccount
        // instead of customer_id, and a null account throws a NullPointerException.
        HashMap<String, String> params = new HashMap<>();
        if (account.isOmnibus()) {
            params.put("account_type", "bs");
            params.put("customer_id", backendId);
        } else if (account.isIbFD()) {
            params.put("account_type", "fd");
            params.put("customer_id", backendId);
        } else if (account.isIbND()) {
            params.put("account_type", "nd");
            params.put("customer_id", backendId);
        } else if (account.isVirtual()) {
            params.put("account_type", "virtual");
            params.put("account_id", lastScreenAccount);
        }
        return params;
    }

    public static String getBankUploadUrl() {
        // The upload URL is appended to API_FILE_UPLOAD, so it depends on update() having run.
        return API_FILE_UPLOAD + "/customer-bank-card";
    }

    public static String getOpenAccountUploadUrl() {
        return API_FILE_UPLOAD + "/customer-certificate";
    }

    public static String getAccountProcessUrl(String license) {
        // The customer host is resolved per license at call time, unlike the customerUrl snapshot
        // that update() uses for the other customer endpoints.
        return Api.getCustomerUrl(license) + PATH_ACCOUNT_PROCESS;
    }

    public static String getAccountExtraInfoUrl(String license) {
        return Api.getCustomerUrl(license) + PATH_ACCOUNT_EXTRA_INFO;
    }

    public static String getVerificationStatusUrl(String license) {
        return Api.getCustomerUrl(license) + PATH_VERIFICATION_STATUS;
    }
}

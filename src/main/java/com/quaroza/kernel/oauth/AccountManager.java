/*
 * Keeps the signed-in user's AuthData in memory, restores it from KernelPrefs at construction, and
 * writes it back through persistAuthData after each change, which also notifies the account status
 * listener. Login, token refresh and account switch all go through onAccountAccessUpdate, which
 * replaces the session, rebuilds the per-user SettingConfig and persists. Permission updates
 * mutate the current AccountStatus, compare it with a copy taken beforehand, and broadcast events
 * when quote permissions change, drop a level or the user leaves mainland China. Most remaining
 * methods delegate to authData and return false, null, 0 or an empty string when there is no
 * session. Two receivers registered in the constructor turn auth-verification failures into a quit
 * and logout, and MQTT authorization failures into an auth status refresh.
 */
package com.quaroza.kernel.oauth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import base.stock.consts.Event;
import base.stock.data.Region;
import base.stock.data.contract.Contract;
import base.stock.data.contract.SecType;
import base.stock.tools.StringUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;

import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.AuthData;
import com.quaroza.kernel.data.account.Account;
import com.quaroza.kernel.data.account.AccountExtraInfo;
import com.quaroza.kernel.data.account.AccountPermission;
import com.quaroza.kernel.data.account.AccountProfessional;
import com.quaroza.kernel.data.account.AccountStatus;
import com.quaroza.kernel.data.account.LoginType;
import com.quaroza.kernel.data.account.PermissionStatus;
import com.quaroza.kernel.data.account.SnsStatus;
import com.quaroza.kernel.data.account.SwitchAccount;
import com.quaroza.kernel.data.account.UserInfo;
import com.quaroza.kernel.data.config.InitState;
import com.quaroza.kernel.data.config.StaticConfig;

/**
 * A null authData stands for "logged out"; every getter below must tolerate it, and every mutator
 * that changes the session must end in persistAuthData so the stored copy and the listener stay in
 * step.
 */
public class AccountManager {

    /**
     * Header name for the "Bearer <token>" value built by getAuthHeaderString.
     */
    public static final String HEADER = "Authorization";
    /**
     * Static, so one value is shared by every AccountManager instance; while it is null both
     * professional checks return false.
     */
    private static AccountProfessional accountProfessional;
    /**
     * Current session; null after logOut or when nothing was stored, and persisting it while null
     * clears the stored session.
     */
    private AuthData authData;
    /**
     * Per-user settings keyed by the session uuid; stays null until a session is loaded or set,
     * which is why getSettingConfig and setUsingIbAuthTrade check for null.
     */
    private SettingConfig settingConfig;
    /**
     * While true, onAuthVerified ignores failed verifications, so a quit already under way is not
     * triggered a second time.
     */
    private boolean waitingForQuit = false;

    private String nickName;
    private boolean isInvestor;
    private StaticConfig staticConfig;

    public AccountManager() {
        // Restores the stored session first, so the listener hears onAccountAccessInit before any
        // broadcast can reach the receivers registered below.
        loadAccountAccess();

        // Each AUTH_VERIFY result is handled by onAuthVerified, which acts only on failures.
        BroadcastUtil.registerReceiver(Event.AUTH_VERIFY, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onAuthVerified(context, intent);
            }
        });

        // An MQTT authorization failure only asks for a fresh auth status; it does not log out
        // here.
        BroadcastUtil.registerReceiver(Event.MQTT_NOT_AUTHORIZED, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AccountStatusModel.refreshAuthStatus();
            }
        });
    }

    /**
     * Static setter: the value applies to every instance, not just the one that happens to be in
     * use.
     */
    public static void setAccountProfessional(AccountProfessional accountProfessional) {
        AccountManager.accountProfessional = accountProfessional;
    }

    public void setStaticConfig(StaticConfig staticConfig) {
        this.staticConfig = staticConfig;
    }

    public StaticConfig getStaticConfig() {
        return staticConfig;
    }

    public void setAccountInfo(String accountId, AccountExtraInfo accountInfo) {
        // Ignored without a session, with an empty account id or with null info; otherwise the
        // info is stored under that id and the session is persisted at once.
        if (authData == null || TextUtils.isEmpty(accountId) || accountInfo == null) return;
        authData.setAccountInfo(accountId, accountInfo);
        persistAuthData();
    }

    public void setSnsStatus(SnsStatus snsStatus) {
        // A null status is ignored so that existing binding flags are not wiped out; the is*Bind
        // checks below read whatever is stored here.
        if (authData == null || snsStatus == null) {
            return;
        }
        authData.setSnsStatus(snsStatus);
        persistAuthData();
    }

    public SnsStatus getSnsStatus() {
        return authData != null ? authData.getSnsStatus() : null;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isInvestor() {
        return isInvestor;
    }

    public void setInvestor(boolean investor) {
        isInvestor = investor;
    }

    public LoginType lastLoginType() {
        // Read from LoginType's own storage rather than from authData, so the value survives
        // logOut.
        return LoginType.lastLoginType();
    }

    public void saveLastLoginType(LoginType type) {
        // A null type is ignored, leaving the previously saved login type in place.
        if (type != null) {
            type.save();
        }
    }

    private void onAuthVerified(Context context, Intent intent) {
        // Acts only on a failed verification while no quit is pending. The quit UI is shown only
        // when the app is in the foreground and not already quitting, but the session is cleared
        // in every failing case. For example, a failure that arrives in the background skips
        // quit() yet still calls logOut(false).
        if (!waitingForQuit && !IntentUtil.isSuccessWithoutError(intent)) {
            String msg = IntentUtil.extractMsg(intent);
            if (!KernelService.getAndroidService().isBackground() && !KernelService.getAndroidService().isQuit()) {
                KernelService.getAccountService().quit(context, msg, false);
            }
            logOut(false);
        }
    }

    public void logOut(boolean byUser) {
        // The listener runs before the session is cleared, so it can still read the outgoing
        // authData; persisting null then removes the stored session and sends
        // onAccountAccessInit(null).
        KernelService.getAccountStatusListener().onLogOut(byUser);
        authData = null;
        persistAuthData();
    }

    public void logOutBySwitchAccount() {
        // Only tells the listener; authData is left as it is, to be replaced later by
        // updateAfterSwitchAccount.
        KernelService.getAccountStatusListener().logOutBySwitchAccount();
    }

    public void logIn(AuthData authData) {
        // Takes over the given AuthData object itself as the new session, rather than merging it
        // into the old one.
        onAccountAccessUpdate(authData);
    }

    public void updateToken(AuthData data) {
        // Merges the new tokens into the existing session and is ignored when logged out. Because
        // the same object is passed back, clearOldUserInfo receives the unchanged uuid.
        if (authData != null) {
            authData.updateAuthAccessToken(data);
            onAccountAccessUpdate(authData);
        }
    }

    /**
     * Needs a non-null authData, which is why updateAfterSwitchAccount creates one before calling
     * here. The uuid is taken from the switch data, so the session, the SettingConfig and
     * clearOldUserInfo all follow the new account.
     */
    void updateTokenByLocal(SwitchAccount data) {
        authData.updateAuthAccessToken(data);
        authData.setUuid(data.getUuid());
        onAccountAccessUpdate(authData);
    }

    public void updateAccountStatus(AccountStatus status) {
        //更新本地数据
        if (authData != null) {
            AccountStatus oldStatus = authData.getAccountStatus();
            status.updatePermission(oldStatus, true);
            status.updatePermission(oldStatus, false);

            authData.setAccountStatus(status, false);
            persistAuthData();

            KernelService.getAccountStatusListener().onAuthStatusUpdate(oldStatus, status);
        }
    }

    public AuthData updateAfterSwitchAccount(AccountStatus status, SwitchAccount switchAccount) {
        //更新本地数据
        authData = new AuthData();
        authData.setAccountStatus(status, true);

        authData.setUserInfo(null);

        updateTokenByLocal(switchAccount);
        // Persists a second time after updateTokenByLocal; the returned object is the new live
        // session.
        persistAuthData();

        return authData;
    }

    public void updateUserInfo(UserInfo userInfo) {
        // Null user info and a missing session are both ignored, so the stored user info is never
        // cleared through this method.
        if (userInfo == null || authData == null) return;
        authData.setUserInfo(userInfo);
        persistAuthData();
    }

    public UserInfo getUserInfo() {
        if (authData == null) return null;
        return authData.getUserInfo();
    }

    /**
     * 更新权限，返回权限是否被改变
     *
     * @param isQuote true：报价权限， false ：交易权限
     */
    public boolean updatePermissionStatus(PermissionStatus newStatus, boolean isQuote) {
        // Without a session this returns true and stores nothing. A status that isExpired judges
        // stale against the current AccountStatus is dropped with false before anything is
        // touched.
        if (authData == null) return true;
        if (newStatus.isExpired(authData.getAccountStatus())) return false;

        // The session is persisted whether or not anything changed; the return value only reports
        // the change.
        boolean isPermissionChanged = compareAndSetPermissions(newStatus, isQuote);
        persistAuthData();
        return isPermissionChanged;
    }

    private boolean compareAndSetPermissions(PermissionStatus newPermission, boolean isQuote) {
        // Returns false, changing nothing, when the permission, the session or its status is null.
        if (newPermission == null || authData == null) return false;

        AccountStatus currentAccountStatus = authData.getAccountStatus();
        if (currentAccountStatus == null) return false;

        // The status is changed in place, so a copy is taken first. Without it, oldStatus and the
        // current status would be the same object and no change or downgrade could ever be seen.
        AccountStatus oldStatus = currentAccountStatus.copy();
        // Quote updates touch only the HK quote type and the quote permission list. Trade updates
        // set location, trade permissions, version and the ETF signing flag.
        if (isQuote) {
            currentAccountStatus.setHkQuoteType(newPermission.getHkQuoteType());
            currentAccountStatus.updatePermission(newPermission, true);
        } else {
            currentAccountStatus.setLocation(newPermission.getLocation());
            currentAccountStatus.updatePermission(newPermission, false);
            currentAccountStatus.setVersion(newPermission.getVersion());
            currentAccountStatus.setSignETF(newPermission.getSignEtf());
        }

        // Broadcasts come from compareStatus, while the return value comes from comparing the
        // permission lists only; the two can disagree, for example after a change in location
        // alone.
        compareStatus(oldStatus, currentAccountStatus);
        boolean isPermissionChanged = currentAccountStatus.isPermissionChanged(oldStatus.getPermission());
        return isPermissionChanged;
    }

    private void compareStatus(AccountStatus oldStatus, AccountStatus newStatus) {
        // Any change in quote permission sets the tips flag in prefs and broadcasts
        // QUOTE_PERMISSION_CHANGE; the two checks below run independently of it.
        if (newStatus.isQuotePermissionChanged(oldStatus)) {
            KernelPrefs.showQuotePermissionTips();
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.QUOTE_PERMISSION_CHANGE));
        }

        //报价权限降级时通知
        if (!CollectionUtil.isEmpty(oldStatus.getPermission())) {
            // Each flag counts a step down only as a transition from false to true. The block is
            // skipped while the old permission list is empty, so filling in permissions for the
            // first time is never reported as a downgrade. For example, usQuoteLimited going from
            // false to true sets isUSLv1Down, and one broadcast is sent even if several flags are
            // set at once.
            boolean isFutureLvDown = !oldStatus.getFutureLvLimited() && newStatus.getFutureLvLimited();
            boolean isHkLv2Down = !oldStatus.isHkLv2Down() && newStatus.isHkLv2Down();
            boolean isUSLv1Down = !oldStatus.isUsQuoteLimited() && newStatus.isUsQuoteLimited();
            boolean isUSLv2Down = !oldStatus.isUsLv2Limited() && newStatus.isUsLv2Limited();
            boolean isAuCnLv2Down = !oldStatus.isAuLv2Limited() && newStatus.isAuLv2Limited();
            boolean isAQuoteLv0 = !oldStatus.isAQuoteLv0() && newStatus.isAQuoteLv0();
            if (isFutureLvDown || isUSLv1Down || isHkLv2Down || isUSLv2Down || isAuCnLv2Down || isAQuoteLv0) {
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.QUOTE_PERMISSION_US_HK_LV_DOWN));
            }
        }
        //用户离开中国内地时通知
        if (!newStatus.isInMainlandChina() && newStatus.isHkLv2Limited() && oldStatus.isInMainlandChina()) {
            // Sent only when the old status was in mainland China, the new one is not, and the new
            // one is also HK level 2 limited; leaving mainland China with HK level 2 still
            // unlimited sends nothing.
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.USER_LOCATION_LEAVE_MAINLAND_CHINA));
        }
    }

    private void onAccountAccessUpdate(AuthData authData) {
        // Called with the incoming uuid before the session is replaced, so the listener can tell
        // whether cached data belongs to a different user.
        KernelService.getAccountStatusListener().clearOldUserInfo(authData.getUuid());
        this.authData = authData;
        // A new SettingConfig is built for each update, so settings follow the uuid of the session
        // now in use.
        settingConfig = new SettingConfig(authData.getUuid());
        // The password flags are nullable Booleans, and checking for null first avoids an unboxing
        // NullPointerException. Only true sets a flag; false or null never clears one that was set
        // earlier.
        if (authData.getLoginPassword() != null) {
            if (authData.getLoginPassword()) {
                authData.setHasLoginPassword();
            }
        }
        if (authData.getTradePassword() != null) {
            if (authData.getTradePassword()) {
                KernelService.getTradeService().setHasTradePassword();
            }
        }
        // The stored copy is brought up to date before onAccountAccessUpdate is delivered.
        persistAuthData();

        KernelService.getAccountStatusListener().onAccountAccessUpdate(authData);
    }

    public boolean isLogIn() {
        // A session whose access token is null or empty counts as logged out, even though authData
        // itself is set.
        return authData != null && !TextUtils.isEmpty(authData.getAccessToken());
    }

    private void loadAccountAccess() {
        // When nothing is stored, authData stays null and settingConfig stays unset, and the
        // listener is not called at all.
        authData = KernelPrefs.getAccountAccess();
        if (authData != null) {
            settingConfig = new SettingConfig(authData.getUuid());
            KernelService.getAccountStatusListener().onAccountAccessInit(authData);
        }
    }

    public void persistAuthData() {
        // Writes null as well, which is how logOut clears storage. The listener's
        // onAccountAccessInit fires on every save, not just at startup.
        KernelPrefs.setAccountAccess(authData);
        KernelService.getAccountStatusListener().onAccountAccessInit(authData);
    }

    public String getAuthHeaderString() {
        // Returns "" without a session. A non-empty token has surrounding whitespace trimmed, so "
        // abc " becomes "Bearer abc".
        if (authData != null) {
            String token = authData.getAccessToken();
            if (!TextUtils.isEmpty(token)) {
                token = token.trim();
            }
            return "Bearer " + token;
        }
        return "";
    }

    public String getRefreshToken() {
        return authData != null ? authData.getRefreshToken() : null;
    }

    public String getRegisterDate() {
        // Without a session the date falls back to "" and the timestamp to 0.
        return authData != null ? authData.getRegisterDate() : "";
    }

    public long getRegisterTimestamp() {
        return authData != null ? authData.getRegisterTimestamp() : 0;
    }

    public String getAccessToken() {
        // Never returns null: a missing session and an empty token both give "".
        if (authData != null) {
            String accessToken = authData.getAccessToken();
            return TextUtils.isEmpty(accessToken) ? "" : accessToken;
        }
        return "";
    }

    public String getUuid() {
        return authData != null ? authData.getUuid() : null;
    }

    public String getOptionTradePermission() {
        return authData != null ? authData.getOptionTradePermission() : null;
    }

    public String getPhone() {
        // Returns "" without a session or uuid. The session phone is preferred; otherwise the
        // phone stored for this uuid at login is passed through StringUtil.encodePhone. A stored
        // value that is empty or already contains '*' gives "" instead.
        if (authData == null || authData.getUuid() == null) return "";
        String phone = authData.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            return phone;
        } else {
            String origin = KernelPrefs.getUserLogInPhone(authData.getUuid());
            return !TextUtils.isEmpty(origin) && !origin.contains("*") ? StringUtil.encodePhone(origin) : "";
        }

    }

    public boolean hasLoginPassWord() {
        return authData != null ? authData.hasLoginPassword() : false;
    }

    public boolean hasPhoneNumber() {
        // Returns true without a session. With a session, the phone flag alone or a non-empty
        // phone is enough, so hasPhone=false together with a stored phone still gives true. When
        // the flag is null, only the phone string decides.
        if (authData != null) {
            return authData.getHasPhone() != null
                    ? (authData.getHasPhone() || !TextUtils.isEmpty(authData.getPhone()))
                    : !TextUtils.isEmpty(authData.getPhone());
        }
        return true;
    }

    public boolean hasEmailAccount() {
        // Same rules as hasPhoneNumber, applied to the email flag and the email address.
        if (authData != null) {
            return authData.getHasEmail() != null
                    ? (authData.getHasEmail() || !TextUtils.isEmpty(authData.getEmail()))
                    : !TextUtils.isEmpty(authData.getEmail());
        }
        return true;
    }

    public void setPasswordSuccess() {
        // Ignored without a session; otherwise the flag is set and saved right away.
        if (authData != null) {
            authData.setHasLoginPassword();
            persistAuthData();
        }
    }

    public boolean isNotBindPhone() {
        // Returns false without a session, unlike hasPhoneNumber, which returns true in that case.
        if (authData != null) {
            return TextUtils.isEmpty(authData.getPhone());
        }
        return false;
    }

    public String getEmail() {
        // Mirrors getPhone: the session email first, then the stored login email for this uuid
        // passed through encodeEmail, and "" when that value is empty or contains '*'.
        if (authData == null || authData.getUuid() == null) return "";
        String email = authData.getEmail();
        if (!TextUtils.isEmpty(email)) {
            return email;
        } else {
            String origin = KernelPrefs.getUserLogInEmail(authData.getUuid());
            return !TextUtils.isEmpty(origin) && !origin.contains("*") ? StringUtil.encodeEmail(origin) : "";
        }
    }

    public Boolean getEmailActive() {
        return authData != null ? authData.getEmailActive() : null;
    }

    public String getInviteCode() {
        return authData != null ? authData.getInviteCode() : null;
    }

    public String getInvitedBy() {
        return authData != null ? authData.getPid() : null;
    }

    public void setLastLogInPhone(String phone) {
        // A non-empty phone also records PHONE as the login type and clears the stored email. The
        // nested setLastLogInEmail(null, null) takes its empty branch, so the two methods never
        // call each other in a loop.
        if (TextUtils.isEmpty(phone)) {
            KernelPrefs.setLastLogInPhone("");
        } else {
            KernelPrefs.setLastLogInPhone(phone);
            saveLastLoginType(LoginType.PHONE);
            setLastLogInEmail(null, null);
        }
    }

    public void setLastLogInEmail(String email, String institutionAccount) {
        // A non-empty email records EMAIL as the login type and clears the stored phone through
        // the empty branch of setLastLogInPhone, ending the call chain there.
        if (TextUtils.isEmpty(email)) {
            KernelPrefs.setLastLogInUserEmail("", null);
        } else {
            KernelPrefs.setLastLogInUserEmail(email, institutionAccount);
            saveLastLoginType(LoginType.EMAIL);
            setLastLogInPhone(null);
        }
    }

    public void setPhoneCode(String phoneCode) {
        // Stored in prefs regardless of the session, so the value outlasts logOut.
        KernelPrefs.setUserPhoneCode(phoneCode);
    }

    public String getPhoneCode() {
        return KernelPrefs.getUserPhoneCode();
    }

    public boolean isXiaomiBind() {
        // Each binding check needs both a session and a stored SnsStatus and is false otherwise.
        return authData != null && authData.getSnsStatus() != null && authData.getSnsStatus().getXiaomiBinding();
    }

    public boolean isSingPassBind() {
        return authData != null && authData.getSnsStatus() != null && authData.getSnsStatus().getSingpassBinding();
    }

    public boolean isWeixinBind() {
        return authData != null && authData.getSnsStatus() != null && authData.getSnsStatus().getWechatBinding();
    }

    public boolean isWeiboBind() {
        return authData != null && authData.getSnsStatus() != null && authData.getSnsStatus().getWeiboBinding();
    }

    public boolean isFacebookBind() {
        return authData != null && authData.getSnsStatus() != null && authData.getSnsStatus().getFacebookBinding();
    }

    public boolean isTwitterBind() {
        return authData != null && authData.getSnsStatus() != null && authData.getSnsStatus().getTwitterBinding();
    }

    public boolean isGoogleBind() {
        return authData != null && authData.getSnsStatus() != null && authData.getSnsStatus().getGoogleBinding();
    }

    public boolean isEmailAccount() {
        // True only for an account that has an email but no phone.
        return authData != null && !TextUtils.isEmpty(authData.getEmail()) && TextUtils.isEmpty(authData.getPhone());
    }

    public boolean isEmailOrPhoneAccount() {
        return authData != null && (!TextUtils.isEmpty(authData.getPhone()) || !TextUtils.isEmpty(authData.getEmail()));
    }

    public boolean isMultiBsAccount() {
        return authData != null && authData.isMultiBsAccount();
    }

    public AccountStatus getAccountStatus() {
        return authData != null ? authData.getAccountStatus() : null;
    }

    public boolean isThirdPartyLogin() {
        // Based on the saved login type, not on the session, so it can be true after logOut.
        return lastLoginType().isThirdParty();
    }

    public boolean isOneKeyLogin() {
        LoginType type = lastLoginType();
        return type == LoginType.ONEKEY;
    }

    public boolean isThirdPartyAccountBind() {
        // Looks up the binding flag that matches the saved login type. Only WECHAT, XIAOMI, WEIBO,
        // FACEBOOK and TWITTER are mapped; any other type, or a missing SnsStatus, gives false.
        if (authData != null) {

            SnsStatus snsStatus = authData.getSnsStatus();
            if (snsStatus == null) {
                return false;
            }

            LoginType type = lastLoginType();
            if (type == LoginType.WECHAT) {
                return snsStatus.getWechatBinding();
            } else if (type == LoginType.XIAOMI) {
                return snsStatus.getXiaomiBinding();
            } else if (type == LoginType.WEIBO) {
                return snsStatus.getWeiboBinding();
            } else if (type == LoginType.FACEBOOK) {
                return snsStatus.getFacebookBinding();
            } else if (type == LoginType.TWITTER) {
                return snsStatus.getTwitterBinding();
            }
        }
        return false;
    }

    public String getCurrentLoginType() {
        return lastLoginType().toString();
    }

    public boolean isIbAuthEnabled() {
        // Reads the device init state from prefs and needs it, along with its globalConfig, to be
        // present.
        InitState state = KernelPrefs.getDeviceInitState();
        return state.globalConfig.ibSignature;
    }

    public boolean isTouristMode() {
        return authData != null ? authData.isTouristMode() : false;
    }

    /**
     * Like the permission getters that follow, this returns false without a session and otherwise
     * leaves the decision to AuthData.
     */
    public boolean isFundMallTradeEnable() {
        return authData != null && authData.isFundMallTradeEnable();
    }

    public boolean isOptionTradeEnable() {
        return authData != null && authData.isOptionTradeEnable();
    }

    public boolean isOptionTradeEnableForMarsco() {
        return authData != null && authData.isOptionTradeEnableForMarsco();
    }

    public boolean isNzQuoteEnable() {
        return authData != null && authData.isNzQuoteEnable();
    }

    public boolean isStockQuoteEnable(Region region) {
        return authData != null && authData.isStockQuoteEnable(region);
    }

    public boolean isOptionQuoteEnable(Region region) {
        return authData != null && authData.isOptionQuoteEnable(region);
    }

    public boolean isDelayQuote(Region region, SecType type) {
        return authData != null && authData.isDelayQuote(region, type);
    }

    public boolean isHkGreyTradeEnable() {
        return authData != null && authData.isHkGreyTradeEnable();
    }

    public boolean isFutureTradeEnable() {
        return authData != null && authData.isFutureTradeEnable();
    }

    public boolean isHKTradeEnable() {
        return authData != null && authData.isHKTradeEnable();
    }

    public boolean isFutureDigiTradeEnable() {
        return authData != null && authData.isFutureDigiTradeEnable();
    }

    public boolean isFracShareTradeEnable() {
        return authData != null && authData.isFracShareTradeEnable();
    }

    public boolean isUsOtcEnable() {
        return authData != null && authData.isUsOtcEnable();
    }

    public boolean isSgDlcEnable() {
        return authData != null && authData.isSgDlcEnable();
    }

    public boolean isWITradeEnable(boolean isOmnibus) {
        return authData != null && authData.isWITradeEnable(isOmnibus);
    }

    public boolean isWarrantTradeEnable() {
        return authData != null && authData.isWarrantTradeEnable();
    }

    public boolean isIoptTradeEnable() {
        return authData != null && authData.isIoptTradeEnable();
    }

    public boolean isCashPlusTradeEnable() {
        return authData != null && authData.isCashPlusTradeEnable();
    }

    public boolean isHkLv2() {
        return authData != null && authData.isHkLv2();
    }

    public boolean isHkLv1() {
        return authData != null && authData.isHkLv1();
    }

    public boolean isHkLv0() {
        return authData != null && authData.isHkLv0();
    }

    public boolean isHKLv2Coupon() {
        return authData != null && authData.isHkLv2Coupon();
    }

    public boolean isHkQuoteLv2Limited() {
        return authData != null && authData.isHkLv2Limited();
    }

    public boolean isHkQuoteLv1Limited() {
        return authData != null && authData.isHkLv1Limited();
    }

    public int getHkQuoteLv2LeftDays() {
        return 0;
    }

    public boolean isHkLv2Down() {
        return authData != null && authData.isHkLv2Down();
    }

    public boolean isAQuoteNil() {
        return authData != null && authData.isAQuoteNil();
    }

    public boolean isAQuoteLv0() {
        return authData != null && authData.isAQuoteLv0();
    }

    public boolean isAQuoteLv1() {
        return authData != null && authData.isAQuoteLv1();
    }

    public boolean isFutureQuoteLv0(Contract contract) {
        return authData != null && authData.isFutureQuoteLv0(contract);
    }

    public boolean isAnyFuturePermission() {
        return authData != null && authData.hasAnyFuturePermission();
    }

    public boolean isFutureQuoteLv1(Contract contract) {
        return authData != null && authData.isFutureQuoteLv1(contract);
    }

    public boolean isFutureQuoteLv1Plus(Contract contract) {
        return authData != null && authData.isFutureQuoteLv1Plus(contract);
    }

    public boolean isFutureQuoteLv2(Contract contract) {
        return authData != null && authData.isFutureQuoteLv2(contract);
    }

    public boolean isFutureQuoteLv1Limited(Contract contract) {
        return authData != null && authData.isFutureQuoteLv1Limited(contract);
    }

    public boolean isFutureQuoteLv2Limited(Contract contract) {
        return authData != null && authData.isFutureQuoteLv2Limited(contract);
    }

    public boolean isUsLv1() {
        return authData != null && authData.isUsLv1();
    }

    public boolean isUsLv1Standard() {
        return authData != null && authData.isUsLv1Standard();
    }

    public boolean isUsLv1Plus() {
        return authData != null && authData.isUsLv1Plus();
    }

    public boolean isUsOptionLv2() {
        return authData != null && authData.isOptionQuoteLv2();
    }

    public boolean isUsOption() {
        return authData != null && authData.isOptionQuotePermitted();
    }

    public boolean isHkOptionLv2() {
        return authData != null && authData.isHkOptionQuoteLv2();
    }

    public boolean isHkOptionLv1Delay() {
        return authData != null && authData.isHkOptionQuoteLv1Delay();
    }

    public boolean isHkOptionLv1() {
        return authData != null && authData.isHkOptionQuoteLv1();
    }

    public boolean isHkOptionLimited() {
        return authData != null && authData.isHkOptionLimited();
    }

    public boolean isHKOptionLv1Delay() {
        return authData != null && authData.isHkOptionQuoteLv1Delay();
    }

    public boolean isUSOptionQuoteDelay() {
        return authData != null && authData.isUSOptionQuoteDelay();
    }

    public boolean isUsLv2() {
        return authData != null && authData.isUsLv2();
    }

    public boolean isUsArcaLv2Permitted() {
        return authData != null && authData.isArcaPermission();
    }

    public boolean isUSLv2Limited() {
        return authData != null && authData.isUsLv2Limited();
    }

    public boolean isUSLimited() {
        return authData != null && authData.isUsQuoteLimited();
    }

    public boolean isOptionQuotePermitted() {
        return authData != null && authData.isOptionQuotePermitted();
    }

    public boolean isOptionQuoteDelay() {
        return authData != null && authData.isOptionQuoteDelay();
    }

    public boolean isOptionQuoteLv2() {
        return authData != null && authData.isOptionQuoteLv2();
    }

    public boolean isOptionQuoteLv2Limited() {
        return authData != null && authData.isOptionQuoteLv2Limited();
    }

    public boolean hasTradePermission() {
        return authData != null && authData.hasTradePermission();
    }

    public boolean isUSStockTradePermitted() {
        return authData != null && authData.isUSStockTradePermitted();
    }

    public boolean isUKStockTradePermitted() {
        return authData != null && authData.isUKStockTradePermitted();
    }

    public boolean isSGStockTradePermitted() {
        return authData != null && authData.isSGStockTradePermitted();
    }

    public boolean isCNStockTradePermitted() {
        // Unlike its neighbours this can be true without a session: when the trade service is not
        // using omnibus, the result is true whatever the session says.
        return (authData != null && authData.isCNStockTradePermitted()) || !KernelService.getTradeService().isUsingOmnibus();
    }

    public boolean isDigiccyTradePermitted() {
        return authData != null && authData.isDigiccyTradePermitted();
    }

    public boolean isDigiccyQuoteLv1() {
        return authData != null && authData.isDigiccyQuoteLv1();
    }

    public boolean isHkDigiccyQuoteLv1() {
        return authData != null && authData.isHkDigiccyQuoteLv1();
    }

    public boolean isDigiccyQuoteLv2() {
        return false;
    }

    public boolean isFundTradePermitted() {
        return authData != null && authData.isFundTradePermitted();
    }

    public boolean isSyepTradePermitted() {
        return authData != null && authData.isSyepTradePermitted();
    }

    public boolean isNzTradePermitted() {
        return authData != null && authData.isNzTradePermitted();
    }

    public boolean isFcnTradePermitted() {
        return authData != null && authData.isFcnTradePermitted();
    }

    public boolean isUSCryptoNonDerivativePermitted() {
        return authData != null && authData.isUSCryptoNonDerivativePermitted();
    }

    public boolean isHKCryptoNonDerivativePermitted() {
        return authData != null && authData.isHKCryptoNonDerivativePermitted();
    }

    public boolean isTreasuryTradePermitted() {
        return authData != null && authData.isTreasuryTrade();
    }

    public boolean isNDAccountTradeLimited() {
        // Expects getActualCurrentStatus to return an object whenever a session exists.
        return authData != null && authData.getActualCurrentStatus().isNdAccountTradeLimited();
    }

    public boolean isUkLv0() {
        return authData != null && authData.isUkLv0();
    }

    public boolean isUSOTCLV1() {
        return authData != null && authData.isUSOTCLV1();
    }

    public boolean isUSOTCLV0() {
        return authData != null && authData.isUSOTCLV0();
    }

    public boolean isUSOTCLV2() {
        return authData != null && authData.isUSOTCLV2();
    }

    public boolean isUkLv1() {
        return authData != null && authData.isUkLv1();
    }

    public boolean isSiLv1Delay() {
        return authData != null && authData.isSiLv1Delay();
    }

    public boolean isSiLv1() {
        return authData != null && authData.isSiLv1();
    }

    public boolean isSiLv2() {
        return authData != null && authData.isSiLv2();
    }

    public boolean isSiLv2Limited() {
        return authData != null && authData.isSiLv2Limited();
    }

    public boolean isAuLv0() {
        return authData != null && authData.isAuLv0();
    }

    public boolean isAuLv2() {
        return authData != null && authData.isAuLv2();
    }

    public boolean isNzLv0() {
        return authData != null && authData.isNzLv0();
    }

    public boolean isNzLv2() {
        return authData != null && authData.isNzLv2();
    }

    public boolean isAuLv2Limited() {
        return authData != null && authData.isAuLv2Limited();
    }

    public boolean isAuStockTradeEnable() {
        return authData != null && authData.isAuStockTradeEnable();
    }


    public boolean isUSTotalViewLimited() {
        return authData != null && authData.isUSTotalViewLimited();
    }

    public boolean isUSArcaLimited() {
        return authData != null && authData.isUSArcaLimited();
    }

    public boolean isShareOrderOpened() {
        return authData != null && authData.isShareOrderOpened();
    }

    public int getOptionQuotePolling() {
        // Falls back to 6000 when there is no session.
        if (authData == null) {
            return 6000;
        }
        return authData.getOptionQuotePolling();
    }

    public boolean isNZLUser() {
        // Also needs current account info, and returns false while that info is missing.
        return authData != null && authData.getCurrentAccountInfo() != null && authData.getCurrentAccountInfo().getShowNzd();
    }

    /**
     * true :ib认证交易
     * false:安全密码交易
     */
    public void setUsingIbAuthTrade(boolean using) {
        // Ignored while no SettingConfig exists, so a choice made before any session is loaded is
        // not kept.
        if (settingConfig != null) {
            settingConfig.setIbSignatureEnable(using);
        }
    }

    public boolean hasArcaPermission() {
        return authData != null && authData.isArcaPermission();
    }

    public boolean hasUSStockTradePermitted() {
        return authData != null && authData.isUSStockTradePermitted();
    }

    public boolean hasTotalViewPermission() {
        return authData != null && authData.isTotalViewPermission();
    }

    public SettingConfig getSettingConfig() {
        // Without a stored config, each call returns a new instance that is not saved in the
        // field, so changes made to it are not kept. The uuid is "" when there is no session.
        if (settingConfig == null) {
            return new SettingConfig(authData != null ? authData.getUuid() : "");
        }
        return settingConfig;
    }

    public boolean isSgpLicense() {
        // License checks compare the license stored in prefs, ignoring case; they do not read the
        // session value returned by getLicense.
        return "TBSG".equalsIgnoreCase(KernelPrefs.getLicense());
    }

    public boolean isNZLicense() {
        return "TBNZ".equalsIgnoreCase(KernelPrefs.getLicense());
    }

    public boolean isAusLicense() {
        return "TBAU".equalsIgnoreCase(KernelPrefs.getLicense());
    }

    public AuthData getAuthData() {
        return authData;
    }


    public boolean isHkOptionLv2Limited() {
        return authData != null && authData.isHkOptionLv2Limited();
    }

    public boolean isHkOptionLv1Limited() {
        return authData != null && authData.isHkOptionLv1Limited();
    }

    public boolean isProfessionalUser() {
        // Reads the static professional info, which is shared across instances and set only
        // through setAccountProfessional.
        return accountProfessional != null && accountProfessional.isProfessional();
    }

    public boolean isProfessionalQuestionnaireDone() {
        return accountProfessional != null && accountProfessional.isQuestionnaireDone();
    }

    public boolean isMarsco() {
        return authData != null && authData.isMarsco();
    }

    public String getCountry() {
        return authData != null ? authData.getCountry() : null;
    }

    public boolean isAnyLiveOpened() {
        return authData != null && authData.isAnyLiveOpened();
    }

    public boolean isAnyLiveDeposit() {
        return authData != null && authData.isAnyLiveDeposit();
    }

    public String getCustomerId() {
        return authData != null ? authData.getCustomerId() : "";
    }

    public Account getCurrentTradeAccount() {
        // No null guard here: callers need a session before calling.
        return authData.getCurrentTradeAccount();
    }

    public String getAccountNo() {
        return authData != null ? authData.getAccountNo() : "";
    }

    public String getAccountCloseStatus() {
        return authData != null ? authData.getAccountCloseStatus() : "";
    }

    public boolean isUsingVirtual() {
        return authData != null && authData.isUsingVirtual();
    }

    public String getLicense() {
        // Reads the license from the nullable current status and returns "" at the first missing
        // link.
        if (authData != null && authData.getActualCurrentStatusNullable() != null && authData.getActualCurrentStatusNullable().getLicense() != null) {
            return authData.getActualCurrentStatusNullable().getLicense();
        } else {
            return "";
        }
    }

    public boolean isCurrentCashAccount() {
        return authData != null && authData.isCurrentCashAccount();
    }

    public void waitingForQuit(boolean quit) {
        // Set to true around a quit that is already under way, so that onAuthVerified does not
        // quit or log out again.
        waitingForQuit = quit;
    }

    public boolean isContraAccount() {
        return authData != null && authData.isUsingContra();
    }

    public boolean hasPermission(AccountPermission type) {
        // Returns false without a session; otherwise AuthData checks the given permission type.
        return authData != null && authData.hasPermission(type);
    }

}

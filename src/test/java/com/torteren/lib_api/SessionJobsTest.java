/*
 * These tests drive the host API through the `api` client and helpers inherited from
 * HostApiTestBase. Each test first signs in a mobile from newMobile(), so later calls use the
 * session that sign-in leaves behind. The sign-in results are then checked: start-up calls on a
 * fresh SMS account, password recovery followed by password logins, a second device taking over
 * the session, the auto-login password verifier, and switching accounts with a saved refresh
 * token. The private login helper posts the password as an MD5 hash, with country code 60 and
 * client id "device-a".
 */
package com.torteren.lib_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.norvafen.roro.autologin.AutoLoginPasswordVerifier;
import com.norvafen.roro.md5.MD5Util;
import com.norvafen.roro.viewmodel.RegisterViewModel;
import com.torteren.lib_api.entity.bean.login.LogonMobileBean;
import com.torteren.lib_api.entity.bean.me.GetAccountsBean;
import com.torteren.lib_api.entity.bean.me.MemberInfoBean;
import com.torteren.lib_api.entity.bean.sdk.TigerAuthCodeBean;
import com.torteren.lib_api.manager.RetrofitManager;
import com.torteren.lib_api.result.CheckUpdateResult;
import com.torteren.lib_common.util.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Sign-up, sign-in, the session rules, the start-up calls and account switching. */
public class SessionJobsTest extends HostApiTestBase {

    /** A new mobile signs up with its SMS code, and the session carries MainActivity2's start-up calls. */
    @Test
    public void smsSignUpOpensASessionForTheStartupCalls() {
        String mobile = newMobile();
        signIn(mobile, "device-a");
        // Every later call in this test relies on that session, so an empty token fails here,
        // before any start-up call.
        assertFalse(token().isEmpty());

        MemberInfoBean info = api.getMemberInfo().blockingFirst();
        assertEquals(0, info.getCode());
        assertEquals(mobile, info.getData().getMobile());
        assertEquals("60", info.getData().getCountryCode());
        // An account opened by SMS has no login password yet, and the trade-password check answers
        // with 900003, not 0.
        assertEquals(Boolean.FALSE, info.getData().getHasLoginPassword());
        assertEquals(900003, api.checkTradePwdIsSet().blockingFirst().code);
        TigerAuthCodeBean auth = api.getTigerAuthCode().blockingFirst();
        assertEquals(0, auth.getCode());
        assertFalse(auth.getData().isEmpty());
        // Only that a versionCode comes back for "V1.3.0" is checked, not whether an update is
        // offered.
        CheckUpdateResult update = api.checkUpdate("V1.3.0").blockingFirst();
        assertNotNull(update.data.versionCode);
        assertFalse(api.getPrivacyInfo("agreement").blockingFirst().getContexts().isEmpty());
    }

    /** The password set through recovery signs in; a wrong one (by mobile or e-mail), an unknown mobile and a used code do not. */
    @Test
    public void passwordLoginChecksThePassword() throws Exception {
        String mobile = newMobile();
        signIn(mobile, "device-a");
        // The recovery path sends a logon-type SMS, verifies the code, and then reuses the same
        // code with the MD5 of the new password. login() hashes the same way, so both sides work
        // with one hash.
        assertEquals(0, api.getSendSms(body("country_code", "60", "mobile", mobile, "type_code", "logon")).blockingFirst().getCode());
        String code = smsCode(mobile);
        assertEquals(0, api.getVerifyMobile(body("country_code", "60", "mobile", mobile, "sms_code", code)).blockingFirst().getCode());
        java.util.HashMap<String, Object> reset = body("country_code", "60", "mobile", mobile, "sms_code", code,
                "pwd", MD5Util.md5("Secret123"));
        assertEquals(0, api.getFindMobilePassword(reset).blockingFirst().getCode());
        // Replaying the identical reset body gives 100006, because the SMS code was already spent
        // by the first reset.
        assertEquals(100006, api.getFindMobilePassword(reset).blockingFirst().getCode());

        // 100005 is the wrong-password answer for a known mobile, and 100021 is the answer for a
        // mobile with no account.
        assertEquals(100005, login(mobile, "wrong1").get("code").getAsInt());
        assertEquals(100021, login(newMobile(), "Secret123").get("code").getAsInt());
        // The e-mail is built from the fresh mobile, so it is new on each run. It must be bound to
        // the account with the code from backend.lastCode before an e-mail login can be tried.
        String email = "m" + mobile + "@example.com";
        assertEquals(0, api.getSendNewEmailCode(email).blockingFirst().getCode());
        assertEquals(0, api.getUpdateEmailBean(body("email", email, "email_code", backend.lastCode(email))).blockingFirst().getCode());
        // E-mail login goes through the view model rather than `api`, so its answer is read out of
        // the LiveData with value().
        RegisterViewModel emailLogin = new RegisterViewModel(RuntimeEnvironment.getApplication());
        emailLogin.EmailLogon(body("clientid", "device-a", "email", email, "pwd", MD5Util.md5("wrong1")));
        // The code EmailLoginActivity tells the member is a wrong password.
        assertEquals(100022, value(emailLogin.getLogonEmailBeanMutableLiveData()).get("code").getAsInt());
        JsonObject ok = login(mobile, "Secret123");
        assertEquals(0, ok.get("code").getAsInt());
        // The refresh token in a successful login is what account switching later sends as
        // retoken.
        assertFalse(ok.getAsJsonObject("data").get("retoken").getAsString().isEmpty());
    }

    /** Signing in on a second device ends the first device's session (409); no session is 401. */
    @Test
    public void signInOnAnotherDeviceEndsTheFirstSession() {
        String mobile = newMobile();
        signIn(mobile, "device-a");
        // Device-a's token is kept because the second sign-in replaces the token the client uses.
        String first = token();
        signIn(mobile, "device-b");
        List<Integer> callbacks = new ArrayList<>();
        // The callback is set after both sign-ins, so only the status codes of the calls below are
        // collected.
        RetrofitManager.getInstance().setHttpRequestExceptionCallback(callbacks::add);

        assertEquals(200, status(api.getMemberInfo()));
        useToken(first);
        // Device-b's token works (200), while device-a's older token is now refused with 409.
        assertEquals(409, status(api.getMemberInfo()));
        // RetrofitManager adds its TokenInterceptor twice, so the callback may come twice; always with 409.
        assertEquals(new HashSet<>(Arrays.asList(409)), new HashSet<>(callbacks));
        // Besides the callback, a 409 leaves the "UnauthorizedState" flag true in SPUtils.
        assertTrue(SPUtils.getInstance().getBoolean("UnauthorizedState"));
        useToken("");
        // With no token at all the answer is 401, which is distinct from the 409 for a session
        // taken over.
        assertEquals(401, status(api.getMemberInfo()));
    }

    /** Re-verification after a long background checks the typed password against the backend. */
    @Test
    public void autoLoginVerifierChecksThePassword() {
        String mobile = newMobile();
        signIn(mobile, "device-a");
        // getSendMobileSms takes no mobile, so the code goes to the signed-in member, and
        // smsCode(mobile) reads it back.
        assertEquals(0, api.getSendMobileSms().blockingFirst().getCode());
        assertEquals(0, api.getUpDataPassword(body("pwd", MD5Util.md5("Secret123"), "sms_code", smsCode(mobile))).blockingFirst().getCode());

        AutoLoginPasswordVerifier verifier = new AutoLoginPasswordVerifier(RuntimeEnvironment.getApplication());
        // Result values are singletons, so assertSame compares identity. A password that differs
        // by one character gives WrongPassword.
        assertSame(AutoLoginPasswordVerifier.Result.Success.INSTANCE, verifier.verify("Secret123").blockingFirst());
        assertSame(AutoLoginPasswordVerifier.Result.WrongPassword.INSTANCE, verifier.verify("Secret124").blockingFirst());
    }

    /** A saved refresh token switches to its own account only; GetAccounts marks the current one. */
    @Test
    public void switchAccountUsesTheSavedRefreshToken() {
        // Both accounts sign in on the same device, and b signs in last, so b holds the current
        // session.
        LogonMobileBean.DataBean a = signIn(newMobile(), "device-a");
        LogonMobileBean.DataBean b = signIn(newMobile(), "device-a");
        // The rows are read in id order, a then b. A's id carries a trailing space and still
        // counts, and only b is marked current.
        GetAccountsBean accounts = api.getAccounts(body("ids", Arrays.asList(a.getId() + " ", b.getId()))).blockingFirst();
        assertEquals(2, accounts.getData().size());
        assertFalse(accounts.getData().get(0).isCurrent());
        assertTrue(accounts.getData().get(1).isCurrent());

        // Sending b's refresh token with a's id as clientid is refused with 401, while a's own
        // refresh token succeeds.
        assertEquals(401, api.getSwitchLogon(body("retoken", b.getRetoken(), "clientid", Long.parseLong(a.getId()))).blockingFirst().getCode());
        assertEquals(0, api.getSwitchLogon(body("retoken", a.getRetoken(), "clientid", Long.parseLong(a.getId()))).blockingFirst().getCode());
        // Member info now answers for a, so the switch replaced the session that `api` calls with.
        assertEquals(a.getId(), api.getMemberInfo().blockingFirst().getData().getId());
    }

    /**
     * Sends the MD5 of the password, as recovery stored it, from device "device-a" with country
     * code 60.
     */
    private JsonObject login(String mobile, String password) {
        return api.getPasswordLogon(body("country_code", "60", "mobile", mobile, "pwd", MD5Util.md5(password),
                "clientid", "device-a")).blockingFirst();
    }
}

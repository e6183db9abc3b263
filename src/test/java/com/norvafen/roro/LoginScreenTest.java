package com.norvafen.roro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.norvafen.roro.md5.MD5Util;
import com.norvafen.roro.view.MainActivity2;
import com.norvafen.roro.view.activity.SettingActivity;
import com.norvafen.roro.view.activity.autologin.AutoLoginActivity;
import com.norvafen.roro.view.activity.login.EmailLoginActivity;
import com.norvafen.roro.view.activity.login.RegisterActivity;
import com.norvafen.roro.view.activity.login.RetrieveMobilePasswordActivity;
import com.norvafen.roro.view.activity.login.RetrievePasswordActivity;
import com.norvafen.roro.view.activity.login.VerificationActivity;
import com.norvafen.roro.view.activity.privacy.PrivacyInfoActivity;
import com.norvafen.roro.view.activity.securitysettings.SecuritySettingActivity;
import com.torteren.lib_api.HostApiTestBase;
import com.torteren.lib_api.manager.RetrofitManager;
import com.torteren.lib_api.serive.CommonService;
import com.torteren.lib_common.util.SPUtils;
import com.torteren.standin.HostStandInServer;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login screens sign members in (password, SMS code, e-mail) and recover a password, against the host backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    /**
     * Set once by startBackends; register and the code-reading tests go through it, so it must be
     * non-null before any test runs.
     */
    private static HostStandInServer backend;

    @BeforeClass
    public static void startBackends() throws IOException {
        backend = AppStart.startBackends();
    }

    @AfterClass
    public static void stopBackends() {
        // Paired with startBackends; it runs once, after every test of the class.
        AppStart.stopBackends();
    }

    /** Mobile + password typed into the login screen lead to the main screen with the session saved. */
    @Test
    public void passwordLoginReachesTheMainScreen() throws Exception {
        // The two-argument register logs out after signing up, so the login screen is reached with
        // no saved token.
        register("1230077001", "secret77");
        Activity login = openLoginScreen();
        submitPasswordLogin(login, "1230077001", "secret77");

        // The login screen finishing shows it handed over; the three SPUtils values checked below
        // are the session the login saves.
        assertTrue(AppStart.idleUntil(login::isFinishing));
        assertTrue(SPUtils.getInstance().getBoolean("isLoggedIn", false));
        // The default "" makes a missing key fail this check as well as an empty one.
        assertFalse(SPUtils.getInstance().getString("apiToken", "").isEmpty());
        assertFalse(SPUtils.getInstance().getString("currentLoginUserId", "").isEmpty());
        assertTrue(AppStart.next(0) instanceof MainActivity2);

        // logOut returns the RegisterActivity that Settings' Log out starts, so the same submit
        // helper works on it.
        Activity again = logOut(); // the second login updates the member's saved row
        submitPasswordLogin(again, "1230077001", "secret77");
        assertTrue(AppStart.idleUntil(again::isFinishing));
        assertTrue(AppStart.next(0) instanceof MainActivity2);
    }

    /** A wrong password keeps the login screen, shows the backend's answer and saves no login. */
    @Test
    public void wrongPasswordStaysOnTheLoginScreen() throws Exception {
        register("1230077002", "secret77");
        Activity login = openLoginScreen();
        submitPasswordLogin(login, "1230077002", "wrong-one");

        // Waits until the backend's answer text appears in any TextView of the login window's view
        // tree.
        assertTrue(AppStart.idleUntil(() -> findText(login.getWindow().getDecorView(), "wrong password") != null));
        assertFalse(login.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("isLoggedIn", false));
        // A null from next(0) means the app started no further screen after the failed login.
        assertEquals(null, AppStart.next(0));
    }

    /** A new mobile signs up with the SMS code the backend sent (read from its log) and reaches the main screen; after Log out the same code login signs it in again. */
    @Test
    public void smsCodeSignsANewMobileUp() throws Exception {
        // Round 0 signs the mobile up from the launched login screen. Round 1 reaches the login
        // screen through logOut and signs the same mobile in again with a fresh code.
        for (int round = 0; round < 2; round++) {
            Activity login = round == 0 ? openLoginScreen() : logOut();
            ((EditText) login.findViewById(R.id.phone_number)).setText("1230077003");
            ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
            login.findViewById(R.id.bt_phone_send).performClick();
            // nextScreen polls for up to 60 s, because the verification screen opens only once the
            // send request has been answered.
            Activity verify = nextScreen();
            assertTrue(verify instanceof VerificationActivity);

            // The code goes into child 1 of the code container. The lookup key "+60 1230077003" is
            // the country code, a space and the mobile, the same form register uses.
            ViewGroup codeBoxes = verify.findViewById(R.id.verification_code);
            ((EditText) codeBoxes.getChildAt(1)).setText(backend.lastCode("+60 1230077003"));
            verify.findViewById(R.id.immediate_verification).performClick();
            // Success is judged by the isLoggedIn flag here rather than by the screen finishing.
            assertTrue(AppStart.idleUntil(() -> SPUtils.getInstance().getBoolean("isLoggedIn", false)));
            assertTrue(AppStart.next(0) instanceof MainActivity2);
        }
    }

    /** The password is recovered with an SMS code on the recovery screens; the new one then signs in. */
    @Test
    public void passwordRecoverySetsANewPassword() throws Exception {
        // Registered under "86" with logOut true, so recovery starts signed out, and the number's
        // last sent code is still the sign-up one.
        register("86", "13800077004", "secret77", true);
        Activity login = openLoginScreen();
        login.findViewById(R.id.retrieve_password).performClick();
        Activity recover = AppStart.next(0);
        assertTrue(recover instanceof RetrievePasswordActivity);
        ((EditText) recover.findViewById(R.id.phone_number)).setText("13800077004");
        // The sign-up code is kept so the wait below can tell when the recovery send has produced
        // a new code; reading lastCode straight after the click could still return the old one.
        String signUpCode = backend.lastCode("+86 13800077004");
        recover.findViewById(R.id.send_code).performClick();
        assertTrue(AppStart.idleUntil(() -> !signUpCode.equals(backend.lastCode("+86 13800077004"))));
        ((EditText) recover.findViewById(R.id.verification_code)).setText(backend.lastCode("+86 13800077004"));
        recover.findViewById(R.id.bt_phoen).performClick();
        Activity reset = nextScreen();
        assertTrue(reset instanceof RetrieveMobilePasswordActivity);
        // Both reset fields get the same password. Each is checked for masking, for its label and
        // for sharing one line with its own visibility icon.
        for (int id : new int[]{R.id.bt_password, R.id.bt_date_password}) {
            EditText field = reset.findViewById(id);
            field.setText("newer77");
            assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
            // This relies on the label being the sibling directly before the field in the same
            // parent.
            TextView label = (TextView) ((ViewGroup) field.getParent()).getChildAt(((ViewGroup) field.getParent()).indexOfChild(field) - 1);
            assertEquals(id == R.id.bt_password ? "New password" : "Confirm password", label.getText().toString()); // labelled once typed
            Forms.assertLabels(label, field);
            Forms.assertOneLine(field, reset.findViewById(id == R.id.bt_password ? R.id.password_visible_icon : R.id.passwords_visible_icon));
        }
        // isShown also requires every ancestor to be visible, so the title must really be on
        // screen and not just present in the tree.
        assertTrue(findText(reset.getWindow().getDecorView(), "Reset login password").isShown());
        reset.findViewById(R.id.reset_mobile_bt).performClick();
        CommonService api = RetrofitManager.getInstance().getCommonService();
        // The reset is verified through the API: once the reset has landed, the new password logs
        // on with code 0, and the old one then gets 100005.
        assertTrue(AppStart.idleUntil(() -> logonCode(api, "13800077004", "newer77") == 0));
        assertEquals(100005, logonCode(api, "13800077004", "secret77"));
    }

    /**
     * Calls the password logon endpoint with country code "86" and the MD5 of the password, as
     * register sends it. blockingFirst waits for the response, and the method returns its "code"
     * field.
     */
    private static int logonCode(CommonService api, String mobile, String password) {
        return api.getPasswordLogon(HostApiTestBase.body("country_code", "86", "mobile", mobile, "pwd", MD5Util.md5(password)))
                .blockingFirst().get("code").getAsInt();
    }

    /** The e-mail tab leads to the e-mail login, whose password signs the member in. */
    @Test
    public void emailLoginReachesTheMainScreen() throws Exception {
        // logOut is false here, so the tokens saved at sign-up stay in SPUtils while the e-mail is
        // bound. "token" is emptied only afterwards, before the login screen opens.
        CommonService api = RetrofitManager.getInstance().getCommonService();
        register("60", "1230077005", "secret77", false);
        assertEquals(0, api.getSendNewEmailCode("kim@example.com").blockingFirst().getCode());
        assertEquals(0, api.getUpdateEmailBean(HostApiTestBase.body("email", "kim@example.com",
                "email_code", backend.lastCode("kim@example.com"))).blockingFirst().getCode());
        SPUtils.getInstance().put("token", "", true);

        Activity login = openLoginScreen();
        // The e-mail tab's email_logon does not sign in; it leads on to EmailLoginActivity, where
        // the password is entered.
        login.findViewById(R.id.tvEmail).performClick();
        ((EditText) login.findViewById(R.id.email_address)).setText("kim@example.com");
        ((CheckBox) login.findViewById(R.id.checkbox_email)).setChecked(true);
        login.findViewById(R.id.email_logon).performClick();
        Activity email = AppStart.next(0);
        assertTrue(email instanceof EmailLoginActivity);
        ((EditText) email.findViewById(R.id.email_password)).setText("secret77");
        assertTrue(((EditText) email.findViewById(R.id.email_password)).getTransformationMethod() instanceof PasswordTransformationMethod);
        Forms.assertOneLine(email.findViewById(R.id.email_password), email.findViewById(R.id.password_visible_icon));
        email.findViewById(R.id.email_logon_bt).performClick();
        assertTrue(AppStart.idleUntil(() -> SPUtils.getInstance().getBoolean("isLoggedIn", false)));
        assertTrue(nextScreen() instanceof MainActivity2);
    }

    /** The auto-login screen's description names the biometric agreement, and a tap on the name opens it. */
    @Test
    public void autoLoginDescriptionOpensTheBiometricAgreement() throws Exception {
        Members.signIn("1230077003");
        // Members.signIn logs on through the API only, so isLoggedIn is set by hand before the
        // settings screens are built.
        SPUtils.getInstance().put("isLoggedIn", true, true);
        // Built directly rather than reached by walking through the app's screens.
        Activity security = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
        security.findViewById(R.id.auto_exit_relative).performClick();
        Activity autoLogin = AppStart.next(0);
        assertTrue(autoLogin instanceof AutoLoginActivity);
        TextView description = autoLogin.findViewById(R.id.tvVerificationDescription);
        // The description must hold exactly one ClickableSpan; calling its onClick is how the tap
        // on the linked words is made.
        ClickableSpan[] links = ((Spanned) description.getText()).getSpans(0, description.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(description);
        // Read from Robolectric's record of the activities the application started; its extra
        // "mBiometricAgreement" must be "biometric".
        Intent agreement = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PrivacyInfoActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("biometric", agreement.getStringExtra("mBiometricAgreement"));
    }

    /** The login screen and the password recovery show the phone form alone, and the e-mail tab swaps it for the e-mail form. */
    @Test
    public void phoneAndEmailFormsShowOneAtATime() throws Exception {
        Activity login = openLoginScreen();
        assertTrue(login.findViewById(R.id.phone_number).isShown());
        assertFalse(login.findViewById(R.id.email_address).isShown());
        login.findViewById(R.id.tvEmail).performClick();
        assertTrue(login.findViewById(R.id.email_logon).isShown());
        assertFalse(login.findViewById(R.id.phone_number).isShown());

        login.findViewById(R.id.tvPhone).performClick();
        login.findViewById(R.id.retrieve_password).performClick();
        Activity recover = AppStart.next(0);
        assertTrue(recover.findViewById(R.id.bt_phoen).isShown());
        assertFalse(recover.findViewById(R.id.email_Number).isShown());
        // getLocationInWindow fills x then y, so index 1 compares vertical positions: the phone
        // form's button must sit below the code field.
        int[] field = new int[2];
        int[] button = new int[2];
        recover.findViewById(R.id.verification_code).getLocationInWindow(field);
        recover.findViewById(R.id.bt_phoen).getLocationInWindow(button);
        assertTrue(button[1] > field[1]);
        recover.findViewById(R.id.tvEmail).performClick();
        assertTrue(recover.findViewById(R.id.bt_email).isShown());
        assertFalse(recover.findViewById(R.id.phone_number).isShown());
    }

    /** The country chosen on the login screen reads as its calling code after a "+", beside the number. */
    @Test
    public void chosenCountryReadsAsItsCallingCode() throws Exception {
        Activity login = openLoginScreen();
        login.findViewById(R.id.country_code_layout).performClick();
        // The country picker is a fragment of the login activity, and the last fragment in the
        // support fragment manager is taken to be the picker.
        androidx.fragment.app.FragmentManager fragments = ((androidx.fragment.app.FragmentActivity) login).getSupportFragmentManager();
        View[] row = new View[1];
        // The wait ends once that fragment has a view holding a "+86" row. The row is stored in
        // row[0] because a lambda cannot assign a local variable.
        assertTrue(AppStart.idleUntil(() -> fragments.getFragments().size() > 0 && fragments.getFragments().get(fragments.getFragments().size() - 1).getView() != null
                && (row[0] = findText(fragments.getFragments().get(fragments.getFragments().size() - 1).getView(), "+86")) != null));
        View picker = fragments.getFragments().get(fragments.getFragments().size() - 1).getView();
        assertFalse(picker.findViewById(R.id.no_country_find).isShown()); // no search yet: no "No country found" under the list
        EditText search = picker.findViewById(R.id.country_search);
        // A search matching no country must show the no_country_find message.
        search.setText("zzzz");
        assertTrue(picker.findViewById(R.id.no_country_find).isShown());
        search.setText(""); // a cleared search shows the whole list again
        assertFalse(picker.findViewById(R.id.no_country_find).isShown());
        assertTrue((row[0] = findText(picker, "+86")) != null && row[0].isShown());
        while (!row[0].hasOnClickListeners()) row[0] = (View) row[0].getParent();
        // The "+86" text itself may have no listener, so the loop just above climbs to its nearest
        // ancestor that has one, and the click goes there.
        row[0].performClick();
        TextView plus = login.findViewById(R.id.country_codee);
        TextView code = login.findViewById(R.id.country_code);
        // The "+" and the digits are separate TextViews, country_codee and country_code; read
        // together they must give "+86".
        assertEquals("+86", plus.getText().toString() + code.getText());
        Forms.assertOneLine(plus, code, login.findViewById(R.id.phone_number));
    }

    /** Security -> Auto login -> Keep me logged in for lists the durations shortest first under the page's title, each radio beside its words. */
    @Test
    public void keepDurationsRunShortestFirst() throws Exception {
        Members.signIn("1230077004");
        SPUtils.getInstance().put("isLoggedIn", true, true);
        Activity security = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
        security.findViewById(R.id.auto_exit_relative).performClick();
        Activity autoLogin = AppStart.next(0);
        autoLogin.findViewById(R.id.rowDuration).performClick();
        Activity durations = AppStart.next(0);
        // The page is the content frame's first child. Its first child is the header, whose second
        // child is the title, and page children 1 to 4 are the duration rows.
        ViewGroup page = (ViewGroup) ((ViewGroup) durations.findViewById(android.R.id.content)).getChildAt(0);
        View title = ((ViewGroup) page.getChildAt(0)).getChildAt(1);
        View[] rows = new View[5];
        rows[0] = title;
        for (int i = 1; i < 5; i++) {
            View row = page.getChildAt(i);
            Forms.assertOneLine(row.findViewById(R.id.tvTitle), row.findViewById(R.id.imgSelected));
            rows[i] = row.findViewById(R.id.tvTitle);
            // Index 0 of the array is unused, so index i lines up with row i: row 1 expects 5
            // minutes and row 4 expects 30 minutes.
            assertEquals(durations.getString(new int[]{0, R.string.duration_5_minutes, R.string.duration_10_minutes, R.string.duration_15_minutes,
                    R.string.duration_30_minutes}[i]), ((TextView) rows[i]).getText().toString());
        }
        // rows[0] is the title, so the order is checked from the title down through the four
        // durations.
        Forms.assertTopDown(rows);
    }

    /** The next screen the app starts once the backend has answered (60 s at most). */
    private static Activity nextScreen() throws Exception {
        // Polls every 10 ms until next(0) yields an activity or 60 000 ms pass. On timeout it
        // returns null, which makes the callers' instanceof asserts fail.
        long end = System.currentTimeMillis() + 60_000;
        Activity next = AppStart.next(0);
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            next = AppStart.next(0);
        }
        return next;
    }

    /** Settings, Log out: the login screen it opens (the app's earlier screens skipped). */
    private static Activity logOut() {
        // The Log out click may start several activities. The loop drops started intents until one
        // names RegisterActivity, and that intent is used to build the login screen with its
        // extras.
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.log_out).performClick();
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent.getComponent() == null || !intent.getComponent().getClassName().equals(RegisterActivity.class.getName()));
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    private static Activity openLoginScreen() throws Exception {
        // The first next(0) after launch takes the first started screen and discards it; the
        // second call, with 600, must yield the login screen.
        AppStart.launch();
        AppStart.next(0);
        Activity login = AppStart.next(600);
        assertTrue(login instanceof RegisterActivity);
        return login;
    }

    /** What a user does on the login screen: password mode, mobile, password, agreement, login button. */
    private static void submitPasswordLogin(Activity login, String mobile, String password) {
        // password_login switches the screen to password mode first. The button is asserted
        // visible before the click, so a click on a hidden button cannot pass.
        login.findViewById(R.id.password_login).performClick();
        ((EditText) login.findViewById(R.id.phone_number)).setText(mobile);
        ((EditText) login.findViewById(R.id.please_enter_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        View button = login.findViewById(R.id.bt_phone_password_login);
        assertTrue(button.isShown());
        button.performClick();
    }

    private static void register(String mobile, String password) {
        // Uses country code "60" and logs out after signing up.
        register("60", mobile, password, true);
    }

    /** Signs a mobile up with a password as the registration does; then (logOut) leaves the app logged out. */
    private static void register(String countryCode, String mobile, String password, boolean logOut) {
        CommonService api = RetrofitManager.getInstance().getCommonService();
        assertEquals(0, api.getSendSms(HostApiTestBase.body("country_code", countryCode, "mobile", mobile, "type_code", "register")).blockingFirst().getCode());
        assertEquals(0, api.registerMobile(HostApiTestBase.body("country_code", countryCode, "mobile", mobile, "sms_code",
                backend.lastCode("+" + countryCode + " " + mobile),
                "pwd", MD5Util.md5(password), "two_code", "MY", "source", "3")).blockingFirst().getCode());
        // Empties token and apiToken so no session remains; isLoggedIn is left as it is.
        if (logOut) {
            SPUtils.getInstance().put("token", "", true);
            SPUtils.getInstance().put("apiToken", "", true);
        }
    }

    /**
     * Depth-first search that returns the first TextView whose text contains part, checking a view
     * before its children, or null if none matches. Visibility is not checked here, so callers
     * test isShown themselves.
     */
    private static TextView findText(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Password recovery takes an e-mail whose domain ending is longer than four letters (.online): Send goes out and waits for its countdown. */
    @Test
    public void recoveryTakesAnEmailWithALongDomainEnding() throws Exception {
        // Built directly with no intent. After the click, the send button must be disabled, which
        // is taken as its countdown having started.
        Activity recover = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
        ((EditText) recover.findViewById(R.id.email_Number)).setText("ann@example.online");
        View send = recover.findViewById(R.id.mail_send_code);
        send.performClick();
        assertFalse(send.isEnabled());
    }
}

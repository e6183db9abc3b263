package com.norvafen.roro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonParser;
import com.norvafen.roro.view.MainActivity2;
import com.norvafen.roro.view.activity.LanguageActivity;
import com.norvafen.roro.view.activity.accountmanagernt.SendVerificationCodeActivity;
import com.norvafen.roro.view.activity.SchemeHandlerActivity;
import com.norvafen.roro.view.activity.SplashActivity;
import com.norvafen.roro.view.activity.WebViewActivity;
import com.norvafen.roro.view.activity.community.RoDetailsActivity;
import com.norvafen.roro.view.activity.login.RegisterActivity;
import com.norvafen.roro.view.dialog.ConfirmTipsDialog;
import com.norvafen.roro.view.fragment.TradeFragment;
import com.norvafen.roro.viewmodel.RegisterViewModel;
import static com.torteren.lib_api.HostApiTestBase.body;

import com.quaroza.kernel.api.Api;
import com.torteren.lib_api.HostApiTestBase;
import com.torteren.lib_api.entity.bean.sdk.TigerAuthCodeBean;
import com.torteren.lib_api.manager.RetrofitManager;
import com.torteren.lib_api.serive.CommonService;
import com.torteren.lib_common.util.SPUtils;
import com.torteren.standin.HostStandInServer;

import im.zego.zpns.ZPNsOpenClickedActivity;
import im.zego.zpns.entity.ZPNsMessage;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.annotation.Config;

/**
 * The app's start from the launcher (MyApplication, LaunchActivity, SplashActivity) to the
 * login screen when logged out and to the five-tab main screen when logged in; the other ways in:
 * a deep link and the invite pages.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static HostStandInServer backend;

    @BeforeClass
    public static void startBackends() throws IOException {
        backend = AppStart.startBackends();
    }

    @AfterClass
    public static void stopBackends() {
        AppStart.stopBackends();
    }

    @Test
    public void loggedOutStartShowsTheLoginScreen() throws Exception {
        Activity launch = AppStart.launch();
        assertTrue(launch.isFinishing());
        Activity splash = AppStart.next(0);
        assertTrue(splash instanceof SplashActivity);

        Activity login = AppStart.next(600);
        assertTrue(splash.isFinishing());
        assertTrue(login instanceof RegisterActivity);
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.phone_number).isShown());
        assertTrue(login.findViewById(R.id.bt_phone_send).isShown());
    }

    @Test
    public void loggedInStartReachesTheMainScreenAndAsksForTheSdkCode() throws Exception {
        signIn("1230099001");
        AppStart.launch();
        AppStart.next(0);
        Activity main = AppStart.next(600);
        assertTrue(main instanceof MainActivity2);
        assertFalse(main.isFinishing());
        ViewPager2 tabs = main.findViewById(R.id.view_pager);
        assertEquals(5, tabs.getAdapter().getItemCount());
        assertEquals(0, tabs.getCurrentItem());

        // MainActivity2 asks the host backend for the broker SDK's sign-in code.
        RegisterViewModel session = new ViewModelProvider((FragmentActivity) main).get(RegisterViewModel.class);
        assertTrue(AppStart.idleUntil(() -> session.getTigerAuthCodeBeanMutableLiveData().getValue() != null));
        TigerAuthCodeBean code = session.getTigerAuthCodeBeanMutableLiveData().getValue();
        assertEquals(0, code.getCode());
        assertFalse(code.data.isEmpty());
    }

    @Test
    public void anExpiredSessionIsEndedAtStartAndLeadsToTheLoginScreen() throws Exception {
        signIn("1230099002");
        SPUtils.getInstance().put("UnauthorizedState", true, true);
        AppStart.launch();
        FragmentActivity splash = (FragmentActivity) AppStart.next(0);
        AppStart.next(0);
        assertFalse(SPUtils.getInstance().getBoolean("isLoggedIn", false));

        ConfirmTipsDialog dialog = (ConfirmTipsDialog) splash.getSupportFragmentManager()
                .findFragmentByTag(ConfirmTipsDialog.class.getSimpleName());
        assertNotNull(dialog);
        // Its window is transparent (BaseDialog): the dialog's own layout draws the panel under its words.
        assertNotNull(dialog.requireView().getBackground());
        assertEquals(null, AppStart.next(600));
        View confirm = dialog.getDialog().findViewById(R.id.btnConfirm);
        confirm.performClick();
        assertTrue(AppStart.next(600) instanceof RegisterActivity);
    }

    /** A roro:// topic link resolves to SchemeHandlerActivity, which opens the topic's page. */
    @Test
    public void topicLinkOpensTheTopicPage() throws Exception {
        signIn("1230099003");
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("roro://app/topic/42")).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(SchemeHandlerActivity.class.getName(), target.activityInfo.name);
        assertTrue(target.activityInfo.exported);
        Robolectric.buildActivity(SchemeHandlerActivity.class, link.setClassName(app, target.activityInfo.name)).setup();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(RoDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(42, opened.getIntExtra("mFansFollowId", 0));
    }

    /** A tapped push notification opens ZPNsOpenClickedActivity, which closes and hands the message (read by the push plug-in MyApplication registered) to the app's receiver. */
    @Test
    public void tappedPushIsHandedOnAndCloses() throws Exception {
        List<ZPNsMessage> clicks = new CopyOnWriteArrayList<>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("on_notification_clicked".equals(intent.getStringExtra("method"))) clicks.add((ZPNsMessage) intent.getSerializableExtra("zego_push_message"));
            }
        }, new IntentFilter("im.zego.zim.zpns.intent.action.MESSAGE"), Context.RECEIVER_NOT_EXPORTED);
        Activity tap = Robolectric.buildActivity(ZPNsOpenClickedActivity.class, new Intent().putExtra("payload", "{\"chat\":\"ivy\"}")).setup().get();
        assertTrue(tap.isFinishing());
        assertTrue(AppStart.idleUntil(() -> !clicks.isEmpty()));
        assertEquals("{\"chat\":\"ivy\"}", clicks.get(0).getPayload());
    }

    /** The fill-invite-code page MainActivity2 opens is the bundled page, whose button binds the inviter's code through the page's bridge. */
    @Test
    public void fillInviteCodePageBindsTheInvitersCode() throws Exception {
        CommonService api = RetrofitManager.getInstance().getCommonService();
        signIn("1230099004");
        String code = api.getReferralMy().blockingFirst().getAsJsonObject("data").get("referral_code").getAsString();
        signIn("1230099005");
        Application app = RuntimeEnvironment.getApplication();
        try (InputStream page = app.getAssets().open("invite/fill_invite_code.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("RoroInviteBridge.bindReferralCode(code.value)"));
        }
        String url = "file:///android_asset/invite/fill_invite_code.html?referral_code=" + code;
        Activity screen = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("WebDetailsUrl", url)).setup().get();
        ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.web_view));
        assertTrue(web.getLastLoadedUrl().startsWith(url));
        Object bridge = web.getJavascriptInterface("RoroInviteBridge");
        Method bind = bridge.getClass().getMethod("bindReferralCode", String.class);
        bind.setAccessible(true);
        bind.invoke(bridge, code);
        assertTrue(AppStart.idleUntil(() -> code.equals(api.getReferralMy().blockingFirst()
                .getAsJsonObject("data").get("bound_referral_code").getAsString())));
    }

    /** An invite code copied to the clipboard brings up a prompt on the main screen that names its inviter by nickname. */
    @Test
    public void copiedInviteCodeNamesTheInviter() throws Exception {
        CommonService api = RetrofitManager.getInstance().getCommonService();
        signIn("1230099007");
        assertEquals(0, api.getUpdateNick(body("nick", "Ivy Tan")).blockingFirst().getCode());
        String code = api.getReferralMy().blockingFirst().getAsJsonObject("data").get("referral_code").getAsString();
        signIn("1230099008");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", "Join me on the app with " + code));
        AppStart.launch();
        AppStart.next(0);
        FragmentActivity main = (FragmentActivity) AppStart.next(600);
        // MainActivity2 reads the clipboard 600 ms after it resumes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(AppStart.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("InviteCodePromptDialog") != null));
        DialogFragment prompt = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("InviteCodePromptDialog");
        assertEquals("Ivy Tan invited you. Use the invite code " + code + "?", ((TextView) prompt.getDialog().findViewById(android.R.id.message)).getText().toString());
        clipboard.clearPrimaryClip();
    }

    /** Choosing English on the language page stores it for the signed-in member at the host backend. */
    @Test
    public void languageChoiceIsStoredForTheMember() throws Exception {
        signIn("1230099041");
        Activity page = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        page.findViewById(R.id.cl3).performClick();
        CommonService api = RetrofitManager.getInstance().getCommonService();
        assertTrue(AppStart.idleUntil(() -> "en".equals(api.getMemberInfo().blockingFirst().getData().getInfo().getLanguage())));
    }

    /** The SMS step of setting a trade password, which gets no e-mail, opens and sends the member a code. */
    @Test
    public void tradePasswordSmsStepSendsACode() throws Exception {
        signIn("1230099023");
        String signInCode = backend.lastCode("+60 1230099023");
        Intent sms = new Intent(RuntimeEnvironment.getApplication(), SendVerificationCodeActivity.class)
                .putExtra("type", 0).putExtra("tradePwd", "0a1b2c");
        Activity page = Robolectric.buildActivity(SendVerificationCodeActivity.class, sms).setup().get();
        assertFalse(page.isFinishing());
        assertTrue(AppStart.idleUntil(() -> !signInCode.equals(backend.lastCode("+60 1230099023"))));
    }

    /**
     * The main screen's five tabs sit side by side along the bottom of the window, each with
     * its label, and a tap at a tab's place opens its page.
     */
    @Test
    @Config(qualifiers = "w393dp-h852dp-xhdpi")
    public void theFiveTabsAlongTheBottomOpenTheirPagesOnATap() throws Exception {
        signIn("1230099003");
        AppStart.launch();
        AppStart.next(0);
        Activity main = AppStart.next(600);
        View decor = main.getWindow().getDecorView();
        View nav = main.findViewById(R.id.clNav);
        ViewPager2 pages = main.findViewById(R.id.view_pager);
        int[] tabs = {R.id.clIndex, R.id.clQuote, R.id.clTrade, R.id.clCommunity, R.id.clMy};
        int[] labels = {R.id.tvIndex, R.id.tvMarket, R.id.tvTrade, R.id.tvCommunity, R.id.tvMy};
        int[][] places = new int[5][2];
        for (int i = 0; i < 5; i++) {
            View tab = nav.findViewById(tabs[i]);
            tab.getLocationInWindow(places[i]);
            assertTrue(tab.isShown());
            assertTrue(places[i][1] + tab.getHeight() > decor.getHeight() * 9 / 10);
            assertTrue(places[i][1] >= pageBottom(pages));
            // Side by side: each starts right of the previous one's centre plus half its width.
            assertTrue(i == 0 || places[i][0] >= places[i - 1][0] + nav.findViewById(tabs[i - 1]).getWidth() / 2);
            assertFalse(((TextView) tab.findViewById(labels[i])).getText().toString().isEmpty());
            places[i][0] += tab.getWidth() / 2;
            places[i][1] += tab.getHeight() / 2;
        }
        // MainActivity2 ignores tabs tapped within 1 s (wall clock) of its onResume.
        Thread.sleep(1100);
        for (int i : new int[] {1, 2, 3, 4, 0}) {
            long t = SystemClock.uptimeMillis();
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, places[i][0], places[i][1], 0));
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, places[i][0], places[i][1], 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pages.getCurrentItem());
        }
    }

    /** With a trading account, the Trade tab shows the account's figures and a row for each position. */
    @Test
    @Config(qualifiers = "w393dp-h852dp-xhdpi")
    public void tradeTabShowsTheAccountAndItsPositions() throws Exception {
        signIn("1230099013");
        String account = JsonParser.parseString(HostApiTestBase.operator("standin/member/openaccount?country_code=60&mobile=1230099013"))
                .getAsJsonObject().getAsJsonObject("data").get("tigerAccountId").getAsString();
        AppStart.launch();
        AppStart.next(0);
        Activity main = AppStart.next(600);
        assertTrue(AppStart.idleUntil(() -> Api.BASE_OMNIBUS_TRADE_URL.startsWith("http://127.0.0.1:")));
        String expiry = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + 30L * 86_400_000));
        Request option = new Request.Builder().post(RequestBody.create(new byte[0])).url(Api.BASE_OMNIBUS_TRADE_URL
                + "/standin/option-position?symbol=AAPL&strike=200&right=CALL&quantity=2&expiry=" + expiry + "&account_id=" + account).build();
        assertEquals(200, new OkHttpClient().newCall(option).execute().code());
        Thread.sleep(1100);
        main.findViewById(R.id.clNav).findViewById(R.id.clTrade).performClick();
        View trade = main.findViewById(R.id.view_pager).findViewById(R.id.clTrade);
        assertTrue(AppStart.idleUntil(trade::isShown));
        // The figures start masked; the eye icon shows them.
        trade.findViewById(R.id.imgShowHidden).performClick();
        TextView total = trade.findViewById(R.id.tvTotalAsset);
        assertTrue(AppStart.idleUntil(() -> total.getText().toString().matches("[1-9][0-9,]*\\.[0-9]{2}")));
        RecyclerView[] positions = new RecyclerView[1];
        assertTrue(AppStart.idleUntil(() -> (positions[0] = trade.findViewById(R.id.recyclerView)) != null && positions[0].getChildCount() > 0));
        assertTrue(positions[0].getChildAt(0).getHeight() > 0);
        // Before any tap the US tab, which the list starts on, looks chosen; a tap gives the HK tab that look.
        TextView us = trade.findViewById(R.id.tvUsStock), hk = trade.findViewById(R.id.tvHkStock);
        int chosen = us.getCurrentTextColor();
        assertTrue(chosen != hk.getCurrentTextColor());
        // The HK tab, with no positions there, says so in words.
        hk.performClick();
        assertEquals(chosen, hk.getCurrentTextColor());
        View none = trade.findViewById(R.id.noDataView);
        assertTrue(AppStart.idleUntil(() -> none.isShown() && ((TextView) ((android.view.ViewGroup) none).getChildAt(1)).getText().toString().equals("No data")));
    }

    /** Once the member's application is submitted, the Trade tab says it is being reviewed instead of offering to open an account. */
    @Test
    public void tradeTabShowsTheSubmittedApplication() throws Exception {
        signIn("1230099006");
        CommonService api = RetrofitManager.getInstance().getCommonService();
        ArrayList<MultipartBody.Part> passport = new ArrayList<>(List.of(MultipartBody.Part.createFormData("file", "passport.png",
                RequestBody.create(new byte[]{1, 2}, MediaType.parse("image/png")))));
        String url = api.getUploadFile(passport).blockingFirst().data.get(0).url;
        assertEquals(0, api.getApply(body("individual", body("passportName", "Ann Lee"), "details", body("name", "Ann Lee"),
                "beneficiary", body("name", "Bo Lee"), "tax", body("tinNo", "TIN-1"), "files", List.of(body("type", 1, "url", url)))).blockingFirst().code);
        AppStart.launch();
        AppStart.next(0);
        Activity main = AppStart.next(600);
        Thread.sleep(1100);
        main.findViewById(R.id.clNav).findViewById(R.id.clTrade).performClick();
        View pages = main.findViewById(R.id.view_pager);
        assertTrue(AppStart.idleUntil(() -> pages.findViewById(R.id.tvApplyExist) != null && pages.findViewById(R.id.tvApplyExist).isShown()));
        assertFalse(pages.findViewById(R.id.btnApply).isShown());
    }

    /** The Trade tab offers to open an account; once the account is opened, a pull to refresh shows the account. */
    @Test
    public void tradeTabPullToRefreshShowsTheAccountOpenedMeanwhile() throws Exception {
        signIn("1230099313");
        AppStart.launch();
        AppStart.next(0);
        Activity main = AppStart.next(600);
        Thread.sleep(1100); // MainActivity2 ignores taps within 1 s of its onResume
        main.findViewById(R.id.clNav).findViewById(R.id.clTrade).performClick();
        View pages = main.findViewById(R.id.view_pager);
        assertTrue(AppStart.idleUntil(() -> pages.findViewById(R.id.btnApply) != null && pages.findViewById(R.id.btnApply).isShown()));
        HostApiTestBase.operator("standin/member/openaccount?country_code=60&mobile=1230099313");
        View tradePage = ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TradeFragment).findFirst().get().getView();
        // The pull gesture ends in the layout's refresh listener; the test calls that listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(tradePage.findViewById(R.id.swipeRefresh))).onRefresh();
        assertTrue(AppStart.idleUntil(() -> tradePage.findViewById(R.id.clTrade).isShown()));
        assertFalse(tradePage.findViewById(R.id.btnApply).isShown());
    }

    private static int pageBottom(View pages) {
        int[] at = new int[2];
        pages.getLocationInWindow(at);
        return at[1] + pages.getHeight();
    }

    /** Signs a mobile up as the SMS login does (the session token lands in SPUtils) and marks the app logged in. */
    private static void signIn(String mobile) {
        Members.signIn(mobile);
        SPUtils.getInstance().put("isLoggedIn", true, true);
    }

    /** A roro:// topic link that carries no id closes SchemeHandlerActivity instead of crashing it. */
    @Test
    public void topicLinkWithoutAnIdCloses() throws Exception {
        signIn("1230099003");
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("roro://app/topic")).addCategory(Intent.CATEGORY_BROWSABLE);
        Activity handler = Robolectric.buildActivity(SchemeHandlerActivity.class, link.setClassName(app, SchemeHandlerActivity.class.getName())).setup().get();
        assertTrue(handler.isFinishing());
    }
}

package com.quaroza.stock.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.stock.consts.Event;
import base.stock.data.SegType;
import base.stock.tiger.trade.model.ElmeRioDataModel;
import base.stock.tiger.trade.model.ElmeRioModel;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;

import com.google.gson.JsonParser;
import com.norvafen.roro.MyApplication;
import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.api.Api;
import com.quaroza.kernel.data.AuthData;
import com.quaroza.kernel.data.Holding;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.kernel.retrofit.ResponseData2;
import com.quaroza.standin.SdkStandIn;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.entity.bean.login.LogonMobileBean;
import com.torteren.lib_api.manager.RetrofitManager;
import com.torteren.lib_api.serive.CommonService;
import com.torteren.standin.HostStandInServer;

import static com.torteren.lib_api.HostApiTestBase.body;
import static com.torteren.lib_api.HostApiTestBase.operator;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import java8.util.concurrent.CompletableFuture;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The broker SDK as the app starts it (MyApplication drives SimpleModuleApp and joins the host's
 * services to it) against the SDK's server stand-ins and the host backend stand-in on this machine;
 * the settings quaroza.config.url and roro.api.host point the app at them. Each test signs in as
 * MainActivity2 does: the host's auth code (api/Tiger/GetTigerAuthCode), then TigerSDKConfig.init(code).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public abstract class SdkJobsTestBase {
    /** Started once per class loader; prices move only when a test steps the market. */
    protected static SdkStandIn sdk;
    protected static HostStandInServer host;
    /** The trading account of the member last signed up. */
    protected static String accountId;
    private static int nextMobile;
    private static long lastSignIn;
    private static int screens;

    /** MyApplication starts the SDK (and IM): their stand-ins first, before Robolectric creates it. */
    @BeforeClass
    public static void startStandIns() throws Exception {
        System.setProperty("quaroza.standin.tickMillis", "86400000");
        System.setProperty("zego.im.server", "inprocess");
        sdk = SdkStandIn.start();
        System.setProperty(SdkStandIn.CONFIG_URL_PROPERTY, sdk.configUrl());
        Api.setConfigUrlOnline(sdk.configUrl());
        System.setProperty(API.HOST_OVERRIDE_PROPERTY, HostStandInServer.start(0));
        API.applyHostOverride();
        host = HostStandInServer.last();
    }

    @Before
    public void startTheSdk() throws Exception {
        // The SDK holds its requests until the first screen resumes (BaseApp's start-up interceptor).
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        await("the config centre's addresses", () -> Api.BASE_OAUTH_URL.startsWith("http://127.0.0.1:"));
        // A sign-in must not race the start-up requests (location, personal settings, i18n config).
        await("the device's location and the start-up personal settings",
                () -> !android.text.TextUtils.isEmpty(KernelPrefs.getLocation()) && !android.text.TextUtils.isEmpty(KernelPrefs.getRegion()));
    }

    /**
     * A page's receivers end with its test: a late answer to one of its loads must not reach the page while the next
     * test's application is made (the local broadcast manager outlives the test).
     */
    @After
    @SuppressWarnings("unchecked")
    public void dropThePagesReceivers() throws Exception {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        for (BroadcastReceiver receiver : new ArrayList<>(((Map<BroadcastReceiver, ?>) receivers.get(manager)).keySet())) {
            for (Field outer : receiver.getClass().getDeclaredFields()) {
                if (!outer.getName().startsWith("this$")) continue;
                outer.setAccessible(true);
                Object owner = outer.get(receiver);
                if (owner instanceof Fragment || owner instanceof Activity) manager.unregisterReceiver(receiver);
            }
        }
    }

    /** A new host member (with a trading account when asked) and the host's auth code for the SDK. */
    protected static String hostAuthCode(boolean tradingAccount) throws IOException {
        String mobile = String.valueOf(1_240_000_000 + (++nextMobile));
        CommonService api = RetrofitManager.getInstance().getCommonService();
        assertEquals(0, api.getSendSms(body("country_code", "60", "mobile", mobile, "type_code", "logon")).blockingFirst().getCode());
        LogonMobileBean bean = api.getLogonMobile(body("country_code", "60", "mobile", mobile,
                "sms_code", host.lastCode("+60 " + mobile), "two_code", "MY", "clientid", "sdk-test", "source", "3")).blockingFirst();
        assertEquals(bean.message, 0, bean.getCode());
        if (tradingAccount) {
            String info = operator("standin/member/openaccount?country_code=60&mobile=" + mobile);
            accountId = JsonParser.parseString(info).getAsJsonObject().getAsJsonObject("data").get("tigerAccountId").getAsString();
        }
        return RetrofitManager.getInstance().getCommonService().getTigerAuthCode().blockingFirst().getData();
    }

    /** TigerSDKConfig.init as MainActivity2 calls it; it takes one sign-in per 6 s, so a quicker next one waits. */
    protected static ResponseData2<AuthData> sdkSignIn(String code) throws InterruptedException {
        long wait = lastSignIn + 6100 - System.currentTimeMillis();
        if (wait > 0) Thread.sleep(wait);
        lastSignIn = System.currentTimeMillis();
        CompletableFuture<ResponseData2<AuthData>> result = TigerSDKConfig.INSTANCE.init(code);
        await("the SDK sign-in", result::isDone);
        // A screen test before this one (MainActivity2) may have signed in within the 6 s.
        if ("ERROR_SIGN_FREQUENTLY".equals(result.join().getErrorCode())) return sdkSignIn(code);
        return result.join();
    }

    /** A signed-in member with a funded trading account (the stand-in opens accounts with cash). */
    protected static AuthData signIn() throws Exception {
        ResponseData2<AuthData> r = sdkSignIn(hostAuthCode(true));
        assertEquals(r.getErrorMessage(), "SUCCESS", r.getErrorCode());
        return r.getData();
    }

    /**
     * The SDK's own trade-password step: the password set (InitTradePasswordActivity's call), the
     * security settings reloaded, then the log-in to trade (TradeDialogs' call).
     */
    protected static void logInTrade(String password) throws InterruptedException {
        Intent set = awaitBroadcast(Event.AUTH_CREATE_TRADE_PASSWORD, () -> TigerAccountModel.createTradePassword(password.toCharArray()));
        assertTrue(IntentUtil.extractMsg(set), IntentUtil.isSuccessWithoutToast(set));
        awaitBroadcast(Event.GET_USER_SETTING_INFO, () -> AccountKernelModel.getUserSettingInfo(Event.GET_USER_SETTING_INFO));
        assertFalse(TigerAccountModel.needSetTradePassword());
        Intent in = awaitBroadcast(Event.TRADE_VERIFY_PASSWORD, () -> TigerAccountModel.logInTrade(Event.TRADE_VERIFY_PASSWORD, password.toCharArray()));
        assertTrue(IntentUtil.extractMsg(in), IntentUtil.isSuccessWithoutToast(in) && TigerAccountModel.isTradeLogIn());
    }

    /**
     * A plain screen to start pages from, later on the uptime clock (which each test restarts) than
     * the last start Navigations took: it drops a start within 800 ms of the last one.
     */
    protected static androidx.appcompat.app.AppCompatActivity home() {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofHours(++screens));
        return Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
    }

    /**
     * Runs the main looper (answers arrive there) until the condition holds; fails after 60 s. The
     * clock moves on meanwhile, so delayed tasks (the MQTT connection's retries) run.
     */
    protected static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no " + what + " in 60 s");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /**
     * Loads the omnibus holdings as the app does until one matches (a load the app itself started
     * before, e.g. on the sign-in's account status, may answer first with the holdings of then).
     */
    protected static Holding awaitHolding(String what, Predicate<Holding> match) throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            awaitBroadcast(Event.POSITION_ALL_OMNIBUS, () -> ElmeRioModel.loadOmnibusHoldings(SegType.SEC));
            Holding h = ElmeRioDataModel.getHoldings(SegType.SEC).values().stream().filter(match).findFirst().orElse(null);
            if (h != null) return h;
        }
        throw new AssertionError("no " + what + " in the holdings");
    }

    /** Loads the omnibus assets as the app does until they match (a load the app started before may answer first). */
    protected static void awaitAssets(String what, BooleanSupplier match) throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            awaitBroadcast(Event.ASSETS_ALL_OMNIBUS, () -> ElmeRioModel.loadOmnibusTotalAssets(Event.ASSETS_ALL_OMNIBUS));
            if (match.getAsBoolean()) return;
        }
        throw new AssertionError("no " + what + " in the assets");
    }

    /** The broadcast of an event that an action leads to. */
    protected static Intent awaitBroadcast(Event event, Runnable action) throws InterruptedException {
        AtomicReference<Intent> got = new AtomicReference<>();
        BroadcastReceiver receiver = BroadcastUtil.registerReceiver(event, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.compareAndSet(null, intent);
            }
        });
        try {
            action.run();
            await("broadcast " + event, () -> got.get() != null);
        } finally {
            BroadcastUtil.unregisterReceiver(receiver);
        }
        return got.get();
    }
}
